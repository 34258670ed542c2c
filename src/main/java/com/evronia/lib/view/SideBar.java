package com.evronia.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index of the letters A to Z and #. Touching or sliding over it reports the letter
 * under the finger to the listener, once per change of letter, and shows that letter in the
 * optional text view until the finger lifts.
 */
public class SideBar extends View {
	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;
	private TextView textView;
	/**
	 * -1 means no letter is highlighted; otherwise this is an index into LETTERS.
	 */
	private int choose = -1;
	private Paint paint = new Paint();

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Text view that shows the touched letter; it is hidden again when the touch ends.
	 */
	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		if (height == 0) {
			return;
		}
		// Each letter gets an equal share of the height: 540px gives 20px per cell.
		float cell = height / (float) LETTERS.length;
		paint.setAntiAlias(true);
		// Capped at 14sp, so a 20px cell draws text of at most 16px.
		paint.setTextSize(Math.min(cell * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.GRAY);
			float x = (width - paint.measureText(LETTERS[i])) / 2;
			// The baseline at 0.8 of the cell keeps each letter inside its own row.
			float y = cell * i + cell * 0.8f;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// The touch has ended, so the highlight and the text view are cleared.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		int height = getHeight();
		if (height <= 0) {
			return true;
		}
		// y over height scaled to 27 cells: y 300 of 540 gives 15, which is "P". A drag below the
		// view gives 27 or more, and that is ignored.
		int index = (int) (event.getY() / height * LETTERS.length);
		// Comparing with choose makes a slide within one cell report its letter only once.
		if (index >= 0 && index < LETTERS.length && index != choose) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (textView != null) {
				textView.setText(LETTERS[index]);
				textView.setVisibility(View.VISIBLE);
			}
			invalidate();
		}
		// Returning true keeps the move events of this gesture coming to the view.
		return true;
	}
}
