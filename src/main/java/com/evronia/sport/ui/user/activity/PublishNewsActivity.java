/*
 * Lets the user write a post with text, up to nine pictures and an optional place, then publishes
 * it. Pictures come back from the chooser, are listed in picturePaths and appear as thumbnails
 * inside the add button's parent layout. Tapping a thumbnail opens a viewer whose result rebuilds
 * both lists. On publish, uploadPicture sends the pictures one at a time in list order, and each
 * success starts the next. After the last picture, submitDynamic posts the text, the collected ids
 * and the place, then fires a refresh event and closes the screen.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.ImageUtils;
import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.impl.HttpRequesterImpl;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.bean.AdddynamicInfo;
import com.evronia.sport.ui.user.multiphoto.ImageChooseActivity;
import com.evronia.sport.util.DensityUtil;
import com.evronia.sport.util.ToastUtil;
import com.evronia.sport.util.UiUtil;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 朋友圈发布动态
 */
public class PublishNewsActivity extends BaseActivity {

	@Bind(R.id.et_content)
	EditText mEt_content;
	@Bind(R.id.iv_add_photo)
	ImageView mIvAddPhoto;// 加号
	/**
	 * Parent layout of the add button, set in initViews; addPhotoView needs it, so thumbnails can
	 * only be added after initViews has run.
	 */
	private LinearLayout photoContainer;
	@Bind(R.id.tv_addlocation)
	TextView mAddLocation;
	/**
	 * Thumbnails in display order, each tagged with its file path; its size sets how many more
	 * pictures the chooser may return and when the add button hides.
	 */
	private List<ImageView> photoViews = new ArrayList<ImageView>();
	private AdddynamicInfo dynamicInfo;
	/**
	 * Paths to upload, in order; the chooser or the viewer can replace the whole list, and
	 * uploadPicture can swap an entry for a compressed copy.
	 */
	private ArrayList<String> picturePaths = new ArrayList<String>();
	/**
	 * Ids collected during an upload chain, each followed by a comma, e.g. "a,b," after two
	 * pictures.
	 */
	private String pictureIds = "";
	/** Failed tries of the picture being uploaded; it is tried again up to three times. */
	private int uploadFailures;
	/**
	 * hasLocation turns true only after a place is picked; sendOriginal comes from the publish
	 * dialog and skips compression when true.
	 */
	private boolean hasLocation = false, sendOriginal = false;
	private PoiItem selectedPoi;

	@Override
	public int getLayoutId() {
		return R.layout.uesr_activity_publish_news;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void initViews() {
		setStatusBarColor(R.color.head_yellow);
		setHeadTitle("发布动态");
		menuRight.setVisibility(View.VISIBLE);
		menuRight.setBackgroundResource(R.color.transparent);
		menuRight.setText("发布");
		menuRight.setTextColor(UiUtil.getColor2(R.color.black));
		// The add button's parent is taken here, so the layout must give the button a LinearLayout
		// parent.
		photoContainer = (LinearLayout) mIvAddPhoto.getParent();

	}

	@Override
	public void loadData() {
	}

	@OnClick({ R.id.iv_add_photo, R.id.tv_addlocation, R.id.menu_right })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_add_photo:
			chooseImages();
			break;
		case R.id.tv_addlocation:
			openLocationPicker();
			break;
		case R.id.menu_right:
			// Publishing is refused only when the trimmed text is empty and no picture is chosen;
			// "   " plus one picture still goes ahead.
			if ((mEt_content.getText() == null || mEt_content.getText().toString().trim().length() < 1) && picturePaths.size() == 0) {
				ToastUtil.showToast(context, "请添加文本或图片内容!", 1000);
			} else {
				// With no pictures there is nothing to upload, so the post goes out at once with
				// an empty id string.
				if (picturePaths == null || picturePaths.size() == 0) {
					submitDynamic("");
				} else {
					// Both dialog buttons start the upload chain at index 0; they differ only in
					// sendOriginal.
					new IosDialogBuilder(context).builder().setTitle("是否上传原图？").setMsg("上传原图耗费更多流量和时间").setPositiveButton("发送原图", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							sendOriginal = true;
							loadingDialog.showLoading("正在发送");
							uploadPicture(0);
						}
					}).setNegativeButton("发送", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							sendOriginal = false;
							loadingDialog.showLoading("正在发送");
							uploadPicture(0);
						}
					}).setCancelable(true).show();
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the post from the trimmed text, the given id string and the current member's user id,
	 * turns it into JSON with Gson and sends it. Results are shown only when isLocked() returns
	 * false.
	 */
	private void submitDynamic(String picid) {
		dynamicInfo = new AdddynamicInfo();
		dynamicInfo.content = mEt_content.getText().toString().trim();
		// The place is attached only if one is stored and still marked as chosen.
		if (selectedPoi != null && hasLocation) {
			dynamicInfo.longitude = selectedPoi.getLatLonPoint().getLongitude();
			dynamicInfo.latitude = selectedPoi.getLatLonPoint().getLatitude();
			dynamicInfo.address = selectedPoi.getTitle();
		}
		dynamicInfo.picturesid = picid;
		dynamicInfo.createid = AppContext.getInstance().getMember().getUserid();
		String json = new Gson().toJson(dynamicInfo);

		ApiFactory.createSearchService().addDynamic(json, new HttpCallback() {

			@Override
			public void onResponse(String t) {

			}

			@Override
			public void onFailure(String message) {
				if (!isLocked())
					loadingDialog.showErrorTimed(message, 2);
			}

			@Override
			public void onError(String errorNo, String strMsg) {
				if (!isLocked())
					loadingDialog.showErrorTimed(strMsg, 2);
			}

			@Override
			public void onSuccess(String t) {
				if (!isLocked()) {
					loadingDialog.hide();
					// Subscribers of this tag are told to refresh before the screen closes.
					EventBus.getDefault().post(-1, "yundongquan_refresh");
					PublishNewsActivity.this.finish();
				}
			}
		});
	}

	// 打开位置选择页
	private void openLocationPicker() {
		Intent intent = new Intent(context, FriendsNewsLocationActivity.class);
		// Request code 800 is matched in onActivityResult.
		startActivityForResult(intent, 800);
	}

	/**
	 * Uploads the picture at index; its callbacks either call this again with the next index,
	 * retry the same index, or end the chain.
	 */
	private void uploadPicture(final int index) {
		// A new chain clears the ids of any earlier attempt; a retry of index 0 also clears it,
		// and nothing has been added yet at that point.
		if (index == 0)
			pictureIds = "";
		// Only non-GIF pictures over 1048576 bytes are compressed, and only when the original was
		// not chosen. A 3 MB JPEG gets a compressed copy in the cache folder; an 800 KB JPEG is
		// sent as is. If the copy is not written, the original path stays.
		if (!sendOriginal && !isGifFile(this.picturePaths.get(index))) {
			if (new File(this.picturePaths.get(index)).length() > 1048576) {
				String path = AppConstants.cachePhotoDir + File.separator + DateUtil.getTimeStamp() + ".jpg";
				File tf = new File(path);
				ImageUtils.compressFileToMaxSize(new File(this.picturePaths.get(index)), tf, 1024);
				if (tf.exists() && tf.isFile()) {
					picturePaths.set(index, path);
				}
			}
		}
		new HttpRequesterImpl().uploadFile(picturePaths.get(index), new HttpRequesterImpl.UploadCallback() {

			@Override
			public void onProgress(String filepath, double progress) {
				if (!isLocked()) {
					// For the second of five pictures at progress 0.4567 this shows "正在上传2/5" and
					// "45.67%".
					loadingDialog.showLoading("正在上传" + (index + 1) + "/" + picturePaths.size() + "\n" + new DecimalFormat("#.00").format(progress * 100) + "%");
				}
			}

			@Override
			public void onFailure2(String message) {
				if (!isLocked()) {
					// A message containing "no" or "invalid" stops the chain and asks the user to
					// log in again. Any other failure retries the same index up to three times,
					// then stops the chain.
					if (message != null && (message.contains("no") || message.contains("invalid"))) {
						uploadFailures = 0;
						loadingDialog.showErrorTimed("数据异常:" + message + "\n请重新登录尝试", 2);
					} else if (uploadFailures < 3) {
						uploadFailures++;
						loadingDialog.showErrorTimed(message + "\n" + "尝试重传中", 2);
						uploadPicture(index);
					} else {
						uploadFailures = 0;
						loadingDialog.showErrorTimed(message, 2);
					}
				}
			}

			@Override
			public void onSuccess(String filepath, String fileids) {
				// Ids are appended here; the list is cleared when the upload chain starts at
				// index 0.
				pictureIds = pictureIds + fileids + ",";
				// The count is reset after each success, so every picture gets its own three
				// retries.
				uploadFailures = 0;
				// After the last index all ids go out together, e.g. "a,b,c," for three pictures.
				if (index == picturePaths.size() - 1) {// 上传成功，最后一张
					submitDynamic(pictureIds);
				} else {
					uploadPicture(index + 1);
				}
			}
		});
	}

	/**
	 * 判断文件是否为GIF图片
	 */
	private boolean isGifFile(String fileStr) {
		boolean isGif = false;
		try {
			String suffixString = fileStr.substring(fileStr.lastIndexOf(".")).toLowerCase();
			if (suffixString.equals(".gif")) {
				isGif = true;
			}
		} catch (Exception e) {

		}
		return isGif;
	}

	private void chooseImages() {
		startImageChooser();
	}

	// 开启相册进行选择
	private void startImageChooser() {
		Intent intent = new Intent(context, ImageChooseActivity.class);
		// The chooser is told the free slots, e.g. 9 - 3 = 6 when three thumbnails are shown.
		intent.putExtra("can_add_image_size", 9 - photoViews.size());
		startActivityForResult(intent, 1020);
	}

	/**
	 * 添加一张图片到展示列表
	 * 
	 * @param id
	 *            图片路径
	 */
	void addPhotoView(String id) {

		int px_photo_size = DensityUtil.dpToPx(context, 76f);
		int px_left_margin = DensityUtil.dpToPx(context, 5f);
		final ImageView iv = new ImageView(context);
		iv.setTag(id);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		Bitmap bitmap = ImageUtils.loadBitmapFromFile(id);
		iv.setImageBitmap(bitmap);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String imageId = v.getTag().toString();
				if (photoViews != null && photoViews.size() > 0) {
					Bundle bundle = new Bundle();
					ArrayList<String> imageIds = new ArrayList<String>();
					int index = 0;
					for (int i = 0; i < photoViews.size(); i++) {
						String id = (String) photoViews.get(i).getTag();
						// The position is found by comparing views, and stays 0 if this view is no
						// longer in the list.
						if (photoViews.get(i).equals(iv)) {
							index = i;
						}
						imageIds.add(id);
					}
					bundle.putStringArrayList("infos", imageIds);
					bundle.putInt("index", index);
					DeviceUtil.startActivityForResultWithBundle(context, ImageDelShowActivity.class, bundle, 1026);
					PublishNewsActivity.this.slideInRight();
				}
			}
		});
		photoViews.add(iv);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(px_photo_size, px_photo_size);
		llp.setMargins(0, 0, px_left_margin, 0);
		// Each thumbnail goes just before the container's current last child.
		photoContainer.addView(iv, photoContainer.getChildCount() - 1, llp);
		updatePhotoAddVisibility();
	}

	private void updatePhotoAddVisibility() {
		if (isPhotoLimitReached()) {// 达到上限
			mIvAddPhoto.setVisibility(View.GONE);
		} else {
			mIvAddPhoto.setVisibility(View.VISIBLE);
		}
	}

	private Boolean isPhotoLimitReached() {
		// Nine is the picture limit; it also bounds the chooser count.
		if (photoViews.size() >= 9)
			return true;
		else
			return false;
	}

	/**
	 * 刷新展示图片列表
	 */
	private void refreshPhotoViews() {
		// Removes every child after the first, then adds all thumbnails back at the end with 76dp
		// size and a 5dp left margin.
		LinearLayout ll_tupian = (LinearLayout) mIvAddPhoto.getParent();
		if (ll_tupian.getChildCount() > 1) {
			ll_tupian.removeViews(1, ll_tupian.getChildCount() - 1);
		}
		for (int i = 0; i < photoViews.size(); i++) {
			ImageView iv = photoViews.get(i);
			LinearLayout.LayoutParams layoutp = (LinearLayout.LayoutParams) iv.getLayoutParams();
			layoutp.height = DeviceUtil.dpToPx(context, 76f);
			layoutp.width = DeviceUtil.dpToPx(context, 76f);
			layoutp.setMargins(DeviceUtil.dpToPx(context, 5f), 0, 0, 0);
			iv.setLayoutParams(layoutp);
			ll_tupian.addView(iv);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1020 chooser, 1026 viewer, 800 location; 1023 and 1024 add one picture if
		// its file exists.
		switch (requestCode) {
		case 1023:
			// 拍照返回
			try {
				String path = AppConstants.cachePhotoDir + File.separator + imageUrl;
				if (new File(path).exists()) {
					addPhotoView(path);
				}
			} catch (Exception e) {
				System.out.println("CAMERA_WITH_DATA:e=" + e.getMessage());
			}
			break;
		case 1024:// 从相册选择图片返回
			try {
				// Any exception here, such as a null result, is ignored and no picture is added.
				String path = getRealPath(data.getData());
				if (new File(path).exists()) {
					addPhotoView(path);
				}
			} catch (Exception e) {

			}
			break;
		case 1026:// 删除某一张图片之后的返回
			// The viewer returns the remaining paths, so thumbnails and picturePaths are rebuilt
			// from that list; a null result leaves everything as it was.
			if (data != null) {
				photoViews.clear();
				if (photoContainer.getChildCount() > 1) {
					photoContainer.removeViews(0, photoContainer.getChildCount() - 1);
				}
				loadPicturesFromIntent(data);
			}
			break;
		case 800:// 选取地址
			// No result clears the place; a result without the extra keeps the current one.
			if (data == null) {
				mAddLocation.setText("添加位置");
				hasLocation = false;
			} else if (data.hasExtra("add_location")) {
				selectedPoi = (PoiItem) data.getParcelableExtra("add_location");
				if (selectedPoi != null) {
					mAddLocation.setText(selectedPoi.getTitle());
					hasLocation = true;
				}
			}
			break;
		case 1020:
			if (data != null) {
				// When pictures already exist, the new ones are appended and all thumbnails are
				// rebuilt from the full list so display order matches upload order; otherwise the
				// list is replaced.
				if (picturePaths.size() != 0) {
					Bundle selectImageBundle = data.getExtras();
					picturePaths.addAll(selectImageBundle.getStringArrayList("select_iamge_list"));
					if (photoContainer.getChildCount() > 1) {
						photoViews.clear();
						photoContainer.removeViews(0, photoContainer.getChildCount() - 1);
					}
					for (String path : picturePaths) {
						addPhotoView(path);
					}
				} else
					loadPicturesFromIntent(data);
			}
			break;
		default:
			break;
		}
	}

	private void loadPicturesFromIntent(Intent data) {
		Bundle selectImageBundle = data.getExtras();
		// The list from the result becomes picturePaths itself, replacing the old list.
		picturePaths = selectImageBundle.getStringArrayList("select_iamge_list");
		for (String path : picturePaths) {
			addPhotoView(path);
		}
	}

	@Override
	protected void dismissAndFinish() {
		// Any untyped-trimmed text, picture or place triggers a confirm dialog; "确定" closes the
		// screen and "取消" keeps editing.
		if (mEt_content.getText().toString().length() > 0 || picturePaths.size() != 0 || hasLocation) {
			new IosDialogBuilder(context).builder().setTitle("确认退出编辑?").setPositiveButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PublishNewsActivity.this.finish();
				}
			}).setNegativeButton("取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			}).setCancelable(true).show();
		} else
			super.dismissAndFinish();
	}

	@Override
	public void onBackPressed() {
		// Same check and dialog as dismissAndFinish, so the back key cannot drop unsent content
		// without asking.
		if (mEt_content.getText().toString().length() > 0 || picturePaths.size() != 0 || hasLocation) {
			new IosDialogBuilder(context).builder().setTitle("确认退出编辑?").setPositiveButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PublishNewsActivity.this.finish();
				}
			}).setNegativeButton("取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			}).setCancelable(true).show();
		} else
			super.onBackPressed();
	}
}
