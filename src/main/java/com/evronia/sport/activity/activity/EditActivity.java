/*
 * Edits an existing sporting activity that arrives in the intent as an ActivityDetailInfo under
 * "activitydetailinfo". loadData copies the model into the row views. Display text goes in each
 * label, and machine values go in the view tags: area code, hobby codes, fee, quota, poster URL
 * and coordinates. Tapping a row starts SingleInputActivity for a result, and onActivityResult
 * writes the answer back into the matching view, while camera and album results are rotated when
 * needed and uploaded as the poster. The next button validates the views, copies them back into
 * activityInfo and sends an update request. closeActivity returns the edited model with result
 * 9999 when infoChanged is set.
 */
package com.evronia.sport.activity.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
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
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.MapActivity;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.model.CityInfo;
import com.evronia.sport.model.HobbyInfo;
import com.evronia.sport.model.activity.ActivityDetailInfo;
import com.evronia.sport.rest.api.RestClient;
import com.google.gson.JsonObject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class EditActivity extends BaseActivity {
	@ViewInject(R.id.tv_tips)
	private TextView tipsView;
	@ViewInject(R.id.tv_activity_name)
	TextView activityNameView;
	@ViewInject(R.id.tv_activity_hobby)
	TextView activityHobbyView;
	@ViewInject(R.id.tv_activity_city)
	TextView cityView;
	@ViewInject(R.id.tv_activity_goalplace)
	TextView goalPlaceView;
	/**
	 * When set, its tag holds "lng,lat" text, which submitActivity splits into the longitude and
	 * latitude of the activity.
	 */
	@ViewInject(R.id.iv_activity_goalplace_location)
	private ImageView goalPlaceLocationIcon;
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

	@ViewInject(R.id.btn_next)
	private Button nextButton;

	/**
	 * The model under edit. initView reads it from the intent and loadData shows it.
	 * submitActivity overwrites its fields from the views before the request, and closeActivity
	 * may hand it back to the caller.
	 */
	ActivityDetailInfo activityInfo;
	/**
	 * Holds the last decoded camera or album picture, rotated when needed; it must be non-null for
	 * uploadPoster to be called.
	 */
	Bitmap photoBitmap;
	/**
	 * Read by closeActivity: when true, the caller gets activityInfo back with result code 9999.
	 */
	boolean infoChanged = false;

	@Override
	public int getLayoutId() {
		return R.layout.layout_edit_activity;
	}

	@Override
	public void initView() {
		if (headTitle != null)
			headTitle.setText(context.getResources().getString(R.string.activity_info_manager));
		// Without the extra there is nothing to edit, so a toast is shown and the screen closes at
		// once.
		if (getIntent() != null && getIntent().hasExtra("activitydetailinfo")) {
			activityInfo = (ActivityDetailInfo) getIntent().getSerializableExtra("activitydetailinfo");
		} else {
			Toast.makeText(context, "活动参数为空", Toast.LENGTH_SHORT).show();
			this.closeActivity();
		}
	}

	@Override
	public void initListener() {
		((RelativeLayout) ((View) goalPlaceView.getParent())).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each row listener passes the current label as "content", plus a title, a hint
				// and a maximum length. The request code (1402 here) selects the onActivityResult
				// branch that writes the answer back into this same view.
				ActivityNavigator.startActivityForResult(context, SingleInputActivity.class, 1402, new Pair("content", goalPlaceView.getText().toString()), new Pair("title", "目的地"), new Pair("hint", "活动目的地，如：横河海角"),
						new Pair("maxlen", "40"));
				// overridePendingTransition has to follow the start call directly to apply the
				// slide animation to the screen just launched.
				EditActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			}
		});
		((RelativeLayout) ((View) this.startPlaceView.getParent())).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityNavigator.startActivityForResult(context, SingleInputActivity.class, 1403, new Pair("content", startPlaceView.getText().toString()), new Pair("title", "集合地"), new Pair("hint", "集合地，如：素洲"),
						new Pair("maxlen", "40"));
				EditActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			}
		});
		((RelativeLayout) ((View) this.feeView.getParent())).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fee comes back under 1405. It is shown with a "/元" suffix, and the bare
				// trimmed text is kept in the tag for submitActivity to parse as a double.
				ActivityNavigator.startActivityForResult(context, SingleInputActivity.class, 1405, new Pair("content", feeView.getText().toString()), new Pair("title", "名额确认"),
						new Pair("hint", "免费请输入0，默认按每人20元报名限额，请填写合适数额"), new Pair("maxlen", "6"));
				EditActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			}
		});
		((RelativeLayout) ((View) this.quotaView.getParent())).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The quota comes back under 1406. It is shown with "人" appended, while the tag
				// keeps the bare text that submitActivity parses as an int.
				ActivityNavigator.startActivityForResult(context, SingleInputActivity.class, 1406, new Pair("content", quotaView.getText().toString()), new Pair("title", "名额确认"),
						new Pair("hint", "请输入报名名额限额，如：50"), new Pair("maxlen", "6"));
				EditActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			}
		});
		((RelativeLayout) ((View) this.bannerView.getParent())).setOnClickListener(new BannerClickListener(this));
		((RelativeLayout) ((View) this.summaryView.getParent())).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The summary allows up to 3000 characters. Its result under 1407 updates the
				// label and then continues into the 1400 branch.
				ActivityNavigator.startActivityForResult(context, SingleInputActivity.class, 1407, new Pair("content", summaryView.getText().toString()), new Pair("title", "赛事简介"), new Pair("hint", "请输入赛事简介"),
						new Pair("maxlen", "3000"));
				EditActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			}
		});
	}

	@Override
	public void loadData() {
		// Fills the views on the activity handler after a one-second delay. Each field is guarded,
		// so an empty string, a negative fee or a non-positive quota leaves that view as laid out.
		this.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// City and hobby store their codes in the view tags; submitActivity sends the
				// tags, not the labels.
				if (!StringUtils.isEmpty(EditActivity.this.activityInfo.getCityname())) {
					EditActivity.this.cityView.setText(EditActivity.this.activityInfo.getCityname());
					EditActivity.this.cityView.setTag(EditActivity.this.activityInfo.getAreacode());
				}
				if (!StringUtils.isEmpty(EditActivity.this.activityInfo.getInterestname())) {
					EditActivity.this.activityHobbyView.setText(EditActivity.this.activityInfo.getInterestname());
					EditActivity.this.activityHobbyView.setTag(EditActivity.this.activityInfo.getInterests());
				}
				if (!StringUtils.isEmpty(EditActivity.this.activityInfo.getActivityname()))
					EditActivity.this.activityNameView.setText(EditActivity.this.activityInfo.getActivityname());
				if (!StringUtils.isEmpty(EditActivity.this.activityInfo.getGoalplace()))
					EditActivity.this.goalPlaceView.setText(EditActivity.this.activityInfo.getGoalplace());
				if (!StringUtils.isEmpty(EditActivity.this.activityInfo.getStartplace()))
					EditActivity.this.startPlaceView.setText(EditActivity.this.activityInfo.getStartplace());
				// The test looks only at activityend. Both start and end are then cut to their
				// first seven characters and joined with "——", the separator submitActivity splits
				// on to recover them.
				if (!StringUtils.isEmpty(EditActivity.this.activityInfo.getActivityend()))
					EditActivity.this.timeView.setText(EditActivity.this.activityInfo.getActivitystart().substring(0, 7) + "——" + EditActivity.this.activityInfo.getActivityend().substring(0, 7));
				// A fee of zero passes this test. The Double tag is later turned to text and
				// parsed back, so 20.0 becomes "20.0" and then 20.0 again.
				if (EditActivity.this.activityInfo.getEntryfee() >= 0.0D) {
					EditActivity.this.feeView.setText(StringUtils.formatRmbString(EditActivity.this.activityInfo.getEntryfee()) + "/元");
					EditActivity.this.feeView.setTag(Double.valueOf(EditActivity.this.activityInfo.getEntryfee()));
				}
				// Only a positive quota is shown; a quota of 0 leaves the label untouched, and an
				// empty label makes checkInput reject the form.
				if (EditActivity.this.activityInfo.getLimitednumber() > 0) {
					EditActivity.this.quotaView.setText(EditActivity.this.activityInfo.getLimitednumber() + "人");
					EditActivity.this.quotaView.setTag(Integer.valueOf(EditActivity.this.activityInfo.getLimitednumber()));
				}
				// The poster URL is both loaded into bannerView and kept as its tag. checkInput
				// requires that tag, and submitActivity sends it as playbills.
				if (!StringUtils.isEmpty(EditActivity.this.activityInfo.getPlaybills())) {
					String url = EditActivity.this.activityInfo.getPlaybills();
					ImageLoader.getInstance().displayImage(url, EditActivity.this.bannerView, AppContext.getInstance().getImageOptions());
					EditActivity.this.bannerView.setTag(EditActivity.this.activityInfo.getPlaybills());
				}
				if (!StringUtils.isEmpty(EditActivity.this.activityInfo.getSummary()))
					EditActivity.this.summaryView.setText(EditActivity.this.activityInfo.getSummary());
			}
		}, 1000L);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1023 is a camera photo, 1024 an album photo, 1299 a city, 1301 a hobby
		// list, and 1401 to 1407 single-text inputs. resultCode is examined only in the 1400
		// branch.
		switch (requestCode) {
		case 1023:
			try {
				// The camera picture is expected at photoFileName inside the cache photo
				// directory, so the path is rebuilt from those two values.
				String fileurl = AppConstants.cachePhotoDir + File.separator + this.photoFileName;
				Bitmap bitmap = BitmapUtils.loadBitmap(fileurl);
				// When the file reports a nonzero rotation, the bitmap is rotated and saved to a
				// new timestamped JPEG, so the upload uses the rotated pixels. Otherwise the
				// original file is uploaded.
				if (Math.abs(BitmapUtils.readPictureDegree(fileurl)) > 0) {
					photoBitmap = BitmapUtils.rotateBitmap(bitmap, BitmapUtils.readPictureDegree(fileurl));
					fileurl = AppConstants.cachePhotoDir + File.separator + DateUtil.getTimestamp() + ".jpg";
					BitmapUtils.saveBitmap(photoBitmap, fileurl);
				} else {
					photoBitmap = bitmap;
				}
				// A null bitmap skips the upload. Any exception is only printed, and the banner
				// stays as it was.
				if (photoBitmap != null)
					uploadPoster(fileurl, new CameraPosterCallback(this));
			} catch (Exception e) {
				System.out.println("CAMERA_WITH_DATA:e=" + e.getMessage());
			}
			break;
		case 1024:
			try {
				// getImagePath turns the returned URI into the file path that loadBitmap reads. A
				// null data intent throws here, and the catch below handles it.
				String path = getImagePath(data.getData());
				Bitmap bitmap = BitmapUtils.loadBitmap(path);
				if (Math.abs(BitmapUtils.readPictureDegree(path)) > 0) {
					photoBitmap = BitmapUtils.rotateBitmap(bitmap, BitmapUtils.readPictureDegree(path));
					path = AppConstants.cachePhotoDir + File.separator + DateUtil.getTimestamp() + ".jpg";
					BitmapUtils.saveBitmap(photoBitmap, path);
				} else {
					photoBitmap = bitmap;
				}
				if (photoBitmap != null)
					uploadPoster(path, new AlbumPosterCallback(this, photoBitmap));
			} catch (Exception e) {
				System.out.println("CAMERA_WITH_DATA:e=" + e.getMessage());
			}
			break;
		case 1299:
			// A returned CityInfo sets the label to its name and the tag to its code, which
			// submitActivity sends as areacode.
			if ((data != null) && (data.hasExtra("city"))) {
				CityInfo city = (CityInfo) data.getSerializableExtra("city");
				this.cityView.setText(city.getName());
				this.cityView.setTag(city.getCode());
			}
			break;
		case 1301:
			if ((data != null) && (data.hasExtra("data"))) {
				List<HobbyInfo> hobbies = (List) data.getSerializableExtra("data");
				if (hobbies != null) {
					String name = "";
					String code = "";
					// An empty list leaves the previous hobby label and tag unchanged.
					if (hobbies.size() > 0) {
						// For hobbies with codes 3 and 7 named Run and Swim, the loop builds "3,"
						// then "3,7," and "Run | Swim | ". The trim below gives "3,7" and "Run |
						// Swim".
						for (HobbyInfo s : hobbies) {
							code = code + s.getCode() + ",";
							name = name + s.getName() + " | ";
						}
						if (name.length() > 0) {
							// drop the trailing " | " and ","
							name = name.substring(0, name.length() - 3);
							code = code.substring(0, code.length() - 1);
						}
						this.activityHobbyView.setText(name);
						this.activityHobbyView.setTag(code);
					}
				}
			}
			break;
		case 1407:
			// There is no break after this branch, so a summary result also runs the 1400 check,
			// and result code 9999 finishes this screen.
			if ((data != null) && (data.hasExtra("content"))) {
				String content = data.getStringExtra("content");
				this.summaryView.setText(content.toString().trim());
			}
		case 1400:
			// A 9999 result from the child screen is passed on to this screen's caller, and this
			// screen closes as well.
			if (resultCode == 9999) {
				setResult(9999);
				finish();
			}
			break;
		case 1401:
			if ((data != null) && (data.hasExtra("content"))) {
				String content = data.getStringExtra("content");
				this.activityNameView.setText(content.toString().trim());
			}
			break;
		case 1402:
			if ((data != null) && (data.hasExtra("content"))) {
				String content = data.getStringExtra("content");
				this.goalPlaceView.setText(content.toString().trim());
			}
			break;
		case 1403:
			if ((data != null) && (data.hasExtra("content"))) {
				String content = data.getStringExtra("content");
				this.startPlaceView.setText(content.toString().trim());
			}
			break;
		case 1404:
			if ((data != null) && (data.hasExtra("content"))) {
				String content = data.getStringExtra("content");
				this.timeView.setText(content.toString().trim());
			}
			break;
		case 1405:
			if ((data != null) && (data.hasExtra("content"))) {
				String content = data.getStringExtra("content");
				// The label carries the "/元" suffix for display, while the tag keeps the trimmed
				// number as a String that submitActivity parses.
				this.feeView.setText(content.toString().trim() + "/元");
				this.feeView.setTag(content.trim());
			}
			break;
		case 1406:
			if ((data != null) && (data.hasExtra("content"))) {
				String content = data.getStringExtra("content");
				this.quotaView.setText(content.toString().trim() + "人");
				this.quotaView.setTag(content.trim());
			}
			break;
		}
	}

	/**
	 * Bound through the xUtils OnClick annotation to the next button and the location icon.
	 */
	@OnClick({ R.id.btn_next, R.id.iv_activity_goalplace_location })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// Submission needs a network connection; when offline, only a toast is shown.
			if (!NetworkUtils.isConnected(getActivity()))
				Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			else
				submitActivity();
			break;
		case R.id.iv_activity_goalplace_location:
			// The map opens only when both the city and the goal place are filled in. It is
			// started without a request code, so no result comes back here.
			if ((!TextUtils.isEmpty(cityView.getText())) && (!TextUtils.isEmpty(goalPlaceView.getText()))) {
				ActivityNavigator.startActivity(context, MapActivity.class);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			} else {
				Toast.makeText(context, "请完善所在城市和目的地", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Checks eight fields in a fixed order and stops at the first empty one, showing its toast; it
	 * returns true only when all are present. The banner is judged by its tag (the poster URL),
	 * not by the image shown.
	 */
	private boolean checkInput() {
		boolean isok = false;
		if (TextUtils.isEmpty(this.activityNameView.getText())) {
			Toast.makeText(this.context, "活动名称不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(this.activityHobbyView.getText())) {
			Toast.makeText(this.context, "活动项目不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(this.goalPlaceView.getText())) {
			Toast.makeText(this.context, "活动目的地不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(this.startPlaceView.getText())) {
			Toast.makeText(this.context, "活动集合地不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(this.timeView.getText())) {
			Toast.makeText(this.context, "活动时间地不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(this.quotaView.getText())) {
			Toast.makeText(this.context, "活动名额不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(this.bannerView.getTag())) {
			Toast.makeText(this.context, "活动海报不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(this.summaryView.getText())) {
			Toast.makeText(this.context, "活动内容简介不能为空", Toast.LENGTH_SHORT).show();
		} else {
			isok = true;
		}
		return isok;
	}

	private void submitActivity() {
		String userId;
		String activityId;
		// After validation, the hobby, city and quota tags are read with toString and the time
		// label is split. Those tags and the "——" separator therefore have to be set along with
		// the labels.
		if (checkInput()) {
			this.activityInfo.setActivityname(this.activityNameView.getText().toString().trim());
			this.activityInfo.setInterests(this.activityHobbyView.getTag().toString().trim());
			this.activityInfo.setAreacode(this.cityView.getTag().toString().trim());

			this.activityInfo.setGoalplace(this.goalPlaceView.getText().toString().trim());
			this.activityInfo.setStartplace(this.startPlaceView.getText().toString().trim());
			// The location tag is optional. When present it is "lng,lat", so "120.5,30.2" gives
			// longitude 120.5 and latitude 30.2.
			if (!StringUtils.isEmpty(this.goalPlaceLocationIcon.getTag())) {
				String[] values = this.goalPlaceLocationIcon.getTag().toString().trim().split(",");
				String lng = values[0];
				String lat = values[1];
				this.activityInfo.setLongitude(Double.parseDouble(lng));
				this.activityInfo.setLatitude(Double.parseDouble(lat));
			}
			// times[1] exists only if the label contains "——", the separator that loadData uses to
			// join start and end.
			String[] times = this.timeView.getText().toString().trim().split("——");
			String startTime = times[0];
			String endTime = times[1];
			this.activityInfo.setActivitystart(startTime);
			this.activityInfo.setActivityend(endTime);
			if (!StringUtils.isEmpty(this.feeView.getTag()))
				this.activityInfo.setEntryfee(Double.parseDouble(this.feeView.getTag().toString().trim()));
			// The quota tag is an Integer when it comes from loadData or a String when it comes
			// from onActivityResult; toString followed by parseInt handles both.
			this.activityInfo.setLimitednumber(Integer.parseInt(this.quotaView.getTag().toString().trim()));
			this.activityInfo.setPlaybills(this.bannerView.getTag().toString().trim());
			this.activityInfo.setSummary(this.summaryView.getText().toString());
			userId = AppContext.getInstance().getMember().getUserid();
			// The body carries seven fields: coordinates, poster, start place, goal place, summary
			// and fee. Name, interests, area, times and quota are written to activityInfo only.
			JsonObject joRequestBody = new JsonObject();
			joRequestBody.addProperty("longitude", Double.valueOf(this.activityInfo.getLongitude()));
			joRequestBody.addProperty("latitude", Double.valueOf(this.activityInfo.getLatitude()));
			joRequestBody.addProperty("playbills", this.activityInfo.getPlaybills());
			joRequestBody.addProperty("startplace", this.activityInfo.getStartplace());
			joRequestBody.addProperty("goalplace", this.activityInfo.getGoalplace());
			joRequestBody.addProperty("summary", this.activityInfo.getSummary());
			joRequestBody.addProperty("entryfee", Double.valueOf(this.activityInfo.getEntryfee()));
			this.loadingDialog.showLoading("信息修改中");
			activityId = this.activityInfo.getId();
			// The loading dialog shown above stays up until UpdateActivityCallback, which receives
			// this screen, handles the reply.
			RestClient.getActivityService().updateActivity(userId, activityId, joRequestBody.toString(), new UpdateActivityCallback(this));
		}
	}

	/**
	 * Shows a loading dialog, then uploads the file at path. PosterUploadCallback receives the
	 * path and the caller's BannerCallback to complete the poster change.
	 */
	private void uploadPoster(String path, BannerCallback callback) {
		this.loadingDialog.showLoading("海报上传中");
		RestClient.getUploadService().uploadImage(path, false, 0, 0, true, 720, 420, new PosterUploadCallback(this, path, callback));
	}

	@Override
	public void closeActivity() {
		// Only when infoChanged is set does the caller get result 9999 with the updated
		// activityInfo; otherwise the screen closes with no result set here.
		if (this.infoChanged) {
			Intent intent = new Intent();
			intent.putExtra("activitydetailinfo", this.activityInfo);
			setResult(9999, intent);
		}
		super.closeActivity();
	}

	@Override
	public void onBackPressed() {
		// Back goes through closeActivity, so edits are reported the same way as any other close.
		closeActivity();
	}
}
