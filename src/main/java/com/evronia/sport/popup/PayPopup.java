/*
 * Builds the pay-method sheet and sets up its window. Each of the three buttons closes the sheet
 * first. The two pay buttons then call their Callback method, so the caller's handler runs after
 * the sheet has already closed.
 */
package com.evronia.sport.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evronia.sport.R;

/**
 * Bottom sheet of the first app version to choose how to pay: tapping WeChat or Alipay closes it
 * and tells the callback.
 */
public class PayPopup extends PopupWindow {

	public interface Callback {
		void onWxPay();

		void onAliPay();
	}

	public PayPopup(Context context, final Callback callback) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.pop_pay, null);
		rootView.findViewById(R.id.btn_pay_ali).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				callback.onAliPay();
			}
		});
		rootView.findViewById(R.id.btn_pay_weixin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				callback.onWxPay();
			}
		});
		rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(rootView);
		setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
		setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup receive key events, so the back key dismisses it rather than
		// going to the activity underneath.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// The background is black at alpha 0xb0, which is 176 of 255 or about 69% opacity, and it
		// covers the sheet's area.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
