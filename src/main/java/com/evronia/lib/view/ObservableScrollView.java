package com.evronia.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that a layout can name for a scrolling form; it scrolls like a plain ScrollView and
 * tells a listener each time it has scrolled.
 */
public class ObservableScrollView extends ScrollView {

	/** Told the new and the old scroll position. */
	public interface OnScrollChangedListener {
		void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy);
	}

	private OnScrollChangedListener onScrollChangedListener;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only one listener is kept; a new one replaces the old, and null removes it.
	 */
	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.onScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// super runs first, so the view's scroll state is updated before the listener is told.
		super.onScrollChanged(x, y, oldx, oldy);
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
