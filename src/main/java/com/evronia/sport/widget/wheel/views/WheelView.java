/*
 * Keeps one row view for each of the visibleItems slots as its children, and refills them from the
 * adapter around currentItem on every change. Touch handling turns a drag's vertical distance into
 * a whole number of rows and a tap's position into a slot. Both end in setCurrentItem, the one
 * place that moves the current item and tells the changed listeners. Scroll listeners hear only
 * the start and end of a drag. With no adapter or no items the wheel stays empty and ignores
 * touches.
 */
package com.evronia.sport.widget.wheel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.evronia.sport.widget.wheel.adapters.TextWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker showing visibleItems rows with the current item in the middle row. Dragging
 * moves the current item one row per row height; tapping a row makes it current. Rows past
 * either end of the list are left blank.
 */
public class WheelView extends LinearLayout {
    private TextWheelAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    private List<WheelChangedListener> changedListeners = new ArrayList<WheelChangedListener>();
    private List<WheelScrollListener> scrollListeners = new ArrayList<WheelScrollListener>();
    private int touchSlop;
    /**
     * Where the touch started and which item was current then; each drag step is measured from
     * these, not from the last move.
     */
    private float downY;
    private int downItem;
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(TextWheelAdapter adapter) {
        viewAdapter = adapter;
        // Old rows come from the previous adapter, so none are reused; an index past the new list
        // falls back to 0 without telling the listeners.
        removeAllViews();
        if (currentItem >= itemsCount()) {
            currentItem = 0;
        }
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index, kept within the list, and tells the changed listeners when it differs.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // E.g. with 12 items, index 15 gives 11 and index -3 gives 0.
        index = Math.max(0, Math.min(count - 1, index));
        if (index == currentItem) {
            rebuild();
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        // Iterates a copy, so a listener may add listeners without breaking the loop.
        for (WheelChangedListener listener : new ArrayList<WheelChangedListener>(changedListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangedListener(WheelChangedListener listener) {
        changedListeners.add(listener);
    }

    /** Same as addChangedListener. */
    public void addChangingListener(WheelChangedListener listener) {
        addChangedListener(listener);
    }

    public void addScrollListener(WheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Same as addScrollListener. */
    public void addScrollingListener(WheelScrollListener listener) {
        addScrollListener(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Fills the rows around the current item, reusing the row views already shown.
     */
    private void rebuild() {
        int count = itemsCount();
        if (count == 0) {
            removeAllViews();
            return;
        }
        // Drops extra slots after visibleItems has shrunk.
        while (getChildCount() > visibleItems) {
            removeViewAt(getChildCount() - 1);
        }
        // Slot 0 shows this index; with 5 rows and current item 0 it is -2, so slots 0 and 1 are
        // blank.
        int first = currentItem - visibleItems / 2;
        for (int slot = 0; slot < visibleItems; slot++) {
            int index = first + slot;
            View old = slot < getChildCount() ? getChildAt(slot) : null;
            boolean inRange = index >= 0 && index < count;
            // Blank slots still get a row filled from item 0 and are made INVISIBLE, so they keep
            // their height and the current item stays in the middle.
            View row = viewAdapter.getItem(inRange ? index : 0, old, this);
            row.setVisibility(inRange ? View.VISIBLE : View.INVISIBLE);
            if (row != old) {
                if (old != null) {
                    removeViewAt(slot);
                }
                addView(row, slot, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private int rowHeight() {
        View first = getChildAt(0);
        if (first != null && first.getHeight() > 0) {
            return first.getHeight();
        }
        // Before layout the rows have no height, so 40dp is assumed.
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch from the rows, so they get no clicks of their own.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                scrolling = false;
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, which moves to later items.
                float dy = downY - event.getY();
                if (!scrolling && Math.abs(dy) > touchSlop) {
                    scrolling = true;
                    for (WheelScrollListener listener : new ArrayList<WheelScrollListener>(scrollListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (scrolling) {
                    // E.g. with 40 px rows, a 90 px drag up gives round(2.25) = 2, so downItem +
                    // 2.
                    setCurrentItem(downItem + Math.round(dy / rowHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (WheelScrollListener listener : new ArrayList<WheelScrollListener>(scrollListeners)) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap picks the slot under the finger, e.g. y 130 with 40 px rows is slot 3,
                    // which with 5 rows is one past the current item.
                    int slot = (int) (event.getY() / rowHeight());
                    setCurrentItem(currentItem - visibleItems / 2 + slot);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
