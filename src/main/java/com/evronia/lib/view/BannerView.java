/*
 * Shows a horizontally paging image banner with one indicator dot per image, loading each page's
 * image by URL through the shared Universal Image Loader singleton. setImages drives the setup: it
 * copies the URLs, resets the view lists, starts a single-thread scheduler and inflates the pager
 * and dots. The scheduler's task advances the shared currentPage and posts a message, and
 * BannerHandler then moves the ViewPager on the main thread. Page changes, whether from a swipe or
 * from the timer, come back through PageChangeHandler, which updates currentPage and the dots.
 * Detaching shuts the scheduler down, and reattaching starts a new one.
 */
package com.evronia.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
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

import com.evronia.lib.R;
import com.evronia.lib.util.StringUtils;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BannerView extends FrameLayout {
	private static final int MAX_PAGES = 5;

	private static final int CLEAR_LIMIT = 5;

	private static final boolean AUTO_SCROLL = true;

	/**
	 * Drawable resource ids read from the dot_normal and dot_focus attributes, defaulting to
	 * dot_blur and dot_focus.
	 */
	private int normalDotRes, // normal dot bkg
			focusDotRes; // focused dot bkg

	private Context context;
	
	/**
	 * Null until the first setImages; after that it is shut down on detach and replaced on
	 * reattach or on the next setImages.
	 */
	private ScheduledExecutorService scheduler;
	
	BannerCallback callback;


	public ViewPager getViewPager() {
		return viewPager;
	}

	public BannerCallback getCallback() {
		return callback;
	}

	public void setCallback(BannerCallback callback) {
		this.callback = callback;
	}

	public BannerView(Context context) {
		this(context, null);
	}

	public BannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		
		// attrs is null when the one-argument constructor is used, and then both lookups fall back
		// to their default drawables.
		TypedArray tArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.BannerView);
		normalDotRes = tArray.getResourceId(R.styleable.BannerView_dot_normal,
				R.drawable.dot_blur);
		focusDotRes = tArray.getResourceId(R.styleable.BannerView_dot_focus,
				R.drawable.dot_focus);
	}

	/**
	 * These field initializers run after super() and before the constructor body, so the handler
	 * is bound to the looper of the thread that builds the view.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private Handler handler = new BannerHandler(this);

	private List<ImageView> imageViews;

	private List<View> dotViews;
	
	/**
	 * First advance after one second, then every four; each call shuts down any earlier executor
	 * before making a new one.
	 */
	private void startAutoScroll() {
		if (scheduler != null) {
			stopAutoScroll();
		}
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 4, TimeUnit.SECONDS);
	}
	
	
	/**
	 * The URLs are copied into an array, so later changes to the caller's list do not reach the
	 * banner. initLists must run before populateViews, which appends to the lists; a second call
	 * therefore replaces the pages instead of adding to them. Example: three URLs give three pages
	 * and three dots.
	 */
	public void setImages(List<String> imageUrls, DisplayImageOptions options) {
		this.imageUrls = new String[imageUrls.size()];
		for (int i = 0; i < imageUrls.size(); i++) {
			this.imageUrls[i] = imageUrls.get(i);
		}
		this.setDisplayImageOptions(options);
		initLists();
		if (AUTO_SCROLL) {
			startAutoScroll();
		}
		populateViews();
	}
	
	private void stopAutoScroll() {
		scheduler.shutdown();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only a scheduler that setImages created and a detach shut down; a banner that
		// never received images stays without one.
		if (AUTO_SCROLL && scheduler != null && scheduler.isShutdown()) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Shutting down stops the background thread from posting page changes while the view is
		// off screen.
		if (scheduler != null) {
			stopAutoScroll();
		}
		super.onDetachedFromWindow();
	}
	
	private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
                synchronized (viewPager) {
                	// Runs on the scheduler thread and only changes the index; with three pages it
                	// goes 0, 1, 2, then back to 0. The view itself is moved on the main thread by
                	// BannerHandler.
                	currentPage = (currentPage + 1) % imageViews.size();
                	// The message carries no data; handleMessage reads currentPage itself.
                	handler.obtainMessage().sendToTarget();
                }
        }
	}

	private String[] imageUrls;

	public String[] getImageUrls() {
		return imageUrls;
	}
	
	/**
	 * Written by AutoScrollTask on the scheduler thread and by onPageSelected on the main thread,
	 * and read by BannerHandler.
	 */
	int currentPage = 0;
	
	private void initLists() {
		imageViews = new ArrayList<ImageView>();
		dotViews = new ArrayList<View>();
	}

	/**
	 * With no URLs this returns before touching any views, so the current children stay in place.
	 */
	private void populateViews() {
		if(imageUrls == null || imageUrls.length==0){
			return;
		}
		// Clearing first means each call inflates a fresh layout, so the viewPager and dotLayout
		// found below are the new ones.
		removeAllViews();
		LayoutInflater.from(context).inflate(R.layout.layout_banner, this, true);
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		dotLayout.removeAllViews();

		// 热点个数与图片特殊相等
		for (int i = 0; i < imageUrls.length; i++) {
			ImageView view = new ImageView(context);
			// The tag holds the URL, and instantiateItem reads it back to load the image only when
			// the page is created.
			view.setTag(imageUrls[i]);

			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setOnClickListener(new BannerClickListener(this));
			imageViews.add(view);

			ImageView dotView = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are in pixels, not dp.
			lp.leftMargin = 4;
			lp.rightMargin = 4;
			// Only the first dot starts focused; the others have no background until
			// onPageSelected sets normalDotRes on them.
			if (i == 0)
				dotView.setBackgroundResource(focusDotRes);
			dotLayout.addView(dotView, lp);
			dotViews.add(dotView);

		}

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setFocusable(true);
		viewPager.setAdapter(new BannerPagerAdapter());
		viewPager.setOnPageChangeListener(new PageChangeHandler());

	}

	private void releaseDrawables() {
		for (int i = 0; i < MAX_PAGES; i++) {
			Drawable drawable = imageViews.get(i).getDrawable();
			if (drawable != null) 
				drawable.setCallback(null);
		}
	}

	private class PageChangeHandler implements ViewPager.OnPageChangeListener {

		boolean isSettling = false;

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:
				// Wraps only when the pager comes to rest with no settle since the last drag, as
				// when the user drags at an edge and lets go. From the last page it jumps to 0,
				// and from page 0 to the last page; with four pages, an edge drag on page 3 lands
				// on page 0. That jump settles in turn, so the idle that follows does not bounce
				// back.
				if (viewPager.getCurrentItem() == viewPager.getAdapter()
						.getCount() - 1 && !isSettling) {
					viewPager.setCurrentItem(0);
				} else if (viewPager.getCurrentItem() == 0 && !isSettling) {
					viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
				}
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				isSettling = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				isSettling = true;
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			
			// Keeps the timer in step with swipes, so the next automatic advance goes to the page
			// after the one the user chose.
			currentPage = index;

			for (int i = 0; i < dotViews.size(); i++) {
				if (i == index) {
					dotViews.get(index).setBackgroundResource(focusDotRes);
				} else {
					dotViews.get(i).setBackgroundResource(normalDotRes);
				}
			}
		}
	}

	ViewPager viewPager;

	/**
	 * Each position maps to one prebuilt ImageView from imageViews, and that view is also the page
	 * key, which is why isViewFromObject compares identity.
	 */
	private class BannerPagerAdapter extends PagerAdapter {

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViews.get(position));
		}

		public Object instantiateItem(View container, int position) {

			ImageView view = imageViews.get(position);
			// Each time a destroyed page is created again, its image is requested from the loader
			// again.
			if (!StringUtils.isEmpty(view.getTag())) {

				// With no options set, getDisplayImageOptions configures the loader but still
				// returns null, so this plain displayImage call is the one used.
				if (getDisplayImageOptions() == null) {
					imageLoader.displayImage( view.getTag() + "", view);
				} else {
					imageLoader.displayImage( view.getTag() + "", view, getDisplayImageOptions());
				}

			}
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void startUpdate(View container) {
		}

		public void finishUpdate(View container) {
		}

		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}
	

	class ImageLoadTask extends AsyncTask<String, Void, Boolean> {

		protected Boolean loadInBackground(String... imgUrls) {
			boolean loadData = true;
			try {

			} catch (Exception e) {
				e.printStackTrace();
				loadData = false;
			}
			return loadData;
		}

		@Override
		protected void onPostExecute(Boolean loadData) {
			super.onPostExecute(loadData);
			// On success the views are rebuilt on the main thread.
			if (loadData) {
				populateViews();
			}
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			return loadInBackground(params);
		}
		
	}



	public DisplayImageOptions getDisplayImageOptions() {
		// When the field is null this configures the global ImageLoader and returns null; the
		// field is set only through setDisplayImageOptions or setImages.
		if (displayImageOptions == null) {
			initImageLoader(context);
		}
		return displayImageOptions;
	}

	public void setDisplayImageOptions(DisplayImageOptions displayImageOptions) {
		this.displayImageOptions = displayImageOptions;
	}

	private DisplayImageOptions displayImageOptions = null;

	/**
	 * Configures the process-wide ImageLoader: thread priority 3, one cached size per image in
	 * memory, MD5-based disk file names, and LIFO order, so the most recently requested images
	 * load first. Code that passes non-null options never reaches this call here, so the loader
	 * must then be configured before any page is shown.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Shows the page the auto-scroll task chose; holds the banner weakly so a pending message does
	 * not keep a detached view alive.
	 */
	private static class BannerHandler extends Handler {
		private final WeakReference<BannerView> bannerRef;

		BannerHandler(BannerView banner) {
			bannerRef = new WeakReference<BannerView>(banner);
		}

		@Override
		public void handleMessage(Message msg) {
			BannerView banner = bannerRef.get();
			// The viewPager check covers a message that arrives before populateViews has run.
			if (banner != null && banner.viewPager != null) {
				banner.viewPager.setCurrentItem(banner.currentPage);
			}
		}
	}

	/**
	 * Click on a page image. BannerCallback declares no method, so there is nothing to report and
	 * the click is only consumed.
	 */
	private static class BannerClickListener implements OnClickListener {

		BannerClickListener(BannerView banner) {
		}

		@Override
		public void onClick(View view) {
		}
	}

}
