/*
 * Describes one list row of up to three cells, left, center and right, each an Item with a label,
 * a View visibility constant, drawable resource ids for four sides, drawable padding and a font
 * size. A row can instead be a blank spacer with a height, built through the (isBlank, height)
 * constructor, which leaves all three cells null. The Item-based constructors leave height at 0
 * and isBlank false. Both classes implement Serializable, so a whole row, cells included, can go
 * through Java serialization.
 */
package com.evronia.sport.model;

import android.view.View;

import java.io.Serializable;

public class ListItem implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized rows readable across builds while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -789586132345616841L;

	/**
	 * Any cell may be null: the one-argument constructor sets only left, and the two-argument one
	 * leaves center null, so code that renders a row must check each cell.
	 */
	private Item left;
	private Item center;
	private Item right;
	/**
	 * Only the spacer constructor or setHeight change this; rows built from Items keep 0.
	 */
	private int height = 0;
	private boolean isBlank = false;//是否填充空格，占用一列

	public ListItem() {
	}

	public ListItem(Item left, Item center, Item right) {
		this.left = left;
		this.center = center;
		this.right = right;
	}

	public ListItem(boolean isBlank, int height) {
		this.isBlank = isBlank;
		this.height = height;
	}

	public ListItem(Item left) {
		this(left, null, null);
	}

	/**
	 * The second argument fills the right slot, not center: new ListItem(a, b) gives left=a,
	 * center=null, right=b.
	 */
	public ListItem(Item left, Item right) {
		this(left, null, right);
	}

	public Item getLeft() {
		return left;
	}

	public void setLeft(Item left) {
		this.left = left;
	}

	public Item getCenter() {
		return center;
	}

	public void setCenter(Item center) {
		this.center = center;
	}

	public Item getRight() {
		return right;
	}

	public void setRight(Item right) {
		this.right = right;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isBlank() {
		return isBlank;
	}

	public void setBlank(boolean isBlank) {
		this.isBlank = isBlank;
	}

	/**
	 * ListView的一部分<br>
	 * 包括（图标，图标名）
	 */
	public static class Item implements Serializable {
		private static final long serialVersionUID = -8776787489023432353L;

		private String name;
		/**
		 * Starts as View.VISIBLE; the value is meant to be an Android View visibility constant
		 * such as View.GONE.
		 */
		private int visibility = View.VISIBLE;
		/**
		 * Each drawable field holds an Android resource id; the default 0 is not a valid resource
		 * id, so it marks a side with no drawable.
		 */
		private int drawableLeft = 0;
		private int drawableRight = 0;
		private int drawableTop = 0;
		private int drawableBottom = 0;
		/**
		 * Defaults to 10 even when no drawable is set; no unit is applied here.
		 */
		private int drawablePadding = 10;
		/**
		 * Stays 0 unless the four-argument constructor or setFontSize sets it.
		 */
		private int fontSize;

		public Item() {
		}

		public Item(String name) {
			this.name = name;
		}

		public Item(String name, int visibility) {
			this.name = name;
			this.visibility = visibility;
		}

		public Item(String name, int drawableLeft, int drawableRight) {
			this.name = name;
			this.drawableLeft = drawableLeft;
			this.drawableRight = drawableRight;
		}

		public Item(String name, int drawableLeft, int drawableRight,int fontSize) {
			this.name = name;
			this.drawableLeft = drawableLeft;
			this.drawableRight = drawableRight;
			this.fontSize = fontSize;
		}


		/**
		 * Parameters come in left, top, right, bottom order, as in TextView's compound drawable
		 * setters, though the fields are assigned in a different order; drawablePadding is left
		 * unchanged.
		 */
		public void setCompoundDrawables(int drawableLeft, int drawableTop, int drawableRight, int drawableBottom) {
			this.drawableLeft = drawableLeft;
			this.drawableRight = drawableRight;
			this.drawableTop = drawableTop;
			this.drawableBottom = drawableBottom;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getVisibility() {
			return visibility;
		}

		public void setVisibility(int visibility) {
			this.visibility = visibility;
		}

		public int getDrawableLeft() {
			return drawableLeft;
		}

		public void setDrawableLeft(int drawableLeft) {
			this.drawableLeft = drawableLeft;
		}

		public int getDrawableRight() {
			return drawableRight;
		}

		public void setDrawableRight(int drawableRight) {
			this.drawableRight = drawableRight;
		}

		public int getDrawableTop() {
			return drawableTop;
		}

		public void setDrawableTop(int drawableTop) {
			this.drawableTop = drawableTop;
		}

		public int getDrawableBottom() {
			return drawableBottom;
		}

		public void setDrawableBottom(int drawableBottom) {
			this.drawableBottom = drawableBottom;
		}

		public int getDrawablePadding() {
			return drawablePadding;
		}

		public void setDrawablePadding(int drawablePadding) {
			this.drawablePadding = drawablePadding;
		}

		public int getFontSize() {
			return fontSize;
		}

		public void setFontSize(int fontSize) {
			this.fontSize = fontSize;
		}
	}
}
