/*
 * Shows a looping image carousel in a ViewPager with one dot per image and reports taps, with the
 * tapped page index, through an ObjectCallback. setImageUrls copies the URLs, builds fresh view
 * lists, starts a timer and inflates the layout. The timer thread advances the shared currentIndex
 * every four seconds and hands the page change to a Handler. User swipes write currentIndex back
 * through onPageSelected, so the timer goes on from the page shown. stopAutoScroll ends the timer
 * and releases the loaded images.
 */
package com.evronia.sport.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.R;
import com.evronia.sport.Styleables;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BannerView extends FrameLayout {

	private static final int DEFAULT_DOT_COUNT = 5;
	private static final int DEFAULT_BANNER_COUNT = 5;

	private ViewPager viewPager; // 滚动图片
	private ScheduledExecutorService scheduler; // 定时任务
	private int currentIndex = 0;

	private List<ImageView> imageViews;

	private int unselectedDotRes;
	private int selectedDotRes;
	private List<View> dotViews;

	private final static boolean AUTO_SCROLL_ENABLED = true;
	private Context context;
	private String[] imageUrls;
	private ObjectCallback callback;

	public ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * Style indices 0 and 1 pick the unselected and selected dot drawables, falling back to
	 * built-in dot resources.
	 */
	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.StyleableIds.BannerView);
		unselectedDotRes = a.getResourceId(0, R.drawable.dot_blur);
		selectedDotRes = a.getResourceId(1, R.drawable.dot_focus);
	}

	public ObjectCallback getCallback() {
		return callback;
	}

	public void setCallback(ObjectCallback callback) {
		this.callback = callback;
	}

	public BannerView(Context context) {
		this(context, null);
	}

	public BannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * ViewPager may only be changed on the UI thread, so the timer thread posts here; this Handler
	 * binds to the looper of the thread that builds the view.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (viewPager != null) {
				viewPager.setCurrentItem(currentIndex);
			}

		}

	};

	private void startAutoScroll() {
		// Shutting down any earlier scheduler keeps repeated setImageUrls calls from running two
		// timers at once.
		if (scheduler != null) {
			scheduler.shutdown();
		}
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// 每4秒钟切换一次图片显示
		scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 4, TimeUnit.SECONDS);
	}

	public void setImageUrls(List<String> images) {
		this.imageUrls = new String[images.size()];
		for (int i = 0; i < images.size(); i++) {
			imageUrls[i] = images.get(i);
		}

		// initLists must run before initViews fills the lists; the timer's first tick comes one
		// second after it is started.
		initLists();
		startAutoScroll();
		initViews();
	}

	private void initLists() {
		imageViews = new ArrayList<ImageView>();
		dotViews = new ArrayList<View>();
	}

	private void initViews() {

		if (imageUrls == null || imageUrls.length == 0)
			return;
		// Inflating into this view after removeAllViews rebuilds the pager and the dot row from
		// scratch each time the URLs change.
		removeAllViews();
		LayoutInflater.from(context).inflate(R.layout.layout_banner, this, true);

		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);

		dotLayout.removeAllViews();
		// 圆点个数与图片个数相等
		for (int i = 0; i < imageUrls.length; i++) {

			ImageView pageImage = new ImageView(context);
			pageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			pageImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					if (callback != null)
						callback.onResult(view.getTag(R.id.image_tag));
				}
			});
			// This index tag is what the click callback receives, so a tap on the third image
			// reports 2.
			pageImage.setTag(R.id.image_tag, i);
			imageViews.add(pageImage);

			// 添加圆点
			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			margin.leftMargin = 15;
			margin.rightMargin = 15;

			// Only the first dot is highlighted here; the others get a background only once
			// onPageSelected runs.
			if (0 == i) {
				dot.setBackgroundResource(selectedDotRes);
			}

			// A single image shows no dots, but its dot is still kept in dotViews so dot indices
			// stay aligned with pages.
			if (imageUrls.length > 1)
				dotLayout.addView(dot, margin);
			dotViews.add(dot);
		}
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setFocusable(true);

		viewPager.setAdapter(new BannerPagerAdapter());
		viewPager.addOnPageChangeListener(new PageChangeListener());
	}

	public String[] getImageUrls() {
		return imageUrls;
	}

	private class AutoScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (viewPager) {
				currentIndex++;
				// Wraps past the last page: with three images the index goes 1, 2, 0.
				currentIndex %= imageViews.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}

	private class BannerPagerAdapter extends PagerAdapter { // 此类用于设置PagerAdapter（图片数据）
		@Override
		public int getCount() {
			return imageViews.size(); // 图片数量
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * 载入图片
		 */
		@Override
		public Object instantiateItem(View view, int position) {
			// The pager adds and removes the same prebuilt ImageView for each position, and Glide
			// reloads its URL, with a placeholder, each time the page is instantiated.
			ImageView imageView = imageViews.get(position);
			((ViewPager) view).addView(imageView);
			
			if (context != null) {
				Glide.with((Context) context).load(imageUrls[position]).placeholder(R.drawable.event_blank).into(imageView);

			}

			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			View imageView = imageViews.get(position);
			((ViewPager) view).removeView(imageView);
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		boolean dragging = false;

		@Override
		public void onPageScrollStateChanged(int state) { // 滑动状态改变时调用
			// The wrap-around jump at rest happens only while dragging is false; the flag turns
			// true on SETTLING and false on DRAGGING and is left unchanged on IDLE, so a scroll
			// that settled before resting does not jump. Example: with three pages, resting on
			// page 2 with the flag false moves to page 0.
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE: // 表示滑动暂停，即滑动结束
				// 后一张无限滚动
				if ((viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) && !dragging)
					viewPager.setCurrentItem(0);
				// 前一张（倒数第一张）无限滚动
				else if ((viewPager.getCurrentItem() == 0) && !dragging)
					viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
				break;
			case ViewPager.SCROLL_STATE_DRAGGING: // 表示用户正在拖拽或划动
				dragging = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING: // 表示用户停止划动后消息传递前
				dragging = true;
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float promoteOffset, int realOffset) {

		}

		// 获取当前选中的页卡的position
		@Override
		public void onPageSelected(int position) {
			// Writing currentIndex here makes the timer step from the page the user chose.
			currentIndex = position;
			for (int i = 0; i < dotViews.size(); i++) {
				if (i == position) {
					dotViews.get(position).setBackgroundResource(selectedDotRes);
				} else {
					dotViews.get(i).setBackgroundResource(unselectedDotRes);
				}
			}
		}
	}

	private void recycleImages() {
		// Clearing each Glide request and detaching the drawable callbacks lets the images be
		// released once the banner stops.
		if (imageViews != null) {
			for (int i = 0; i < imageViews.size(); i++) {
				ImageView image = imageViews.get(i);
				Glide.clear(image);
				Drawable drawable = image.getDrawable();
				if (drawable != null) {
					drawable.setCallback(null);
				}
			}
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void stopAutoScroll() {
		if (AUTO_SCROLL_ENABLED != false) {
			if (scheduler != null) {
				scheduler.shutdown();
				recycleImages();
				System.gc();
			}
		}
	}

}
