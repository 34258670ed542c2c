/*
 * Builds a bottom sheet in code from a list of rows that the caller fills. builder() must run
 * first, because it creates the dialog and the title view that setTitle, setCancelable,
 * setCanceledOnTouchOutside and show all use. addSheetItem only records rows. show turns the
 * recorded rows into views and opens the dialog. The cancel row and every item row close the
 * dialog. An item row then passes its 1-based position to that row's listener.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * iOS-style action sheet at the bottom of the screen: an optional title, one row per item, and a
 * separate cancel row. Tapping an item closes the sheet and then tells that item's listener.
 * Use: new ActionSheetDialog(context).builder().setTitle(..).addSheetItem(..).show().
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout sheetLayout;
	private TextView titleView;
	/**
	 * Rows stay here after show, so a later show lays them out again together with any added
	 * since.
	 */
	private List<SheetItem> items = new ArrayList<SheetItem>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	/**
	 * Builds the dialog and its views; call it first.
	 */
	public ActionSheetDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// This one size serves as the outer padding, the side padding of the title and the gap
		// above the cancel row.
		int margin = dp(8);
		root.setPadding(margin, margin, margin, margin);

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		// The panel and the cancel row each get their own rounded white background, so they appear
		// as two separate cards.
		panel.setBackgroundDrawable(rounded(Color.WHITE));

		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.GRAY);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		titleView.setPadding(margin, dp(12), margin, dp(12));
		// Hidden until setTitle runs; show reads this visibility to decide whether the first row
		// needs a divider above it.
		titleView.setVisibility(View.GONE);
		panel.addView(titleView);

		ScrollView scroll = new ScrollView(context);
		sheetLayout = new LinearLayout(context);
		sheetLayout.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(sheetLayout);
		panel.addView(scroll);
		root.addView(panel);

		// The cancel row only closes the dialog and calls no item listener.
		TextView cancel = row("取消", Color.parseColor("#037BFF"));
		cancel.setBackgroundDrawable(rounded(Color.WHITE));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cancelParams.topMargin = margin;
		root.addView(cancel, cancelParams);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Bottom-left gravity with zero offsets and full width pins the sheet across the
			// bottom edge of the screen.
			window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.x = 0;
			lp.y = 0;
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);
		}
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		// Needs builder() first, since titleView is created there.
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * Adds a row; rows show in the order added. A null color shows the row in blue.
	 */
	public ActionSheetDialog addSheetItem(String name, SheetItemColor color,
			OnSheetItemClickListener listener) {
		// Replacing a null color here means show can always read item.color.
		items.add(new SheetItem(name, color == null ? SheetItemColor.Blue : color, listener));
		return this;
	}

	/**
	 * Lays out the rows added so far and shows the sheet.
	 */
	public void show() {
		// Clearing first lets show run again after more addSheetItem calls without doubling the
		// rows.
		sheetLayout.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			// Positions count from 1, so the third row added reports 3.
			final int which = i + 1;
			final SheetItem item = items.get(i);
			// A divider goes before every row but the first, and before the first too when a title
			// shows; a title with two items gives two dividers.
			if (i > 0 || titleView.getVisibility() == View.VISIBLE) {
				View line = new View(context);
				line.setBackgroundColor(Color.parseColor("#DDDDDD"));
				sheetLayout.addView(line, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}
			TextView row = row(item.name, Color.parseColor(item.color.getName()));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sheet closes before the listener runs; a row with a null listener only
					// closes it.
					dialog.dismiss();
					if (item.listener != null) {
						item.listener.onItemClick(which);
					}
				}
			});
			sheetLayout.addView(row);
		}
		dialog.show();
	}

	private TextView row(String text, int color) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(color);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		view.setGravity(Gravity.CENTER);
		view.setMinHeight(dp(48));
		view.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return view;
	}

	private GradientDrawable rounded(int color) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(dp(10));
		return shape;
	}

	private int dp(float value) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 12 dp at density 2.625 is
		// 31.5, which becomes 32.
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Told which row was tapped, counting from 1 in the order the rows were added. The app names
	 * this method onItemClick or onClick; a tap calls onItemClick, which passes on to onClick
	 * unless overridden.
	 */
	public static abstract class OnSheetItemClickListener {
		/**
		 * Overriding this method replaces the forwarding, so onClick is then not called.
		 */
		public void onItemClick(int which) {
			onClick(which);
		}

		public void onClick(int which) {
		}
	}

	public enum SheetItemColor {
		/**
		 * Each constant holds a hex color string, which show parses for the row's text color.
		 */
		Blue("#037BFF"), Red("#FD4A2E");

		private String name;

		SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private static class SheetItem {
		String name;
		SheetItemColor color;
		OnSheetItemClickListener listener;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
			this.name = name;
			this.color = color;
			this.listener = listener;
		}
	}
}
