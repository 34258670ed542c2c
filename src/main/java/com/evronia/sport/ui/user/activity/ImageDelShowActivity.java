/*
 * Shows a list of image paths full-screen in a pager and lets the user delete them one at a time.
 * The list arrives in the intent under "infos" with an optional start "index"; each delete shrinks
 * the list and rebuilds the pager, and leaving by back or by deleting the last image returns the
 * remaining list as an OK result under "select_iamge_list".
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.evronia.lib.util.LogUtil;
import com.evronia.lib.view.iosdialog.ActionSheetDialog;
import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.adapter.ImageShowAdapter;
import com.evronia.sport.util.UiUtil;
import com.evronia.sport.widget.imageshow.ImageShowViewPager;

import java.util.ArrayList;

/**
 * @Description 图片删除放大
 */
public class ImageDelShowActivity extends BaseActivity {
	private ArrayList<String> images = new ArrayList<String>();
	@Bind(R.id.menu_right)
	TextView btn_del;
	@Bind(R.id.image_pager)
	ImageShowViewPager mIsPager;
	@Bind(R.id.rlyt_head)
	RelativeLayout rlyt_head;
	@Bind(R.id.menu_back)
	TextView menu_back;
	@Bind(R.id.menu_head)
	TextView menu_head;
	private ImageShowAdapter adapter;
	/**
	 * Page opened first, taken from the optional "index" extra; 0 keeps the first page.
	 */
	private int currentIndex = 0;

	@Override
	public int getLayoutId() {
		return R.layout.details_imageshow;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void initViews() {
		setStatusBarColor(R.color.black);
		rlyt_head.setBackgroundColor(UiUtil.getColor2(R.color.black));
		rlyt_head.setAlpha(0.5f);
		menu_back.setBackgroundResource(R.drawable.icon_return_write);
		images = getIntent().getStringArrayListExtra("infos");
		if (getIntent().hasExtra("index")) {
			currentIndex = getIntent().getIntExtra("index", 0);
		}
		menu_head.setTextColor(UiUtil.getColor2(R.color.white));
		btn_del.setVisibility(View.VISIBLE);
		btn_del.setBackgroundResource(0);
		btn_del.setTextColor(UiUtil.getColor2(R.color.white));
		btn_del.setText("删除");

		// Only the presence of "is_multi_select" matters: any value hides the delete button.
		if (getIntent().hasExtra("is_multi_select")) {
			btn_del.setVisibility(View.GONE);
		}

		setupListeners();
		loadImages();
	}

	public void setupListeners() {
		mIsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Pages are 0-based but shown 1-based, so position 2 of 5 images reads "3/5".
				int pos = position + 1;
				setHeadTitle(pos + "/" + images.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		btn_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				new ActionSheetDialog(context).builder().setCancelable(true).setCanceledOnTouchOutside(true)
						.addSheetItem("确认删除", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onItemClick(int which) {
						// With 3 images on item 2, removing it leaves 2 and refreshPager shows
						// item 1 as "2/2"; deleting item 0 stays on index 0, which now holds the
						// image that was second.
						int item = mIsPager.getCurrentItem();
						LogUtil.error("item=" + item);
						images.remove(item);
						refreshPager(images, item != 0 ? item - 1 : item);
					}
				}).show();
			}
		});

	}

	public void loadImages() {
		if (!(images == null || images.size() == 0)) {
			setHeadTitle("1/" + images.size());
			adapter = new ImageShowAdapter(context, images);
			mIsPager.setAdapter(adapter);
		}

		// The jump to the start page is posted to run 100 ms later rather than at once; index 0
		// needs no jump because the pager opens on page 0.
		if (currentIndex > 0) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mIsPager.setCurrentItem(currentIndex);
				}
			}, 100);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * An empty list after a delete ends the screen with that empty list as the result; otherwise a
	 * new adapter over the shortened list replaces the old one and the pager moves to pos.
	 */
	private void refreshPager(ArrayList<String> images, int pos) {
		if (images == null || images.size() == 0) {
			finishWithResult();
			return;
		} else {
			setHeadTitle((pos + 1) + "/" + images.size());
			adapter = new ImageShowAdapter(context, images);
			mIsPager.setAdapter(adapter);
			mIsPager.setCurrentItem(pos);
		}
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onBackClick() {
		finishWithResult();
	}

	private void finishWithResult() {
		Intent mIntent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putStringArrayList("select_iamge_list", images);
		mIntent.putExtras(mBundle);
		setResult(Activity.RESULT_OK, mIntent);
		finish();
	}

	/**
	 * The result is set before the default back handling runs, so the caller receives the current
	 * list rather than a cancelled result.
	 */
	@Override
	public void onBackPressed() {
		onBackClick();
		super.onBackPressed();
	}

}
