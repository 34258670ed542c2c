package com.evronia.lib.view.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * Animates list rows as they scroll into view. A list passes its scroll callbacks on to this
 * helper. Effect 0 shows rows as they are; effect 1 (grow) lets each new row grow from its centre.
 */
public class JazzyHelper implements AbsListView.OnScrollListener {
	public static final int STANDARD = 0;
	public static final int GROW = 1;
	private static final long DURATION = 300;

	private int effect = STANDARD;
	/**
	 * Both stay -1 until the first onScroll, so rows on screen at the start are never animated.
	 */
	private int firstVisible = -1;
	private int lastVisible = -1;

	public JazzyHelper(Context context, AttributeSet attrs) {
	}

	/** Sets the transition effect: 0 none, 1 grow. */
	public void setTransitionEffect(int effect) {
		this.effect = effect;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// With visibleItemCount 0 this is firstVisibleItem - 1, so neither loop runs.
		int last = firstVisibleItem + visibleItemCount - 1;
		if (effect != STANDARD && firstVisible != -1 && lastVisible != -1) {
			// Rows that appeared above the old first or below the old last visible row.
			for (int i = firstVisibleItem; i < firstVisible && i <= last; i++) {
				animate(view.getChildAt(i - firstVisibleItem));
			}
			// The max covers jumps past the whole old range, so only rows now on screen are
			// animated.
			for (int i = Math.max(lastVisible + 1, firstVisibleItem); i <= last; i++) {
				animate(view.getChildAt(i - firstVisibleItem));
			}
		}
		firstVisible = firstVisibleItem;
		lastVisible = last;
	}

	private void animate(View item) {
		if (item == null) {
			return;
		}
		item.setPivotX(item.getWidth() / 2f);
		item.setPivotY(item.getHeight() / 2f);
		// Scale starts at 0.01 rather than 0, and the centre pivot makes the row grow outward from
		// its middle.
		item.setScaleX(0.01f);
		item.setScaleY(0.01f);
		item.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
	}
}
