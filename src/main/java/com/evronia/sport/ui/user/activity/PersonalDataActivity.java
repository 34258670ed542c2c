/*
 * Edits the signed-in member's profile: nickname, portrait, birthday, sex, height, weight and
 * signature. Each editor gathers one new value and hands a field name and value to submitField,
 * which sends a one-property JSON update, and on parsed data runs the caller's callback, updates
 * the member held by AppContext, saves it to preferences and posts an event. memberinfo is read
 * from AppContext in showMemberInfo during initViews, and the click handlers and submitField read
 * it later. The portrait path runs across several activity results that share the inherited
 * imageUrl file name: a camera or album result leads to a crop, and the crop result leads to an
 * upload.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.LogUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.lib.view.iosdialog.ActionSheetDialog;
import com.evronia.lib.view.iosdialog.ActionSheetDialog.OnSheetItemClickListener;
import com.evronia.lib.view.iosdialog.ActionSheetDialog.SheetItemColor;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.util.PreferenceHelper;
import com.evronia.sport.util.ToastUtil;
import com.evronia.sport.util.UiUtil;
import com.evronia.sport.widget.dialog.BirthdayPickerDialog;
import com.evronia.sport.widget.dialog.CommentPopupWindow.OnAlbumSelectListener;
import com.evronia.sport.widget.dialog.HeightPickerDialog;
import com.evronia.sport.widget.dialog.SexWheelPicker;
import com.evronia.sport.widget.dialog.WeightWheelPicker;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;

import org.simple.eventbus.EventBus;

/**
 * 修改个人资料
 */

public class PersonalDataActivity extends BaseActivity {

	/**
	 * Holds the AppContext member read in showMemberInfo; the pickers take their start values from
	 * it and submitField takes the user id from it.
	 */
	private MemberInfo memberinfo;

	@Bind(R.id.tv_sex)
	TextView tv_sex;
	@Bind(R.id.tv_age)
	TextView tv_age;
	@Bind(R.id.tv_weight)
	TextView tv_weight;
	@Bind(R.id.tv_height)
	TextView tv_height;
	@Bind(R.id.edt_nickname)
	EditText edt_nickname;
	@Bind(R.id.user_icon)
	ImageView user_icon;
	@Bind(R.id.tv_signature)
	TextView tv_signature;

	@Override
	public int getLayoutId() {
		return R.layout.layout_personal_data_info;
	}

	/**
	 * Listeners are attached before showMemberInfo fills the fields; they read memberinfo only
	 * when clicked, so this order is enough.
	 */
	@SuppressLint("ResourceAsColor") @Override
	public void initViews() {
		setHeadTitle("个人资料");
		setStatusBarColor(R.color.head_yellow);
		menuRight.setVisibility(View.VISIBLE);
		menuRight.setBackgroundColor(UiUtil.getColor2(R.color.head_yellow));
		menuRight.setText("保存");
		// The send action and single-line mode make the keyboard show a send key, which the editor
		// listener in setListeners handles.
		edt_nickname.setImeOptions(EditorInfo.IME_ACTION_SEND);
		edt_nickname.setInputType(InputType.TYPE_CLASS_TEXT);
		edt_nickname.setSingleLine(true);

		setListeners();
		showMemberInfo();
		requestStoragePermission();
		requestCameraPermission();
	}

	/**
	 * Nothing is fetched here; the screen is filled from the cached member in initViews.
	 */
	@Override
	public void loadData() {
	}

	/**
	 * 为界面元素设置监听
	 */
	public void setListeners() {

		// 保存按钮设置
		menuRight.setOnClickListener(new OnClickListener() {
			// Saves the nickname field; the other fields are sent as soon as their pickers return,
			// so this button only covers the nickname.
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(edt_nickname.getText())) {
					final String nickname = edt_nickname.getText().toString()
							.trim();
					// A whitespace-only entry passes the first check and is tested again here
					// after trimming.
					if (!ObjectUtils.isEmpty(nickname)) {
						// The callback runs only after the server returns parsed member data.
						submitField("nickname", nickname, new ObjectCallback() {
							@Override
							public void onResult(Object object) {
								// 清除edittext的焦点
								edt_nickname.clearFocus();
								AppContext.getInstance().getMember()
										.setNickname(nickname);
							}
						});
					} else {
						ToastUtil.showShortToast(context, "昵称不能为空");
					}
				} else {
					ToastUtil.showShortToast(context, "昵称不能为空");
				}
			}
		});

		// 设置edittext软键盘上"提交"按钮的监听事件
		edt_nickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Done, send and the plain enter key (IME_NULL) are all treated as submit; unlike
				// the save button, an empty name is ignored without a toast.
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_NULL
						|| actionId == EditorInfo.IME_ACTION_SEND) {
					if (!TextUtils.isEmpty(edt_nickname.getText())) {
						final String nickname = edt_nickname.getText()
								.toString().trim();
						if (!ObjectUtils.isEmpty(nickname)) {
							submitField("nickname", nickname,
									new ObjectCallback() {
										@Override
										public void onResult(Object object) {
											edt_nickname.clearFocus();
											AppContext.getInstance()
													.getMember()
													.setNickname(nickname);
										}
									});
						}
					}
				}
				// Returning false lets the default editor action handling go on as well.
				return false;
			}
		});

		// 照片设置
		((RelativeLayout) user_icon.getParent())
				.setOnClickListener(new OnClickListener() {
					// The click is on the row around the portrait, so user_icon's parent must be a
					// RelativeLayout or the cast fails.
					@Override
					public void onClick(View v) {
						new ActionSheetDialog(context).builder().setCancelable(true)
								.setCanceledOnTouchOutside(true).setTitle("拍照方式")
								.addSheetItem("拍照", SheetItemColor.Blue, new OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										takePhoto();
									}
								})
								.addSheetItem("相册", SheetItemColor.Blue, new OnSheetItemClickListener() {
											@Override
											public void onClick(int which) {
												pickPhoto();
											}
										}).show();
					}
				});

		// 年龄选择
		((RelativeLayout) tv_age.getParent())
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// With no stored birthday the picker opens on 1985-01-01; otherwise on the
						// stored date.
						String birthday = "1985-01-01";
						if (!ObjectUtils.isEmpty(memberinfo.getBirthday())) {
							birthday = memberinfo.getBirthday();
						}
						final BirthdayPickerDialog birthdayPicker = new BirthdayPickerDialog(
								context, DateUtil.parseDate(birthday));
						birthdayPicker
								.setListener(new OnAlbumSelectListener() {
									@Override
									public void onSelect() {
										final String selected = birthdayPicker
												.getValue();
										submitField("birthday", selected,
												new ObjectCallback() {
													@Override
													public void onResult(Object object) {
														try {
															// The age shown is computed from the chosen date; a
															// parse failure is printed and the age text is left
															// as it was.
															tv_age.setText(String
																	.valueOf(DateUtil
																			.getAge(DateUtil
																					.parseDate(selected))));
														} catch (Exception e) {
															e.printStackTrace();
														}
														AppContext
																.getInstance()
																.getMember()
																.setBirthday(
																		selected);
													}
												});
									}
								});
						birthdayPicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});

		// 性别选择
		((RelativeLayout) tv_sex.getParent())
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final SexWheelPicker sexPicker = new SexWheelPicker(
								context);
						sexPicker
								.setListener(new OnAlbumSelectListener() {
									@Override
									public void onSelect() {
										// Only the picker value 女 maps to 2; any other value, such
										// as 男, maps to 1.
										int sex = 1;
										if (sexPicker.getValue()
												.equalsIgnoreCase("女")) {
											sex = 2;
										}
										// 将性别的value存起来
										PreferenceHelper.putInt(context, "sex",
												sex);
										// sex is copied to a final local so the inner callback can
										// use it; the preference write above happens before the
										// request and stays even if it fails.
										final int sexValue = sex;
										submitField("sex", String.valueOf(sex),
												new ObjectCallback() {
													@Override
													public void onResult(Object object) {
														tv_sex.setText(sexPicker
																.getValue());
														AppContext
																.getInstance()
																.getMember()
																.setSex(sexValue);
													}
												});
									}
								});
						sexPicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});

		// 身高选择
		((RelativeLayout) tv_height.getParent())
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Picker start height: a stored 182 opens at 182, while a stored 120 (not
						// above 130) opens at 170.
						int height = 170;
						if (memberinfo.getHeight() > 130) {
							height = memberinfo.getHeight();
						}
						final HeightPickerDialog heightPicker = new HeightPickerDialog(
								context, height);
						heightPicker
								.setListener(new OnAlbumSelectListener() {
									@Override
									public void onSelect() {
										// The picker value is sent as a string and later parsed
										// with Integer.parseInt in both the callback and
										// handleResult.
										final String height = heightPicker
												.getValue();
										// 将身高存起来
										PreferenceHelper.putString(context,
												"height", height);
										submitField("height", height,
												new ObjectCallback() {
													@Override
													public void onResult(Object object) {
														// A picked value of 175 shows as 175cm.
														tv_height.setText(new StringBuilder(
																String.valueOf(height)).append(
																"cm").toString());
														AppContext
																.getInstance()
																.getMember()
																.setHeight(
																		Integer.parseInt(height));
													}
												});
									}
								});
						heightPicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});

		// 体重选择
		((RelativeLayout) tv_weight.getParent())
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Picker start weight: a stored 72.6 is cut to 72, while anything not
						// above 40.0 opens at 55.
						int weight = 55;
						if (memberinfo.getWeight() > 40.0) {
							weight = (int) memberinfo.getWeight();
						}
						final WeightWheelPicker weightPicker = new WeightWheelPicker(
								context, weight);
						weightPicker
								.setListener(new OnAlbumSelectListener() {
									@Override
									public void onSelect() {
										// Stored in preferences before the request, then parsed
										// with Double.parseDouble once the update succeeds.
										final String weight = weightPicker
												.getValue();
										// 将体重存起来
										PreferenceHelper.putString(context,
												"weight", weight);
										submitField("weight", weight,
												new ObjectCallback() {
													@Override
													public void onResult(Object object) {
														tv_weight.setText(new StringBuilder(
																String.valueOf(weight)).append(
																"kg").toString());
														AppContext
																.getInstance()
																.getMember()
																.setWeight(
																		Double.parseDouble(weight));
													}
												});
									}
								});
						weightPicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
		// 个性签名
		((RelativeLayout) tv_signature.getParent())
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						// The current signature is passed under data only when one exists, so the
						// editor may open empty.
						if (!ObjectUtils.isEmpty(memberinfo.getProfile())) {
							bundle.putString("data", memberinfo.getProfile());
						}
						// The result for request code 1320 is handled in onActivityResult, where a
						// returned data extra is submitted as profile.
						DeviceUtil.startActivityForResultWithBundle(context,
								SignatureActivity2.class, bundle,
								1320);
					}
				});
	}

	/**
	 * 展示会员信息
	 */
	public void showMemberInfo() {
		// Re-reads the member from AppContext each call, so memberinfo follows whatever the app
		// currently holds.
		memberinfo = AppContext.getInstance().getMember();
		// 会员信息已加载时才展示
		if (memberinfo != null) {
			String sexText = "";
			// Codes 0, 1 and 2 get their own labels; any other code, such as 3, shows 未知.
			switch (memberinfo.getSex()) {
			case 0:
				sexText = "保密";
				break;
			case 1:
				sexText = "男";
				break;
			case 2:
				sexText = "女";
				break;
			default:
				sexText = "未知";
				break;
			}
			// The raw sex code is kept in the view's tag next to the label.
			tv_sex.setTag(Integer.valueOf(memberinfo.getSex()));
			tv_sex.setText(sexText);

			// A height of 175 shows as 175cm.
			String height = new StringBuilder(
					String.valueOf(memberinfo.getHeight())).append("cm")
					.toString();
			tv_height.setText(height);

			// The weight is printed through String.valueOf, so a weight of 65 shows as 65.0kg.
			String weight = new StringBuilder(
					String.valueOf(memberinfo.getWeight())).append("kg")
					.toString();
			tv_weight.setText(weight);

			if (!ObjectUtils.isEmpty(memberinfo.getNickname())) {
				edt_nickname.setText(memberinfo.getNickname());
			}
			if (!ObjectUtils.isEmpty(memberinfo.getProfile())) {
				tv_signature.setText(memberinfo.getProfile());
			}
			if (!ObjectUtils.isEmpty(memberinfo.getBirthday())) {
				try {
					tv_age.setText(String.valueOf(DateUtil.getAge(DateUtil
							.parseDate(memberinfo.getBirthday()))));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The portrait id is passed to Glide as the image source.
			if (!ObjectUtils.isEmpty(memberinfo.getPortraitid())) {
				Glide.with(context)
						.load(memberinfo.getPortraitid())
						.into(user_icon);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1023 and 1024 are the two photo sources, 1025 follows the crop, and 1320 is the
		// signature editor.
		switch (requestCode) {
		// Camera result: the photo is expected in the cache directory under the current imageUrl
		// name.
		case 1023:
			try {
				String path = AppConstants.cachePhotoDir + File.separator
						+ imageUrl;
				// 从相机返回的数据
				File cacheImageFile = new File(path);
				// Without mounted external storage nothing is cropped and the method returns
				// early.
				String state = Environment.getExternalStorageState();
				if (!state.equals(Environment.MEDIA_MOUNTED)) {
					LogUtil.error("SD card is not avaiable/writeable right now.");
					return;
				}
				// imageUrl is replaced with a fresh name before cropping, so the crop writes to a
				// new file that case 1025 later reads back.
				if (cacheImageFile.exists()) {
					imageUrl = newPhotoFileName();
					String imagePath = AppConstants.cachePhotoDir + File.separator + imageUrl;
					// 裁切图片
					cropImage(Uri.fromFile(cacheImageFile),
							Uri.parse("file:///" + imagePath));
					// 最后一个参数是调用裁切功能后保存的路径
				}
			} catch (Exception e) {
				// Any failure in this case is only printed; no crop starts.
				System.out.println("CAMERA_WITH_DATA:" + "e="
						+ e.getMessage());
			}
			break;
		// Album result: the chosen item is resolved to a file path and cropped into a new cache
		// file.
		case 1024:
			// 从相册返回的数据
			try {
				String imgePath = getRealPath(data.getData());
				if (!ObjectUtils.isEmpty(imgePath)) {
					File originFile = new File(imgePath);
					imageUrl = newPhotoFileName();
					String imagePath = AppConstants.cachePhotoDir + File.separator + imageUrl;
					// 裁切图片
					cropImage(Uri.fromFile(originFile),
							Uri.parse("file:///" + imagePath));
					// 最后一个参数是调用裁切功能后保存的路径
				}
			} catch (Exception e) {
				// A missing intent or URI throws into this catch and ends the case without
				// cropping.
				break;
			}
			break;
		// The crop result is read from the cache file named by imageUrl, and nothing happens if
		// that file is absent.
		case 1025:
			// 裁切完成后上传头像
			if (imageUrl != null) {
				final String imagePath = AppConstants.cachePhotoDir + File.separator + imageUrl;
				File cacheImageFile = new File(imagePath);
				if (cacheImageFile.exists()) {
					// The upload callback's object, turned to a string, is submitted as the new
					// portraitid.
					uploadFile(imagePath, new ObjectCallback() {
						@Override
						public void onResult(Object object) {
							if (object != null) {
								String portrait = object.toString();
								submitField("portraitid", portrait,
										new ObjectCallback() {
											@Override
											public void onResult(Object object) {
												if (object != null) {
													MemberInfo info = (MemberInfo) object;
													// The icon is reloaded from the local cropped file,
													// not from the uploaded address.
													Glide.with((Context) context)
															.load(imagePath)
															.into(user_icon);
												}
											}
										});
							}
						}
					});
				}
			}
			break;
		// Signature editor result: only an intent that carries a data extra is submitted.
		case 1320:
			// 个性签名编辑返回
			if (data != null && data.hasExtra("data")) {
				final String signature = data.getStringExtra("data");
				submitField("profile", signature, new ObjectCallback() {
					@Override
					public void onResult(Object object) {
						tv_signature.setText(signature);
						AppContext.getInstance().getMember()
								.setProfile(signature);
					}
				});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 把字段的修改的新值提交给后台
	 * 
	 * @param fieldName
	 *            字段名称
	 * @param value
	 *            字段值
	 * @param callback
	 *            是否成功回调
	 */
	private void submitField(final String fieldName, final String value,
			final ObjectCallback callback) {
		// Relies on memberinfo having been set by showMemberInfo.
		String userid = memberinfo.getUserid();
		JsonObject jsonObj = new JsonObject();
		// Only one field is sent per request, e.g. {"height":"175"} for a height of 175.
		jsonObj.addProperty(fieldName, value);
		// The loading dialog stays up until handleResult hides it or a failure swaps it for an
		// error message.
		loadingDialog.showLoading("提交中");
		// 请求后台
		ApiFactory.createSearchService().updateUserInfo(userid, jsonObj.toString(), new JsonHttpCallback<MemberInfo>() {

					@Override
					public void onDataParsed(MemberInfo data) {
						// Parsed data is the only success path; onResponse does nothing.
						handleResult((MemberInfo) data);
					}

					@Override
					public void onResponse(String info) {
					}

					@Override
					public void onFailure(String msg) {
						// On failure or error the callback is not run, so neither the screen nor
						// the cached member changes.
						if (!locked) {
							loadingDialog.showErrorTimed("网络异常", 2);
						}
					}

					@Override
					public void onError(String errorcode, String message) {
						if (!locked) {
							loadingDialog.showErrorTimed(message, 2);
						}
					}

					// While locked is set the result is dropped entirely, including the callback
					// and every cache update below.
					public void handleResult(MemberInfo info) {
						if (locked) {
							return;
						}
						loadingDialog.hide();
						// The caller's callback runs before the field-specific updates, so both
						// may write the same member field.
						callback.onResult(info);
						// Field names are compared without case, and a name matched by no branch
						// still reaches the save and the event below.
						if (fieldName.equalsIgnoreCase("portraitid")) {
							// 更新缓存中会员信息的头像
							AppContext.getInstance().getMember()
									.setPortraitid(info.getPortraitid());
							// 同时修改融云的用户信息的头像
							if (RongIM.getInstance() != null) {
								UserInfo userInfo = new UserInfo(info.getUserid(),info.getNickname(), Uri.parse(info.getPortraitid()));
								RongIM.getInstance().refreshUserInfoCache(userInfo);
								// After the portrait changes, RongIM's cached user info is
								// refreshed and the app reconnects with the returned token.
								AppContext.getInstance().connectRongIM(info.getRytoken());
							}
						} else if (fieldName.equalsIgnoreCase("nickname")) {
							// 更新缓存中会员信息的昵称
							AppContext.getInstance().getMember()
									.setNickname(value);
							// 同时修改融云的用户信息的昵称
							if (RongIM.getInstance() != null) {
								UserInfo userInfo = new UserInfo(info.getUserid(),
										info.getNickname(),
										info.getPortraitid() != null ? Uri.parse(info.getPortraitid()) : null);
								RongIM.getInstance().refreshUserInfoCache(userInfo);
								AppContext.getInstance().connectRongIM(info.getRytoken());
							}
						} else if (fieldName.equalsIgnoreCase("sex")) {
							// The sex, height and weight strings are parsed here, so a picker
							// value that does not parse throws at this point.
							AppContext.getInstance().getMember()
									.setSex(Integer.parseInt(value));
						} else if (fieldName.equalsIgnoreCase("height")) {
							AppContext.getInstance().getMember()
									.setHeight(Integer.parseInt(value));
						} else if (fieldName.equalsIgnoreCase("weight")) {
							AppContext.getInstance().getMember()
									.setWeight(Double.parseDouble(value));
						} else if (fieldName.equalsIgnoreCase("profile")) {
							AppContext.getInstance().getMember()
									.setProfile(value);
						}
						// The member is saved after the field update, and the returned info is
						// posted under update_user_info for other screens.
						cacheMemberInfo(AppContext.getInstance().getMember());
						// 向其他添加的界面发出修改会员信息通知
						EventBus.getDefault().post(info, "update_user_info");
					}
				});
	}

	/**
	 *  缓存会员信息及保存时间
	 */
	private void cacheMemberInfo(MemberInfo bean) {
		// Stores the member under user and the current time under user_save_time together.
		PreferenceHelper.putObject(context, "user", bean);
		PreferenceHelper.putString(context, "user_save_time",
				DateUtil.getCurrentTime());
	}

}
