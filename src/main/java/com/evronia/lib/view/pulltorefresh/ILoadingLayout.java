package com.evronia.lib.view.pulltorefresh;

/**
 * The texts a pull-to-refresh header or footer shows: while pulling, once far enough to release,
 * and while refreshing.
 */
public interface ILoadingLayout {

	/**
	 * A new label shows the next time that state is displayed; the current text is not changed.
	 */
	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);
}
