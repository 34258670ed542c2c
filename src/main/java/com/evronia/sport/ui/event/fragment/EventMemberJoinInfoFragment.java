/*
 * Builds an event sign-up form at run time from an event group's field definitions, then collects
 * the input, checks it and turns it into a JSON object. setEventInfo must run first: it inflates
 * one row per field into four section containers and records each row's value view in viewMap and
 * its definition in propertyMap, both keyed by field name. fillFields, findInvalidView and
 * buildJoinData walk those two maps in insertion order, and validate ties the last two together.
 * Pickers, text watchers and activity results write into the row views, keeping codes in the view
 * tag and display text in the text.
 */
package com.evronia.sport.ui.event.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.R;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.dao.CityDao;
import com.evronia.sport.model.CityInfo;
import com.evronia.sport.model.DataValidResult;
import com.evronia.sport.model.SimpleItem;
import com.evronia.sport.model.system.SystemDictionary;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.BaseFragment;
import com.evronia.sport.ui.common.ImageEditActivity;
import com.evronia.sport.ui.event.SelsActivity;
import com.evronia.sport.ui.event.model.EventGroupDetailInfo;
import com.evronia.sport.ui.event.model.EventGroupFillPropertyInfo;
import com.evronia.sport.ui.event.model.EventGroupSignupDetails;
import com.evronia.sport.ui.main.ChooseCityActivity;
import com.evronia.sport.ui.main.NationalityActivity;
import com.evronia.sport.ui.user.multiphoto.ImageChooseActivity;
import com.evronia.sport.util.IdCardUtils;
import com.evronia.sport.util.ReflectUtil;
import com.evronia.sport.util.ToastUtil;
import com.evronia.sport.widget.dialog.BirthdayPickerDialog;
import com.evronia.sport.widget.dialog.IdCardTypePicker;
import com.evronia.sport.widget.dialog.DictionaryWheelPicker;
import com.evronia.sport.widget.dialog.HeightPickerDialog;
import com.evronia.sport.widget.dialog.SexWheelPicker;
import com.evronia.sport.widget.dialog.WeightWheelPicker;
import com.evronia.sport.widget.dialog.CommentPopupWindow.OnAlbumSelectListener;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class EventMemberJoinInfoFragment extends BaseFragment {
	@Bind(R.id.tv_event_name)
	TextView tv_event_name;
	@Bind(R.id.tv_event_group_name)
	TextView tv_event_group_name;
	@Bind(R.id.tv_event_group_range)
	TextView tv_event_group_range;
	@Bind(R.id.base_info)
	LinearLayout base_info;
	@Bind(R.id.base_info_layout)
	LinearLayout base_info_layout;
	@Bind(R.id.other_info)
	LinearLayout other_info;
	@Bind(R.id.other_info_layout)
	LinearLayout other_info_layout;
	@Bind(R.id.prove_info)
	LinearLayout prove_info;
	@Bind(R.id.prove_info_layout)
	LinearLayout prove_info_layout;
	@Bind(R.id.guardian_info)
	LinearLayout guardian_info;
	@Bind(R.id.guardian_info_layout)
	LinearLayout guardian_info_layout;
	private EventGroupSignupDetails signupDetails;

	/**
	 * Set by setEventInfo. It supplies the customlist the rows are built from, and the sex and
	 * birth-date limits that checkSexAllowed and checkBirthdayRange apply.
	 */
	private EventGroupDetailInfo groupDetail;

	// 字段属性映射
	private LinkedHashMap<String, EventGroupFillPropertyInfo> propertyMap = new LinkedHashMap<String, EventGroupFillPropertyInfo>();

	// 字段对应view
	private LinkedHashMap<String, View> viewMap = new LinkedHashMap<String, View>();

	/**
	 * Returns the live map itself, so callers see and can change the same field-name to value-view
	 * entries that the form reads and validates.
	 */
	public LinkedHashMap<String, View> getViewMap() {
		return viewMap;
	}

	/**
	 * Holds the nationality, sex and birthday rows, with their dividers, created in section 1. The
	 * same rows from any other section go into section4Views. setSectionVisible switches each list
	 * as a whole, and every row in them starts hidden.
	 */
	private List<View> section1Views = new ArrayList<View>();
	private List<View> section4Views = new ArrayList<View>();

	// 当前选择的图片控件
	private TextView currentImageView;

	@Override
	public int getLayoutId() {
		return R.layout.event_member_join_info;
	}

	@Override
	public void initView(View v) {
	}

	@Override
	public void loadData() {
	}

	/**
	 * Writes straight into the bound views, so the views must already be bound. The range line is
	 * only set when the group has range text. The call ends by building every field row, so
	 * fillFields and validate only work after it.
	 */
	public void setEventInfo(String eventInfo, EventGroupDetailInfo groupDetailInfo) {
		this.groupDetail = groupDetailInfo;
		tv_event_name.setText(eventInfo);
		tv_event_group_name.setText("组别 : " + groupDetailInfo.getGroupname());
		if (!ObjectUtils.isEmpty(groupDetailInfo.getRangeInfo())) {
			tv_event_group_range.setText("报名限制：" + groupDetailInfo.getRangeInfo());
		}
		setupSections();
	}

	/**
	 * 字段重置
	 */
	private void resetFields() {
		// Puts every row back to its default before fillFields copies values in. The extra
		// identity rows and the guardian block are hidden first, so they come back only if the
		// loaded details call for them.
		setSectionVisible(1, false);
		setSectionVisible(4, false);
		guardian_info_layout.setVisibility(View.GONE);
		// 给每个字段赋值
		for (Map.Entry<String, View> entry : viewMap.entrySet()) {
			String key = (String) entry.getKey();
			View valueView = entry.getValue();
			EventGroupFillPropertyInfo pInfo = propertyMap.get(key);
			// Matched on field name, so the athlete's and the guardian's card-type and sex rows
			// both go back to tag 1 and the same label that createFieldView gives them.
			if (pInfo.getPfield().equalsIgnoreCase("cardtype") || pInfo.getPfield().equalsIgnoreCase("gcardtype")) {
				TextView textView = (TextView) valueView;
				textView.setText("身份证");
				textView.setTag(1);
			} else if (pInfo.getPfield().equalsIgnoreCase("sex") || pInfo.getPfield().equalsIgnoreCase("gsex")) {
				TextView textView = (TextView) valueView;
				textView.setText("男");
				textView.setTag(1);
			} else {
				if (valueView instanceof EditText) {
					EditText editText = (EditText) valueView;
					editText.setText("");
				} else {
					TextView textView = (TextView) valueView;
					textView.setText("");
					// Clearing the tag matters because buildJoinData sends a row's tag in
					// preference to its text. A code left over from earlier details would
					// otherwise be submitted.
					textView.setTag(null);
				}
			}
		}
	}

	/**
	 * 
	 * 字段填充
	 * 
	 * @param signupDetails
	 * @return void
	 */
	public void fillFields(EventGroupSignupDetails signupDetails) {
		// Resetting first matters because the loop below writes a row only when the stored value
		// is present. Without it, rows the new details leave empty would keep values from an
		// earlier call. Each value is read from signupDetails by the field's pfield name through
		// ReflectUtil.
		this.resetFields();
		// 给每个字段赋值
		for (Map.Entry<String, View> entry : viewMap.entrySet()) {
			String key = (String) entry.getKey();
			View valueView = entry.getValue();
			EventGroupFillPropertyInfo pInfo = propertyMap.get(key);
			// Image rows keep the stored path in the tag and show only an uploaded marker. That
			// tag is what a tap opens in the image editor and what buildJoinData sends.
			if (pInfo.getPtype().equalsIgnoreCase("img")) {
				TextView textView = (TextView) valueView;
				Object objValue = ReflectUtil.getFieldValue(signupDetails, pInfo.getPfield());
				if (!ObjectUtils.isEmpty(objValue)) {
					textView.setText("已上传");
					textView.setTag(objValue.toString());
				}
			} else if (pInfo.getPtype().equalsIgnoreCase("sels")) {
				TextView textView = (TextView) valueView;
				Object objValue = ReflectUtil.getFieldValue(signupDetails, pInfo.getPfield());
				if (!ObjectUtils.isEmpty(objValue)) {
					// Multi-select values are comma-separated codes. For example "2,5,7" shows as
					// 已选3项 and keeps "2,5,7" in the tag, both for re-opening the selection screen
					// and for submission.
					String[] allValues = objValue.toString().split(",");
					textView.setText("已选" + allValues.length + "项");
					textView.setTag(objValue.toString());
				}
			} else {
				if (valueView instanceof EditText) {
					EditText editText = (EditText) valueView;
					Object objValue = ReflectUtil.getFieldValue(signupDetails, pInfo.getPfield());
					if (objValue != null) {
						editText.setText(objValue.toString());
					}
				} else {
					TextView textView = (TextView) valueView;
					Object objValue = ReflectUtil.getFieldValue(signupDetails, pInfo.getPfield());
					// Location is stored as a city code and looked up in the local city table, so
					// the row shows the name while the tag keeps the code. A code the table does
					// not know leaves the row empty.
					if (pInfo.getPfield().equalsIgnoreCase("location")) { // 加载地点选择
						if (objValue != null && !ObjectUtils.isEmpty(objValue.toString())) {
							CityDao cityDao = new CityDao();
							CityInfo cityInfo = cityDao.findByCode(objValue.toString());
							if (cityInfo != null) {
								textView.setText(cityInfo.getName());
								textView.setTag(cityInfo.getCode());
							}
						}
					} else if (pInfo.getPfield().equalsIgnoreCase("sex")
							|| pInfo.getPfield().equalsIgnoreCase("gsex")) {
						if (objValue != null) {
							// The stored sex must parse as an integer, or parseInt throws. 1 shows
							// 男, any other number shows 女, and the number itself becomes the tag.
							int sex = Integer.parseInt(objValue.toString());
							if (sex == 1) {
								textView.setText("男");
							} else {
								textView.setText("女");
							}
							textView.setTag(sex);
						}
					} else if (pInfo.getPfield().equalsIgnoreCase("cardtype")
							|| pInfo.getPfield().equalsIgnoreCase("gcardtype")) { // 证件类型
						if (objValue != null) {
							// As with sex, the stored card type must be numeric. 1 shows the
							// identity-card label, any other number shows the other label, and the
							// number becomes the tag that the later card-type checks parse.
							int cardType = Integer.parseInt(objValue.toString());
							if (cardType == 1) {
								textView.setText("身份证");
							} else {
								textView.setText("护照");
							}
							textView.setTag(cardType);
						}
					} else if (pInfo.getPfield().equalsIgnoreCase("height")) {
						if (objValue != null) {
							int height = Integer.parseInt(objValue.toString());
							// Only positive heights are shown, so a stored 0 leaves the row empty
							// and buildJoinData then leaves height out.
							if (height > 0) {
								textView.setText(String.valueOf(height));
							}
						}
					} else if (pInfo.getPfield().equalsIgnoreCase("weight")) {
						if (objValue != null) {
							// Shown through String.valueOf(double), so a stored 60 appears as
							// "60.0" and is sent back in that form.
							double weight = Double.parseDouble(objValue.toString());
							if (weight > 0) {
								textView.setText(String.valueOf(weight));
							}
						}
					} else {
						if (objValue != null) {
							textView.setText(objValue.toString());
						}
					}
				}
			}
		}

		// 证件类型需要单独处理
		if (viewMap.containsKey("cardtype")) {
			// Runs after the loop because the card-type tag must already hold the loaded value.
			// resetFields leaves tag 1 when nothing was stored, so the parse never sees a null tag
			// here.
			int cardType = Integer.parseInt(((TextView) viewMap.get("cardtype")).getTag().toString());
			if (cardType == 2) { // 非身份证
				setSectionVisible(1, true);
			}
			// 存在监护人
			if (signupDetails.getGrelation() == 4) {
				guardian_info_layout.setVisibility(View.VISIBLE);
				int gCardType = Integer.parseInt(((TextView) viewMap.get("gcardtype")).getTag().toString());
				if (gCardType == 2) {
					setSectionVisible(4, true);
				}
			}
		}
	}

	/**
	 * 字段控件生成
	 */
	private void setupSections() {
		// Keys "1" to "4" map to the base, other, proof and guardian containers. A section whose
		// key is missing, or whose list is null or empty, has its whole layout hidden. When
		// customlist itself is null, nothing is built and all four layouts keep the visibility set
		// in the layout file.
		if (groupDetail.getCustomlist() == null) {
			return;
		}
		// 显示基本信息
		if (groupDetail.getCustomlist().containsKey("1")) {
			List<EventGroupFillPropertyInfo> customFields = groupDetail.getCustomlist().get("1");
			if (customFields != null && customFields.size() > 0) {
				this.addFieldGroup(1, base_info, customFields);
			} else {
				base_info_layout.setVisibility(View.GONE);
			}
		} else {
			base_info_layout.setVisibility(View.GONE);
		}

		// 其他信息
		if (groupDetail.getCustomlist().containsKey("2")) {
			List<EventGroupFillPropertyInfo> customFields = groupDetail.getCustomlist().get("2");
			if (customFields != null && customFields.size() > 0) {
				this.addFieldGroup(2, other_info, customFields);
			} else {
				other_info_layout.setVisibility(View.GONE);
			}
		} else {
			other_info_layout.setVisibility(View.GONE);
		}
		// 存在证件信息
		if (groupDetail.getCustomlist().containsKey("3")) {
			List<EventGroupFillPropertyInfo> customFields = groupDetail.getCustomlist().get("3");
			if (customFields != null && customFields.size() > 0) {
				this.addFieldGroup(3, prove_info, customFields);
			} else {
				prove_info_layout.setVisibility(View.GONE);
			}
		} else {
			prove_info_layout.setVisibility(View.GONE);
		}

		// 监护人信息，不存在不需要显示
		if (groupDetail.getCustomlist().containsKey("4")) {
			List<EventGroupFillPropertyInfo> customFields = groupDetail.getCustomlist().get("4");
			// Every guardian field is forced to required before its row is built. Its label
			// therefore gets the required marker, and any check on must reads 1 for it.
			for (EventGroupFillPropertyInfo pr : customFields) {
				pr.setMust(1);
				if (pr.getPfield().equalsIgnoreCase("grelation")) {
				}
			}
			if (customFields != null && customFields.size() > 0) {
				this.addFieldGroup(4, guardian_info, customFields);
			} else {
				guardian_info_layout.setVisibility(View.GONE);
			}
		} else {
			guardian_info_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates one row per field in list order and adds a divider after each row but the last. The
	 * ptype picks the row kind and what a tap does. A ptype that matches no branch gets no row and
	 * no viewMap entry, although it is still put in propertyMap. The section number decides which
	 * extra-row list the nationality, sex and birthday rows join, and which list a card-type
	 * choice toggles.
	 */
	private void addFieldGroup(final int section, LinearLayout parentView,
			List<EventGroupFillPropertyInfo> customFields) {
		if (customFields == null || customFields.size() <= 0) {
			return;
		}
		for (int i = 0; i < customFields.size(); i++) {
			final EventGroupFillPropertyInfo fieldInfo = customFields.get(i);
			// A repeated pfield replaces the earlier definition here and the earlier view in
			// viewMap. Only the last row with that name is then filled, checked or sent.
			propertyMap.put(fieldInfo.getPfield(), fieldInfo);
			boolean isLast = false;
			if (i == (customFields.size() - 1)) {
				isLast = true;
			}
			if (fieldInfo.getPtype().equalsIgnoreCase("txt") || fieldInfo.getPtype().equalsIgnoreCase("phone")
					|| fieldInfo.getPtype().equalsIgnoreCase("email")) { // 文本输入框
				// Text, phone and email rows pass no callback because they are edited in place
				// rather than through a picker.
				this.createFieldView(parentView, fieldInfo, null);
				this.addDivider(parentView, isLast);
				if (fieldInfo.getPfield().equalsIgnoreCase("cardno")) { // 证件号码输入改变
					final EditText cardNoEt = (EditText) viewMap.get(fieldInfo.getPfield());
					// Identity-card check for the athlete. A valid 18-character number belonging
					// to someone under 18 shows the guardian block, when the group has a guardian
					// row; any other length or an invalid
					// number hides it. The check is skipped when the card type tag is not 1 or the
					// text is empty. viewMap must already contain "cardtype" when the text
					// changes.
					cardNoEt.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							TextView cardTypeTv = (TextView) viewMap.get("cardtype");
							if (cardTypeTv.getTag() == null) {
								return;
							}
							// The tag is 1 for an identity card and 2 otherwise. It is set by the
							// row default, the card-type picker or fillFields, and must be numeric
							// for this parse.
							int cardType = Integer.parseInt(cardTypeTv.getTag().toString().trim());
							if (TextUtils.isEmpty(cardNoEt.getText()) || cardType != 1) {
								return;
							}
							String eventCardNo = cardNoEt.getText().toString().trim();
							// 获取输入的数字
							if (s.toString().trim().length() == 18) { // 完成18位输入，进行格式校验
								if (IdCardUtils.isIdCard(eventCardNo)) { // 校验成功，判断年龄
									String birthday_str = IdCardUtils.getBirthday(eventCardNo, "yyyy-MM-dd");
									int age = IdCardUtils.getAge(birthday_str);
									// For example, a number whose birth date gives age 16 shows
									// the guardian block only if the group defines a "guardian"
									// row. Age 18 or over hides it.
									if (age < 18 && viewMap.containsKey("guardian")) {
										guardian_info_layout.setVisibility(View.VISIBLE);
									} else {
										guardian_info_layout.setVisibility(View.GONE);
									}
								} else {
									guardian_info_layout.setVisibility(View.GONE);
									ToastUtil.showShortToast(context, "请输入正确的身份证号");
								}
							} else { // 18位输入未完成
								guardian_info_layout.setVisibility(View.GONE);
							}

						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
						}
					});
				} else if (fieldInfo.getPfield().equalsIgnoreCase("gcardno")) { // 证件号码输入改变
					final EditText cardNoEt = (EditText) viewMap.get(fieldInfo.getPfield());
					// Checks the guardian's number the same way as the athlete's but only warns.
					// An invalid 18-character number, or one giving an age under 18, shows a toast
					// and changes no visibility. The check is skipped when the gcardtype tag is
					// null or not 1, or when the text is empty.
					cardNoEt.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							TextView cardTypeTv = (TextView) viewMap.get("gcardtype");
							if (cardTypeTv.getTag() == null) {
								return;
							}
							int cardType = Integer.parseInt(cardTypeTv.getTag().toString().trim());
							if (TextUtils.isEmpty(cardNoEt.getText()) || cardType != 1) {
								return;
							}
							String eventCardNo = cardNoEt.getText().toString().trim();
							// 获取输入的数字
							if (s.toString().trim().length() == 18) { // 完成18位输入，进行格式校验
								if (IdCardUtils.isIdCard(eventCardNo)) { // 校验成功，判断年龄
									String birthday_str = IdCardUtils.getBirthday(eventCardNo, "yyyy-MM-dd");
									int age = IdCardUtils.getAge(birthday_str);
									if (age < 18) {
										ToastUtil.showShortToast(context, "监护人年龄必须年满18周岁");
									}
								} else {
									ToastUtil.showShortToast(context, "请输入正确的身份证号");
								}
							}
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
						}
					});
				}
			} else if (fieldInfo.getPtype().equalsIgnoreCase("sel")) { // 弹出选择
				// The dictionary picker sets only the row text and never a tag. buildJoinData
				// therefore sends the shown label for this row.
				this.createFieldView(parentView, fieldInfo, new ObjectCallback() {

					@Override
					public void onResult(Object result) {
						final TextView selTextView = (TextView) result;
						// Hides the soft keyboard before the picker opens at the bottom of the
						// screen.
						hideKeyboard(selTextView);
						final DictionaryWheelPicker popupWindow = new DictionaryWheelPicker(context,
								fieldInfo.getDiclist(), 0);
						popupWindow.setListener(new OnAlbumSelectListener() {

							@Override
							public void onSelect() {
								selTextView.setText(popupWindow.getValue());
							}
						});
						popupWindow.setTitle(fieldInfo.getPname());
						popupWindow.showAtLocation(selTextView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
				this.addDivider(parentView, isLast);
			} else if (fieldInfo.getPtype().equalsIgnoreCase("img")) { // 图片
				this.createFieldView(parentView, fieldInfo, new ObjectCallback() {

					@Override
					public void onResult(Object result) {
						// Remembers which row the image chooser result (request 1020) should
						// update. A later tap on another image row replaces it.
						currentImageView = (TextView) result;
						// With a stored path in the tag, the tap opens the image editor on the
						// image base URL plus that path, and passes the field name as "key".
						// Without a tag, it opens the chooser for a single image.
						if (currentImageView.getTag() != null) { // 跳转到图片查看器
							Bundle bundle = new Bundle();
							String path = ApiUrls.imageBaseUrl + currentImageView.getTag().toString();
							bundle.putInt("type", 2);
							bundle.putString("url", path);
							bundle.putString("key", fieldInfo.getPfield());
							Intent intent = new Intent(context, ImageEditActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);// 跳转Activity
							EventMemberJoinInfoFragment.this.animateEnter();// 启用自定义动画效果
						} else { // 选择图片
							Intent intent = new Intent(context, ImageChooseActivity.class);
							intent.putExtra("can_add_image_size", 1);
							EventMemberJoinInfoFragment.this.startActivityForResult(intent, 1020);
						}

					}
				});
				this.addDivider(parentView, isLast);
			} else if (fieldInfo.getPtype().equalsIgnoreCase("cardtype")) {
				// 证件类型
				this.createFieldView(parentView, fieldInfo, new ObjectCallback() {
					@Override
					public void onResult(Object result) {
						final TextView selTextView = (TextView) result;
						hideKeyboard(selTextView);
						final IdCardTypePicker popupWindow = new IdCardTypePicker(context);
						popupWindow.setListener(new OnAlbumSelectListener() {

							@Override
							public void onSelect() {
								// 非身份证时显示本组的额外字段
								selTextView.setText(popupWindow.getValue());
								if (popupWindow.getValue().equalsIgnoreCase("身份证")) {
									setSectionVisible(section, false);
									selTextView.setTag(1);
								} else {
									selTextView.setTag(2);
									setSectionVisible(section, true);
								}

							}
						});
						popupWindow.setTitle(fieldInfo.getPname());
						popupWindow.showAtLocation(selTextView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
				this.addDivider(parentView, isLast);
			} else if (fieldInfo.getPtype().equalsIgnoreCase("height")) {
				// 身高
				this.createFieldView(parentView, fieldInfo, new ObjectCallback() {

					@Override
					public void onResult(Object result) {
						final TextView selTextView = (TextView) result;
						hideKeyboard(selTextView);
						// The chosen height goes into the row text only. buildJoinData sends that
						// text when it is not empty.
						final HeightPickerDialog popupWindow = new HeightPickerDialog(context, 170);
						popupWindow.setListener(new OnAlbumSelectListener() {

							@Override
							public void onSelect() {
								selTextView.setText(popupWindow.getValue());
							}
						});
						popupWindow.showAtLocation(selTextView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
				this.addDivider(parentView, isLast);
			} else if (fieldInfo.getPtype().equalsIgnoreCase("weight")) {
				// 体重
				this.createFieldView(parentView, fieldInfo, new ObjectCallback() {

					@Override
					public void onResult(Object result) {
						final TextView selTextView = (TextView) result;
						hideKeyboard(selTextView);
						// As with height, only the text is set, and an empty weight row is left
						// out of the JSON.
						final WeightWheelPicker popupWindow = new WeightWheelPicker(context, 55);
						popupWindow.setListener(new OnAlbumSelectListener() {

							@Override
							public void onSelect() {
								selTextView.setText(popupWindow.getValue());
							}
						});
						popupWindow.showAtLocation(selTextView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
				this.addDivider(parentView, isLast);
			} else if (fieldInfo.getPtype().equalsIgnoreCase("sels")) {
				// 多项字段(以“,”分割)
				this.createFieldView(parentView, fieldInfo, new ObjectCallback() {

					@Override
					public void onResult(Object result) {
						// Opens the multi-select screen with the field's options and, when
						// present, the codes chosen before. The field name goes along as "key" and
						// comes back with request 1322, so onActivityResult can find this row.
						Bundle bundle = new Bundle();
						// 可选的数据
						bundle.putString("title", fieldInfo.getPname());
						bundle.putString("key", fieldInfo.getPfield());
						bundle.putSerializable("data", (Serializable) fieldInfo.getDiclist());
						Intent intent = new Intent(context, SelsActivity.class);
						TextView currentSelsView = (TextView) viewMap.get(fieldInfo.getPfield());
						if (currentSelsView.getTag() != null) { // 已选择过的
							bundle.putString("value", currentSelsView.getTag().toString());
						}
						intent.putExtras(bundle);
						EventMemberJoinInfoFragment.this.startActivityForResult(intent, 1322);// 跳转Activity
						EventMemberJoinInfoFragment.this.animateEnter();// 启用自定义动画效果
					}
				});
				this.addDivider(parentView, isLast);

			} else if (fieldInfo.getPtype().equalsIgnoreCase("selcity")) {
				this.createFieldView(parentView, fieldInfo, new ObjectCallback() {

					@Override
					public void onResult(Object result) {
						// The key goes to the city chooser and comes back with request 1299, so
						// the chosen city lands in this row.
						Bundle bundle = new Bundle();
						bundle.putString("key", fieldInfo.getPfield());
						Intent intent = new Intent(context, ChooseCityActivity.class);
						intent.putExtras(bundle);
						EventMemberJoinInfoFragment.this.startActivityForResult(intent, 1299);// 跳转Activity
						EventMemberJoinInfoFragment.this.animateEnter();// 启用自定义动画效果
					}
				});
				this.addDivider(parentView, isLast);
			} else if (fieldInfo.getPtype().equalsIgnoreCase("selnationality")) { // 国籍
				// Nationality rows carry the key to the chooser and back under request 1306. Like
				// sex and birthday rows, they are shown only through setSectionVisible.
				View fieldView = this.createFieldView(parentView, fieldInfo, new ObjectCallback() {

					@Override
					public void onResult(Object result) {
						Bundle bundle = new Bundle();
						bundle.putString("key", fieldInfo.getPfield());
						Intent intent = new Intent(context, NationalityActivity.class);
						intent.putExtras(bundle);
						EventMemberJoinInfoFragment.this.startActivityForResult(intent, 1306);// 跳转Activity
						EventMemberJoinInfoFragment.this.animateEnter();// 启用自定义动画效果
					}
				});
				View dividerView = this.addDivider(parentView, isLast);
				// Hidden at creation because these values are only asked for when the card type is
				// not an identity card. With an identity card, buildJoinData derives birthday and
				// sex from the number and sends an empty nationality.
				fieldView.setVisibility(View.GONE); // 初始隐藏
				if (dividerView != null)
					dividerView.setVisibility(View.GONE);
				if (section == 1) {
					section1Views.add(fieldView);
					if (dividerView != null) {
						section1Views.add(dividerView);
					}
				} else {
					section4Views.add(fieldView);
					if (dividerView != null) {
						section4Views.add(dividerView);
					}
				}
			} else if (fieldInfo.getPtype().equalsIgnoreCase("sex")) { // 性别
				View fieldView = this.createFieldView(parentView, fieldInfo, new ObjectCallback() {

					@Override
					public void onResult(Object result) {
						// 弹出性别选择框
						final TextView selTextView = (TextView) result;
						// Sets tag 1 for 男 and 2 for any other choice. For a non-identity-card
						// entry, buildJoinData sends the tag, not the text.
						final SexWheelPicker popupWindow = new SexWheelPicker(context);
						popupWindow.setListener(new OnAlbumSelectListener() {

							@Override
							public void onSelect() {
								selTextView.setText(popupWindow.getValue());
								if (popupWindow.getValue().equalsIgnoreCase("男")) {
									selTextView.setTag(1);
								} else {
									selTextView.setTag(2);
								}
							}
						});
						popupWindow.showAtLocation(selTextView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
				View dividerView = this.addDivider(parentView, isLast);
				fieldView.setVisibility(View.GONE); // 初始隐藏
				if (dividerView != null)
					dividerView.setVisibility(View.GONE);
				if (section == 1) {
					section1Views.add(fieldView);
					if (dividerView != null) {
						section1Views.add(dividerView);
					}
				} else {
					section4Views.add(fieldView);
					if (dividerView != null) {
						section4Views.add(dividerView);
					}
				}
			} else if (fieldInfo.getPtype().equalsIgnoreCase("birthday")) { // 生日
				View fieldView = this.createFieldView(parentView, fieldInfo, new ObjectCallback() {

					@Override
					public void onResult(Object result) {
						final TextView selTextView = (TextView) result;
						// The picker opens on a fixed starting date. The chosen string is later
						// parsed by IdCardUtils.getAge and checkBirthdayRange, so its format must
						// suit both.
						final BirthdayPickerDialog popupWindow = new BirthdayPickerDialog(context,
								DateUtil.parseDate("1985-01-01"));
						popupWindow.setListener(new OnAlbumSelectListener() {

							@Override
							public void onSelect() {
								// 运动员未满18岁时显示监护人信息
								String birthday = popupWindow.getValue();
								selTextView.setText(birthday);
								int age = IdCardUtils.getAge(birthday);
								// Only the athlete's "birthday" row switches the guardian block.
								// The guardian's own birthday row just stores the date.
								if (fieldInfo.getPfield().equalsIgnoreCase("birthday")) { // 运动员时
									if (age < 18 && viewMap.containsKey("guardian")) {
										guardian_info_layout.setVisibility(View.VISIBLE);
									} else {
										guardian_info_layout.setVisibility(View.GONE);
									}
								}
							}
						});
						popupWindow.showAtLocation(selTextView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
				View dividerView = this.addDivider(parentView, isLast);
				fieldView.setVisibility(View.GONE); // 初始隐藏
				if (dividerView != null)
					dividerView.setVisibility(View.GONE);
				if (section == 1) {
					section1Views.add(fieldView);
					if (dividerView != null) {
						section1Views.add(dividerView);
					}
				} else {
					section4Views.add(fieldView);
					if (dividerView != null) {
						section4Views.add(dividerView);
					}
				}
			}
		}
	}

	private View createFieldView(LinearLayout parentView, EventGroupFillPropertyInfo fieldInfo,
			final ObjectCallback callback) {
		// Inflates one of three row layouts: an editable text row for txt, phone and email, an
		// image row, or a tap-to-choose row for every other type. The value view is stored in
		// viewMap under pfield. The whole row is returned so callers can hide it. setBounds comes
		// before setCompoundDrawables because a drawable without bounds is drawn with zero size.
		List<View> fieldViews = new ArrayList<View>();
		View outView;
		if (fieldInfo.getPtype().equalsIgnoreCase("txt") || fieldInfo.getPtype().equalsIgnoreCase("phone")
				|| fieldInfo.getPtype().equalsIgnoreCase("email")) { // 文本输入框
			outView = LayoutInflater.from(context).inflate(R.layout.include_event_join_text, null);
			TextView tv_label = (TextView) outView.findViewById(R.id.tv_label);
			EditText edt_value = (EditText) outView.findViewById(R.id.edt_value);
			fieldViews.add(tv_label);
			fieldViews.add(edt_value);
			tv_label.setText(fieldInfo.getPname());
			if (!ObjectUtils.isEmpty(fieldInfo.getHint())) {
				edt_value.setHint(fieldInfo.getHint());
			} else {
				// Falls back to a shared hint string when the definition has no hint of its own.
				edt_value.setHint(this.getString(R.string.hint_info));
			}
			if (fieldInfo.getMust() == 1) {
				Drawable drawable = getResources().getDrawable(R.drawable.icon_event_join_must);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv_label.setCompoundDrawables(drawable, null, null, null);
			}
			parentView.addView(outView);
			if (fieldInfo.getPtype().equalsIgnoreCase("phone")) {
				edt_value.setInputType(InputType.TYPE_CLASS_PHONE);
			} else if (fieldInfo.getPtype().equalsIgnoreCase("email")) {
				// The variation flag is combined with the text class flag.
				edt_value.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			}
			viewMap.put(fieldInfo.getPfield(), edt_value);
		} else {
			if (fieldInfo.getPtype().equalsIgnoreCase("img")) { // 图片选择
				outView = LayoutInflater.from(context).inflate(R.layout.include_event_join_img, null);
				TextView tv_label = (TextView) outView.findViewById(R.id.tv_label);
				TextView tv_value = (TextView) outView.findViewById(R.id.tv_value);
				fieldViews.add(tv_label);
				fieldViews.add(tv_value);
				tv_label.setText(fieldInfo.getPname());
				if (fieldInfo.getMust() == 1) {
					Drawable drawable = getResources().getDrawable(R.drawable.icon_event_join_must);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_label.setCompoundDrawables(drawable, null, null, null);
				}
				parentView.addView(outView);
				// The click target is the value view's parent layout, which holds the value view
				// as its tag. The callback therefore receives the TextView it must update.
				LinearLayout layout = (LinearLayout) tv_value.getParent();
				layout.setTag(tv_value);
				layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView selTextView = (TextView) v.getTag();
						if (callback != null) {
							callback.onResult(selTextView);
						}
					}
				});
				viewMap.put(fieldInfo.getPfield(), tv_value);
			} else { // 弹出选择框
				outView = LayoutInflater.from(context).inflate(R.layout.include_event_join_sel, null);
				TextView tv_label = (TextView) outView.findViewById(R.id.tv_label);
				TextView tv_value = (TextView) outView.findViewById(R.id.tv_value);
				fieldViews.add(tv_label);
				fieldViews.add(tv_value);
				tv_label.setText(fieldInfo.getPname());
				if (fieldInfo.getMust() == 1) {
					Drawable drawable = getResources().getDrawable(R.drawable.icon_event_join_must);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_label.setCompoundDrawables(drawable, null, null, null);
				}
				parentView.addView(outView);
				LinearLayout layout = (LinearLayout) tv_value.getParent();
				layout.setTag(tv_value);
				layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView selTextView = (TextView) v.getTag();
						if (callback != null) {
							callback.onResult(selTextView);
						}
					}
				});
				// Card-type and sex rows start as the identity card and 男, both with tag 1. Code
				// that parses these tags can then run before the user ever opens the picker.
				if (fieldInfo.getPtype().equalsIgnoreCase("cardtype")) {
					tv_value.setText("身份证");
					tv_value.setTag(1);
				}
				if (fieldInfo.getPtype().equalsIgnoreCase("sex")) { // 性别默认值为男
					tv_value.setText("男");
					tv_value.setTag(1);
				}
				viewMap.put(fieldInfo.getPfield(), tv_value);
			}
		}
		return outView;
	}

	private View addDivider(LinearLayout parentView, boolean lastLine) {
		// Returns null for a section's last row, which is why callers check the divider for null
		// before hiding it or adding it to a section list. Inflating against the parent with
		// attachToRoot false applies the parent's layout parameters, and the view is then added by
		// hand.
		View dividerView = null;
		if (!lastLine) {
			dividerView = LayoutInflater.from(context).inflate(R.layout.divider_line, parentView, false);
			parentView.addView(dividerView);
		}
		return dividerView;
	}

	/**
	 * 设置section可见
	 * 
	 * @param section
	 * @param visible
	 */
	private void setSectionVisible(int section, boolean visible) {
		// Only sections 1 and 4 have lists. Any other number, or an empty list, changes nothing.
		// Rows and their dividers are set together to VISIBLE or GONE.
		if (section == 1 && section1Views.size() > 0) {
			for (View view : section1Views) {
				view.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		} else if (section == 4 && section4Views.size() > 0) {
			for (View view : section4Views) {
				view.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * Requests 1306, 1299 and 1322 find their row through the "key" extra that was sent with the
	 * request. Request 1020 uses currentImageView from the last image tap. resultCode is never
	 * checked, so a result changes something only when its intent is non-null and carries the
	 * expected extra.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1020:
			if(data!=null){
				if (data.hasExtra("select_iamge_list")) {
					ArrayList<String> imageList = data.getStringArrayListExtra("select_iamge_list");
					if (imageList != null && imageList.size() > 0) {
						// Only the first chosen path is used. It is uploaded through the host
						// activity, which must be a BaseActivity. The row changes only when the
						// upload callback returns a non-null result, whose string becomes the tag
						// sent in the join data.
						String path = imageList.get(0);
						((BaseActivity) this.getActivity()).uploadFile(path, new ObjectCallback() {

							@Override
							public void onResult(Object result) {
								if (result != null) {
									currentImageView.setText("已上传");
									currentImageView.setTag(result.toString());
								}
							}
						});
					}
				}
			}
			break;
		case 1306:
			if (data != null) {
				if (data.hasExtra("nationality")) { // 更新本地字段的值为国籍
					String nationality = data.getStringExtra("nationality");
					String key = data.getStringExtra("key");
					// An empty nationality leaves the row untouched. Only the text is set, which
					// matches buildJoinData reading nationality from the row text.
					if (!ObjectUtils.isEmpty(nationality)) {
						TextView field = (TextView) viewMap.get(key);
						field.setText(nationality);
					}
				}
			}
			break;
		case 1299:
			if (data != null) {
				if (data.hasExtra("city")) {
					// The row text gets the city name and the tag gets its code, so the code is
					// what buildJoinData submits.
					CityInfo city = (CityInfo) data.getSerializableExtra("city");
					String key = data.getStringExtra("key");
					TextView field = (TextView) viewMap.get(key);
					field.setText(city.getName());
					field.setTag(city.getCode());
				}
			}
			break;
		case 1322:
			if (data != null) {
				if (data.hasExtra("data")) {
					List<SystemDictionary> dicList = (List<SystemDictionary>) data.getSerializableExtra("data");
					String key = data.getStringExtra("key");
					if (!ObjectUtils.isEmpty(key)) {
						TextView field = (TextView) viewMap.get(key);
						// Joins the codes with commas and drops the trailing one. For example,
						// codes 3 and 8 give "3,8," and then "3,8", shown as 已选2项. An empty
						// selection clears both text and tag so nothing stale is sent.
						if (dicList.size() > 0) {
							String labels = "";
							String values = "";
							for (SystemDictionary sd : dicList) {
								labels += (sd.getLabelnm() + ",");
								values += (sd.getValue() + ",");
							}
							values = values.substring(0, values.length() - 1);
							labels = labels.substring(0, labels.length() - 1);
							field.setText("已选" + dicList.size() + "项");
							field.setTag(values);
						} else {
							field.setText("");
							field.setTag(null);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the first view that fails a check, after a toast naming the problem, or null when
	 * every check passes. The order is: per-row required and format rules in viewMap order, then
	 * the athlete's card-type rules, then the guardian rows while that block is visible, then the
	 * emergency contact's name and phone against the athlete's.
	 */
	public View findInvalidView() {
		// 逐个字段校验
		for (Map.Entry<String, View> entry : viewMap.entrySet()) {
			String key = (String) entry.getKey();
			View valueView = entry.getValue();
			EventGroupFillPropertyInfo pInfo = propertyMap.get(key);
			// Rows with fieldtype 4, and all nationality, sex and birthday rows, skip the generic
			// checks. The nationality, sex and birthday values are checked further down, only when
			// the card type calls for them.
			if (pInfo.getFieldtype() == 4 || pInfo.getPtype().equalsIgnoreCase("selnationality")
					|| pInfo.getPtype().equalsIgnoreCase("sex") || pInfo.getPtype().equalsIgnoreCase("birthday")) {
				// 单独处理的字段
				continue;
			}
			if (valueView instanceof EditText) {
				EditText editText = (EditText) valueView;
				String value = TextUtils.isEmpty(editText.getText()) ? "" : editText.getText().toString().trim();
				if (pInfo.getMust() == 1 && ObjectUtils.isEmpty(value)) {
					String label = pInfo.getPname() + "不能为空";
					// A definition's hint, when present, replaces the default "name 不能为空" message.
					if (!ObjectUtils.isEmpty(pInfo.getHint())) {
						label = pInfo.getHint();
					}
					ToastUtil.showShortToast(context, label);
					return valueView;
				}
			} else {
				TextView textView = (TextView) valueView;
				String value = TextUtils.isEmpty(textView.getText()) ? "" : textView.getText().toString().trim();
				if (pInfo.getMust() == 1 && ObjectUtils.isEmpty(value)) {
					String label = pInfo.getPname() + "不能为空";
					if (!ObjectUtils.isEmpty(pInfo.getHint())) {
						label = pInfo.getHint();
					}
					ToastUtil.showShortToast(context, label);
					return valueView;
				}
			}
			// 格式校验
			if (pInfo.getPtype().equalsIgnoreCase("phone")) { // 手机
				EditText editText = (EditText) valueView;
				if (TextUtils.isEmpty(editText.getText())) {
					continue;
				}
				if (!ObjectUtils.isMobile(editText.getText().toString().trim())) {
					ToastUtil.showShortToast(context, "请输入正确的手机号码");
					return valueView;
				}
			} else if (pInfo.getPtype().equalsIgnoreCase("email")) { // 邮箱
				EditText editText = (EditText) valueView;
				if (TextUtils.isEmpty(editText.getText())) {
					continue;
				}
				if (!ObjectUtils.isEmail(editText.getText().toString().trim())) {
					ToastUtil.showShortToast(context, "请输入正确的邮箱");
					return valueView;
				}
			} else if (pInfo.getPfield().equalsIgnoreCase("cardno")) {
				EditText editText = (EditText) valueView;
				TextView cardTypeTv = (TextView) viewMap.get("cardtype");
				String eventCardNo = TextUtils.isEmpty(editText.getText()) ? "" : editText.getText().toString().trim();
				// Compares the row text, not the tag, so only the identity-card label triggers the
				// number format check.
				if (ObjectUtils.isEmpty(eventCardNo) || !cardTypeTv.getText().toString().equalsIgnoreCase("身份证")) { // 非身份证不校验
					continue;
				}
				if (!IdCardUtils.isIdCard(eventCardNo)) { // 如果值为身份证，则进行格式校验
					ToastUtil.showShortToast(context, "请输入正确的证件号码");
					return valueView;
				}
			}

		}

		// 国籍判断
		if (viewMap.containsKey("cardtype")) {
			// Tag 2 requires the nationality, birthday and sex rows to exist. Otherwise the sex
			// and birth-date limits are taken from the identity number itself, so the "cardno" row
			// must exist. IdCardUtils gender code "m" means male.
			int cardType = Integer.parseInt(((TextView) viewMap.get("cardtype")).getTag().toString());
			if (cardType == 2) { // 非身份证
				TextView nationalityTextView = (TextView) viewMap.get("nationality");
				if (TextUtils.isEmpty(nationalityTextView.getText())) {
					ToastUtil.showShortToast(context, "国籍不能为空");
					return nationalityTextView;
				}
				TextView birthdayTextView = (TextView) viewMap.get("birthday");
				if (TextUtils.isEmpty(birthdayTextView.getText())) {
					ToastUtil.showShortToast(context, "出生日期不能为空");
					return birthdayTextView;
				}
				TextView sexTextView = (TextView) viewMap.get("sex");
				if (TextUtils.isEmpty(sexTextView.getText())) {
					ToastUtil.showShortToast(context, "性别不能为空");
					return sexTextView;
				}
				if (!this.checkSexAllowed(sexTextView.getText().toString())) {
					return sexTextView;
				}
				if (!this.checkBirthdayRange(birthdayTextView.getText().toString())) {
					return birthdayTextView;
				}
			} else { // 身份证
				EditText cardNoEditText = (EditText) viewMap.get("cardno");
				String cardNo = TextUtils.isEmpty(cardNoEditText.getText()) ? "" : cardNoEditText.getText().toString()
						.trim();
				String birthday = IdCardUtils.getBirthday(cardNo, "yyyy-MM-dd");
				String gender = IdCardUtils.getGender(cardNo);
				if (!this.checkSexAllowed(gender.equalsIgnoreCase("m") ? "男" : "女")) {
					return cardNoEditText;
				}
				if (!this.checkBirthdayRange(birthday)) {
					return cardNoEditText;
				}
			}
		}
		// 不是非法时，进行联系人判断
		if (guardian_info_layout.getVisibility() == View.VISIBLE) {
			EditText guardianEditText = (EditText) viewMap.get("guardian");
			if (TextUtils.isEmpty(guardianEditText.getText())) {
				ToastUtil.showShortToast(context, "监护人姓名不能为空");
				return guardianEditText;
			}
			EditText gphoneEditText = (EditText) viewMap.get("gphone");
			if (TextUtils.isEmpty(gphoneEditText.getText())) {
				ToastUtil.showShortToast(context, "监护人号码不能为空");
				return gphoneEditText;
			}
			if (!ObjectUtils.isMobile(gphoneEditText.getText().toString().trim())) {
				ToastUtil.showShortToast(context, "请输入正确的监护人号码");
				return gphoneEditText;
			}
			int gcardType = Integer.parseInt(((TextView) viewMap.get("gcardtype")).getTag().toString());
			EditText gcardnoEditText = (EditText) viewMap.get("gcardno");
			if (TextUtils.isEmpty(gcardnoEditText.getText())) {
				ToastUtil.showShortToast(context, "监护人证件号码不能为空");
				return gcardnoEditText;
			}
			// Only an identity-card type gets the format check. Any other card type only needs a
			// non-empty number.
			if (gcardType == 1 && !IdCardUtils.isIdCard(gcardnoEditText.getText().toString().trim())) {
				ToastUtil.showShortToast(context, "请输入正确的监护人号码");
				return gcardnoEditText;
			}
			if (gcardType == 2) { // 非身份证，需要填写国籍,出生日期,性别
				TextView gnationalityEditText = (TextView) viewMap.get("gnationality");
				if (TextUtils.isEmpty(gnationalityEditText.getText())) {
					ToastUtil.showShortToast(context, "监护人国籍不能为空");
					return gnationalityEditText;
				}
				TextView gbirthdayEditText = (TextView) viewMap.get("gbirthday");
				if (TextUtils.isEmpty(gbirthdayEditText.getText())) {
					ToastUtil.showShortToast(context, "监护人出生日期不能为空");
					return gbirthdayEditText;
				}
				TextView gsexEditText = (TextView) viewMap.get("gsex");
				if (TextUtils.isEmpty(gsexEditText.getText())) {
					ToastUtil.showShortToast(context, "监护人性别不能为空");
					return gsexEditText;
				}
				gbirthdayEditText = (TextView) viewMap.get("gbirthday");
				// For a non-identity card, the guardian's age comes from the entered birthday. For
				// an identity card, it comes from the number. Either way, 18 is the lowest
				// accepted age.
				if (IdCardUtils.getAge(gbirthdayEditText.getText().toString().trim()) < 18) {
					ToastUtil.showToast(context, "监护人年龄必须年满18周岁", Toast.LENGTH_SHORT);
					return gbirthdayEditText;
				}
			} else { // 身份证校验是否>18
				String birthday_str = IdCardUtils.getBirthday(gcardnoEditText.getText().toString().trim(),
						"yyyy-MM-dd");
				int gage = IdCardUtils.getAge(birthday_str);
				if (gage < 18) {
					ToastUtil.showToast(context, "监护人年龄必须年满18周岁", Toast.LENGTH_SHORT);
					return gcardnoEditText;
				}
			}
		}

		// 紧急联系人判断
		if (viewMap.containsKey("allname")) {
			if (viewMap.containsKey("linkmannm")) {
				EditText allNameTextView = (EditText) viewMap.get("allname");
				EditText linkmannmTextView = (EditText) viewMap.get("linkmannm");
				if (!TextUtils.isEmpty(allNameTextView.getText()) && !TextUtils.isEmpty(linkmannmTextView.getText())) {
					if (allNameTextView.getText().toString().trim()
							.equalsIgnoreCase(linkmannmTextView.getText().toString().trim())) {
						ToastUtil.showToast(context, "紧急联系人姓名不能和运动员一致", Toast.LENGTH_SHORT);
						return linkmannmTextView;
					}
				}
			}
		}

		// 紧急联系人电话
		if (viewMap.containsKey("phone")) {
			if (viewMap.containsKey("linkmanph")) {
				EditText phoneTextView = (EditText) viewMap.get("phone");
				EditText linkmanphTextView = (EditText) viewMap.get("linkmanph");
				if (!TextUtils.isEmpty(phoneTextView.getText()) && !TextUtils.isEmpty(linkmanphTextView.getText())) {
					if (phoneTextView.getText().toString().trim()
							.equalsIgnoreCase(linkmanphTextView.getText().toString().trim())) {
						ToastUtil.showToast(context, "紧急联系人手机号不能和运动员一致", Toast.LENGTH_SHORT);
						return linkmanphTextView;
					}
				}
			}
		}

		// Reached only when every check passed, which validate takes as the signal to build the
		// JSON.
		return null;
	}

	// 性别检查
	private boolean checkSexAllowed(String sex) {
		// Group sex 1 admits only 男 and 2 admits only 女. Any other value admits both. A refusal
		// shows its own toast, so callers only return the offending view.
		if (groupDetail.getSex() == 1) { // 只允许男
			if (!sex.equalsIgnoreCase("男")) {
				Toast.makeText(context, "仅限男性", Toast.LENGTH_SHORT).show();
				return false;
			}
		} else if (groupDetail.getSex() == 2) { // 只允许女
			if (!sex.equalsIgnoreCase("女")) {
				Toast.makeText(context, "仅限女性", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	/**
	 * 日期校验
	 */
	private boolean checkBirthdayRange(String birthday) {
		// The birthday passes when compareDate against endday is not negative and compareDate
		// against startday is not positive. Otherwise a toast shows endday's date first and
		// startday's date second.
		String min = DateUtil.formatDate(DateUtil.parseDate(groupDetail.getEndday()));
		String max = DateUtil.formatDate(DateUtil.parseDate(groupDetail.getStartday()));
		Date endDate = DateUtil.parseDate(groupDetail.getEndday());
		Date startDate = DateUtil.parseDate(groupDetail.getStartday());
		Date selDate = DateUtil.parseDate(birthday);
		if (DateUtil.compareDate(selDate, endDate) >= 0 && DateUtil.compareDate(selDate, startDate) <= 0) {

		} else {
			Toast.makeText(context, "限" + min + "至" + max + "之间出生", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void hideKeyboard(View selTextView) {
		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(selTextView.getWindowToken(), 0);
	}

	/**
	 * Turns the rows into a JSON object keyed by pfield. For tap-to-choose rows the tag wins over
	 * the text when set, image rows send their stored path, and empty height and weight rows are
	 * left out. It also writes back into the form: a valid identity-card number fills the
	 * athlete's sex and birthday rows, and the guardian's number fills gsex and gbirthday. A later
	 * addProperty with the same key replaces the earlier value, which lets the card-type block
	 * after the loop settle nationality, birthday and sex.
	 */
	private JsonObject buildJoinData() {
		JsonObject joinInfo = new JsonObject();
		// 给每个字段赋值
		for (Map.Entry<String, View> entry : viewMap.entrySet()) {
			String key = (String) entry.getKey();
			View valueView = entry.getValue();
			EventGroupFillPropertyInfo pInfo = propertyMap.get(key);
			if (pInfo.getFieldtype() == 4 || pInfo.getPtype().equalsIgnoreCase("selnationality")
					|| pInfo.getPtype().equalsIgnoreCase("sex") || pInfo.getPtype().equalsIgnoreCase("birthday")) {
				// 单独处理的字段
				continue;
			}
			if (valueView instanceof EditText) {
				EditText editText = (EditText) valueView;
				String value = TextUtils.isEmpty(editText.getText()) ? "" : editText.getText().toString().trim();
				joinInfo.addProperty(pInfo.getPfield(), value);
			} else {
				TextView textView = (TextView) valueView;
				String value = TextUtils.isEmpty(textView.getText()) ? "" : textView.getText().toString().trim();
				if (pInfo.getPtype().equalsIgnoreCase("img")) {
					if (textView.getTag() != null) {
						value = textView.getTag().toString();
					}
					joinInfo.addProperty(pInfo.getPfield(), value);
				} else if (pInfo.getPtype().equalsIgnoreCase("height") || pInfo.getPtype().equalsIgnoreCase("weight")) {
					if (!ObjectUtils.isEmpty(value)) {
						joinInfo.addProperty(pInfo.getPfield(), value);
					}
				} else {
					if (textView.getTag() != null) {
						value = textView.getTag().toString();
					}
					joinInfo.addProperty(pInfo.getPfield(), value);
				}
			}
			// Runs after the cardno value itself was added. An empty number, a card type other
			// than 1, or an invalid number adds nothing more. A valid number adds the derived
			// birthday, sex 1 for gender code "m" and 2 otherwise, and an empty nationality. It
			// needs sex and birthday rows to exist.
			if (pInfo.getPfield().equalsIgnoreCase("cardno")) { // 证件号码
				EditText editText = (EditText) valueView;
				TextView cardTypeTv = (TextView) viewMap.get("cardtype");
				String eventCardNo = TextUtils.isEmpty(editText.getText()) ? "" : editText.getText().toString().trim();
				int cardType = Integer.parseInt(cardTypeTv.getTag().toString());
				if (ObjectUtils.isEmpty(eventCardNo) || cardType != 1 || !IdCardUtils.isIdCard(eventCardNo)) { // 非法身份证不设置值
					continue;
				}
				TextView sexTextView = (TextView) viewMap.get("sex");
				TextView birthdayTextView = (TextView) viewMap.get("birthday");
				String birthday = IdCardUtils.getBirthday(eventCardNo, "yyyy-MM-dd");
				String gender = IdCardUtils.getGender(eventCardNo);
				birthdayTextView.setText(birthday);
				joinInfo.addProperty("birthday", birthday);
				if (gender.equalsIgnoreCase("m")) {
					sexTextView.setTag(1);
					sexTextView.setText("男");
					joinInfo.addProperty("sex", 1);
				} else {
					sexTextView.setTag(2);
					sexTextView.setText("女");
					joinInfo.addProperty("sex", 2);
				}
				joinInfo.addProperty("nationality", "");
			}
		}
		// 证件类型
		if (viewMap.containsKey("cardtype")) {
			// For card type 2, the entered nationality and birthday text and the sex tag are sent.
			// When this runs through validate, findInvalidView has already required them.
			int cardType = Integer.parseInt(((TextView) viewMap.get("cardtype")).getTag().toString());
			if (cardType == 2) { // 非身份证
				joinInfo.addProperty("nationality", ((TextView) viewMap.get("nationality")).getText().toString().trim());
				joinInfo.addProperty("birthday", ((TextView) viewMap.get("birthday")).getText().toString().trim());
				joinInfo.addProperty("sex", ((TextView) viewMap.get("sex")).getTag().toString());
			}
		}
		// grelation is "1" while the guardian block is hidden and "4" while it shows. This is the
		// same code that fillFields reads to reopen the block.
		if (guardian_info_layout.getVisibility() == View.GONE) {
			joinInfo.addProperty("grelation", "1");
		} else {
			joinInfo.addProperty("grelation", "4");
			joinInfo.addProperty("guardian", ((TextView) viewMap.get("guardian")).getText().toString().trim());
			joinInfo.addProperty("gphone", ((EditText) viewMap.get("gphone")).getText().toString().trim());
			EditText gcardnoEditText = (EditText) viewMap.get("gcardno");
			joinInfo.addProperty("gcardno", gcardnoEditText.getText().toString().trim());
			int gcardType = Integer.parseInt(((TextView) viewMap.get("gcardtype")).getTag().toString());
			if (gcardType == 1) { // 身份证
				joinInfo.addProperty("gcardtype", "1");
				String eventCardNo = TextUtils.isEmpty(gcardnoEditText.getText()) ? "" : gcardnoEditText.getText()
						.toString().trim();
				// This writes the guardian's birthday and sex from the card number into the
				// guardian's own gbirthday and gsex rows. It then reads gbirthday and gsex from
				// those rows.
				TextView sexTextView = (TextView) viewMap.get("gsex");
				TextView birthdayTextView = (TextView) viewMap.get("gbirthday");
				String birthday = IdCardUtils.getBirthday(eventCardNo, "yyyy-MM-dd");
				String gender = IdCardUtils.getGender(eventCardNo);
				birthdayTextView.setText(birthday);
				if (gender.equalsIgnoreCase("m")) {
					sexTextView.setTag(1);
					sexTextView.setText("男");
				} else {
					sexTextView.setTag(2);
					sexTextView.setText("女");
				}
				joinInfo.addProperty("gnationality", "");
				joinInfo.addProperty("gbirthday", birthdayTextView.getText().toString().trim());
				joinInfo.addProperty("gsex", sexTextView.getTag().toString());
			} else {
				joinInfo.addProperty("gcardtype", "2");
				joinInfo.addProperty("gnationality", ((TextView) viewMap.get("gnationality")).getText().toString()
						.trim());
				joinInfo.addProperty("gbirthday", ((TextView) viewMap.get("gbirthday")).getText().toString().trim());
				joinInfo.addProperty("gsex", ((TextView) viewMap.get("gsex")).getTag().toString());
			}
		}
		return joinInfo;
	}

	public DataValidResult validate() {
		// Builds the JSON only when findInvalidView returns null. buildJoinData's tag parsing and
		// write-backs therefore run only on a form that passed every check.
		DataValidResult result = new DataValidResult();
		View invalidView = findInvalidView();
		if (invalidView != null) {
			result.setValid(false);
			result.setView(invalidView);
		} else {
			result.setValid(true);
			result.setData(buildJoinData());
		}
		return result;
	}

	/**
	 * EventBus handler for the "change_image" tag. The item's name must be a viewMap key; its
	 * value becomes that row's tag, which buildJoinData sends for an image field. The row text is
	 * left unchanged.
	 */
	@Subscriber(tag = "change_image")
	protected void changeImage(SimpleItem imageModel) {
		TextView currentTextView = (TextView) viewMap.get(imageModel.getName());
		currentTextView.setTag(imageModel.getValue());
	}
}
