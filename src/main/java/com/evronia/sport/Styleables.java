package com.evronia.sport;

/**
 * The attribute sets the custom views read, pointing at the styleables declared in
 * res/values/attrs*.xml; each view reads its attributes by their index in these arrays.
 */
public final class Styleables {

	public static final class StyleableIds {
		/**
		 * These are the same arrays as in R.styleable, so the R.styleable attribute indexes apply
		 * to them.
		 */
		public static final int[] ArcProgressbar = R.styleable.ArcProgressbar;
		public static final int[] BannerView = R.styleable.BannerView;
		public static final int[] ChartBarHorizon = R.styleable.ChartBarHorizon;
		public static final int[] ChartBarVertical = R.styleable.ChartBarVertical;
		public static final int[] ChartElevation = R.styleable.ChartElevation;
		public static final int[] SettingClickView = R.styleable.SettingClickView;
		public static final int[] SlideToggleView = R.styleable.SlideToggleView;
		public static final int[] SlideView = R.styleable.SlideView;
	}
}
