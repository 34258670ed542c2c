/*
 * Shows a dialog anchored to the bottom of the screen with two tabs, nearby road books and the
 * user's road books, each backed by a WheelView picker. The constructor inflates the layout and
 * sizes the window, then pushes the current lists into both wheels and wires the tab and wheel
 * listeners. Callers then supply lists through the setters and register a selection listener.
 * Every show() opens on the nearby tab, and a tab whose list is null or empty shows an empty-state
 * image and text instead of its wheel. A settled wheel selection is reported as a zero-based index
 * plus a tab code.
 */
package com.evronia.sport.ui.assist.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.bean.RoadBookInfo;

import java.util.ArrayList;

public class RoadBookDialog extends Dialog{

    private OnRoadBookSelectListener listener;

    private Activity activity;
    private Context context;
    private Window window = null;

    private WheelView nearWheel,myWheel;
    private int tabIndex;
    private ImageView emptyImage;
    private TextView emptyText;
    private LinearLayout nearTab, myTab;

    /**
     * The dialog keeps these lists for the empty-state checks, and the wheels keep their own
     * padded copies, so the setters replace both.
     */
    ArrayList<RoadBookInfo> nearRoadBooks = new ArrayList<RoadBookInfo>();
    ArrayList<RoadBookInfo> myRoadBooks = new ArrayList<RoadBookInfo>();

    /**
     * Order matters here: the views must be found before refreshItems and bindListeners use them.
     * With the initially empty lists, refreshItems leaves the nearby wheel hidden and the empty
     * state showing.
     */
    public RoadBookDialog(Activity activity){
        super(activity, R.style.mydialog);
        this.context = activity;
        this.activity = activity;

        initViews();

        refreshItems();

        bindListeners();
    }

    /**
     * bind data to wheelview
     */
    private void refreshItems(){
        nearWheel.setItems(nearRoadBooks);
        myWheel.setItems(myRoadBooks);
        if(nearRoadBooks == null || nearRoadBooks.size() == 0){
            nearWheel.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both tabs share this listener, which switches the visible list according to the clicked
     * view's id.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.near_roadbook_li://附近路书
                    showNearRoadBooks();
                    break;
                case R.id.my_roadbook_li://我的路书
                    showMyRoadBooks();
                    break;

            }

        }
    };

    /**
     * bind the listeners for the dialog
     */
    private void bindListeners(){
        // my road book tab
        myTab.setOnClickListener(tabClickListener);
        // near road book tab
        nearTab.setOnClickListener(tabClickListener);
        myWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener(){
            @Override
            public void onItemSelected(int position, RoadBookInfo roadBookInfo) {
                // The wheel reports indices into its padded list, where the default two blank rows
                // come before the data, so index 2 becomes 0 before it reaches the dialog listener
                // with tab code 1.
                position = position -2;
                // setOnRoadBookSelectedListener must be called before a wheel settles, because the
                // listener is invoked here with no null check.
                listener.onRoadBookSelected(position,roadBookInfo,1);
                super.onItemSelected(position, roadBookInfo);
            }
        });

        nearWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener(){
            @Override
            public void onItemSelected(int position, RoadBookInfo roadBookInfo) {
                // The nearby wheel uses the same conversion and reports tab code 0.
                position = position - 2;
                listener.onRoadBookSelected(position,roadBookInfo,0);
                super.onItemSelected(position, roadBookInfo);
            }
        });
    }

    /**
     * show the user's roadbook view
     */
    private void showMyRoadBooks(){
        myWheel.setVisibility(View.VISIBLE);
        nearWheel.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        // A null or empty list hides the user's wheel and shows the empty image and text in its
        // place.
        if(myRoadBooks != null && myRoadBooks.size()>0){
            emptyImage.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            myWheel.setVisibility(View.GONE);
        }

        if (myRoadBooks == null || myRoadBooks.size() == 0){
            myWheel.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
        }

        // The active tab is drawn fully opaque and the other at 0.5 alpha to mark which tab is
        // selected.
        myTab.setAlpha(1.0f);
        nearTab.setAlpha(0.5f);
    }

    /**
     * show the near roadbook view
     */
    private void showNearRoadBooks(){
        myWheel.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        nearWheel.setVisibility(View.VISIBLE);
        // The same fallback as the user tab applies: an empty nearby list hides its wheel and
        // shows the empty image and text.
        if(nearRoadBooks!=null && nearRoadBooks.size() >0){
            emptyImage.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            nearWheel.setVisibility(View.GONE);
        }

        nearTab.setAlpha(1.0f);
        myTab.setAlpha(0.5f);
    }

    /**
     * inflate views and set the window layout params
     */
    private void initViews(){
        // inflate the view
        View toplayout = View.inflate(context,R.layout.pop_assist_road,null);
        this.setContentView(toplayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, //Width
                RelativeLayout.LayoutParams.WRAP_CONTENT)); // Height

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // The dialog sits at the bottom of the screen and uses the AnimBottom style for its window
        // animations.
        this.getWindow().setGravity(Gravity.BOTTOM);
        window = this.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);

        setupWindow(wl);

        nearWheel = (WheelView) toplayout.findViewById(R.id.near_road_content);
        myWheel = (WheelView) toplayout.findViewById(R.id.my_road_content);
        emptyText = (TextView) toplayout.findViewById(R.id.tv_noroad_text);
        emptyImage = (ImageView) toplayout.findViewById(R.id.tv_nomatch_road);
        // The tabs are looked up through the dialog itself, which works because setContentView has
        // already installed the layout.
        nearTab = (LinearLayout) findViewById(R.id.near_roadbook_li);
        myTab = (LinearLayout) findViewById(R.id.my_roadbook_li);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * set the window width to the screen width
     * @param wl
     *      LayoutParams
     */
    private void setupWindow(WindowManager.LayoutParams wl){

        DisplayMetrics dm = new DisplayMetrics(); //get display object
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        final Rect contentFrame = new Rect();
        this.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(contentFrame);

        // The window width is the display width in pixels taken from the activity's display
        // metrics.
        wl.width = dm.widthPixels;
    }

    /**
     * set the road book selected callback
     * @param listener
     *      listener fired when the item has selected
     */
    public void setOnRoadBookSelectedListener(OnRoadBookSelectListener listener){
        this.listener = listener;
    }

    /**
     * set the user's road book
     * @param items
     *      the road book List
     */
    public void setMyRoadBooks(ArrayList<RoadBookInfo> items){
        // WheelView.setItems copies the list into its own list and pads it with blank rows.
        // Visibility is not recomputed here; that happens when a tab is shown or show() runs.
        this.myRoadBooks = items;
        myWheel.setItems(myRoadBooks);
    }

    /**
     * set the near road book
     * @param items
     *      the road book List
     */
    public void setNearRoadBooks(ArrayList<RoadBookInfo> items){
        // The nearby wheel gets the same copy-and-pad behaviour.
        this.nearRoadBooks = items;
        nearWheel.setItems(nearRoadBooks);
    }

    @Override
    public void show() {
        // Every show resets to the nearby tab, which also refreshes its empty state from any list
        // set since construction.
        showNearRoadBooks();

        super.show();
    }

    /**
     * The caller implements this to receive the zero-based index, the RoadBookInfo and the tab
     * code of a settled wheel selection.
     */
    public static interface OnRoadBookSelectListener{
        /**
         * road book selected callback
         * @param position
         *      the road book position start with 0
         * @param roadBookInfo
         *      the selected road book info
         * @param type
         *      the tab selected,0 represent near,and 1 represent my
         */
        public void onRoadBookSelected(int position,RoadBookInfo roadBookInfo,int type);
    }
}
