/*
 * Collects the fields of a new sports activity on one screen and posts them as JSON through the
 * activity API. Each form row opens an editor screen for a result, with its own request code.
 * onActivityResult writes the returned value into that row's view. It often also keeps a machine
 * value in the view's tag beside the display text, such as a city object, hobby codes, a bare
 * number or coordinates. The banner picker uploads a gallery or camera image and keeps the
 * returned file URL in the banner tag. submitActivity runs validateInput, reads the views and tags
 * back, and on success hands the built details to ReleaseSureActivity.
 */
package com.evronia.sport.activity.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.BitmapUtils;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.lib.view.BannerCallback;
import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.model.BaseResponse;
import com.evronia.sport.model.BaseResponseData;
import com.evronia.sport.model.CityInfo;
import com.evronia.sport.model.HobbyInfo;
import com.evronia.sport.model.activity.ActivityDetailInfo;
import com.evronia.sport.model.activity.InsuranceActivityRelationInfo;
import com.evronia.sport.rest.Callback;
import com.evronia.sport.rest.api.RestClient;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.JsonObject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.List;

public class ReleaseActivity extends BaseActivity {

	@ViewInject(R.id.tv_tips)
	private TextView tipsView;

	@ViewInject(R.id.tv_activity_name)
	TextView activityNameView;

	@ViewInject(R.id.tv_activity_hobby)
	private TextView hobbyView;

	@ViewInject(R.id.tv_activity_city)
	private TextView cityView;

	@ViewInject(R.id.tv_activity_goalplace)
	TextView goalPlaceView;

	@ViewInject(R.id.iv_activity_goalplace_location)
	private ImageView goalPlaceIconView;

	@ViewInject(R.id.tv_activity_startplace)
	TextView startPlaceView;

	@ViewInject(R.id.tv_activity_time)
	TextView timeView;

	@ViewInject(R.id.tv_activity_fee)
	TextView feeView;

	@ViewInject(R.id.tv_activity_quota)
	TextView quotaView;

	@ViewInject(R.id.tv_activity_banner)
	ImageView bannerView;

	@ViewInject(R.id.tv_activity_summary)
	TextView summaryView;

	InsuranceActivityRelationInfo insuranceRelation;

	@Override
	public int getLayoutId() {
		return R.layout.layout_release_activity;
	}

	@Override
	public void initView() {
		if (headTitle != null) {
			headTitle.setText(context.getResources().getString(R.string.release_activity));
		}
	}

	@Override
	public void loadData() {
	}

	/**
	 * Image chosen for the banner by the camera or gallery branch. The upload callbacks read this
	 * field when the upload returns, through the enclosing instance, rather than a value captured
	 * at launch.
	 */
	Bitmap bitmap;

	/**
	 * 执行上传
	 */
	private void uploadImage2(final String filePath, final BannerCallback callback) {
		// Shows a loading dialog while the file at filePath is uploaded. On success it passes the
		// response code, message and result data, cast to the file URL string, to callback,
		// whatever the code. On failure the dialog is dismissed and the error logged, but callback
		// is not called, so the banner keeps its previous image and tag.
		loadingDialog.showLoading("海报上传中");
		RestClient.getUploadApi().uploadImage(filePath, false, 0, 0, true, 720, 420, new Callback() {
			@Override
			public void onSuccess(final Object object) {
				loadingDialog.dismiss();
				System.out.println("response:" + object.toString());
				BaseResponse base = (BaseResponse) object;
				callback.onUpload(base.getErrorcode(), base.getErrormsg(), (String) base.getResultdata());
			}

			@Override
			public void onFailure(Throwable paramThrowable) {
				loadingDialog.dismiss();
				System.out.println("failure:" + paramThrowable.getMessage());
			}
		});
	}

	/**
	 * Launches the crop action on uri and asks for a JPEG written to photoUri instead of returned
	 * in the result intent. The outcome comes back under request code 1025.
	 */
	public void startCrop(Uri uri, Uri photoUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 0.6);
		intent.putExtra("outputX", 720);// 输出图片大小
		intent.putExtra("outputY", 432);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);// 人脸识别
		intent.putExtra("output", photoUri);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, 1025);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes match the launches in initListener, onClick, the banner sheet and
		// startCrop: 1023 camera, 1024 gallery, 1025 crop, 1299 city, 1301 hobbies, 1401 to 1407
		// editors, 1409 map location.
		switch (requestCode) {
		case 1025:

			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
					if (bitmap == null) {
					}
				}
			}

			break;
		// Camera result. The picture was written through EXTRA_OUTPUT to cachePhotoDir plus
		// photoFileName, the path named by the banner click, so data is not read here.
		case 1023:
			try {
				String str = AppConstants.cachePhotoDir + File.separator + photoFileName;
				Bitmap oldBitmap = BitmapUtils.decodeFile(str);
				int degree = BitmapUtils.readPictureDegree(str);
				// A non-zero orientation degree means the stored pixels are not upright. The
				// bitmap is rotated and saved under a new timestamped name so the uploaded file
				// matches the shown image.
				if (Math.abs(degree) > 0) {
					bitmap = BitmapUtils.rotateBitmap(oldBitmap, degree);
					str = AppConstants.cachePhotoDir + File.separator + DateUtil.getTimeStamp() + ".jpg";
					BitmapUtils.saveBitmap(bitmap, str);
				} else {
					bitmap = oldBitmap;
				}
				// A null bitmap means decoding failed; nothing is uploaded and the banner stays
				// unchanged.
				if (bitmap != null) {
					uploadImage2(str, new BannerCallback() {

						@Override
						public void onUpload(int errorCode, String errorMsg, String fileUrl) {
							// The tag is set only when the upload succeeds. validateInput requires
							// a non-empty banner tag, so after a failed upload the form cannot be
							// submitted until another image goes through.
							if (errorCode == BaseResponse.STATUS_SUCCESS) {
								bannerView.setImageBitmap(bitmap);
								bannerView.setTag(fileUrl);
							}
						}
					});
				}
			} catch (Exception ex) {
				System.out.println("CAMERA_WITH_DATA:e=" + ex.getMessage());
			}
			break;
		case 1024:
			try {
				// Gallery result. getImagePath turns the content URI into a file path before
				// decoding. If the pick was cancelled, data is null, this call throws, and the
				// catch below only logs it.
				String str = getImagePath(data.getData());
				final Bitmap oldBitmap = BitmapUtils.decodeFile(str);
				int degree = BitmapUtils.readPictureDegree(str);
				if (Math.abs(degree) > 0) {
					bitmap = BitmapUtils.rotateBitmap(oldBitmap, degree);
					str = AppConstants.cachePhotoDir + File.separator + DateUtil.getTimeStamp() + ".jpg";
					BitmapUtils.saveBitmap(bitmap, str);
				} else {
					bitmap = oldBitmap;
				}
				if (bitmap != null) {
					uploadImage2(str, new BannerCallback() {

						@Override
						public void onUpload(int errorCode, String errorMsg, String fileUrl) {
							if (errorCode == BaseResponse.STATUS_SUCCESS) {
								// Shows the turned copy, the same one that was uploaded.
								bannerView.setImageBitmap(bitmap);
								bannerView.setTag(fileUrl);
							}
						}
					});
				}
			} catch (Exception ex) {
				System.out.println("CAMERA_WITH_DATA:e=" + ex.getMessage());
			}
			break;
		case 1299:
			if (data != null && data.hasExtra("city")) {
				// The city object goes into the tag because the map launch and submitActivity need
				// its name and code, not just the displayed text.
				CityInfo cityInfo = (CityInfo) data.getSerializableExtra("city");
				cityView.setText(cityInfo.getName());
				cityView.setTag(cityInfo);
			}
			break;
		case 1301:
			if (data != null && data.hasExtra("data")) {
				@SuppressWarnings("unchecked")
				List<HobbyInfo> list = (List<HobbyInfo>) data.getSerializableExtra("data");
				if (list != null && list.size() > 0) {
					String codes = "";
					String names = "";
					// Joins the picked hobbies: codes with commas for the tag, and names with " |
					// " for display.
					for (HobbyInfo hobby : list) {
						codes += hobby.getCode() + ",";
						names += hobby.getName() + " | ";
					}
					if (names.length() > 0) {
						// Cuts the trailing separators. For example, codes "a,b," becomes "a,b",
						// and names "A | B | " loses its last two characters to become "A | B ".
						names = names.substring(0, names.length() - 2);
						codes = codes.substring(0, codes.length() - 1);
					}

					hobbyView.setText(names);
					hobbyView.setTag(codes);
				}
			}
			break;
		// Each text editor returns its value under "content", and the value is trimmed before
		// display.
		case 1401:
			if (data != null && data.hasExtra("content")) {
				String content = data.getStringExtra("content");
				activityNameView.setText(content.toString().trim());
			}
			break;
		case 1402:
			if (data != null && data.hasExtra("content")) {
				String content = data.getStringExtra("content");
				goalPlaceView.setText(content.toString().trim());
			}
			break;
		case 1403:
			if (data != null && data.hasExtra("content")) {
				String content = data.getStringExtra("content");
				startPlaceView.setText(content.toString().trim());
			}
			break;
		case 1405:
			if (data != null && data.hasExtra("content")) {
				String content = data.getStringExtra("content");
				// The row shows the amount with a unit suffix, while the tag keeps the bare number
				// that submitActivity parses as a double. For example, "50" displays as "50/元" and
				// is tagged "50".
				feeView.setText(content.toString().trim() + "/元");
				feeView.setTag(content.trim());
			}
			break;
		case 1406:
			if (data != null && data.hasExtra("content")) {
				String content = data.getStringExtra("content");
				// Same split for the quota: the text shows "20人" and the tag keeps "20", which is
				// parsed as an int on submit.
				quotaView.setText(content.toString().trim() + "人");
				quotaView.setTag(content.trim());
			}
			break;
		case 1404:
			if (data != null && data.hasExtra("content")) {
				String content = data.getStringExtra("content");
				timeView.setText(content.toString().trim());
			}
			break;
		case 1407:
			if (data != null && data.hasExtra("content")) {
				String content = data.getStringExtra("content");
				summaryView.setText(content.toString().trim());
			}
		case 1400:
			// A result code of 9999 is passed on to this screen's caller, and the screen closes.
			if (resultCode == 9999) {
				setResult(9999);
				finish();
			}
			break;
		case 1409:
			if (resultCode == RESULT_OK && data != null && data.hasExtra("longitude") && data.hasExtra("latitude")) {
				double longitude = data.getDoubleExtra("longitude", 120.0);
				double latitude = data.getDoubleExtra("latitude", 30.0);
				// The map pick is stored in the location icon's tag as "longitude,latitude", the
				// order in which submitActivity splits it back. For example, 12.5 and 45.25 give
				// "12.5,45.25".
				String lo_la = longitude + "," + latitude;
				goalPlaceIconView.setTag(lo_la);
			}
			break;
		default:
			break;
		}
	}

	@OnClick({ R.id.btn_next, R.id.iv_activity_goalplace_location })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// Validation and the request are skipped while NetworkUtils reports no connection.
			if (!NetworkUtils.isConnected(getActivity())) {
				Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
				return;
			}
			submitActivity();
			break;
		case R.id.iv_activity_goalplace_location: {
			// The map screen is given the city name and the destination text, so both must be
			// filled before it opens.
			if (TextUtils.isEmpty(cityView.getText()) || TextUtils.isEmpty(goalPlaceView.getText())) {
				Toast.makeText(context, "请完善所在城市和目的地", Toast.LENGTH_SHORT).show();
				return;
			}
			// The cast relies on the tag from a 1299 city result, which sets the text and the tag
			// together.
			CityInfo city = (CityInfo) cityView.getTag();
			String place = goalPlaceView.getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putString("city", city.getName());
			bundle.putString("address", place);
			ActivityNavigator.startForResult(context, MapAddressActivity.class, bundle, 1409);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			animateBack();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 表单验证
	 * 
	 * @return boolean
	 */
	private boolean validateInput() {

		// Checks run in a fixed order, and only the first missing field is toasted; true is
		// returned only when every check passes. The city is tested by its tag type and the banner
		// by its tag, so displayed text alone does not satisfy either.
		if (TextUtils.isEmpty(activityNameView.getText())) {
			Toast.makeText(context, "活动名称不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(hobbyView.getText())) {
			Toast.makeText(context, "活动项目不能为空", Toast.LENGTH_SHORT).show();
		} else if (!(cityView.getTag() instanceof CityInfo)) {
			Toast.makeText(context, "所在城市不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(goalPlaceView.getText())) {
			Toast.makeText(context, "活动目的地不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(startPlaceView.getText())) {
			Toast.makeText(context, "活动集合地不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(timeView.getText())) {
			Toast.makeText(context, "活动时间地不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(quotaView.getText())) {
			Toast.makeText(context, "活动名额不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(bannerView.getTag())) {
			Toast.makeText(context, "活动海报不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(summaryView.getText())) {
			Toast.makeText(context, "活动内容简介不能为空", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Builds an ActivityDetailInfo from the validated views and their tags, copies its fields into
	 * a JSON object, and sends it with the member's user id. On success the same details object
	 * and the server's result move on to ReleaseSureActivity.
	 */
	private void submitActivity() {
		if (validateInput()) {
			final ActivityDetailInfo activityDetailInfo = new ActivityDetailInfo();
			activityDetailInfo.setActivityname(activityNameView.getText().toString().trim());
			activityDetailInfo.setInterests(hobbyView.getTag().toString().trim());

			// Needs the CityInfo tag from a city pick, which validateInput enforces.
			activityDetailInfo.setAreacode(((CityInfo) cityView.getTag()).getCode().toString().trim());
			activityDetailInfo.setGoalplace(goalPlaceView.getText().toString().trim());
			activityDetailInfo.setStartplace(startPlaceView.getText().toString().trim());

			// Coordinates are optional: only a 1409 map result sets this tag. Without it,
			// longitude and latitude are not set on the details.
			if (!StringUtils.isEmpty(goalPlaceIconView.getTag())) {
				String strCoordinate = goalPlaceIconView.getTag().toString().trim();
				String latitude_longitude[] = strCoordinate.split(",");
				String longitude = latitude_longitude[0];
				String latitude = latitude_longitude[1];
				activityDetailInfo.setLongitude(Double.parseDouble(longitude));
				activityDetailInfo.setLatitude(Double.parseDouble(latitude));
			}
			
			String strTime = timeView.getText().toString().trim();
			// The time text must read as start——end. For example, "A——B" gives start "A" and end
			// "B".
			String startTime_endTime[] = strTime.split("——");
			String activitystart = startTime_endTime[0];
			String activityend = startTime_endTime[1];

			activityDetailInfo.setActivitystart(activitystart);
			activityDetailInfo.setActivityend(activityend);
			// The fee is optional. The quota is not: validateInput requires its row, and its tag
			// is parsed without a check.
			if (!StringUtils.isEmpty(feeView.getTag())) {
				activityDetailInfo.setEntryfee(Double.parseDouble(feeView.getTag().toString().trim()));
			}
			activityDetailInfo.setLimitednumber(Integer.parseInt(quotaView.getTag().toString().trim()));
			activityDetailInfo.setPlaybills(bannerView.getTag().toString().trim());
			activityDetailInfo.setSummary(summaryView.getText().toString());

			final String userid = AppContext.getInstance().getMember().getUserid();
			JsonObject json = new JsonObject();
			json.addProperty("activityname", activityDetailInfo.getActivityname());
			json.addProperty("areacode", activityDetailInfo.getAreacode());
			json.addProperty("longitude", activityDetailInfo.getLongitude());
			json.addProperty("latitude", activityDetailInfo.getLatitude());
			json.addProperty("playbills", activityDetailInfo.getPlaybills());
			json.addProperty("interests", activityDetailInfo.getInterests());
			json.addProperty("activitystart", activityDetailInfo.getActivitystart());
			json.addProperty("activityend", activityDetailInfo.getActivityend());
			json.addProperty("limitednumber", activityDetailInfo.getLimitednumber());
			json.addProperty("startplace", activityDetailInfo.getStartplace());
			json.addProperty("goalplace", activityDetailInfo.getGoalplace());
			json.addProperty("summary", activityDetailInfo.getSummary());
			json.addProperty("entryfee", activityDetailInfo.getEntryfee());

			loadingDialog.showLoading("发布中");

			// An empty activity id is sent unless insuranceRelation is set.
			String activityid = "";
			if (insuranceRelation != null) {
				activityid = insuranceRelation.getActivityid();
			}
			RestClient.getActivityApi().releaseActivity(userid, activityid, json.toString(), new Callback() {

				@Override
				public void onSuccess(Object paramObject) {
					loadingDialog.dismiss();
					BaseResponseData response = (BaseResponseData) paramObject;
					int errorCode = response.getErrorcode();
					if (errorCode == BaseResponse.STATUS_SUCCESS) {
						// The entered details, plus the response's result cast to the insurance
						// relation, are passed under the extra keys the confirmation screen reads.
						// This screen then finishes.
						Intent intent = new Intent(context, com.evronia.sport.activity.activity.ReleaseSureActivity.class);
						intent.putExtra("activitydetailinfo", activityDetailInfo);
						intent.putExtra("insurance_activity_relation_info", (InsuranceActivityRelationInfo) response.getResultdata());
						startActivity(intent);
						finish();
					} else {
						// A server error shows its message, or the generic no-network text when
						// the message is empty.
						if (response != null && !StringUtils.isEmpty(response.getErrormsg())) {
							Toast.makeText(context, response.getErrormsg(), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
						}
					}
				}

				@Override
				public void onFailure(Throwable paramThrowable) {
					loadingDialog.dismiss();
					Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Makes each form row's parent layout clickable. Each row opens an editor for a result, with
	 * the row's current value and a request code that onActivityResult maps back to the same row.
	 * Fee and quota prefill from their tags, so the unit suffix is not fed back into the editor.
	 */
	@Override
	public void initListener() {
		((RelativeLayout) activityNameView.getParent()).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putInt("type", ReleaseActivityAdd.TYPE_ACTIVITY_NAME);
				b.putString("title", "活动名称");
				b.putInt("count", 14);
				b.putString("message", "最多14个字");
				b.putString("content", activityNameView.getText().toString());

				ActivityNavigator.startForResult(getActivity(), ReleaseActivityAdd.class, b, 1401);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
				animateBack();
			}
		});

		((RelativeLayout) hobbyView.getParent()).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putInt("type", ReleaseActivityAdd.TYPE_ACTIVITY_HOBBY);
				b.putString("title", "选择项目");
				b.putBoolean("count", true);
				b.putBoolean("only", false);
				b.putInt("score", 10);
				b.putInt("integral", 50);
				// Passes the current comma-joined hobby codes, or an empty string before the first
				// pick.
				b.putSerializable("data", hobbyView.getTag() != null ? (String) hobbyView.getTag() : "");

				ActivityNavigator.startForResult(getActivity(), BestHobbyActivity.class, b, 1301);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
				animateBack();
			}
		});

		((RelativeLayout) cityView.getParent()).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putInt("type", ReleaseActivityAdd.TYPE_ACTIVITY_CITY);
				b.putString("title", "选择城市");

				ActivityNavigator.startForResult(getActivity(), ReleaseActivityAdd.class, b, 1299);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
				animateBack();
			}
		});

		((RelativeLayout) goalPlaceView.getParent()).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putInt("type", ReleaseActivityAdd.TYPE_ACTIVITY_SAVEADDRESS);
				b.putString("title", "目的地");
				b.putInt("count", 14);
				b.putString("message", "最多14个字");
				b.putString("content", goalPlaceView.getText().toString());

				ActivityNavigator.startForResult(getActivity(), ReleaseActivityAdd.class, b, 1402);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
				animateBack();
			}
		});

		((RelativeLayout) startPlaceView.getParent()).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putInt("type", ReleaseActivityAdd.TYPE_ACTIVITY_STARTPLACE);
				b.putString("title", "集合地");
				b.putInt("count", 14);
				b.putString("message", "最多14个字");
				b.putString("content", startPlaceView.getText().toString());

				ActivityNavigator.startForResult(getActivity(), ReleaseActivityAdd.class, b, 1403);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
				animateBack();
			}
		});

		((RelativeLayout) timeView.getParent()).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putInt("type", ReleaseActivityAdd.TYPE_ACTIVITY_TIME);
				b.putString("title", "时间");
				b.putInt("count", 14);
				b.putString("message", "最多14个字");
				b.putString("content", timeView.getText().toString());

				ActivityNavigator.startForResult(getActivity(), ReleaseActivityAdd.class, b, 1404);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
				animateBack();
			}
		});

		((RelativeLayout) feeView.getParent()).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putInt("type", ReleaseActivityAdd.TYPE_ACTIVITY_FEE);
				b.putString("title", "费用");
				b.putInt("count", 14);
				b.putString("message", "单位:元");
				b.putString("content", feeView.getTag() != null ? feeView.getTag().toString() : "");

				ActivityNavigator.startForResult(getActivity(), ReleaseActivityAdd.class, b, 1405);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
				animateBack();
			}
		});

		((RelativeLayout) quotaView.getParent()).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putInt("type", ReleaseActivityAdd.TYPE_ACTIVITY_QUOTA);
				b.putString("title", "名额");
				b.putInt("count", 14);
				b.putString("message", "单位:人");
				b.putString("content", quotaView.getTag() != null ? quotaView.getTag().toString() : "");

				ActivityNavigator.startForResult(getActivity(), ReleaseActivityAdd.class, b, 1406);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
				animateBack();
			}
		});

		((RelativeLayout) bannerView.getParent()).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 将拍照照片保存到指定路径
				final File file = new File(AppConstants.cachePhotoDir, DateUtil.getTimeStamp() + ".jpg");
				// The camera target file is named before the sheet appears. Its name is kept in
				// photoFileName, which the 1023 result uses to find the picture.
				photoFileName = file.getName();

				new AlertView.Builder().setContext(ReleaseActivity.this).setStyle(AlertView.Style.ActionSheet).setTitle("海报上传").setCancelText("取消").setDestructive("手机相册", "去拍照").setOthers(null).setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						// Position 0 is the gallery (result 1024) and position 1 the camera
						// (result 1023), matching the order of the two destructive items.
						if (position == 0) {
							// 相册
							Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
							getAlbum.setType("image/*");
							startActivityForResult(getAlbum, 1024);
						} else if (position == 1) {
							// 拍照
							Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
							startActivityForResult(intent, 1023);
						}
					}
				}).build().setCancelable(true).show();
			}
		});

		((RelativeLayout) summaryView.getParent()).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("data", summaryView.getText() != null ? summaryView.getText().toString() : "");

				ActivityNavigator.startForResult(getActivity(), SummaryActivity.class, b, 1407);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
				animateBack();
			}
		});
	}

	/**
	 * Back asks for confirmation. Only the positive button finishes; the negative button leaves
	 * the form as it is.
	 */
	@Override
	public void onBackPressed() {
		IosDialogBuilder dialog = new IosDialogBuilder(context).builder().setTitle("提示").setMsg("确认退出该页面吗？").setPositiveButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).setNegativeButton("返回", new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		dialog.show();
	}
}
