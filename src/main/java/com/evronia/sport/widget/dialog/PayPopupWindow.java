package com.evronia.sport.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evronia.sport.R;

/**
 * A bottom sheet to choose how to pay. Tapping Alipay or WeChat closes it and hands the tapped
 * view to the listener with the pay way as its tag: 1 Alipay, 2 WeChat.
 */
public class PayPopupWindow extends PopupWindow {

    public PayPopupWindow(Context context, final View.OnClickListener listener) {
        // Inflated with no parent; the window's width and height are set below instead.
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_pay, null);
        View.OnClickListener payClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then hands over the tapped view; the listener reads the pay way
                // from v.getTag().
                dismiss();
                listener.onClick(v);
            }
        };
        View aliView = rootView.findViewById(R.id.btn_pay_ali);
        // Tags are boxed Integers, 1 for Alipay and 2 for WeChat, so listeners must compare them
        // as Integer values.
        aliView.setTag(1);
        aliView.setOnClickListener(payClick);
        View weixinView = rootView.findViewById(R.id.btn_pay_weixin);
        weixinView.setTag(2);
        weixinView.setOnClickListener(payClick);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(rootView);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Focusable so that the back key reaches the popup and closes it.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // A background lets the sheet close on outside touches and on back.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
