package com.evronia.lib.view.materialrefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

/**
 * Pull-to-refresh frame around one scrolling child (a ListView or ScrollView from the layout).
 * Pulling the child down from its top and letting go past a threshold starts a refresh: a
 * spinner shows at the top and the listener's onRefresh runs. When load-more is on, pulling up
 * from the bottom starts a load-more with a spinner at the bottom. Each stays on until the
 * screen finishes it.
 */
public class MaterialRefreshLayout extends FrameLayout {
	/**
	 * The threshold is measured on pull, which is half the finger travel, so the finger has to
	 * move about 120dp.
	 */
	private static final float PULL_THRESHOLD_DP = 60;

	private MaterialRefreshListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private View content;
	private ProgressBar header;
	private ProgressBar footer;
	private boolean refreshing;
	private boolean loadingMore;
	private boolean loadMore;
	private float downY;
	private float pull;
	private int touchSlop;

	public MaterialRefreshLayout(Context context) {
		this(context, null);
	}

	public MaterialRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = spinner(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		footer = spinner(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	private ProgressBar spinner(int gravity) {
		ProgressBar bar = new ProgressBar(getContext());
		bar.setVisibility(View.GONE);
		int size = (int) (36 * getResources().getDisplayMetrics().density);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, gravity);
		// Margin is a quarter of the spinner, 9dp of its 36dp, keeping it clear of the edge.
		lp.topMargin = lp.bottomMargin = size / 4;
		bar.setLayoutParams(lp);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ensureSpinners();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// The first child that is not a spinner becomes the content. The spinner check is needed
		// because ensureSpinners also goes through addView.
		if (content == null && child != header && child != footer) {
			content = child;
		}
	}

	/** The spinners go above the content, so they are added after it. */
	private void ensureSpinners() {
		// The header's parent stands for both spinners, since they are always added together.
		if (header.getParent() == null) {
			addView(header);
			addView(footer);
		}
	}

	public void setMaterialRefreshListener(MaterialRefreshListener listener) {
		this.listener = listener;
	}

	/** Turns pulling up to load more on or off. */
	public void setLoadMore(boolean loadMore) {
		this.loadMore = loadMore;
	}

	/**
	 * Shows the refresh spinner ahead of an autoRefresh, without telling the listener.
	 */
	public void prepareAutoRefresh() {
		ensureSpinners();
		header.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts a refresh as if the user had pulled: the spinner shows and, on the next turn of the
	 * main loop, the listener's onRefresh runs. Ignored while a refresh is running.
	 */
	public void autoRefresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		ensureSpinners();
		header.setVisibility(View.VISIBLE);
		// Posted, so onRefresh runs after the current touch or layout pass. run() checks
		// refreshing again, so a finishRefresh in between skips the listener.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (refreshing && listener != null) {
					listener.onRefresh(MaterialRefreshLayout.this);
				}
			}
		});
	}

	/**
	 * Starts a load-more: the bottom spinner shows and the listener's onRefreshLoadMore runs on the
	 * next turn of the main loop. Ignored while loading more or when load-more is off.
	 */
	public void autoRefreshLoadMore() {
		if (loadingMore || !loadMore) {
			return;
		}
		loadingMore = true;
		ensureSpinners();
		footer.setVisibility(View.VISIBLE);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (loadingMore && listener != null) {
					listener.onRefreshLoadMore(MaterialRefreshLayout.this);
				}
			}
		});
	}

	/** Whether load-more is on (set by setLoadMore). */
	public boolean isLoadMore() {
		return loadMore;
	}

	/** Ends the refresh and hides its spinner. */
	public void finishRefresh() {
		refreshing = false;
		header.setVisibility(View.GONE);
		resetPull();
	}

	/** Ends the load-more and hides its spinner. */
	public void finishRefreshLoadMore() {
		loadingMore = false;
		footer.setVisibility(View.GONE);
		resetPull();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing or loading more, every touch goes to the child, so no new pull can
		// start.
		if (content == null || refreshing || loadingMore) {
			return super.onInterceptTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// Intercepts only after a move past the touch slop, and only when the content can
			// scroll no further in that direction.
			if (dy > touchSlop && !canScroll(content, -1)) {
				return true;
			}
			if (dy < -touchSlop && loadMore && !canScroll(content, 1)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (content == null || refreshing || loadingMore) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// Claiming the down is what brings the rest of the gesture here when no child took it.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Halving the finger travel gives the pull its resistance. Upward pull is kept only
			// when load-more is on.
			pull = (ev.getY() - downY) / 2;
			if (pull < 0 && !loadMore) {
				pull = 0;
			}
			content.setTranslationY(pull);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
			float released = pull;
			// The content snaps back before any refresh starts. CANCEL never starts one.
			resetPull();
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				if (released >= threshold) {
					autoRefresh();
				} else if (released <= -threshold) {
					autoRefreshLoadMore();
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Whether view, or a scrolling view inside a plain container of it, can still scroll in the
	 * direction (negative is up).
	 */
	private static boolean canScroll(View view, int direction) {
		if (view.canScrollVertically(direction)) {
			return true;
		}
		// Lists and scroll views answer for themselves and their children are not searched. Other
		// containers are searched through their visible children.
		if (view instanceof ViewGroup && !(view instanceof AdapterView) && !(view instanceof ScrollView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				if (child.getVisibility() == View.VISIBLE && canScroll(child, direction)) {
					return true;
				}
			}
		}
		return false;
	}

	private void resetPull() {
		pull = 0;
		if (content != null) {
			content.setTranslationY(0);
		}
	}
}
