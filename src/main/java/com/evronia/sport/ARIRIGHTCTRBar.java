package com.evronia.sport;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The right control pad of the remote-control screen, which declares one but does not place it.
 */
public class ARIRIGHTCTRBar extends FrameLayout {

	/**
	 * Only this constructor exists, so the class cannot be inflated from a layout XML.
	 */
	public ARIRIGHTCTRBar(Context context) {
		super(context);
	}
}
