/*
 * Clips every draw of the image to a circle centred in the view, rebuilding one reused path from
 * the current size each time, so a resized view gets a matching circle.
 */
package com.evronia.lib.view.imageiew;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image cut to the largest circle that fits in the view.
 */
public class CircleImageView1 extends ImageView {
	private final Path clipPath = new Path();

	public CircleImageView1(Context context) {
		super(context);
	}

	public CircleImageView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		clipPath.reset();
		// For a 200 by 100 view this gives centre (100, 50) and radius 50, the half of the shorter
		// side.
		clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
		// Saving first and restoring to this count after drawing keeps the clip from reaching
		// anything the canvas draws next.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
