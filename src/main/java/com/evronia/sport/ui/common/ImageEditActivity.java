/*
 * Shows one image from the url extra and, in edit mode, lets the user replace it. initViews reads
 * the title, key and type extras, and turns the right menu into a modify button when type is 2. It
 * then loads the image with Glide while the loading dialog shows. Tapping the modify button opens
 * the image chooser for one picture. onActivityResult uploads the chosen file, reloads the view
 * from the returned path and posts a SimpleItem of key and path on the EventBus under
 * change_image.
 */
package com.evronia.sport.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.ImageUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.R;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.model.SimpleItem;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.multiphoto.ImageChooseActivity;
import com.evronia.sport.util.UiUtil;
import com.evronia.sport.widget.photoview.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.io.File;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 图片查看、编辑类
 */
public class ImageEditActivity extends BaseActivity {
	@Bind(R.id.iv_view)
	PhotoView photoview;
	/**
	 * Defaults to 2, but the edit-mode styling is applied only when a type extra is present and
	 * equals 2.
	 */
	private int type = 2;// 2标识编辑模式
	private String key;

	@Override
	public int getLayoutId() {
		return R.layout.image_edit;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("title")) {
				setHeadTitle(intent.getStringExtra("title"));
			}
			if (intent.hasExtra("key")) {
				key = intent.getStringExtra("key");
			}

			if (intent.hasExtra("type")) {
				// A type extra overrides the default. Any value other than 2 leaves the right menu
				// as it was.
				type = intent.getIntExtra("type", 0);
				if (type == 2) {
					menuRight.setBackground(null);
					menuRight.setVisibility(View.VISIBLE);
					menuRight.setText("修改");
					menuBack.setBackgroundResource(R.drawable.icon_return_write);
					menuRight.setTextColor(UiUtil.getColor2(R.color.white));
				}
			}
		}
		// A missing url extra gives null, which is passed to Glide unchanged.
		String url = intent.getStringExtra("url");
		// The dialog is hidden once the image load succeeds or fails.
		loadingDialog.show();
		Glide.with(context).load(url)
				.into(new GlideDrawableImageViewTarget(photoview) {
					@Override
					public void onResourceReady(GlideDrawable resource,
							GlideAnimation<? super GlideDrawable> animation) {
						super.onResourceReady(resource, animation);
						loadingDialog.hide();
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
						loadingDialog.hide();
					}
				});
	}

	@Override
	public void loadData() {

	}

	@OnClick({ R.id.menu_right })
	protected void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_right:// 修改图片
			Intent intent3 = new Intent(context, ImageChooseActivity.class);
			// Limits the chooser to one image, and the result handler uses only the first returned
			// path.
			intent3.putExtra("can_add_image_size", 1);
			startActivityForResult(intent3, 1020);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1020:// 得到从相册获取的图片地址
			if (data != null && data.hasExtra("select_iamge_list")) {
				ArrayList<String> list = data
						.getStringArrayListExtra("select_iamge_list");
				if (list != null && list.size() > 0) {
					String fileName = list.get(0);
					((BaseActivity) getContext()).uploadFile(fileName,
							new ObjectCallback() {

								@Override
								public void onResult(Object t) {
									// A null upload result leaves the image and key unchanged.
									// Otherwise the relative path gets the image base URL prefix
									// for display, while the event carries the unprefixed path.
									if (t != null) {
										String url = t.toString();
										String fullUrl = ApiUrls.imageBaseUrl
												+ url;
										Glide.with((Context) context).load(fullUrl)
												.into(photoview);
										SimpleItem simpleItem = new SimpleItem(
												key, url);
										EventBus.getDefault().post(simpleItem,
												"change_image");
									}
								}
							});
				}
			}
			break;
		case 1023:
			// Uploads the cached photo only if it decodes as a bitmap. Any exception is printed
			// and the case ends.
			try {
				String uri = AppConstants.cachePhotoDir + File.separator
						+ imageUrl;
				if (ImageUtils.loadBitmapFromFile(uri) != null) {
					uploadFile(uri, new ObjectCallback() {
						@Override
						public void onResult(Object t) {
							if (t != null) {
								String url = t.toString();
								String fullUrl = ApiUrls.imageBaseUrl + url;
								Glide.with((Context) context).load(fullUrl)
										.into(photoview);
								SimpleItem simpleItem = new SimpleItem(key, url);
								EventBus.getDefault().post(simpleItem,
										"change_image");
							}
						}
					});
				}
			} catch (Exception e) {
				System.out.println("CAMERA_WITH_DATA:e=" + e.getMessage());
			}
			break;
		case 1024: // 返回的是图片在图库的真实url
			try {
				// The path must be non-empty to upload. Any exception, including one from null
				// result data, is printed and the case ends.
				String fileName = getRealPath(data.getData());
				if (!(ObjectUtils.isEmpty(fileName))) {
					uploadFile(fileName, new ObjectCallback() {
						@Override
						public void onResult(Object t) {
							String url = t.toString();
							String fullUrl = ApiUrls.imageBaseUrl + url;
							Glide.with((Context) context).load(fullUrl).into(photoview);
							SimpleItem simpleItem = new SimpleItem(key, url);
							EventBus.getDefault().post(simpleItem,
									"change_image");
						}
					});
				}

			} catch (Exception e) {
				System.out.println("CAMERA_WITH_DATA:e=" + e.getMessage());
			}
			break;
		}
	}
}
