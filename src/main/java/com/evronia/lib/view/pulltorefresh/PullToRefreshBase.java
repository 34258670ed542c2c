package com.evronia.lib.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that wraps a scrolling view T and refreshes by pulling: dragging down while T shows its
 * start (mode PULL_FROM_START or BOTH), or up while it shows its end (PULL_FROM_END or BOTH),
 * farther than the release distance, calls the listener; a text above or below T tells the state.
 * The owner calls onRefreshComplete when the new data is in.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public static enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	/** Told of a pull from the start (refresh) and from the end (load more) apart. */
	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	protected final FrameLayout refreshableViewWrapper;
	private final Label header;
	private final Label footer;
	private final int touchSlop;
	/**
	 * mode is what the owner allows. currentMode is the side of the current or last pull, and
	 * picks the label shown and the listener method called.
	 */
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private OnRefreshListener2<T> listener2;
	private float downY;
	/**
	 * True once onInterceptTouchEvent has taken the gesture; onTouchEvent acts only while it is
	 * set.
	 */
	private boolean dragging;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new Label(context);
		footer = new Label(context);
		refreshableView = createRefreshableView(context, attrs);
		// The wrapper lets views such as an empty view sit over T in the same space.
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(header.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 gives T all the height left after the header and footer.
		addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Makes the wrapped view. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the wrapped view shows its first row in full. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the wrapped view shows its last row in full. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener2 = listener;
	}

	/** The texts of the header (start) and/or the footer (end). */
	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		final ILoadingLayout start = includeStart ? header : null;
		final ILoadingLayout end = includeEnd ? footer : null;
		return new ILoadingLayout() {
			public void setPullLabel(CharSequence label) {
				if (start != null) start.setPullLabel(label);
				if (end != null) end.setPullLabel(label);
			}

			public void setRefreshingLabel(CharSequence label) {
				if (start != null) start.setRefreshingLabel(label);
				if (end != null) end.setRefreshingLabel(label);
			}

			public void setReleaseLabel(CharSequence label) {
				if (start != null) start.setReleaseLabel(label);
				if (end != null) end.setReleaseLabel(label);
			}
		};
	}

	/** Ends a refresh: the state text is hidden. */
	public final void onRefreshComplete() {
		setState(State.RESET);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, no new pull starts and touches reach T.
		if (mode == Mode.DISABLED || state == State.REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - downY;
				// A positive dy means the finger moved down. A pull counts only past touch slop,
				// on an allowed side, and with T at that edge.
				if (dy > touchSlop && mode.showsStart() && isReadyForPullStart()) {
					currentMode = Mode.PULL_FROM_START;
					dragging = true;
				} else if (dy < -touchSlop && mode.showsEnd() && isReadyForPullEnd()) {
					currentMode = Mode.PULL_FROM_END;
					dragging = true;
				}
				break;
			default:
				break;
		}
		// Once this returns true, later events come to this view's onTouchEvent instead of T.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that were not taken as a pull, such as taps on the labels, fall through.
		if (!dragging) {
			return super.onTouchEvent(event);
		}
		// The distance is absolute; the direction comes from currentMode.
		float distance = Math.abs(event.getY() - downY);
		boolean far = distance > getReleaseDistance();
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Every move updates the text, so dragging back under the release distance shows
				// the pull text again.
				setState(far ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
				return true;
			case MotionEvent.ACTION_UP:
				dragging = false;
				if (far) {
					// State is set before the listener runs, so a listener that calls
					// onRefreshComplete at once ends in RESET.
					setState(State.REFRESHING);
					if (listener2 != null) {
						if (currentMode == Mode.PULL_FROM_START) {
							listener2.onPullDownToRefresh(this);
						} else {
							listener2.onPullUpToRefresh(this);
						}
					}
				} else {
					setState(State.RESET);
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				setState(State.RESET);
				return true;
			default:
				return true;
		}
	}

	/** How far to pull before releasing refreshes: a quarter of the height, at least 60 px. */
	private float getReleaseDistance() {
		// In px: an 800px-high view needs 200, a 160px-high one needs 60.
		return Math.max(60, getHeight() / 4f);
	}

	private void setState(State newState) {
		state = newState;
		// Both labels are hidden first, then only the one on the pull's side shows newState. RESET
		// leaves both hidden.
		Label label = currentMode == Mode.PULL_FROM_START ? header : footer;
		header.show(State.RESET);
		footer.show(State.RESET);
		label.show(newState);
	}

	/** The state text above or below the wrapped view. */
	private static class Label implements ILoadingLayout {
		final TextView view;
		CharSequence pull = "下拉刷新";
		CharSequence release = "松开刷新";
		CharSequence refreshing = "正在刷新...";

		Label(Context context) {
			view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			// Raw pixels, not dp.
			view.setPadding(0, 20, 0, 20);
			view.setVisibility(View.GONE);
		}

		void show(State state) {
			switch (state) {
				case PULL_TO_REFRESH:
					view.setText(pull);
					break;
				case RELEASE_TO_REFRESH:
					view.setText(release);
					break;
				case REFRESHING:
					view.setText(refreshing);
					break;
				default:
					view.setVisibility(View.GONE);
					return;
			}
			view.setVisibility(View.VISIBLE);
		}

		public void setPullLabel(CharSequence label) {
			pull = label;
		}

		public void setRefreshingLabel(CharSequence label) {
			refreshing = label;
		}

		public void setReleaseLabel(CharSequence label) {
			release = label;
		}
	}
}
