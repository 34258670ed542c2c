/*
 * Builds a full-width popup from a shared frame that has a title bar, a back button and a confirm
 * button, and places the caller's layout, given by resource id, in its content area. Back
 * dismisses the popup. Confirm calls the registered listener and then dismisses, unless
 * dismissOnConfirm was turned off. The popup is focusable, uses a translucent dark background and
 * the bottom animation style. After construction, the title can be changed or its bar hidden.
 */
package com.evronia.sport.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronia.sport.R;

import java.util.Timer;
import java.util.TimerTask;

public class CommentPopupWindow extends PopupWindow {
    private TextView titleView;
    protected int normalTextSize = 14;
    protected int selectedTextSize = 24;

    private boolean autoShowKeyboard = false;
    private boolean titleVisible = true;
    private boolean dismissOnConfirm = true;

    protected Context context;
    private View rootView;
    private View contentView;

    private OnAlbumSelectListener listener;


    public CommentPopupWindow(Context context, int contentViewId) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.pop_view, null);
        titleView = (TextView) rootView.findViewById(R.id.tv_head);

        LinearLayout contentLayout = (LinearLayout) rootView.findViewById(R.id.content);
        contentView = inflater.inflate(contentViewId, null);
        // The caller's layout is inflated without a parent and, when added, takes the content
        // container's own layout params.
        contentLayout.addView(contentView, contentLayout.getLayoutParams());

        setContentView(rootView);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // 0xb0000000 is black at alpha 0xb0 (176 of 255, about 69% opaque), filling the popup
        // behind its content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        // 取消按钮
        rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rootView.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before any dismiss, so it can still read the content views.
                // With no listener set, the button only dismisses.
                if (listener != null) listener.onSelect();
                if (dismissOnConfirm) dismiss();
            }
        });

        if (autoShowKeyboard) {
            showKeyboard();
        }
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        // This setter only hides. Passing true stores the flag but does not show the bar again.
        // The title's parent must be a RelativeLayout, or the cast throws.
        if (!titleVisible) {
            View v = (View) titleView.getParent();
            ((RelativeLayout) v).setVisibility(View.GONE);
        }
    }

    private void showKeyboard() {
        // 自动显示键盘
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer runs this on a background thread one second after scheduling.
                // toggleSoftInput flips the soft keyboard's current state rather than forcing it
                // open.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 1000);
    }

    public boolean isAutoShowKeyboard() {
        return autoShowKeyboard;
    }

    public void setAutoShowKeyboard(boolean autoShowKeyboard) {
        this.autoShowKeyboard = autoShowKeyboard;
    }

    public OnAlbumSelectListener getListener() {
        return listener;
    }

    public void setListener(OnAlbumSelectListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    public boolean isDismissOnConfirm() {
        return dismissOnConfirm;
    }

    public void setDismissOnConfirm(boolean dismissOnConfirm) {
        this.dismissOnConfirm = dismissOnConfirm;
    }

    public Context getContext() {
        return context;
    }


    /**
     * Callback for the confirm button. It carries no data, so the caller reads any input from its
     * own content views.
     */
    public interface OnAlbumSelectListener {

        void onSelect();
    }
}
