/*
 * Shows a vertical, looping picker of strings. The list is copied three times into a column of
 * TextViews inside this ScrollView. After each touch release, a polling Runnable waits for
 * scrolling to stop and snaps to the nearest row. If that row lies in the first or last copy, it
 * jumps by one copy length to the same text in the middle copy. The snapping code, highlightItem,
 * setSeletion and notifySelected share selectedIndex, itemHeight, offset and lastScrollY, and all
 * map a scroll position y to row (y - itemHeight/2) / itemHeight + offset. setItems must run
 * before the first size change.
 */
package com.evronia.sport.ui.assist.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelView extends ScrollView {

	public static final String TAG = NumberWheelView.class.getSimpleName();

	// offset 允许出现在列表上的item数。总可见 item数是 offset*2 + 1.
	public static final int DEFAULT_OFFSET = 1;

	private static final int SCROLL_UP = 0;
	private static final int SCROLL_DOWN = 1;

	/**
	 * The index math reads this live, but the row view sizes are set once when setItems builds
	 * them, so changing it later does not resize the built rows.
	 */
	int offset = DEFAULT_OFFSET;

	/**
	 * items holds the caller's list; loopItems holds it three times over, so each container
	 * child's index equals its loopItems index.
	 */
	List<String> items, loopItems;

	int selectedIndex = DEFAULT_OFFSET;// this 'selectedIndex' is the 'select
										// index'+'offset' . so that it can't be
										// same to 'select index'.

	private Context context;
	private LinearLayout container;
	/**
	 * Height in pixels of one row, measured once from the first created TextView; it stays 0 until
	 * then, and every index formula divides by it.
	 */
	int itemHeight = 0;

	private int scrollDirection = -1;
	private OnWheelViewListener onWheelViewListener;

	int width;

	Paint dividerPaint;

	int[] dividerLines;

	int visibleCount;

	public NumberWheelView(Context context) {
		super(context);
		init(context);
	}

	public NumberWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NumberWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private List<String> getItems() {
		return items;
	}

	public void setItems(List<String> list) {
		if (loopItems == null)
			loopItems = new ArrayList<String>();
		if (items == null)
			items = new ArrayList<String>();

		items.clear();
		items.addAll(list);

		loopItems.clear();
		loopItems.addAll(list);
		loopItems.addAll(list);
		loopItems.addAll(list);

		// Points at the first row of the middle copy; with 5 items loopItems has 15 rows and the
		// index starts at 5.
		selectedIndex = items.size();

		buildItemViews();
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	Runnable scrollChecker;

	private void init(Context context) {
		this.context = context;

		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalFadingEdgeEnabled(false);

		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		this.addView(container);

		// Polls the scroll position every scrollCheckDelay ms; once two readings match, scrolling
		// has stopped and the row nearest lastScrollY is chosen.
		scrollChecker = new Runnable() {

			@Override
			public void run() {
				final int newY = getScrollY();
				if (lastScrollY - newY == 0) {
					// Rows are aligned when scrollY = k * itemHeight + itemHeight / 2. With
					// itemHeight 40 and lastScrollY 135, the remainder is 115 % 40 = 35 and the
					// quotient is 115 / 40 = 2; since 35 > 20 it snaps to 140 with index 2 +
					// offset + 1. At lastScrollY 0 the remainder is -20, so it snaps to 20
					// instead.
					final int remainder = (lastScrollY - itemHeight / 2)
							% itemHeight;
					final int divided = (lastScrollY - itemHeight / 2)
							/ itemHeight;

					if (remainder == 0) {
						// 选中项落在首段或末段时，跳到中间段的同一项，实现循环
						selectedIndex = divided + offset;
						// With 10 items and itemHeight 40, a stop on row 8 scrolls 400 px further
						// and becomes row 18, which shows the same text; a stop on row 20 or above
						// moves back by the same amount.
						if (selectedIndex <= items.size()) {
							NumberWheelView.this.smoothScrollTo(0, lastScrollY
									+ itemHeight * items.size());
							selectedIndex += items.size();
							Log.e("tag", "变小");
						} else if (selectedIndex >= items.size() * 2) {

							NumberWheelView.this.smoothScrollTo(0, lastScrollY
									- itemHeight * items.size());
							selectedIndex -= items.size();
							Log.e("tag", "变大");
						}
						// Runs on every stop, even when the row is unchanged, and reports the
						// loopItems index rather than an index into items.
						notifySelected();
					} else {
						if (remainder > itemHeight / 2) {
							post(new Runnable() {
								@Override
								public void run() {
									NumberWheelView.this.smoothScrollTo(0,
											lastScrollY - remainder
													+ itemHeight);
									selectedIndex = divided + offset + 1;
									if (selectedIndex <= items.size()) {
										// This second smoothScrollTo supersedes the first and
										// moves to the matching row of the middle copy.
										NumberWheelView.this
												.smoothScrollTo(
														0,
														lastScrollY - remainder + itemHeight
																+ itemHeight
																* items.size());
										selectedIndex += items.size();
										Log.e("tag", "变小");
									} else if (selectedIndex >= items.size() * 2) {
										NumberWheelView.this
												.smoothScrollTo(
														0,
														lastScrollY - remainder + itemHeight
																- itemHeight
																* items.size());
										selectedIndex -= items.size();
										Log.e("tag", "变大");
									}
									notifySelected();
								}
							});
						} else {
							post(new Runnable() {
								@Override
								public void run() {
									NumberWheelView.this.smoothScrollTo(0,
											lastScrollY - remainder);
									selectedIndex = divided + offset;
									if (selectedIndex <= items.size()) {
										NumberWheelView.this
												.smoothScrollTo(
														0,
														lastScrollY - remainder
																+ itemHeight
																* items.size());
										selectedIndex += items.size();
										Log.e("tag", "变小");
									} else if (selectedIndex >= items.size() * 2) {
										NumberWheelView.this
												.smoothScrollTo(
														0,
														lastScrollY - remainder
																- itemHeight
																* items.size());
										selectedIndex -= items.size();
										Log.e("tag", "变大");
									}
									notifySelected();
								}
							});
						}
					}

				} else {
					// Still moving: keep this reading and check again after the delay.
					lastScrollY = getScrollY();
					NumberWheelView.this.postDelayed(scrollChecker,
							scrollCheckDelay);
				}
			}
		};
	}

	int scrollCheckDelay = 50;
	int lastScrollY;

	public void checkScrollState() {
		lastScrollY = getScrollY();
		postDelayed(scrollChecker, scrollCheckDelay);
	}

	/**
	 * 创建item.
	 */
	private void buildItemViews() {

		// With offset 1 this gives 3 visible rows.
		visibleCount = offset * 2 + 1;
		for (String s : loopItems) {
			TextView tv = createItemView(s);
			container.addView(tv);
		}

		// 高亮选中的item
		highlightItem(0);
	}

	private TextView createItemView(String s) {
		TextView tv = new TextView(context);
		tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
		tv.setText(s);
		tv.setGravity(Gravity.CENTER);
		int padding = dpToPx(0);
		// padding is 0; the -5 px top and bottom padding trims 10 px from the measured row height.
		tv.setPadding(padding, -5, padding, -5);
		// Only the first row is measured, and all rows share its height. Both the container and
		// this view get height itemHeight * (visibleCount - 1), for example 80 px for itemHeight
		// 40 and offset 1. The cast needs this view to already carry LinearLayout.LayoutParams.
		if (itemHeight == 0) {
			itemHeight = measureViewHeight(tv);
			container.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, itemHeight * visibleCount
							- itemHeight));
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();
			this.setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight
					* visibleCount - itemHeight));
		}
		return tv;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Recolors on every scroll step, so the highlight follows the finger and not only the
		// snapped row.
		highlightItem(t);
		if (t > oldt) {
			scrollDirection = SCROLL_DOWN;
		} else {
			scrollDirection = SCROLL_UP;
		}
	}

	private void highlightItem(int t) {
		// Uses the same nearest-row math as the scroll checker: t 135 with itemHeight 40 gives
		// offsetIndex 2 and remainder 35, so newIndex = offset + 3.
		int oldIndex = offset + (t - itemHeight / 2) / itemHeight;
		int remainder = (t - itemHeight / 2) % itemHeight;
		int offsetIndex = (t - itemHeight / 2) / itemHeight;
		int newIndex;
		if (remainder == 0) {
			newIndex = offset + offsetIndex;
		} else {
			if (remainder > itemHeight / 2) {
				newIndex = offset + offsetIndex + 1;
			} else {
				newIndex = oldIndex;
			}
		}

		int childCount = container.getChildCount();
		for (int i = 0; i < childCount; i++) {
			TextView itemView = (TextView) container.getChildAt(i);
			if (itemView == null) {
				break;
			}
			// Because child index equals loopItems index, only the child at newIndex gets the
			// accent color.
			if (newIndex == i) {
				itemView.setTextColor(Color.parseColor("#0288ce"));
			} else {
				itemView.setTextColor(Color.parseColor("#bbbbbb"));
			}
		}

	}

	/**
	 * Computed on first use and then kept. The lines sit at itemHeight * offset and itemHeight *
	 * (offset + 1), which is 40 and 80 for itemHeight 40 and offset 1.
	 */
	private int[] getDividerLines() {
		if (dividerLines == null) {
			dividerLines = new int[2];
			dividerLines[0] = itemHeight * offset;
			dividerLines[1] = itemHeight * (offset + 1);
		}
		return dividerLines;
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		// The passed drawable is not used; it is replaced by one that draws two lines across the
		// middle two thirds of width. The screen-width fallback needs context to be an Activity.
		if (width == 0) {
			width = ((Activity) context).getWindowManager().getDefaultDisplay()
					.getWidth();
		}
		if (dividerPaint == null) {
			dividerPaint = new Paint();
			dividerPaint.setColor(Color.parseColor("#83cde6"));
			dividerPaint.setStrokeWidth(dpToPx(1));
		}

		super.setBackgroundDrawable(new Drawable() {
			@Override
			public void draw(Canvas canvas) {
				canvas.drawLine(width * 1 / 6, getDividerLines()[0], width * 5
						/ 6, getDividerLines()[0], dividerPaint);
				canvas.drawLine(width * 1 / 6, getDividerLines()[1], width * 5
						/ 6, getDividerLines()[1], dividerPaint);
			}

			@Override
			public void setAlpha(int alpha) {

			}

			@Override
			public void setColorFilter(ColorFilter cf) {

			}

			@Override
			public int getOpacity() {
				return 0;
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Takes the real width for the dividers, starts polling and scrolls to the first item of
		// the middle copy, so items must already be set.
		width = w;
		checkScrollState();
		setSeletion(items.size());
	}

	private void notifySelected() {
		if (onWheelViewListener != null) {
			onWheelViewListener.onItemSelected(selectedIndex,
					loopItems.get(selectedIndex));
		}
	}

	public void setSeletion(final int position) {
		// The index is set at once, but the scroll is posted until after layout. For position 10
		// and itemHeight 40 the target is 420, which maps back to row (420 - 20) / 40 + offset =
		// 10 + offset.
		selectedIndex = offset + position;
		post(new Runnable() {
			@Override
			public void run() {
				NumberWheelView.this.smoothScrollTo(0, position * itemHeight
						+ itemHeight / 2);
			}
		});
	}

	public String getSeletedItem() {
		// Reads loopItems, the same list notifySelected reports from.
		return loopItems.get(selectedIndex);
	}

	public int getSeletedIndex() {
		// Only offset is removed, so the result is a loopItems position, not an index into items:
		// right after setItems with 10 items and offset 1 it returns 9.
		return selectedIndex - offset;
	}

	@Override
	public void fling(int velocityY) {
		// Flings run at a third of the velocity ScrollView would use.
		super.fling(velocityY / 3);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A release starts polling, so the snap happens once the drag or fling comes to rest.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			checkScrollState();
		}
		return super.onTouchEvent(ev);
	}

	public OnWheelViewListener getOnWheelViewListener() {
		return onWheelViewListener;
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	private int dpToPx(float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel; 1 dp at density 1.5 gives 2.
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	private int measureViewHeight(View view) {
		// Width is unspecified and height capped far above any row, so the TextView reports its
		// natural height.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST));
		return view.getMeasuredHeight();
	}

	/**
	 * A class rather than an interface, so callers override onItemSelected only if needed; the
	 * default does nothing.
	 */
	public static class OnWheelViewListener {
		public void onItemSelected(int index, String item) {

		}
	}

}
