/*
 * Shows a drop-down popup of four sport types (walk, run, bike and foot) centred under an anchor
 * view. The chosen type is stored as an integer under the "sport_type" preference. The highlight
 * is always rebuilt from that stored value, so it carries over between popup instances. A tap
 * saves the code, refreshes the highlight, passes the tapped view and its label to the optional
 * listener, and then closes the popup.
 */
package com.evronia.sport.ui.assist.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.sport.R;
import com.evronia.sport.util.PreferenceHelper;

public class TopMenuPopup extends PopupWindow implements View.OnClickListener{

    /**
     * listener for the item click event
     */
    private ItemClickListener listener;

    private Context context;
    private View contentView;
    private int popupWidth;

    TextView walkView,runView,bikeView,footView;

    public TopMenuPopup(Context context) {
        super(context);
        this.context = context;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth =wm.getDefaultDisplay().getWidth();

        // This leaves a 12dp margin on each side. For example, if 12dp converts to 36 pixels, a
        // 1080-pixel screen gives 1080 - 72 = 1008.
        popupWidth = screenWidth - DeviceUtil.dpToPx(context,12) * 2;

        contentView = View.inflate(context, R.layout.item_popup, null);
        setContentView(contentView);
        setWidth(popupWidth);
        setHeight(DeviceUtil.dpToPx(context,190));

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);

        // bind views
        walkView = (TextView) contentView.findViewById(R.id.tv_walk);
        runView = (TextView) contentView.findViewById(R.id.tv_run);
        bikeView = (TextView) contentView.findViewById(R.id.tv_bike);
        footView = (TextView) contentView.findViewById(R.id.tv_foot);

        // current state
        highlightSelected();

        bindClickListeners();
    }

    private void bindClickListeners(){
        walkView.setOnClickListener(this);
        runView.setOnClickListener(this);
        bikeView.setOnClickListener(this);
        footView.setOnClickListener(this);
    }

    /**
     * Show this popup below the given view, or dismiss it if already showing
     */
    public void toggle(View view){
        if(!isShowing()){
            // The x offset centres the popup on the anchor: a 200-pixel anchor and a 1008-pixel
            // popup give 100 - 504 = -404. The popup drops 6dp below the anchor.
            showAsDropDown(view,view.getWidth() / 2 - popupWidth / 2, DeviceUtil.dpToPx(context,6));
        }else{
            dismiss();
        }
    }

    /**
     * Binding the item click listener for the popup
     * @param listener
     *      the type item selected listener
     */
    public void setOnTypeSelectedListener(ItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // save sport type in preference
        int type = 1;
        // The stored codes are run 1, foot 2, walk 3 and bike 4. A view with any other id stores
        // nothing.
        switch (view.getId()){
            case R.id.tv_walk :
                type = 3;
                PreferenceHelper.putInt(context, "sport_type",type);
                break;
            case R.id.tv_run:
                type = 1;
                PreferenceHelper.putInt(context,"sport_type",type);
                break;
            case R.id.tv_bike :
                type = 4;
                PreferenceHelper.putInt(context,"sport_type",type);
                break;
            case R.id.tv_foot :
                type = 2;
                PreferenceHelper.putInt(context,"sport_type",type);
                break;
        }
        // The highlight is re-read from preferences so the alpha matches the code just saved.
        highlightSelected();

        if(listener != null){
            // The listener receives the view's label text, not the numeric code.
            listener.onTypeSelected(view,((TextView)view).getText().toString());
        }
        dismiss();
    }

    /**
     * highlight the current selected views
     */
    private void highlightSelected(){
        // Run (1) is the fallback when nothing is stored. All four labels are dimmed to 0.2 first,
        // so a stored code outside 1 to 4 leaves none of them highlighted.
        int selected = PreferenceHelper.getInt(context, "sport_type",1);

        walkView.setAlpha(0.2F);
        runView.setAlpha(0.2F);
        bikeView.setAlpha(0.2F);
        footView.setAlpha(0.2F);

        switch (selected){
            case 1:
                this.runView.setAlpha(1.0F);
                break;
            case 2:
                footView.setAlpha(1.0F);
                break;
            case 3:
                walkView.setAlpha(1.0F);
                break;
            case 4:
                bikeView.setAlpha(1.0F);
                break;
        }

    }

    public static interface ItemClickListener {
        /**
         * sport type selected callback
         * @param indicator the selected view
         * @param type the text of the selected view
         */
        public void onTypeSelected(View indicator, String type);
    }
}
