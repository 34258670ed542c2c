package com.evronia.lib;

/**
 * The resource ids the tab bar views read, under the names their code uses; each equals R's.
 */
public final class R2 {

	/**
	 * Plain aliases; a resource renamed in R must be renamed here too.
	 */
	public static final class drawable {
		public static final int radio_button_blew = R.drawable.radio_button_blew;
		public static final int radio_button_text = R.drawable.radio_button_text;
		public static final int tab_bg = R.drawable.tab_bg;
	}

	/**
	 * TabBarView_* are indices into the TabBarView array, as read from obtainStyledAttributes.
	 */
	public static final class styleable {
		public static final int[] TabBarView = R.styleable.TabBarView;
		public static final int TabBarView_isAnimation = R.styleable.TabBarView_isAnimation;
		public static final int TabBarView_viewResId = R.styleable.TabBarView_viewResId;
	}
}
