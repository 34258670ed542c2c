package com.evronia.sport;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The left control pad of the remote-control screen, which declares one but does not place it.
 */
public class ARILEFTCTRBar extends FrameLayout {

	/**
	 * Only this constructor exists, so the class cannot be inflated from a layout XML.
	 */
	public ARILEFTCTRBar(Context context) {
		super(context);
	}
}
