/*
 * Full-screen pager over the image URLs passed in the "infos" extra, with a page counter.
 */
package com.evronia.sport.activity;

import android.widget.TextView;

import com.evronia.sport.R;
import com.evronia.sport.adapter.ImagePagerAdapter;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.view.imageshow.ImageShowViewPager;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 圖片展示
 * Activity
 */
public class ImageShowActivity extends BaseActivity {
	@ViewInject(R.id.image_pager)
	private ImageShowViewPager imagePager;
	@ViewInject(R.id.page_number)
	TextView pageNumber;

	private ImagePagerAdapter imageAdapter;
	ArrayList<String> imageUrls = new ArrayList<String>();

	@Override
	public int getLayoutId() {
		return R.layout.details_imageshow;
	}

	@Override
	public void initView() {
		// The list may be null when the extra is missing; loadData checks for that.
		imageUrls = getIntent().getStringArrayListExtra("infos");
	}

	@Override
	public void loadData() {
		// With no URLs no adapter is set and the counter keeps its layout text; otherwise it
		// starts at 1/N, e.g. 1/5 for five images.
		if (imageUrls != null && imageUrls.size() != 0) {
			pageNumber.setText("1/" + imageUrls.size());
			imageAdapter = new ImagePagerAdapter(context, imageUrls);
			imagePager.setAdapter(imageAdapter);
		}
	}

	@Override
	public void initListener() {
		imagePager.setOnPageChangeListener(new ImagePageChangeListener(ImageShowActivity.this));
	}
}
