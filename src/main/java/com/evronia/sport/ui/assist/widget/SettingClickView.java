/*
 * Builds a settings row with a description, an optional icon and a SlideToggleView, inflated from
 * a layout and configured from six styleable attributes read by position. When the toggle flag is
 * set the toggle replaces the icon, and each flip of the toggle is passed on through
 * CheckedChangeListener.
 */
package com.evronia.sport.ui.assist.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronia.sport.R;
import com.evronia.sport.Styleables;

public class SettingClickView extends RelativeLayout {

	private int iconRes;
	private boolean showToggle;
	private int toggleColor;
	private String desc;
	private float iconAlpha;
	private float linesMarginLeft;

	private TextView descView;
	private ImageView iconView;
	private SlideToggleView toggleView;
	// 线段
	private View linesView;

	private CheckedChangeListener listener;

	public SettingClickView(Context context) {
		this(context, null);
	}

	public SettingClickView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettingClickView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Attributes are read by index within the styleable array, so its order must be icon,
		// toggle flag, toggle color, text, icon alpha, line margin.
		TypedArray a = context.obtainStyledAttributes(attrs,
				Styleables.StyleableIds.SettingClickView);
		iconRes = a.getResourceId(0, 0);
		showToggle = a.getBoolean(1, false);
		toggleColor = a.getColor(2,
				0x3300FF00);
		desc = a.getString(3);
		iconAlpha = a.getFloat(4, 1f);
		linesMarginLeft = a.getDimension(5, 0);
		a.recycle();

		initViews();
	}

	private void initViews() {
		View.inflate(getContext(), R.layout.view_setting_click, this);

		descView = (TextView) findViewById(R.id.tv_desc);
		iconView = (ImageView) findViewById(R.id.iv_icon);
		toggleView = (SlideToggleView) findViewById(R.id.stv_button);
		linesView = (View) findViewById(R.id.lines);

		descView.setText(desc);
		iconView.setAlpha(iconAlpha);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linesView.getLayoutParams();
		// Edits the inflated params in place; only the left margin comes from the attribute and
		// the other three are set to 0.
		layoutParams.setMargins((int)linesMarginLeft, 0, 0, 0);
		if(iconRes != 0){
			iconView.setBackgroundResource(iconRes);
		}
		// Without the flag neither view's visibility is changed here, so the layout file decides.
		if (showToggle) {
			iconView.setVisibility(View.GONE);
			toggleView.setVisibility(View.VISIBLE);
			toggleView.setToggleColor(toggleColor);
		}

		// Registered unconditionally, so a listener set later through setOnCheckedChangedListener
		// still receives flips.
		toggleView.setOnCheckedChangedListener(new SlideToggleView.OnToggleListener() {
			@Override
			public void onToggled(boolean on) {
				if (listener != null) {
					listener.onCheckedChanged(on);
				}
			}
		});
	}

	/**
	 * setToggle does not notify the toggle's listener, so changes made here are not reported; a
	 * null Boolean fails on unboxing.
	 */
	public void setChicked(Boolean chicked) {
		toggleView.setToggle(chicked);
	}

	public void setDesc(String desc) {
		descView.setText(desc);
	}

	public void setIconVisible(Boolean visible) {
		if (visible) {
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
		}

	}

	public void setOnCheckedChangedListener(CheckedChangeListener checkedChangedListener) {
		this.listener = checkedChangedListener;
	}

	public interface CheckedChangeListener {
		void onCheckedChanged(boolean check);
	}

	private int dpToPx(float dp) {
		return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
	}
}
