/*
 * Form screen for creating or editing a contact: it fills its widgets from an optional serialized
 * MemberPersonnelInfo, keeps that object in step as the user types or picks values, validates the
 * form and posts it as JSON to the add-contact service. Text watchers and popup pickers write into
 * the shared memberInfo and also store the chosen code (1 or 2) as a view tag, which later checks
 * read back as an Integer. The guardian section is shown or hidden from the holder's age and
 * decides which guardian fields checkInput requires and saveContact sends. Nationality comes back
 * through onActivityResult, matched by the request code used when the list screen was opened.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.main.NationalityActivity;
import com.evronia.sport.ui.user.bean.MemberPersonnelInfo;
import com.evronia.sport.util.IdCardUtils;
import com.evronia.sport.util.ToastUtil;
import com.evronia.sport.widget.dialog.BirthdayPickerDialog;
import com.evronia.sport.widget.dialog.CommentPopupWindow;
import com.evronia.sport.widget.dialog.IdCardTypePicker;
import com.evronia.sport.widget.dialog.SexWheelPicker;
import com.evronia.sport.widget.dialog.StringWheelPicker;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.simple.eventbus.EventBus;

/**
 * 添加联系人
 * 
 */
public class AddContactActivity extends BaseActivity {

	/**
	 * The view fields below are assigned by the generated ViewBinder and must stay non-private for
	 * it to reach them.
	 */
	@Bind(R.id.tv_idcard_type)
	TextView tv_idcard_type;
	@Bind(R.id.tv_set_self)
	TextView tv_set_self;
	@Bind(R.id.edt_idcard)
	EditText edt_idcard;
	@Bind(R.id.llyt_guardian_password_info)
	LinearLayout llyt_guardian_password_info;
	@Bind(R.id.edt_name)
	EditText edt_name;
	@Bind(R.id.llyt_password_info)
	LinearLayout llyt_password_info;
	@Bind(R.id.tv_nationality)
	TextView tv_nationality;
	@Bind(R.id.edt_guardian_phone)
	EditText edt_guardian_phone;
	@Bind(R.id.edt_guardian_cardno)
	EditText edt_guardian_cardno;
	@Bind(R.id.edt_emergency_contact_phone)
	TextView edt_emergency_contact_phone;
	@Bind(R.id.tv_guardian_birthday)
	TextView tv_guardian_birthday;
	@Bind(R.id.edt_emergency_contact_name)
	TextView edt_emergency_contact_name;
	@Bind(R.id.llyt_guardian_info)
	LinearLayout llyt_guardian_info;
	@Bind(R.id.tv_birthday)
	TextView tv_birthday;
	@Bind(R.id.tv_guardian_nationality)
	TextView tv_guardian_nationality;
	@Bind(R.id.tv_guardian_sex)
	TextView tv_guardian_sex;
	@Bind(R.id.edt_guardian_name)
	EditText edt_guardian_name;
	@Bind(R.id.tv_sex)
	TextView tv_sex;
	@Bind(R.id.edt_phone)
	EditText edt_phone;
	@Bind(R.id.tv_guardian_idcard_type)
	TextView tv_guardian_idcard_type;

	/**
	 * Single model shared by all listeners and by saveContact; initViews replaces it with the
	 * intent's copy or a fresh one, and a successful save replaces it with the server's reply.
	 */
	private MemberPersonnelInfo memberInfo = new MemberPersonnelInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		// BaseActivity inflates this layout, which must hold every id bound above.
		return R.layout.layout_activity_add_contact;
	};

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews() {
		// Header setup turns the base class's right-hand menu button into the confirm button that
		// triggers saveContact.
		setStatusBarColor(R.color.head_yellow);
		setHeadTitle("添加联系人");
		menuRight.setBackgroundDrawable(null);
		menuRight.setText("确定");
		menuRight.setVisibility(View.VISIBLE);
		// Listeners go on before any tag or text is set, so the setText calls in fillViews also
		// run the text watchers.
		setListeners();
		// Defaults for a new contact; fillViews below replaces them with the card type, sex and
		// self values restored from the intent.
		tv_sex.setTag(1);
		tv_idcard_type.setTag(1);
		tv_guardian_sex.setTag(1);
		tv_guardian_idcard_type.setTag(1);
		tv_set_self.setTag(0);
		// The "data" extra marks an edit; without it the screen starts empty.
		if (getIntent() != null && getIntent().hasExtra("data")) {
			memberInfo = (MemberPersonnelInfo) getIntent().getSerializableExtra(
					"data");
			fillViews();
		} else {
			// A new contact starts as the ID card the tags above show, for itself and its guardian.
			memberInfo = new MemberPersonnelInfo();
			memberInfo.setCardtype(1);
			memberInfo.setGcardtype(1);
		}
	}

	@Override
	public void loadData() {
	}

	/**
	 * Copies an existing contact into the form. Guardian fields are only restored when the holder
	 * is under 18, by ID number for an ID card and by birthday for a passport.
	 */
	private void fillViews() {
		// Name and phone are only written when present, leaving hints visible for an empty value.
		if (!ObjectUtils.isEmpty(memberInfo.getAllname())) {
			edt_name.setText(memberInfo.getAllname());
		}
		if (!ObjectUtils.isEmpty(memberInfo.getPhone())) {
			edt_phone.setText(memberInfo.getPhone());
		}
		edt_idcard.setText(memberInfo.getCardno());
		// The tag mirrors the card type so checkInput and the birthday picker can read it without
		// consulting memberInfo.
		tv_idcard_type.setTag(memberInfo.getCardtype());
		if (memberInfo.getCardtype() == 1) {
			tv_idcard_type.setText("身份证");
		} else {
			// Anything other than type 1 is shown as a passport and opens the passport-only
			// section.
			llyt_password_info.setVisibility(View.VISIBLE);
			tv_idcard_type.setText("护照");
		}
			// Age comes from the ID number for an ID card and from the birthday for a passport, so
			// a contact aged 17 shows the guardian section and one aged 18 hides it.
			if ((memberInfo.getCardtype() == 1 ? IdCardUtils.getAgeByIdCard(memberInfo.getCardno())
					: IdCardUtils.getAgeByBirthday(memberInfo.getBirthday())) < 18) {
				llyt_guardian_info.setVisibility(View.VISIBLE);
				edt_guardian_name.setText(memberInfo.getGuardian());
				edt_guardian_phone.setText(memberInfo.getGphone());
				edt_guardian_cardno.setText(memberInfo.getGcardno());
				tv_guardian_idcard_type.setTag(memberInfo.getGcardtype());
				if (memberInfo.getGcardtype() == 1) {
					tv_guardian_idcard_type.setText("身份证");
				} else {
					tv_guardian_idcard_type.setText("护照");
					llyt_guardian_password_info.setVisibility(View.VISIBLE);
					tv_guardian_nationality.setText(memberInfo
							.getGnationality());
				}
				tv_guardian_sex.setTag(memberInfo.getGsex());
				// Sex code 1 displays as male and any other value as female, and the tag keeps the
				// raw code.
				tv_guardian_sex.setText(memberInfo.getGsex() == 1 ? "男" : "女");
				tv_guardian_birthday.setText(memberInfo.getGbirthday());
			} else {
				llyt_guardian_info.setVisibility(View.GONE);
			}
		tv_sex.setTag(memberInfo.getSex());
		tv_sex.setText(memberInfo.getSex() == 1 ? "男" : "女");
		tv_nationality.setText(memberInfo.getNationality());
		tv_birthday.setText(memberInfo.getBirthday());
		edt_emergency_contact_name.setText(memberInfo.getLinkmannm());
		edt_emergency_contact_phone.setText(memberInfo.getLinkmanph());
		tv_set_self.setTag(memberInfo.getSelf());
		// Self code 1 displays as yes; any other value displays as no.
		tv_set_self.setText(memberInfo.getSelf() == 1 ? "是" : "否");
	}

	@Nullable
	@OnClick({ R.id.menu_right })
	public void onClick(View view) {
		// Only menu_right is routed here, through the ViewBinder's debounced listener.
		switch (view.getId()) {
		case R.id.menu_right:
			saveContact();
			break;
		}
	}

	private void setListeners() {
		// Phone watcher: the model only takes the number once it is exactly 11 characters and
		// isMobileNo accepts it; at 10 characters nothing happens, at 11 a rejected number shows a
		// toast, and at 12 or more a toast shows on every change.
		edt_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(edt_phone.getText())) {
					String phone = edt_phone.getText().toString().trim();
					if (phone.length() == 11) {
						if (!ObjectUtils.isEmpty(phone)
								&& ObjectUtils.isMobileNo(phone)) {
							memberInfo.setPhone(phone);
						} else {
							ToastUtil.showShortToast(context, "请输入正确手机号");
						}
					} else if (phone.length() > 11) {
						ToastUtil.showShortToast(context, "请输入正确手机号");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Same rule as the contact phone, stored as the emergency contact's number.
		edt_emergency_contact_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(edt_emergency_contact_phone.getText())) {
					String phone = edt_emergency_contact_phone.getText()
							.toString().trim();
					if (phone.length() == 11) {
						if (!ObjectUtils.isEmpty(phone)
								&& ObjectUtils.isMobileNo(phone)) {
							memberInfo.setLinkmanph(phone);
						} else {
							ToastUtil.showShortToast(context, "请输入正确手机号");
						}
					} else if (phone.length() > 11) {
						ToastUtil.showShortToast(context, "请输入正确手机号");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Same rule again, stored as the guardian's phone.
		edt_guardian_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(edt_guardian_phone.getText())) {
					String phone = edt_guardian_phone.getText().toString()
							.trim();
					if (phone.length() == 11) {
						if (!ObjectUtils.isEmpty(phone)
								&& ObjectUtils.isMobileNo(phone)) {
							memberInfo.setGphone(phone);
						} else {
							ToastUtil.showShortToast(context, "请输入正确手机号");
						}
					} else if (phone.length() > 11) {
						ToastUtil.showShortToast(context, "请输入正确手机号");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		((RelativeLayout) tv_sex.getParent())
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						hideKeyboard(v);
						// A new picker is built per tap; its onSelect callback writes both the tag
						// and the model so the two stay equal.
						final SexWheelPicker sexPicker = new SexWheelPicker(context);
						sexPicker
								.setListener(new CommentPopupWindow.OnAlbumSelectListener() {

									@Override
									public void onSelect() {
										tv_sex.setText(sexPicker.getValue());
										if (sexPicker.getValue().equalsIgnoreCase("男")) {
											tv_sex.setTag(1);
											memberInfo.setSex(1);
										} else {
											tv_sex.setTag(2);
											memberInfo.setSex(2);
										}
									}
								});
						sexPicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});

		((RelativeLayout) tv_idcard_type.getParent())
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						hideKeyboard(v);
						// Choosing the card type also toggles the passport section: an ID card
						// hides it and sets code 1, any other choice shows it and sets code 2.
						final IdCardTypePicker idTypePicker = new IdCardTypePicker(
								context);
						idTypePicker
								.setListener(new CommentPopupWindow.OnAlbumSelectListener() {

									@Override
									public void onSelect() {
										tv_idcard_type.setText(idTypePicker.getValue());
										if (idTypePicker.getValue().equalsIgnoreCase("身份证")) {
											tv_idcard_type.setTag(1);
											llyt_password_info
													.setVisibility(View.GONE);
											memberInfo.setCardtype(1);
										} else {
											tv_idcard_type.setTag(2);
											llyt_password_info
													.setVisibility(View.VISIBLE);
											memberInfo.setCardtype(2);
										}
									}
								});
						idTypePicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});

		((RelativeLayout) tv_nationality.getParent())
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Request code 1306 must match the first case in onActivityResult, which
						// fills the holder's nationality.
						Intent intent = new Intent(context,NationalityActivity.class);
						startActivityForResult(intent, 1306);
						slideInRight();
					}
				});

		edt_idcard.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Work happens only when the trimmed text is exactly 18 characters, so shorter
				// input is ignored and a longer one is never parsed.
				if (!TextUtils.isEmpty(edt_idcard.getText())
						&& edt_idcard.getText().toString().trim().length() == 18) {
					String idCard = edt_idcard.getText().toString().trim();
					// A valid number overwrites birthday and sex from its content and stores the
					// card number; an invalid one only shows a toast, so memberInfo keeps its
					// previous number.
					if (IdCardUtils.isValidIdCard(idCard)) {
						String birthday = IdCardUtils.getBirthdayByIdCard(idCard,
								"yyyy-MM-dd");
						tv_birthday.setText(birthday);
						if (IdCardUtils.getSexByIdCard(idCard)
								.equalsIgnoreCase("m")) {
							tv_sex.setTag(1);
							tv_sex.setText("男");
							memberInfo.setSex(1);
						} else {
							tv_sex.setTag(2);
							tv_sex.setText("女");
							memberInfo.setSex(2);
						}
						memberInfo.setCardno(idCard);
						memberInfo.setBirthday(birthday);
						// For example, a number whose birthday gives age 17 shows the guardian
						// section and age 18 hides it.
						if (IdCardUtils.getAgeByIdCard(idCard) < 18) {
							llyt_guardian_info.setVisibility(View.VISIBLE);
						} else {
							llyt_guardian_info.setVisibility(View.GONE);
						}
					} else {
						ToastUtil
								.showShortToast(context, "不合法身份证号码，请重新输入");
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		((RelativeLayout) tv_birthday.getParent())
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						hideKeyboard(v);
						// The picker opens on a fixed initial date rather than the current
						// birthday text.
						final BirthdayPickerDialog birthdayPicker = new BirthdayPickerDialog(
								context, DateUtil.stringToDate("1985-01-01"));
						birthdayPicker
								.setListener(new CommentPopupWindow.OnAlbumSelectListener() {

									@Override
									public void onSelect() {
										tv_birthday.setText(birthdayPicker
												.getValue());
										memberInfo
												.setBirthday(birthdayPicker
														.getValue());
										// Age is taken from the picked birthday only for a
										// passport (tag 2); for an ID card the number's own
										// birthday decides, through the watcher above.
										if (((Integer) tv_idcard_type
												.getTag()) == 2) {
											// 未满18岁时显示监护人信息
											int age = IdCardUtils
													.getAgeByBirthday(birthdayPicker.getValue());
											if (age < 18) {
												llyt_guardian_info
														.setVisibility(View.VISIBLE);
											} else {
												llyt_guardian_info
														.setVisibility(View.GONE);
											}
										}
									}
								});
						birthdayPicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
		((RelativeLayout) tv_set_self.getParent())
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						hideKeyboard(v);
						// Offers yes and no with index 0 preselected; the choice is stored in
						// memberInfo only, while the tag keeps the value set in initViews or
						// fillViews.
						final StringWheelPicker selfPicker = new StringWheelPicker(
								context, Arrays.asList("是", "否"), 0);
						selfPicker
								.setListener(new CommentPopupWindow.OnAlbumSelectListener() {
									@Override
									public void onSelect() {
										tv_set_self.setText(selfPicker
												.getValue());
										if (selfPicker.getValue()
												.equalsIgnoreCase("是")) {
											memberInfo.setSelf(1);
										} else {
											memberInfo.setSelf(0);
										}
									}
								});
						selfPicker.setTitle("设为本人");
						selfPicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
		((RelativeLayout) tv_guardian_sex.getParent())
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						hideKeyboard(v);
						// Guardian sex picker, same mapping as the holder's: male gives code 1,
						// anything else code 2.
						final SexWheelPicker sexPicker = new SexWheelPicker(context);
						sexPicker
								.setListener(new CommentPopupWindow.OnAlbumSelectListener() {

									@Override
									public void onSelect() {
										tv_guardian_sex.setText(sexPicker
												.getValue());
										if (sexPicker.getValue()
												.equalsIgnoreCase("男")) {
											tv_guardian_sex.setTag(1);
											memberInfo.setGsex(1);
										} else {
											tv_guardian_sex.setTag(2);
											memberInfo.setGsex(2);
										}
									}
								});
						sexPicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
		((RelativeLayout) tv_guardian_idcard_type.getParent())
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						hideKeyboard(v);
						// Guardian card type picker; code 2 opens the guardian's passport section,
						// which holds its nationality.
						final IdCardTypePicker idTypePicker = new IdCardTypePicker(
								context);
						idTypePicker
								.setListener(new CommentPopupWindow.OnAlbumSelectListener() {

									@Override
									public void onSelect() {
										tv_guardian_idcard_type
												.setText(idTypePicker.getValue());
										if (idTypePicker.getValue()
												.equalsIgnoreCase("身份证")) {
											tv_guardian_idcard_type.setTag(1);
											llyt_guardian_password_info
													.setVisibility(View.GONE);
											memberInfo.setGcardtype(1);
										} else {
											llyt_guardian_password_info
													.setVisibility(View.VISIBLE);
											tv_guardian_idcard_type.setTag(2);
											memberInfo.setGcardtype(2);
										}
									}
								});
						idTypePicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
		edt_guardian_cardno.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The tag is read as text and parsed so any stored code works; with no tag the
				// watcher does nothing.
				if (!TextUtils.isEmpty(edt_guardian_cardno.getText())
						&& tv_guardian_idcard_type.getTag() != null) {
					int type = Integer.parseInt(tv_guardian_idcard_type
							.getTag().toString().trim());
					String idCard = edt_guardian_cardno.getText().toString()
							.trim();
					// An 18-character ID number is validated and fills birthday and sex; any other
					// length or a passport type stores the raw text, so partial input also reaches
					// gcardno.
					if (type == 1 && idCard.length() == 18) {
						if (IdCardUtils.isValidIdCard(idCard)) { // 如果身份证合法
							String birthday = IdCardUtils.getBirthdayByIdCard(
									idCard, "yyyy-MM-dd");
							tv_guardian_birthday.setText(birthday);
							// 设置性别
							if (IdCardUtils
									.getSexByIdCard(idCard)
									.equalsIgnoreCase("m")) {
								tv_guardian_sex.setTag(1);
								tv_guardian_sex.setText("男");
								memberInfo.setGsex(1);
							} else {
								tv_guardian_sex.setTag(2);
								tv_guardian_sex.setText("女");
								memberInfo.setGsex(2);
							}
							memberInfo.setGbirthday(birthday);
							memberInfo.setGcardno(idCard);
						} else {
							ToastUtil.showShortToast(context,
									"不合法身份证号码，请重新输入");
						}
					} else {
						memberInfo.setGcardno(idCard);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		((RelativeLayout) tv_guardian_nationality.getParent())
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								NationalityActivity.class);
						// Request code 1319 pairs with the guardian case in onActivityResult.
						startActivityForResult(intent, 1319);
						slideInRight();
					}
				});

		((RelativeLayout) tv_guardian_birthday.getParent())
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						hideKeyboard(v);
						// Guardian birthday is only picked by hand here; for an ID card it is
						// normally derived by the card watcher above.
						final BirthdayPickerDialog birthdayPicker = new BirthdayPickerDialog(
								context, DateUtil.stringToDate("1985-05-05"));
						birthdayPicker
								.setListener(new CommentPopupWindow.OnAlbumSelectListener() {

									@Override
									public void onSelect() {
										String birthday = birthdayPicker.getValue();
										tv_guardian_birthday.setText(birthday);
										memberInfo.setGbirthday(birthday);
									}
								});
						birthdayPicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});

	}

	/**
	 * Runs checks in a fixed order and stops at the first failure, so only one toast is shown:
	 * name, phone, card details, emergency contact, then guardian data when that section is
	 * visible. Nested branches set isCheck to false while the deeper checks return false at once;
	 * both lead to a false result.
	 */
	private boolean checkInput() {
		boolean isCheck = true;
		if (TextUtils.isEmpty(edt_name.getText())) {
			isCheck = false;
			ToastUtil.showToast(context, "用户姓名不能为空", Toast.LENGTH_SHORT);
		} else {
			String userName = edt_name.getText().toString().trim();
			if (TextUtils.isEmpty(edt_phone.getText())) {
				ToastUtil.showToast(context, "手机号码不能为空", Toast.LENGTH_SHORT);
				isCheck = false;
			} else {
				String phoneNo = edt_phone.getText().toString().trim();
				if (phoneNo.length() == 11) {
					if (!ObjectUtils.isMobileNo(phoneNo)) {
						ToastUtil.showShortToast(context, "请输入正确手机号");
						edt_phone.findFocus();
						isCheck = false;
					} else {
						// The tag was stored as an Integer, so this cast relies on every setTag
						// call for this view passing an int.
						if (((Integer) tv_idcard_type.getTag()) == 1) { // 证件类型为身份证
							if (TextUtils.isEmpty(edt_idcard.getText())) {
								ToastUtil.showToast(context, "身份证不能为空",
										Toast.LENGTH_SHORT);
								return false;
							} else {
								// 判断身份证输入是否合法
								String idCard = edt_idcard.getText().toString()
										.trim();
								// Only ID card numbers are validated for content; a passport
								// number only has to be non-empty.
								if (!IdCardUtils.isValidIdCard(idCard)) {
									ToastUtil.showShortToast(context,
											"请输入正确的证件号码");
									return false;
								}
							}
						} else { // 证件类型为护照
							if (TextUtils.isEmpty(edt_idcard.getText())) {
								ToastUtil.showToast(context, "护照不能为空",
										Toast.LENGTH_SHORT);
								return false;
							}
							if (TextUtils.isEmpty(tv_nationality.getText())) {
								ToastUtil.showToast(context, "国籍不能为空",
										Toast.LENGTH_SHORT);
								return false;
							}
							if (TextUtils.isEmpty(tv_birthday.getText())) {
								ToastUtil.showToast(context, "出生日期不能为空",
										Toast.LENGTH_SHORT);
								return false;
							}
							if (TextUtils.isEmpty(tv_sex.getText())) {
								ToastUtil.showToast(context, "性别不能为空",
										Toast.LENGTH_SHORT);
								return false;
							}
						}
						if (TextUtils.isEmpty(edt_emergency_contact_name
								.getText())) {
							ToastUtil.showToast(context, "紧急联系人不能为空",
									Toast.LENGTH_SHORT);
							isCheck = false;
						} else if (userName
								.equalsIgnoreCase(edt_emergency_contact_name
										.getText().toString().trim())) {
							ToastUtil.showToast(context, "紧急联系人姓名不能和运动员一致",
									Toast.LENGTH_SHORT);
							isCheck = false;
						} else if (TextUtils.isEmpty(edt_emergency_contact_phone
								.getText())) {
							ToastUtil.showToast(context, "紧急联系人号码不能为空",
									Toast.LENGTH_SHORT);
							isCheck = false;
						} else if (phoneNo
								.equalsIgnoreCase(edt_emergency_contact_phone
										.getText().toString().trim())) {
							ToastUtil.showToast(context,
									"紧急联系人手机号不能和运动员一致",
									Toast.LENGTH_SHORT);
							isCheck = false;
						} else {
							String emergencyPhoneNo = edt_emergency_contact_phone
									.getText().toString().trim();
							if (emergencyPhoneNo.length() == 11) {
								if (!ObjectUtils.isMobileNo(emergencyPhoneNo)) {
									ToastUtil.showShortToast(context,
											"请输入正确联系人手机号");
									edt_emergency_contact_phone.findFocus();
									isCheck = false;
								} else {
									// 年龄小于18岁时，必须填写监护人信息
									if (llyt_guardian_info.getVisibility() == View.VISIBLE) {
										if (TextUtils
												.isEmpty(edt_guardian_name
														.getText())) {
											ToastUtil.showToast(context,
													"监护人姓名不能为空",
													Toast.LENGTH_SHORT);
											return false;
										}
										if (TextUtils
												.isEmpty(edt_guardian_cardno
														.getText())) {
											ToastUtil.showToast(context,
													"监护人证件号码不能为空",
													Toast.LENGTH_SHORT);
											return false;
										}
										// 判断若是护照则国籍及出生日期必填
										if (Integer
												.parseInt(tv_guardian_idcard_type
														.getTag().toString()) == 2) {
											// Birthday and nationality are required only for a
											// guardian passport (code 2), since for an ID card
											// they come from the number.
											if (TextUtils
													.isEmpty(tv_guardian_birthday
															.getText())) {
												ToastUtil
														.showToast(context,
																"监护人出生日期不能为空",
																Toast.LENGTH_SHORT);
												return false;
											}
											if (TextUtils
													.isEmpty(tv_guardian_nationality
															.getText())) {
												ToastUtil
														.showToast(context,
																"监护人国籍不能为空",
																Toast.LENGTH_SHORT);
												return false;
											}
										}
										if (TextUtils
												.isEmpty(edt_guardian_phone
														.getText())) {
											ToastUtil.showToast(context,
													"监护人手机号码不能为空",
													Toast.LENGTH_SHORT);
											return false;
										}
										// The guardian's age is read from the birthday text, so an
										// ID card guardian passes only after the card watcher has
										// filled that text from a valid number.
										if (IdCardUtils
												.getAgeByBirthday(tv_guardian_birthday.getText().toString().trim()) < 18) {
											ToastUtil.showToast(context,
													"监护人年龄必须年满18周岁",
													Toast.LENGTH_SHORT);
											return false;
										}

										String phone = edt_guardian_phone
												.getText().toString().trim();
										// Length and format are checked separately but give the
										// same message, so both an 11-character invalid number and
										// a 10-character one are rejected.
										if (phone.length() != 11) {
											ToastUtil.showShortToast(context,
													"请输入正确监护人手机号");
											edt_guardian_phone.findFocus();
											return false;
										} else if (!ObjectUtils.isMobileNo(phone)) {
											ToastUtil.showShortToast(context,
													"请输入正确监护人手机号");
											edt_guardian_phone.findFocus();
											return false;
										}
									}

								}
							} else {
								ToastUtil.showShortToast(context, "请输入正确联系人手机号");
								edt_emergency_contact_phone.findFocus();
								isCheck = false;
							}
						}
					}
				} else {
					ToastUtil.showShortToast(context, "请输入正确手机号");
					edt_phone.findFocus();
					isCheck = false;
				}
			}
		}
		return isCheck;
	}

	/**
	 * Network state is checked before validation, so without a connection the form is not checked
	 * at all.
	 */
	private void saveContact() {
		if (!NetworkUtils.isNetworkConnected(getContext())) {
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			return;
		}
		if (checkInput()) {
			String userId = AppContext.getInstance().getMember()
					.getUserid();
			JsonObject body = new JsonObject();
			// Sending the existing id makes the same call update a stored contact; a new contact
			// has none.
			if (!ObjectUtils.isEmpty(memberInfo.getId())) {
				body.addProperty("id", memberInfo.getId());
			}
			body.addProperty("createid", userId);
			body.addProperty("allname", edt_name.getText().toString().trim());

			// Nationality is added only for a passport holder.
			if (memberInfo.getCardtype() == 2) {
				body.addProperty("nationality", memberInfo.getNationality());
			}
			body.addProperty("cardtype", memberInfo.getCardtype());
			body.addProperty("cardno", edt_idcard.getText().toString().trim());
			body.addProperty("birthday", memberInfo.getBirthday());
			body.addProperty("sex", memberInfo.getSex());
			// Phone comes from memberInfo, which the watcher fills only after an 11-character
			// number passes isMobileNo; checkInput has already required the same for the text.
			body.addProperty("phone", memberInfo.getPhone());
			body.addProperty("linkmannm", edt_emergency_contact_name.getText()
					.toString().trim());
			body.addProperty("linkmanph", edt_emergency_contact_phone.getText()
					.toString().trim());
			// Guardian fields and relation 4 are sent only while the guardian section shows;
			// otherwise only relation 1 is sent.
			if (llyt_guardian_info.getVisibility() == View.VISIBLE) {
				body.addProperty("guardian",
						edt_guardian_name.getText().toString().trim());
				body.addProperty("grelation", 4);
				body.addProperty("gcardtype", memberInfo.getGcardtype());
				body.addProperty("gcardno", memberInfo.getGcardno());
				body.addProperty("gbirthday", memberInfo.getGbirthday());
				body.addProperty("gsex", memberInfo.getGsex());
				body.addProperty("gnationality",
						memberInfo.getGnationality());
				body.addProperty("gphone",
						memberInfo.getGphone());

			} else {
				body.addProperty("grelation", 1);
			}
			// Self is sent as the string "1" or "0" rather than a number.
			body.addProperty("self", memberInfo.getSelf() == 1 ? "1" : "0");
			loadingDialog.showLoading("保存中");
			String postBody = body.toString();
			ApiFactory.createSearchService().addContact(
					postBody, new JsonHttpCallback<MemberPersonnelInfo>() {
						@Override
						public void onDataParsed(MemberPersonnelInfo dataObj) {
							// The parsed reply goes through onSaveSucceeded so the success path
							// has one place to change.
							onSaveSucceeded((MemberPersonnelInfo) dataObj);
						}

						@Override
						public void onFailure(String desc) {
							// When the base class's locked flag is set, failures leave the loading
							// dialog unchanged.
							if (!locked) {
								loadingDialog.showErrorTimed(desc, 2);
							}
						}

						@Override
						public void onError(String eCode, String errorDesc) {
							if (!locked) {
								loadingDialog.showErrorTimed(eCode, 2);
							}
						}

						public void onSaveSucceeded(MemberPersonnelInfo dataObj) {
							if (!locked) {
								// The server's copy becomes the model, and that same object is
								// posted under the "contactpersion_change" tag so subscribers on
								// that tag receive it.
								memberInfo = dataObj;
								loadingDialog.showSuccess("保存成功", 2);
								finishDelayed(1);
								// 发出EventBus
								EventBus.getDefault().post(memberInfo,
										"contactpersion_change");
							}
						}
					});
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each request code fills one nationality: 1306 the holder's, 1319 the guardian's. A
		// missing or empty extra leaves the current value, and the text is trimmed before it is
		// stored.
		switch (requestCode) {
		case 1306: // 联系人国籍
			if (data != null && data.hasExtra("nationality")) {
				String area = data.getStringExtra("nationality");
				if (!ObjectUtils.isEmpty(area)) {
					tv_nationality.setText(area.toString());
					memberInfo.setNationality(area.trim());
				}
			}
			break;
		case 1319: // 监护人国籍
			if (data != null && data.hasExtra("nationality")) {
				String area = data.getStringExtra("nationality");
				if (!ObjectUtils.isEmpty(area)) {
					tv_guardian_nationality.setText(area.toString());
					memberInfo.setGnationality(area.trim());
				}
			}
			break;
		}
	}
}
