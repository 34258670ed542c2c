/*
 * Builds, fills, checks and submits the sign-up form for one participant of an event group. The
 * form has fixed fields (name, sex, ID type and number, nationality, birthday, phone) plus custom
 * rows inflated from the event's custom descriptors. setEventData has to run before
 * showPersonalInfo, validateForm or submitForm, because it sets the group and event those read and
 * fills customViews. Values come in through setPersonalInfo, which copies and displays a record,
 * or through onActivityResult from editor screens, which write both the view and personalInfo.
 * validateForm checks the views against the group's limits and copies custom row values into
 * personalInfo; submitForm then turns personalInfo into JSON and sends it to the personal or team
 * endpoint, chosen by group type.
 */
package com.evronia.sport.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.BitmapUtils;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.lib.view.BannerCallback;
import com.evronia.lib.view.iosdialog.ActionSheetDialog;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.DataEditActivity;
import com.evronia.sport.activity.fragment.base.BaseFragment;
import com.evronia.sport.common.config.StoragePaths;
import com.evronia.sport.widget.OptionPopupWindow;
import com.evronia.sport.model.PersonalJoinInfo;
import com.evronia.sport.model.event.EventCustomDesc;
import com.evronia.sport.model.event.EventCustomValue;
import com.evronia.sport.model.event.EventGroup;
import com.evronia.sport.model.event.EventInfo;
import com.evronia.sport.model.event.LeaderInfo;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.util.SerializeUtil;
import com.evronia.sport.util.CustomDescFilter;
import com.evronia.sport.util.IdCardUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description 报名人员信息的填写与显示
 */
public class EventMemberJoinInfoFragment extends BaseFragment {

	@ViewInject(R.id.tv_name)
	TextView nameView;
	@ViewInject(R.id.tv_sex)
	TextView sexView;
	@ViewInject(R.id.tv_idcard_type)
	TextView cardTypeView;
	@ViewInject(R.id.tv_idcard)
	TextView cardNumView;
	@ViewInject(R.id.tv_nationality)
	private TextView nationalityView;
	@ViewInject(R.id.tv_birthday)
	TextView birthdayView;
	@ViewInject(R.id.tv_phone)
	TextView phoneView;

	@ViewInject(R.id.llyt_passport)
	LinearLayout passportLayout;
	@ViewInject(R.id.llyt_custom_requiredyes)
	private LinearLayout requiredLayout;

	@ViewInject(R.id.llyt_custom_requiredno)
	private LinearLayout optionalLayout;
	
	/**
	 * Set in CustomItemClickListener.onClick to the image pair of the photo row that was tapped,
	 * so these two fields always refer to the most recently chosen photo row.
	 */
	ImageView photoView;
	ImageView blankPhotoView;

	/**
	 * Model the form writes into. clearForm and setPersonalInfo replace this object, so anyone
	 * holding an earlier reference does not see later edits.
	 */
	PersonalJoinInfo personalInfo = new PersonalJoinInfo();

	private EventGroup group = null;
	private EventInfo event = null;

	private LeaderInfo leaderInfo;
	/**
	 * Custom rows keyed by the descriptor's plain cname. A duplicate name overwrites the earlier
	 * entry, so only the last row with that name is tracked. showPersonalInfo, clearForm,
	 * validateForm and the default branch of onActivityResult all find rows through this map.
	 */
	private HashMap<String, View> customViews = new HashMap<String, View>();
	
	public PersonalJoinInfo getPersonalInfo() {
		return personalInfo;
	}

	/**
	 * clearForm runs first to reset every view and personalInfo. The stored object is then a
	 * serialized deep copy of a clone, so editing the form never changes the caller's object. Each
	 * of the three caught exceptions leaves dci null, and that value is what gets stored and
	 * shown.
	 */
	public void setPersonalInfo(PersonalJoinInfo info) {
		clearForm();
		PersonalJoinInfo dci = null;
		try {
			dci = (PersonalJoinInfo) SerializeUtil.deepCopy(info.clone());
		} catch (IOException e) {
			dci = null;
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			dci = null;
			e.printStackTrace();
		} catch (CloneNotSupportedException e) {
			dci = null;
			e.printStackTrace();
		}

		personalInfo = dci;
		showPersonalInfo();
	}

	public LeaderInfo getLeaderInfo() {
		return leaderInfo;
	}

	public void setLeaderInfo(LeaderInfo leaderInfo) {
		this.leaderInfo = leaderInfo;
	}

	@Override
	public int getLayoutId() {
		return R.layout.include_personal_join;
	}
	
	/**
	 * Stores group and event, then inflates one row per custom descriptor: required ones into
	 * requiredLayout, optional ones into optionalLayout. Each row is followed by a divider,
	 * indented between rows and full width after the last one. For example, three required
	 * descriptors give row, indent, row, indent, row, full line.
	 */
	public void setEventData(EventGroup group,EventInfo event) {
		this.group = group;
		this.event = event;
		
		// Card type defaults to 1 (ID card) before any record is loaded, so the Integer cast in
		// validateForm always finds a value and takes the ID branch.
		cardTypeView.setTag(1);
		
		if(event.getCustomlist() != null&& event.getCustomlist().size()>0)
		{
			List<EventCustomDesc> customDescList = event.getCustomlist();
			if(customDescList != null && customDescList.size() > 0) {
				List<EventCustomDesc> requiredCustomDescList = CustomDescFilter.getRequired(customDescList);
				for(int i = 0; i < requiredCustomDescList.size(); i++) {
					EventCustomDesc desc = requiredCustomDescList.get(i);
					View view;
					// Type 2 gets the photo row layout; every other type gets the text row with a
					// tv_value field.
					if(desc.getType() == 2) {
						view = LayoutInflater.from(context).inflate(R.layout.list_item_select_photo,requiredLayout,false);
					} else {
						view = LayoutInflater.from(context).inflate(R.layout.list_item_input_content, requiredLayout, false);
					}
					TextView valueView = (TextView) view.findViewById(R.id.tv_name);
					valueView.setText(desc.getCname());
				
					requiredLayout.addView(view);
					if(i == requiredCustomDescList.size() - 1) {
						View divider = LayoutInflater.from(context).inflate(R.layout.divider_line, requiredLayout,false);
						requiredLayout.addView(divider);
					} else {
						View divider = LayoutInflater.from(context).inflate(R.layout.divider_line_indent, requiredLayout,false);
						requiredLayout.addView(divider);
					}
					// The descriptor is kept as the row's tag so the click listener,
					// showPersonalInfo and clearForm can get it back from the view alone.
					view.setTag(desc);
					view.setOnClickListener(new CustomItemClickListener());
					customViews.put(desc.getCname(), view);
				}
				
				List<EventCustomDesc> otherCustomDescList = CustomDescFilter.getOptional(customDescList);
				for(int i=0;i<otherCustomDescList.size();i++) {
					EventCustomDesc desc = otherCustomDescList.get(i);
					View view;
					if(desc.getType() == 2) {
						view = LayoutInflater.from(context).inflate(R.layout.list_item_select_photo,optionalLayout,false);
					} else {
						view = LayoutInflater.from(context).inflate(R.layout.list_item_input_content, optionalLayout, false);
					}
					TextView valueView = (TextView)view.findViewById(R.id.tv_name);
					// The optional suffix only changes the label; the map key stays the plain
					// cname, so lookups by name still match.
					valueView.setText(desc.getCname() + " (选填)");
					
					optionalLayout.addView(view);
					
					if(i == otherCustomDescList.size() - 1) {
						View divider = LayoutInflater.from(context).inflate(R.layout.divider_line, requiredLayout,false);
						optionalLayout.addView(divider);
					} else {
						View divider = LayoutInflater.from(context).inflate(R.layout.divider_line_indent, requiredLayout,false);
						optionalLayout.addView(divider);
					}
					view.setTag(desc);
					view.setOnClickListener(new CustomItemClickListener());
					customViews.put(desc.getCname(), view);
				}
				
			}
		}
	}

	/**
	 * Copies the fixed fields into the views and tags the sex and card type views with their
	 * numeric codes. Card type 1 hides the passport block; any other value shows it along with the
	 * nationality. Each custom row is then filled from its stored value. A row with no stored
	 * value gets a fresh empty EventCustomValue appended to personalInfo, so after this runs every
	 * custom row has a matching value.
	 */
	private void showPersonalInfo() {
		nameView.setText(personalInfo.getAllname());
		sexView.setText(personalInfo.getSex() == 1 ? "男" : "女");
		sexView.setTag(personalInfo.getSex());
		if (personalInfo.getCardtype() == 1) {
			cardTypeView.setText("身份证");
			cardTypeView.setTag(1);

			passportLayout.setVisibility(View.GONE);
		} else {
			cardTypeView.setText("护照");
			cardTypeView.setTag(2);

			passportLayout.setVisibility(View.VISIBLE);
			nationalityView.setText(personalInfo.getNationality());
		}
		birthdayView.setText(personalInfo.getBirthday());
		cardNumView.setText(personalInfo.getCardnum());
		phoneView.setText(personalInfo.getPhone());
		
		for(Map.Entry<String,View> entry:customViews.entrySet()) {
			String key = entry.getKey();
			
			View view = entry.getValue();
			
			EventCustomDesc desc = (EventCustomDesc)view.getTag();
			EventCustomValue value = personalInfo.getEventCustomValueByName(key);
			if(value != null) {
				// Types 1 and 3 both show their value as text in tv_value. Type 3 rows are option
				// pickers, but the chosen option is displayed as text.
				boolean isEditText = (desc.getType() == 1) | (desc.getType() == 3);
				
				if(isEditText) {
					TextView valueView = (TextView)view.findViewById(R.id.tv_value);
					if(!StringUtils.isEmpty(value.getValue())) {
						valueView.setText(value.getValue().trim());
					} else {
						valueView.setText("");
					}
				} else if(desc.getType() == 2) {
					ImageView photoView = (ImageView)view.findViewById(R.id.iv_photo);
					ImageView blankPhotoView = (ImageView)view.findViewById(R.id.iv_blank_photo);
					// A local file path wins: the decoded bitmap is shown directly. The file id is
					// used only when there is no path.
					if(!StringUtils.isEmpty(value.getFilepath())) {
						Bitmap bitmap = BitmapUtils.decodeFile(value.getFilepath());
						photoView.setImageBitmap(bitmap);
						blankPhotoView.setVisibility(View.GONE);
						photoView.setVisibility(View.VISIBLE);
					} else {
						if(!StringUtils.isEmpty(value.getFileid())) {
							String url = value.getFileid();
							// Only a file id that starts with "http" is loaded through
							// ImageLoader. In both cases the id goes into the tag, and
							// validateForm reads a non-null tag as meaning the photo is present.
							if(url.indexOf("http") == 0) {
								ImageLoader.getInstance().displayImage(value.getFileid(), photoView, AppContext.getInstance().getImageOptions());
							} 
							blankPhotoView.setVisibility(View.GONE);
							photoView.setVisibility(View.VISIBLE);
							photoView.setTag(url);
						} else {
							blankPhotoView.setVisibility(View.VISIBLE);
							photoView.setVisibility(View.GONE);
						}
					}
				}
			} else {
				// The new empty value is built from the descriptor and added to the model's list,
				// so validateForm's later lookup by name finds it.
				EventCustomValue customValue = new EventCustomValue(desc);
				personalInfo.getCustomlist().add(customValue);
				
				if(desc.getType() == 1) {
					TextView valueView = (TextView)view.findViewById(R.id.tv_value);
					valueView.setText("");
				} else if(desc.getType() == 2) {
					ImageView photoView = (ImageView)view.findViewById(R.id.iv_photo);
					ImageView blankPhotoView = (ImageView)view.findViewById(R.id.iv_blank_photo);
					
					photoView.setTag(null);
					blankPhotoView.setVisibility(View.VISIBLE);
					photoView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	@Override
	public void readArguments(View rootView) {
		// Both serializables are read only when the "eventinfo" key is present; groupinfo is not
		// checked on its own.
		if (getArguments() != null && getArguments().containsKey("eventinfo")) {
			event = (EventInfo) getArguments().getSerializable("eventinfo");
			group = (EventGroup) getArguments().getSerializable("groupinfo");
		}
	}
	
	/**
	 * Most listeners go on the parent of each value view so the whole row responds to taps. The
	 * cast requires those parents to be RelativeLayouts, otherwise a ClassCastException is thrown.
	 * The card type listener is attached to the text view itself.
	 */
	@Override
	public void bindListeners() {
		((RelativeLayout) nameView.getParent()).setOnClickListener(new NameClickListener(this));
		((RelativeLayout) sexView.getParent()).setOnClickListener(new SexClickListener(this));
		cardTypeView.setOnClickListener(new CardTypeClickListener(this));
		((RelativeLayout) cardNumView.getParent()).setOnClickListener(new CardNumClickListener(this));
		((RelativeLayout) birthdayView.getParent()).setOnClickListener(new BirthdayClickListener(this));
		((RelativeLayout) nationalityView.getParent()).setOnClickListener(new NationalityClickListener(this));
		((RelativeLayout) phoneView.getParent()).setOnClickListener(new PhoneClickListener(this));
	}

	@Override
	public void onFirstShow() {

	}
	
	/**
	 * Group sex 1 or 2 limits entry to that code; any other group value accepts every sex. On a
	 * mismatch it shows a toast and returns false.
	 */
	public boolean checkSex(int sex) {
		boolean result = false;

		if (group.getSex() == 1) {
			if (!(sex == group.getSex())) {
				Toast.makeText(context, "仅限男性", Toast.LENGTH_SHORT).show();
				return result;
			}

		} else if (group.getSex() == 2) {
			if (!(sex == group.getSex())) {
				Toast.makeText(context, "仅限女性", Toast.LENGTH_SHORT).show();
				return result;
			}
		}

		result = true;

		return result;

	}
	
	/**
	 * Bounds flagged by DateUtil.isLunar are normalized by parsing and reformatting. There are
	 * three cases: both bounds, start only, or end only; with no bounds the result is true. A
	 * birthday comparing below start or above end is rejected, and a result of zero passes. For
	 * example, with start 2000-01-01 and end 2010-12-31, a birthday of 1999-05-01 compares below
	 * start, so it shows a toast and returns false.
	 */
	public boolean checkBirthday(String birthday) {
		String startday = group.getStartday();
		if (DateUtil.isLunar(startday)) {
			startday = DateUtil.formatDate(DateUtil.parseDate(startday));
		}

		String endday = group.getEndday();
		if (DateUtil.isLunar(endday)) {
			endday = DateUtil.formatDate(DateUtil.parseDate(endday));
		}

		Date birthdayDate = DateUtil.parseDate(birthday);

		if (!StringUtils.isEmpty(startday) && !StringUtils.isEmpty(endday)) {
			Date startDate = DateUtil.parseDate(startday);
			Date endDate = DateUtil.parseDate(endday);
			if (DateUtil.compareDates(birthdayDate, startDate) < 0 || DateUtil.compareDates(birthdayDate, endDate) > 0) {
				Toast.makeText(context, "限" + startday + "至" + endday + "之间出生", Toast.LENGTH_SHORT).show();
				return false;
			}
		} else if (!StringUtils.isEmpty(startday) && StringUtils.isEmpty(endday)) {
			Date startDate = DateUtil.parseDate(startday);
			if (DateUtil.compareDates(birthdayDate, startDate) < 0) {
				Toast.makeText(context, "限" + startday + "之后出生", Toast.LENGTH_SHORT).show();
				return false;
			}
		} else if (StringUtils.isEmpty(startday) && !StringUtils.isEmpty(endday)) {
			Date endDate = DateUtil.parseDate(endday);
			if (DateUtil.compareDates(birthdayDate, endDate) > 0) {
				Toast.makeText(context, "限" + endday + "之前出生", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Stops at the first failure with a toast, checking in this order: name, card number, phone,
	 * required custom rows, group sex, birthday range. Only after every check passes does it copy
	 * custom row values into personalInfo, so a false result leaves the model's custom values
	 * untouched.
	 */
	public boolean validateForm() {
		if (TextUtils.isEmpty(nameView.getText())) {
			Toast.makeText(context, "用户姓名不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			// Tag 1 needs only the number, because sex and birthday come from parsing the ID in
			// the 1304 branch. Any other tag is treated as a passport, which also needs
			// nationality, birthday and sex to be entered.
			if((Integer)cardTypeView.getTag() == 1) {
				if (TextUtils.isEmpty(cardNumView.getText())) {
					Toast.makeText(context, "身份证不能为空", Toast.LENGTH_SHORT).show();
					return false;
				}
			} else {
				if (TextUtils.isEmpty(cardNumView.getText())) {
					Toast.makeText(context, "护照不能为空", Toast.LENGTH_SHORT).show();
					return false;
				}
				
				if (TextUtils.isEmpty(nationalityView.getText())) {
					Toast.makeText(context, "国籍不能为空", Toast.LENGTH_SHORT).show();
					return false;
				}
				
				if (TextUtils.isEmpty(birthdayView.getText())) {
					Toast.makeText(context, "出生日期不能为空", Toast.LENGTH_SHORT).show();
					return false;
				}
				
				if (TextUtils.isEmpty(sexView.getText())) {
					Toast.makeText(context, "性别不能为空", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			
			if (TextUtils.isEmpty(phoneView.getText())) {
				Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
				return false;
			}
			
			// Required type 1 and type 3 rows need non-empty text. Any other type needs a non-null
			// photo tag. A descriptor with no entry in customViews is skipped.
			List<EventCustomDesc> customDescList = CustomDescFilter.getRequired(event.getCustomlist());
			for(EventCustomDesc desc : customDescList) {
				String name = desc.getCname();
				if(customViews.containsKey(name)) {
					View view = customViews.get(name);
					if(desc.getType() == 1) {
						TextView valueView = (TextView)view.findViewById(R.id.tv_value);
						if(TextUtils.isEmpty(valueView.getText())) {
							Toast.makeText(context, "请填写" + desc.getCname(), Toast.LENGTH_SHORT).show();
							return false;
						}
					} else if(desc.getType() == 3) {
						TextView valueView = (TextView)view.findViewById(R.id.tv_value);
						if(TextUtils.isEmpty(valueView.getText())) {
							Toast.makeText(context, "请选择" + desc.getCname(), Toast.LENGTH_SHORT).show();
							return false;
						}
					} else {
						ImageView photoView = (ImageView)view.findViewById(R.id.iv_photo);
						if(photoView.getTag() == null) {
							Toast.makeText(context, "请上传" + desc.getCname(), Toast.LENGTH_SHORT).show();
							return false;
						}
					}
				}
			}
		
			// Repeats the checkSex and checkBirthday rules, but against the values stored in
			// personalInfo rather than the text in the views.
			if (group.getSex() == 1) {
				if(!(personalInfo.getSex() == group.getSex())) {
					Toast.makeText(context, "仅限男性", Toast.LENGTH_SHORT).show();
					return false;
				}
				
			} else if(group.getSex() == 2) {
				if(!(personalInfo.getSex() == group.getSex())) {
					Toast.makeText(context, "仅限女性", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			
			String startday = group.getStartday();
			if (DateUtil.isLunar(startday)) {
				startday = DateUtil.formatDate(DateUtil.parseDate(startday));
			}

			String endday = group.getEndday();
			if (DateUtil.isLunar(endday)) {
				endday = DateUtil.formatDate(DateUtil.parseDate(endday));
			}

			Date birthdayDate = DateUtil.parseDate(personalInfo.getBirthday());

			if (!StringUtils.isEmpty(startday) && !StringUtils.isEmpty(endday)) {
				Date startDate = DateUtil.parseDate(startday);
				Date endDate = DateUtil.parseDate(endday);
				if (DateUtil.compareDates(birthdayDate, startDate) < 0 || DateUtil.compareDates(birthdayDate, endDate) > 0) {
					Toast.makeText(context, "限" + startday + "至" + endday + "之间出生", Toast.LENGTH_SHORT).show();
					return false;
				}
			} else if (!StringUtils.isEmpty(startday) && StringUtils.isEmpty(endday)) {
				Date startDate = DateUtil.parseDate(startday);
				if (DateUtil.compareDates(birthdayDate, startDate) < 0) {
					Toast.makeText(context, "限" + startday + "之后出生", Toast.LENGTH_SHORT).show();
					return false;
				}
			} else if (StringUtils.isEmpty(startday) && !StringUtils.isEmpty(endday)) {
				Date endDate = DateUtil.parseDate(endday);
				if (DateUtil.compareDates(birthdayDate, endDate) > 0) {
					Toast.makeText(context, "限" + endday + "之前出生", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			
			//更新数据
			if(event.getCustomlist() != null && event.getCustomlist().size() > 0) {
				for(EventCustomDesc desc : event.getCustomlist()) {
					String name = desc.getCname();
					
					if(customViews.containsKey(name)) {
						View view = customViews.get(name);
						EventCustomValue value = personalInfo.getEventCustomValueByName(name);
						if(desc.getType() == 1 || desc.getType() == 3) {
							TextView valueView = (TextView)view.findViewById(R.id.tv_value);
							if(!TextUtils.isEmpty(valueView.getText())) {
								value.setValue(valueView.getText().toString().trim());
							}
						} else {
							ImageView photoView = (ImageView)view.findViewById(R.id.iv_photo);
							if(photoView.getTag() != null) {
								String tagValue = photoView.getTag().toString();
								if(value == null) {
									value = new EventCustomValue(desc);
									personalInfo.getCustomlist().add(value);
								} 
								
								// 标签格式为 "fileid,filepath" 或仅 fileid
								if(tagValue.indexOf(",") > -1) {
									String fileId = tagValue.substring(0,tagValue.indexOf(","));
									String filePath = tagValue.substring(tagValue.indexOf(",") + 1, tagValue.length());
									value.setFileid(fileId);
									value.setFilepath(filePath);
								} else {
									value.setFileid(tagValue);
								}
							}
						}
						
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Resets the fixed views and returns the card type to the ID default with the passport block
	 * hidden. Custom rows are cleared only when the current model has custom values, and then only
	 * the rows that have a stored value. Last, it swaps in an empty model.
	 */
	public void clearForm() {
		nameView.setText("");
		sexView.setText("");
		sexView.setTag(null);

		cardTypeView.setTag(1);
		cardTypeView.setText("身份证");
		passportLayout.setVisibility(View.GONE);
		nationalityView.setText("");
		birthdayView.setText("");

		cardNumView.setText("");
		phoneView.setText("");

		// 动态展示字段
		if (personalInfo.getCustomlist() != null && personalInfo.getCustomlist().size() > 0) {
			for (Map.Entry<String, View> entry : customViews.entrySet()) {
				String key = entry.getKey();

				View view = entry.getValue();

				EventCustomDesc desc = (EventCustomDesc) view.getTag();
				EventCustomValue value = personalInfo.getEventCustomValueByName(key);
				if (value != null) {
					if (desc.getType() == 1 || desc.getType() == 3) {
						TextView valueView = (TextView) view.findViewById(R.id.tv_value);
						valueView.setText("");
					} else if (desc.getType() == 2) {
						ImageView photoView = (ImageView) view.findViewById(R.id.iv_photo);
						ImageView blankPhotoView = (ImageView) view.findViewById(R.id.iv_blank_photo);
						blankPhotoView.setVisibility(View.VISIBLE);
						photoView.setVisibility(View.GONE);
						// Shows the camera icon again and clears the tag, so validateForm treats
						// the row as having no photo.
						photoView.setImageResource(R.drawable.icon_camera);
						photoView.setTag(null);
					}
				}
			}
		}
		
		personalInfo = new PersonalJoinInfo();
	}
	
	/**
	 * With no network it only shows a toast. validateForm runs before any field is read because it
	 * also writes the custom values into personalInfo. The JSON includes "id" only when editing an
	 * existing record, sets ifadd to 1 when the event has custom fields, and includes each custom
	 * value's id only when the record itself has an id.
	 */
	public void submitForm(final BannerCallback banner) {
		boolean networkConnected = NetworkUtils.isConnected(getActivity());
		if(!networkConnected) {
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
		} else {
			if(validateForm()) {
				String loginUserId = AppContext.getInstance().getUser().getUserid();
				String eventId = event.getId();
				String eventGroupId = group.getId();
				
				String idValue = new String();
				
				JsonObject personalInfoJobject = new JsonObject();
				if(!StringUtils.isEmpty(personalInfo.getId())) {
					personalInfoJobject.addProperty("id", personalInfo.getId());
				}
				
				personalInfoJobject.addProperty("allname", personalInfo.getAllname());
				personalInfoJobject.addProperty("cardtype", personalInfo.getCardtype());
				personalInfoJobject.addProperty("cardnum", personalInfo.getCardnum());
				personalInfoJobject.addProperty("birthday",personalInfo.getBirthday());
				personalInfoJobject.addProperty("sex", personalInfo.getSex());
				personalInfoJobject.addProperty("nationality", personalInfo.getNationality());
				
				if(event.getCustomlist() != null && event.getCustomlist().size() > 0) {
					personalInfoJobject.addProperty("ifadd", 1);
				} else {
					personalInfoJobject.addProperty("ifadd", 0);
				}
				
				personalInfoJobject.addProperty("phone", personalInfo.getPhone());
			
				Iterator<EventCustomValue> valueIterator = personalInfo.getCustomlist().iterator();
				JsonArray customArray = new JsonArray();
				while(valueIterator.hasNext()) {
					EventCustomValue value = valueIterator.next();
					
					JsonObject customValueJsonObject = new JsonObject();
					if(!StringUtils.isEmpty(personalInfo.getId())) {
						customValueJsonObject.addProperty("id", value.getId());
					}
					customValueJsonObject.addProperty("customid",value.getCustomid());
					customValueJsonObject.addProperty("name", value.getName());
					customValueJsonObject.addProperty("value", value.getValue());
					customValueJsonObject.addProperty("type", value.getType());
					customValueJsonObject.addProperty("fileid",value.getFileid());
					customArray.add(customValueJsonObject);
				}
			
				personalInfoJobject.add("customlist", customArray);
				
				// The loading dialog is shown before the request starts; the callbacks receive
				// this fragment and the banner.
				loadingDialog.show("保存中");
				String jo = personalInfoJobject.toString();
				boolean gt = group.getGrouptype() == 1;
				if(gt) {
					RestClient.getInstance().submitPersonalInfo(loginUserId, eventId, eventGroupId, jo.toString(), new PersonalSubmitCallback(this, banner));
				} else {
					// For any group type other than 1 the team id comes from leaderInfo, so
					// setLeaderInfo has to be called before submitting to such a group.
					String teamId = leaderInfo.getTeamid();
					RestClient.getInstance().submitTeamInfo(loginUserId, eventId, eventGroupId,teamId,jo.toString(), new TeamSubmitCallback(this, banner));
				}
			}
		}
	}
	
	
	/**
	 * 上传图片
	 */
	private void uploadImage(String photoPath,Bitmap photo) {
		// The callback gets both the path and the decoded bitmap so the result can be matched to
		// the picked image.
		loadingDialog.show("图片上传中");
		RestClient.getUploadClient().uploadImage(photoPath, false, 0, 0,false, 0, 0,new UploadImageCallback(this,photoPath,photo));
	}

	/**
	 * Each request code handles one editor or picker result, and every branch updates both the
	 * view and personalInfo. Any code not listed falls to the default branch, which handles custom
	 * text rows.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case 1023:
			try {
				// The photo is read from the fixed storage path plus photoFileName. A null decode
				// skips the upload, and exceptions are only printed.
				String path = StoragePaths.photoPath + File.separator + photoFileName;
				Bitmap bitmap = BitmapUtils.decodeFile(path);
				if(bitmap != null) {
					uploadImage(path,bitmap);
				} 
			} catch(Exception e) {
				System.out.println("CAMERA_WITH_DATA:e=" + e.getMessage());
			}
			break;
		case 1024:
			try {
				// The returned URI is resolved to a file path; an empty path skips decoding and
				// upload.
				String imgPath = getImagePath(data.getData());
				if(!StringUtils.isEmpty(imgPath)) {
					Bitmap bitmap = BitmapUtils.decodeFile(imgPath);
					uploadImage(imgPath,bitmap);
				}
			} catch(Exception e) {
				System.out.println("CAMERA_WITH_DATA:e=" + e.getMessage());
			}
			break;
		case 1304:
			// The ID number is validated, and sex and birthday are derived from it. The group's
			// sex rule and the birthday range are checked before anything is written. A gender of
			// "m", in any case, maps to 1; any other result maps to 2.
			if (data != null) {
				if (data.hasExtra("content")) {
					String idcard = data.getStringExtra("content");
					if (!IdCardUtils.isValid(idcard)) {
						Toast.makeText(context, "不合法身份证号码，请重新输入", Toast.LENGTH_SHORT).show();
					} else {
						String sex = IdCardUtils.getGender(idcard);
						String birthday = IdCardUtils.getBirthday(idcard, "yyyy-MM-dd");
						
						boolean valid = true;
						if (group.getSex() == 1) {
							if(!sex.equalsIgnoreCase("m")) {
								valid = false;
								Toast.makeText(context, "仅限男性", Toast.LENGTH_SHORT).show();
							}
							
						} else if(group.getSex() == 2) {
							if (sex.equalsIgnoreCase("m")) {
								valid = false;
								Toast.makeText(context, "仅限女性", Toast.LENGTH_SHORT).show();
							}
						}
						
						if(valid) {
							valid = checkBirthday(birthday);
						}
						
						if(valid) {
							if(sex.equalsIgnoreCase("m")) {
								sexView.setTag(Integer.valueOf(1));
								sexView.setText("男");
								
								personalInfo.setSex(1);
							} else {
								sexView.setTag(Integer.valueOf(2));
								sexView.setText("女");
								
								personalInfo.setSex(2);
							}
							
							personalInfo.setCardtype(1);
							cardNumView.setText(idcard);
							birthdayView.setText(IdCardUtils.getBirthday(idcard, "yyyy-MM-dd"));
							
							personalInfo.setCardnum(idcard);
							personalInfo.setBirthday(birthdayView.getText().toString());
						}
					}
				}
			}
			break;
		// Passport number results set card type 2 and store the number with no format check.
		case 1305:
			if(data != null) {
				if(data.hasExtra("content")) {
					personalInfo.setCardtype(2);
					String cardNum = data.getStringExtra("content");
					cardNumView.setText(cardNum);
					personalInfo.setCardnum(cardNum);
				}
			}
			break;
		// An empty nationality is ignored, leaving the previous value in place.
		case 1306:
			if(data != null) {
				if (data.hasExtra("nationality")) {
					String nationality = data.getStringExtra("nationality");
					if(!StringUtils.isEmpty(nationality)) {
						nationalityView.setText(nationality.toString());
						personalInfo.setNationality(nationality.toString());
					}
				}
			}
			break;
		case 1313:
			if (data != null) {
				if (data.hasExtra("content")) {
					// The name is trimmed first, so a name of only spaces is ignored.
					String name = data.getStringExtra("content").trim();
					if (!StringUtils.isEmpty(name)) {
						nameView.setText(name.toString());
						personalInfo.setAllname(name.toString());
					}
				}
			}
			break;
		case 1307:
			if (data != null) {
				if (data.hasExtra("content")) {
					String phone = data.getStringExtra("content").trim();
					// A number that fails isMobile leaves both the view and the model unchanged
					// and shows a toast.
					if (!StringUtils.isEmpty(phone) && StringUtils.isMobile(phone)) {
						phoneView.setText(phone.toString());
						personalInfo.setPhone(phone.toString());
					} else {
						Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		// Handles results from the editor screen opened for custom text rows, which send back
		// "content" and "key". The descriptor is matched case-insensitively, but the row is looked
		// up by the exact key. Only type 1 rows get their text updated. A model value is created
		// only when it is missing; an existing value is updated later, when validateForm copies
		// the row text into it.
		default:
			if(event.getCustomlist() != null && event.getCustomlist().size() > 0) {
				List<EventCustomDesc> customDescList = event.getCustomlist();
				if(customDescList != null && customDescList.size() > 0) {
					if (data != null) {
						if (data.hasExtra("content") && data.hasExtra("key")) {
							for(EventCustomDesc desc : customDescList) {
								// The extras are read again on each pass through the loop, but the
								// result is the same every time.
								String content = data.getStringExtra("content").toString().trim();
								String key = data.getStringExtra("key");
								if (desc.getCname().equalsIgnoreCase(key)) {
									if(customViews.containsKey(key)) {
										View view = customViews.get(key);
										if(desc.getType() == 1) {
											TextView valueView = (TextView)view.findViewById(R.id.tv_value);
											valueView.setText(content);
										}  
									}
									
									EventCustomValue value = personalInfo.getEventCustomValueByName(key);
									if(value == null) {
										value = new EventCustomValue(desc);
										value.setValue(content);
										personalInfo.getCustomlist().add(value);
									}
								}
							}
						}
					}
				}
			}
			break;
		}
	}
	
	/**
	 * Type 2 rows remember their image pair and open a camera or album sheet. Type 3 rows with a
	 * non-empty cdesc open an option popup, given the row's value view and the descriptor. All
	 * other rows open DataEditActivity, with the cname as both title and key, under the
	 * descriptor's own request code.
	 */
	class CustomItemClickListener implements View.OnClickListener {

		private CustomItemClickListener() {
		}

		@Override
		public void onClick(View v) {
			EventCustomDesc desc = (EventCustomDesc) v.getTag();
			if(desc.getType() == 2) {
				photoView = (ImageView) v.findViewById(R.id.iv_photo);
				blankPhotoView = (ImageView)v.findViewById(R.id.iv_blank_photo);
				
				new ActionSheetDialog(context)
				.builder().setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new TakePhotoListener(this))
				.addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, new PickAlbumListener(this))
				.show();
			} else if(desc.getType() == 3 && !StringUtils.isEmpty(desc.getCdesc())) {
				OptionPopupWindow popupWindow = new OptionPopupWindow(context);
				// For example, "S,M,L" gives three options. String.split drops trailing empty
				// strings, so "S,M," gives two. A type 3 row with an empty cdesc falls through to
				// the editor screen instead.
				String[] options = desc.getCdesc().split(",");
				List<String> optionList = new ArrayList<String>();
				for(String option : options) {
					optionList.add(option);
				}
				popupWindow.setOptions(optionList);
				popupWindow.setTitle(desc.getCname());
				
				TextView valueView = (TextView)v.findViewById(R.id.tv_value);
				popupWindow.setOnSelectListener(new OptionSelectListener(this,valueView,popupWindow,desc));
				popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("title", desc.getCname());
				bundle.putString("key", desc.getCname());
				Intent intent = new Intent(context, DataEditActivity.class);
				intent.putExtras(bundle);
				// The result comes back to onActivityResult, where the default branch matches it
				// by the returned "key" extra.
				startActivityForResult(intent, desc.getRequestCode());
				hideKeyboard();
			}
		}
	}
}
