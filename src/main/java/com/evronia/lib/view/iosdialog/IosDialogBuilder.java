/*
 * Builds a centred alert in code. builder(), or its aliases init and initBuilder, must run first,
 * because the setters and show use the views and the dialog it creates. The title, the message and
 * both buttons start hidden, and each setter makes its own view visible. show then adds a default
 * button if none was set, shows the divider between the buttons only when both are present, and
 * opens the dialog.
 */
package com.evronia.lib.view.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * iOS-style alert: a title, an optional message and up to two buttons side by side (negative on
 * the left, positive on the right). A button closes the dialog and then runs its listener.
 * Use: new IosDialogBuilder(context).builder().setTitle(..).setPositiveButton(..).show().
 */
public class IosDialogBuilder {
	private Context context;
	private Dialog dialog;
	private TextView titleView;
	private TextView msgView;
	private TextView negativeView;
	private TextView positiveView;
	private View buttonLine;

	public IosDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Builds the dialog and its views; call it first.
	 */
	public IosDialogBuilder builder() {
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(Color.WHITE);
		shape.setCornerRadius(dp(10));
		panel.setBackgroundDrawable(shape);
		// The panel is at least three quarters of the screen width; a 1080 px wide screen gives
		// 810 px.
		panel.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f));

		titleView = text(18, Color.BLACK);
		titleView.setPadding(dp(16), dp(16), dp(16), dp(4));
		titleView.setVisibility(View.GONE);
		panel.addView(titleView);

		msgView = text(15, Color.DKGRAY);
		msgView.setPadding(dp(16), dp(4), dp(16), dp(12));
		msgView.setVisibility(View.GONE);
		panel.addView(msgView);

		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#DDDDDD"));
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1);
		lineParams.topMargin = dp(8);
		panel.addView(line, lineParams);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// Both buttons and the divider between them start hidden; the setters and show decide
		// which ones appear.
		negativeView = button();
		positiveView = button();
		buttonLine = new View(context);
		buttonLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
		buttonLine.setVisibility(View.GONE);
		// Zero width with weight 1 splits the row equally between the two buttons; when one is
		// hidden, the other takes the full width.
		buttons.addView(negativeView, new LinearLayout.LayoutParams(0, dp(44), 1));
		buttons.addView(buttonLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
		buttons.addView(positiveView, new LinearLayout.LayoutParams(0, dp(44), 1));
		panel.addView(buttons);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(panel);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		return this;
	}

	/** Builds the dialog (builder). */
	public IosDialogBuilder init() {
		return builder();
	}

	/** Builds the dialog (builder). */
	public IosDialogBuilder initBuilder() {
		return builder();
	}

	public IosDialogBuilder setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public IosDialogBuilder setMsg(String msg) {
		msgView.setText(msg);
		msgView.setVisibility(View.VISIBLE);
		return this;
	}

	/** Sets the message (setMsg). */
	public IosDialogBuilder setMessage(String msg) {
		return setMsg(msg);
	}

	public IosDialogBuilder setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public IosDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
		// Calling this again replaces both the text and the listener of the same button.
		bind(positiveView, text, listener);
		return this;
	}

	public IosDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
		bind(negativeView, text, listener);
		return this;
	}

	/**
	 * Shows the dialog; with no button set, a single "确定" button that only closes it.
	 */
	public void show() {
		// With neither button set, the positive button gets the default text and a null listener,
		// so tapping it only closes the dialog.
		if (positiveView.getVisibility() != View.VISIBLE
				&& negativeView.getVisibility() != View.VISIBLE) {
			bind(positiveView, "确定", null);
		}
		// Checked after the default is added, so a lone default button shows no divider.
		boolean both = positiveView.getVisibility() == View.VISIBLE
				&& negativeView.getVisibility() == View.VISIBLE;
		buttonLine.setVisibility(both ? View.VISIBLE : View.GONE);
		dialog.show();
	}

	private void bind(TextView view, String text, final View.OnClickListener listener) {
		view.setText(text);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener runs, and the listener receives the tapped
				// button view.
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}

	private TextView text(int sp, int color) {
		TextView view = new TextView(context);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		view.setTextColor(color);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	private TextView button() {
		// Buttons use 17 sp blue text and start hidden until bind shows them.
		TextView view = text(17, Color.parseColor("#037BFF"));
		view.setVisibility(View.GONE);
		return view;
	}

	private int dp(float value) {
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
