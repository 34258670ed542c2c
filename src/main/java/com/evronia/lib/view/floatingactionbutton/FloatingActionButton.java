package com.evronia.lib.view.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A round action button floating over the content, drawn with or without a shadow.
 */
public class FloatingActionButton extends ImageButton {

	/**
	 * Raw pixels, not dp: setElevation takes px, so the shadow looks smaller on denser screens.
	 */
	private static final float SHADOW_ELEVATION = 6f;

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setElevation(SHADOW_ELEVATION);
	}

	public void setShadow(boolean shadow) {
		setElevation(shadow ? SHADOW_ELEVATION : 0f);
	}
}
