package com.evronia.lib.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: its width, background, and a title and/or icon.
 */
public class SwipeMenuItem {
	private Context context;
	private String title;
	/**
	 * Opaque white by default.
	 */
	private int titleColor = 0xFFFFFFFF;
	private int titleSize = 14;
	private Drawable icon;
	private Drawable background;
	/**
	 * Zero by default; a menu whose widths sum to 0 cannot be swiped open.
	 */
	private int width;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	/** Background from a colour or drawable resource id. */
	public void setBackground(int resId) {
		// The drawable is loaded right away, so the context must be usable when this is called.
		this.background = context.getResources().getDrawable(resId);
	}

	public Drawable getBackground() {
		return background;
	}

	/** Width in pixels. */
	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public int getTitleColor() {
		return titleColor;
	}

	/** Title size in sp. */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public int getTitleSize() {
		return titleSize;
	}

	/** Icon from a drawable resource id, shown above the title. */
	public void setIcon(int resId) {
		this.icon = context.getResources().getDrawable(resId);
	}

	public Drawable getIcon() {
		return icon;
	}
}
