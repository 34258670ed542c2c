/*
 * Implements a vertical picker over RoadBookInfo rows on top of ScrollView. setItems copies the
 * data, pads it with offset blank rows at each end and builds fixed-height rows; the first row
 * ever built resizes the wheel to show offset*2+1 rows, and the centre row is the selection.
 * Lifting the finger starts polling the scroll position, and once scrolling stops the wheel snaps
 * to the nearest row and reports that row's padded index to the listener. Every scroll change
 * recolours the rows by their distance from the centre, and a replacement background draws
 * separator lines around the centre row.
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
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evronia.sport.ui.assist.bean.RoadBookInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义选择控件，类似于ios的WheelView
 */
public class WheelView extends ScrollView {
    public static final String TAG = WheelView.class.getSimpleName();

    private static final int directionUp = 0;
    private static final int directionDown = 1;

    // text offset
    int offset = 2;
    // current value
    int selectedPosition = offset;
    // scroll delay
    int scrollCheckDelay = 50;
    // position backup
    int lastScrollY;
    // item height
    int itemHeight = 0;
    // center line backup
    int[] centerLines;
    /** data list */
    List<RoadBookInfo> items;
    // touch position
    int touchDownX;
    int touchDownY;
    // paint for line
    Paint linePaint;
    // view width
    int viewWidth,totalItemCount;
    /**
     * This is set on each scroll change: directionDown when scrollY grows, otherwise directionUp.
     * It stays -1 until the first scroll.
     */
    private int scrollDirection = -1;
    public static final int visibleCount = 2;
    /**
     * This vertical LinearLayout is the ScrollView's single child and holds one row per padded
     * item.
     */
    private LinearLayout itemContainer;
    private OnWheelViewListener listener;
    private Context context;

    public WheelView(Context context) {
        super(context);
        initView(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private List<RoadBookInfo> getItems() {
        return items;
    }

    /**
     * The list must be non-null, since addAll rejects null. Each call rebuilds everything. With
     * the default offset of 2 and items A, B, C, the padded list becomes blank, blank, A, B, C,
     * blank, blank, and one shared blank RoadBookInfo fills all four padding slots.
     */
    public void setItems(List<RoadBookInfo> list) {
        if (null == items) {
            items = new ArrayList<RoadBookInfo>();
        }
        items.clear();
        items.addAll(list);

        // clear and re-create
        if (null != itemContainer) {
            itemContainer.removeAllViews();
        }
        RoadBookInfo _roadBookInfo = new RoadBookInfo();
        _roadBookInfo.setRoadbookdistance("");
        _roadBookInfo.setRoadbookname("");
        // insert dummy text
        for (int i = 0; i < offset; i++) {// 在其实显示一个空白
            items.add(0, _roadBookInfo);// 在集合前边加一个空白
            items.add(_roadBookInfo);// 在集合后边添加一个空白
        }

        buildItemViews();
    }

    public int getOffset() {
        return offset;
    }

    /**
     * A new offset takes effect on the next setItems, where the padding and row count are
     * computed. The separator positions are cached on the first draw and keep the offset in force
     * at that time.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    private void initView(Context context) {
        this.context = context;
        Log.d(TAG, "parent: " + getParent());// normal is null
        setVerticalScrollBarEnabled(false);

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        addView(itemContainer);

        // Polls the scroll position every scrollCheckDelay ms. Two equal readings mean scrolling
        // has stopped, and the wheel then snaps to the nearest row. It returns at once while
        // itemHeight is 0, before setItems has built the rows.
        scrollChecker = new Runnable() {
            public void run() {
                if (itemHeight == 0) {
                    return;
                }
                int newY = getScrollY();
                // Scrolling has stopped. With itemHeight 114, lastScrollY 170 gives remainder 56,
                // which is not above 57, so the wheel snaps back to 114 and selects 1 + 2 = 3.
                // lastScrollY 200 gives remainder 86, so it snaps to 228 and selects 4.
                if (lastScrollY - newY == 0) {
                    final int remainder = lastScrollY % itemHeight;
                    final int divided = lastScrollY / itemHeight;
                    if (remainder == 0) {
                        selectedPosition = divided + offset;
                        notifySelected();// 通知子类被选中
                    } else {
                        if (remainder > itemHeight / 2) {
                            // The snap is posted to run later on the UI thread. The listener is
                            // notified as soon as smoothScrollTo has started, while the scroll is
                            // still animating.
                            post(new Runnable() {
                                public void run() {
                                    smoothScrollTo(0, lastScrollY - remainder + itemHeight);
                                    selectedPosition = divided + offset + 1;
                                    notifySelected();// 通知子类被选中
                                }
                            });
                        } else {
                            post(new Runnable() {
                                public void run() {
                                    smoothScrollTo(0, lastScrollY - remainder);
                                    selectedPosition = divided + offset;
                                    notifySelected();// 通知子类被选中
                                }
                            });
                        }
                    }

                } else {
                    // The wheel is still moving, so this reading is recorded and the check runs
                    // again after scrollCheckDelay, 50 ms by default.
                    lastScrollY = getScrollY();
                    postDelayed(scrollChecker, scrollCheckDelay);
                }
            }
        };
    }

    Runnable scrollChecker;

    /**
     * Starts the polling loop. It runs on finger lift and can also be called after a programmatic
     * scroll to get a snap and a notification.
     */
    public void scheduleScrollCheck() {
        lastScrollY = getScrollY();
        postDelayed(scrollChecker, scrollCheckDelay);
    }

    private void buildItemViews() {

        // With the default offset of 2, five rows are visible: the centre row plus two on each
        // side.
        totalItemCount = offset * 2 + 1;
        for (RoadBookInfo item : items) {
            itemContainer.addView(createItemView(item));
        }

        // Scrolling to 0 puts padded index offset, the first real item, in the centre row, and
        // updateTextColors(0) colours it to match.
        scrollTo(0, 0);
        updateTextColors(0);
    }

    private LinearLayout createItemView(RoadBookInfo item) {
        LinearLayout itemLL = new LinearLayout(context);
        itemLL.setOrientation(LinearLayout.HORIZONTAL);
        // Every row is 38dp tall, which matches itemHeight; all snapping and colour maths divides
        // scrollY by that height.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,dipToPx(38));
        itemLL.setLayoutParams(flp);

        // The name takes the remaining width, and the distance gets a fixed 80dp column on the
        // right.
        LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
        ll1.weight = 1;
        ll1.setMargins(dipToPx(12), 0, 0, 0);

        LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(dipToPx(80),LinearLayout.LayoutParams.MATCH_PARENT);
        ll2.setMargins(0, 0, dipToPx(12), 0);

        TextView tv1 = new TextView(context);

        tv1.setLayoutParams(ll1);
        tv1.setSingleLine(true);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv1.setText(item.getRoadbookname());
        tv1.setTextColor(Color.BLACK);
        tv1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        int padding = dipToPx(12);
        tv1.setPadding(padding, padding/2, padding, padding/2);

        TextView tv2 = new TextView(context);

        tv2.setLayoutParams(ll2);
        tv2.setSingleLine(true);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv2.setText(item.getRoadbookdistance());
        tv2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tv2.setTextColor(Color.BLACK);
        tv2.setPadding(0, padding/2, padding, padding/2);

        itemLL.addView(tv1);
        itemLL.addView(tv2);


        // This runs only for the first row ever built, so itemHeight and the wheel height stay
        // fixed afterwards. At density 3, 38dp is 38*3 + 0.5 = 114.5, truncated to 114, and five
        // rows size the wheel to 570 pixels. The cast requires the wheel's parent to be a
        // LinearLayout with layout params already assigned.
        if (itemHeight == 0) {
            itemHeight = dipToPx(38);
            Log.d(TAG, "itemHeight: " + itemHeight);
            itemContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight * totalItemCount));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            this.setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight
                    * totalItemCount));
        }
        return itemLL;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Rows are recoloured on every scroll change, so the highlight follows the finger and not
        // just the final snap.
        updateTextColors(t);

        if (t > oldt) {
            scrollDirection = directionDown;
        } else {
            scrollDirection = directionUp;
        }
    }

    private void updateTextColors(int y) {

        // Rounds scrollY to the nearest row, which requires itemHeight to be non-zero. With
        // itemHeight 114, y 170 gives remainder 56, not above 57, so the index is 1 + 2 = 3; y 180
        // gives remainder 66 and index 4.
        int remainder = y % itemHeight;

        int divided = y / itemHeight;// scrollY / itemHeight;
        int checkedPosition = 0;
        if (remainder == 0) {

            checkedPosition = divided + offset;

        } else {
            if (remainder > itemHeight / 2) {
                checkedPosition = divided + offset + 1;
            } else {

                checkedPosition = divided + offset;
            }

        }

        int itemCount = itemContainer.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            LinearLayout itemView = (LinearLayout) itemContainer.getChildAt(i);
            if (null == itemView) {
                return;
            }
            // The centre row is black, its direct neighbours are medium grey and every other row
            // is light grey.
            if (checkedPosition == i) {
                for (int j = 0; j < itemView.getChildCount(); j++) {
                    TextView itemText = (TextView) itemView.getChildAt(j);
                    itemText.setTextColor(Color.BLACK);
                }
            } else if (checkedPosition == i - 1 || checkedPosition == i + 1) {
                for (int j = 0; j < itemView.getChildCount(); j++) {
                    TextView itemText = (TextView) itemView.getChildAt(j);
                    itemText.setTextColor(Color.parseColor("#adadad"));
                }
            } else {
                for (int j = 0; j < itemView.getChildCount(); j++) {
                    TextView itemText = (TextView) itemView.getChildAt(j);
                    itemText.setTextColor(Color.parseColor("#cfcfcf"));
                }
            }
        }
    }

    /**
     * These are computed once and cached: the top and bottom edges of the centre row. At
     * itemHeight 114 and offset 2 they are 228 and 342.
     */
    private int[] getCenterLines() {
        if (null == centerLines) {
            centerLines = new int[2];
            centerLines[0] = itemHeight * offset;
            centerLines[1] = itemHeight * (offset + 1);
        }
        return centerLines;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // While viewWidth is still 0, the context must be an Activity, because the display width
        // is read through its window manager.
        if (0 == viewWidth) {
            viewWidth = ((Activity) context).getWindowManager()
                    .getDefaultDisplay().getWidth();
            Log.d(TAG, "viewWidth: " + viewWidth);
        }
        if (null == linePaint) {
            linePaint = new Paint();
            linePaint.setColor(Color.parseColor("#d9d9d9"));
            linePaint.setStrokeWidth(dipToPx(1));
        }

        // The background passed in is ignored. The replacement draws five horizontal lines one row
        // apart, for example at 0, 114, 228, 342 and 456 for itemHeight 114, framing the centre
        // row between 228 and 342.
        super.setBackgroundDrawable(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawLine(0, getCenterLines()[0] - itemHeight * 2, viewWidth, getCenterLines()[0] - itemHeight * 2, linePaint);
                canvas.drawLine(0, getCenterLines()[0] - itemHeight, viewWidth, getCenterLines()[0] - itemHeight, linePaint);
                canvas.drawLine(0, getCenterLines()[0], viewWidth, getCenterLines()[0], linePaint);
                canvas.drawLine(0, getCenterLines()[1], viewWidth, getCenterLines()[1], linePaint);
                canvas.drawLine(0, getCenterLines()[1] + itemHeight, viewWidth, getCenterLines()[1] + itemHeight, linePaint);
            }

            @Override
            public void setAlpha(int alpha) {}
            @Override
            public void setColorFilter(ColorFilter cf) {}
            @Override
            public int getOpacity() {
                return 0;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: "
                + oldh);
        viewWidth = w;
        // Re-installs the line-drawing background so its lines span the new width w.
        setBackgroundDrawable(null);
    }

    private String notifySelected() {
        updateTextColors(lastScrollY);
        if(listener != null){
            // The listener gets the padded index, so the first real item arrives as offset (2 by
            // default). items.get uses the same padded index.
            listener.onItemSelected(selectedPosition,items.get(selectedPosition));
        }
        return null;
    }

    public void setSeletion(final int position) {
        // position is zero-based over the real items, and scrollY position*itemHeight centres
        // padded index offset+position; for example, position 3 at itemHeight 114 scrolls to 342.
        // The scroll is posted so it runs after pending layout, and the listener is not called.
        selectedPosition = offset + position;
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, position * itemHeight);
            }
        });

    }

    public RoadBookInfo getSeletedItem() {
        return items.get(selectedPosition);
    }

    public int getSeletedIndex() {
        // Converts the padded index back to a zero-based one, so 4 becomes 2.
        return selectedPosition - offset;
    }

    @Override
    public void fling(int velocityY) {
        // A fling travels at a third of the requested velocity, so 3000 px/s becomes 1000 and a
        // swipe moves fewer rows.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        int touchSlop = viewConfiguration.getScaledTouchSlop();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = (int) ev.getX();
            touchDownY = (int) ev.getY();
        }

        // Lifting the finger starts the scroll-stop polling, which ends in a snap and a selection
        // callback.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            int upY = (int) ev.getY();
            int upX = (int) ev.getX();

            scheduleScrollCheck();
        }

        return super.onTouchEvent(ev);
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return listener;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private int dipToPx(float dip) {
        // Rounds to the nearest pixel: 38dp at density 2.625 is 99.75 + 0.5 = 100.25, which gives
        // 100.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Estimate view's height
     */
    private int measureViewHeight(View v) {
        // Measures with no width limit and a very large at-most height, so the view reports the
        // height its content asks for.
        v.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(
                        (1 << 29) - 1, View.MeasureSpec.AT_MOST));
        return v.getMeasuredHeight();
    }

    // Listener event thing
    public static class OnWheelViewListener{
        /**
         * when the item is selected，call this listener
         * @param position selected position，the start position is always 2
         * @param roadBookInfo the selected RoadBookInfo object
         */
        public void onItemSelected(int position,RoadBookInfo roadBookInfo){}
    }
}
