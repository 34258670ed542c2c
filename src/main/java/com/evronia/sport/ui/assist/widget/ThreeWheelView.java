/*
 * Implements a vertical scrolling picker that lays its string items out as TextView rows in one
 * LinearLayout. The list is padded with blank rows at both ends so the first and last real items
 * can reach the centre. Releasing a touch or a size change starts a runnable that polls the scroll
 * position every scrollDelay ms until it stops. It then snaps to the nearest row, records
 * selectedPosition in the padded list and tells the listener. Scroll changes restyle the rows by
 * their distance from the centre row, and a custom background draws two indicator lines around it.
 * itemHeight is measured from the first row created and is shared by the snapping, styling and
 * line calculations.
 */
package com.evronia.sport.ui.assist.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ThreeWheelView extends ScrollView {
    public static final String TAG = ThreeWheelView.class.getSimpleName();
    private static final int SCROLL_DOWN = 1;
    private static final int SCROLL_UP = 0;
    private Context context;
    List<String> items;
    /**
     * offset is the number of blank rows padded at each end by setItems(List), and
     * visibleItemCount is derived from it. selectedPosition indexes the padded list.
     */
    public static final int DEFAULT_OFFSET = 1;
    int offset = DEFAULT_OFFSET;
    int visibleItemCount;
    int selectedPosition = DEFAULT_OFFSET;
    int lastScrollY;
    int scrollDelay = 50;
    Runnable scrollerTask;
    /**
     * Stays 0 until the first row is created, then is fixed at that row's measured height.
     */
    int itemHeight = 0;

    int[] indicatorLines;
    Paint linePaint;

    private LinearLayout itemContainer;
    int viewWidth;

    private int scrollDirection = -1;
    private OnWheelViewListener wheelListener;


    private List<String> getItems() {
        return items;
    }

    /**
     * Example: with offset 1, [a, b, c] becomes ["", a, b, c, ""], so a sits at padded index 1.
     */
    public void setItems(List<String> list) {
        if (null == items) {
            items = new ArrayList<String>();
        }
        items.clear();
        items.addAll(list);

        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }

        updateItems();
    }

    /**
     * Adds exactly one blank row at each end, whatever the offset. Example: 2 gives "", 0.0, 1.0,
     * 2.0, "".
     */
    public void setItems(int textSize) {
        if (null == items) {
            items = new ArrayList<String>();
        }
        items.clear();
        for (int i = 0; i <= textSize; i++) {
            items.add(i + ".0");
        }

        items.add(0, "");
        items.add("");

        updateItems();
    }

    /**
     * Numbers get a leading zero only when the maximum is 10 or more. Example: 12 gives 00 through
     * 09, then 10 through 12, and 5 gives 0 through 5.
     */
    public void setNumberItems(int textSize) {
        if (null == items) {
            items = new ArrayList<String>();
        }
        items.clear();
        for (int i = 0; i <= textSize; i++) {
            if (textSize >= 10) {
                if (i < 10) {
                    items.add("0" + i);
                } else
                items.add(i + "");
            } else {
                items.add(i + "");
            }
        }

        items.add(0, "");
        items.add("");

        updateItems();
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Takes effect only for later setItems or updateItems calls, because padding and
     * visibleItemCount are computed there.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public ThreeWheelView(Context context) {
        super(context);
        init(context);
    }

    public ThreeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThreeWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        Log.d(TAG, "parent: " + getParent());
        this.setVerticalScrollBarEnabled(false);

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        addView(itemContainer);

        // Polls the scroll position: if it has not changed since the last run, scrolling has
        // stopped and the view snaps; otherwise it records the new value and runs again.
        scrollerTask = new Runnable() {

            public void run() {

                int newY = getScrollY();
                if (lastScrollY - newY == 0) {//停止了
                    // Measures from three quarters of a row. Example: itemHeight 100, lastScrollY
                    // 260 gives base 185, index 1, remainder 85. At lastScrollY 0, Java truncation
                    // gives index 0 and remainder -75.
                    final int remainder = (lastScrollY - itemHeight / 2 - itemHeight / 4) % itemHeight;
                    final int index = (lastScrollY - itemHeight / 2 - itemHeight / 4) / itemHeight;
                    Log.d(TAG, "initialY: " + lastScrollY);

                    if (remainder == 0) {
                        selectedPosition = index + offset;
                        notifyItemSelected();

                    } else {
                        // The threshold is a quarter row. Example: remainder 85 > 25 with offset 1
                        // selects 3 and scrolls to 275. Remainder -75 selects 1 and scrolls to 75.
                        if (remainder > itemHeight / 2 - itemHeight / 4) {
                            post(new Runnable() {

                                @Override
                                public void run() {
                                    selectedPosition = index + offset + 1;
                                    // The last padded index is the trailing blank row, so the
                                    // selection steps back and scrolls down to the lower row
                                    // instead.
                                    if (selectedPosition == items.size()-1) {
                                        selectedPosition--;
                                        smoothScrollTo(0, lastScrollY - remainder);
                                    } else {
                                        smoothScrollTo(0, lastScrollY - remainder + itemHeight);
                                    }

                                    notifyItemSelected();
                                }
                            });

                        } else {
                            post(new Runnable() {

                                @Override
                                public void run() {
                                    selectedPosition = index + offset;
                                    smoothScrollTo(0, lastScrollY - remainder);
                                    notifyItemSelected();
                                }
                            });
                        }
                    }

                } else {
                    // Scrolling is still moving, so the new position is recorded and the check
                    // repeats after scrollDelay ms.
                    lastScrollY = getScrollY();
                    postDelayed(scrollerTask, scrollDelay);
                }
            }
        };
    }

    public void startScrollerTask() {
        lastScrollY = getScrollY();
        postDelayed(scrollerTask, scrollDelay);
    }

    private void updateItems() {
        // Example: offset 1 gives 3 visible rows, the centre row and one on each side.
        visibleItemCount = (offset * 2 + 1);
        itemContainer.removeAllViews();
        for (String item : items) {
            itemContainer.addView(createItemView(item));
        }
        updateItemStyles(0);
    }

    private TextView createItemView(String item) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tv.setSingleLine(true);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 80f);
        tv.setText(item);
        tv.setGravity(Gravity.RIGHT);
        int padding = dpToPx(0);
        // Negative top and bottom padding pulls the large 80sp rows closer together.
        tv.setPadding(padding, -dpToPx(20), padding, -dpToPx(20));
        if (0 == itemHeight) {
            itemHeight = measureItemHeight(tv);
            Log.d(TAG, "itemHeight: " + itemHeight);

            // Example: itemHeight 100 with 3 visible rows gives 300 - 150 = 150px for both the
            // container and this view.
            itemContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * visibleItemCount - (itemHeight + itemHeight/2)));

            // This view's layout params must be LinearLayout.LayoutParams, or the cast throws.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();

            this.setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight * visibleItemCount - (itemHeight + itemHeight/2)));
        }
        return tv;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateItemStyles(t);
        if (t > oldt) {
            scrollDirection = SCROLL_DOWN;
        } else {
            scrollDirection = SCROLL_UP;
        }
    }

    private void updateItemStyles(int scrollY) {
        // Finds the row at the centre, rounding up when more than half a row past. Example:
        // itemHeight 100, scrollY 75 gives base 25, divided 0, remainder 25 ≤ 50, index 1 with
        // offset 1.
        int index = (scrollY - itemHeight + itemHeight / 2) / itemHeight + offset;
        int remainder = (scrollY - itemHeight + itemHeight / 2) % itemHeight;
        int divided = (scrollY - itemHeight + itemHeight / 2) / itemHeight;

        if (remainder == 0) {
            index = offset + divided;
        } else {
            if (remainder > itemHeight / 2) {
                index = offset + divided + 1;
            }
        }

        int count = itemContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView itemView = (TextView) itemContainer.getChildAt(i);
            if (null == itemView) {
                return;
            }

            // The centre row is solid black. The rows just above and below get a 66 alpha colour
            // with a faint gradient, and all other rows get 33 alpha.
            if (index == i) {
                LinearGradient linearGradient = new LinearGradient(0, 0, 0, itemView.getHeight(), Color.BLACK, Color.BLACK,
                        Shader.TileMode.CLAMP);
                itemView.getPaint().setShader(linearGradient);
                itemView.setTextColor(Color.parseColor("#000000"));
            } else if (index == i + 1) {
                LinearGradient linearGradient = new LinearGradient(0, itemView.getHeight() * 9 / 10, 0, itemView.getHeight(), 0x00000000, 0x10000000,
                        Shader.TileMode.CLAMP);
                itemView.getPaint().setShader(linearGradient);
                itemView.setTextColor(Color.parseColor("#66000000"));
            } else if (index == i - 1) {
                LinearGradient linearGradient = new LinearGradient(0, 0, 0, itemView.getHeight(), 0x20000000, 0x00000000,
                        Shader.TileMode.CLAMP);
                itemView.getPaint().setShader(linearGradient);
                itemView.setTextColor(Color.parseColor("#66000000"));
            } else {
                LinearGradient linearGradient = new LinearGradient(0, 0, 0, itemView.getHeight(), 0x33000000, 0x33000000,
                        Shader.TileMode.CLAMP);
                itemView.getPaint().setShader(linearGradient);
                itemView.setTextColor(Color.parseColor("#33000000"));
            }
        }
    }

    private int[] getIndicatorLines() {
        // Computed once on first use and cached, so itemHeight must be known before the background
        // first draws.
        if (null == indicatorLines) {
            indicatorLines = new int[2];
            indicatorLines[0] = (itemHeight * offset);
            indicatorLines[1] = (itemHeight * (offset +1));
        }
        return indicatorLines;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (0 == viewWidth) {
            // The context must be an Activity for this cast. The value is used only until
            // onSizeChanged supplies the real width.
            viewWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            Log.d(TAG, "viewWidth: " + viewWidth);
        }

        if (null == linePaint) {
            linePaint = new Paint();
            linePaint.setColor(Color.parseColor("#83cde6"));
            linePaint.setStrokeWidth(dpToPx(1));
        }
        super.setBackgroundDrawable(new Drawable() {

            @Override
            public void setColorFilter(ColorFilter cf) {

            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public int getOpacity() {
                return 0;
            }

            @Override
            public void draw(Canvas canvas) {
                // 通过这里来绘制分割线
                canvas.drawLine(viewWidth * 1 / 6, getIndicatorLines()[0],
                        viewWidth * 5 / 6, getIndicatorLines()[0], linePaint);
                // Both lines run from one sixth to five sixths of the width, at the top and bottom
                // edges of the row at padded index offset.
                canvas.drawLine(viewWidth * 1 / 6, getIndicatorLines()[1],
                        viewWidth * 5 / 6, getIndicatorLines()[1], linePaint);
            }
        });
    }

    /**
     * Starting the poll here snaps the initial scroll position once the view has a size.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        startScrollerTask();
    }


    private void notifyItemSelected() {
        updateItemStyles(lastScrollY);
        if (null != wheelListener) {
            // The listener receives the padded index. getSeletedIndex subtracts offset to give the
            // index into the caller's list.
            wheelListener.onChanged(selectedPosition, items.get(selectedPosition));
        }
    }

    /**
     * Sets the selection directly without calling the listener. The scroll is posted so it runs
     * after layout has happened.
     */
    public void setSeletion(final int position) {
        selectedPosition = offset + position;
        post(new Runnable() {

            @Override
            public void run() {
                // Example: position 2 with itemHeight 100 scrolls to 225.
                smoothScrollTo(0, position * itemHeight + itemHeight / 4);
            }
        });

    }

    public String getSeletedItem() {
        return items.get(selectedPosition);
    }

    public int getSeletedIndex() {
        return selectedPosition - offset;
    }

    public void fling(int velocityY) {
        // Flings travel with one third of the given velocity.
        super.fling(velocityY / 3);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Starts the stop-polling loop when the finger lifts, and super still handles the
            // scroll itself.
            case MotionEvent.ACTION_UP:
                startScrollerTask();
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int dpToPx(float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    private int measureItemHeight(View view) {
        // Unspecified width with a very large AT_MOST height bound gives the row its natural
        // wrapped height.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST));
        int measuredHeight = view.getMeasuredHeight();
        return measuredHeight;
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return wheelListener;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.wheelListener = onWheelViewListener;
    }

    /**
     * A class with empty bodies, so subclasses override only the callback they need.
     */
    public static class OnWheelViewListener {
        public void onChanged(int selectedIndex, String item) {
        }
    }
}
