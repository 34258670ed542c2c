/*
 * Horizontal slider: a square knob, Height pixels on a side, slides inside a Width-by-Height
 * frame, and its left edge is kept in fValue between 0 and Width minus Height. The constructor's
 * touch listener updates fValue on down and move. GetValue maps fValue linearly onto fMin to fMax.
 * Moving reports the mapped value to the change listener, and releasing returns the knob to the
 * centre and reports again.
 */
package com.evronia.sport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

@SuppressLint("NewApi")
public class ARIHScrollBar extends FrameLayout {
	public OnScrollHTouchListener onTouchListener;
	private float fMax = 100f;
	private float fMin = 0f;
	private float fDownX;
	private float fX0;
	private float f_value;
	private boolean bResest = false;
	public boolean HStouch;
	private int iWidth;
	private int iHeight;
	private float OriX;
	private FrameLayout foBar;
	public interface OnScrollHTouchListener {
		public boolean onTouch(View v, MotionEvent event);
	}
	
	public ARIHScrollBar(final Context context, int Width, int Height) {
		super(context);
		iWidth = Width;
		iHeight = Height;
		// The centre start is worked out in int, so Width 300 and Height 60 give 120 on a
		// 240-pixel track.
		OriX = (Width - Height) / 2;
		LayoutParams params = new LayoutParams(Width, Height);
		setLayoutParams(params);
		
		foBar = new  FrameLayout(context);
		LayoutParams seekpar = new LayoutParams(Height, Height);
		foBar.setLayoutParams(seekpar);
		foBar.setX(OriX);
		foBar.setY(0);
		addView(foBar);
		
		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
						HStouch = true;
						fDownX = event.getX();
						fX0 = foBar.getWidth() / 2;
						f_value = event.getX() - fX0;
						// A press beyond the travel range leaves fValue as it was, so the knob is
						// redrawn at its previous spot.
						if (f_value >= 0 && f_value <= iWidth - iHeight) {
							fValue = f_value;
						}
						foBar.setX(fValue);
						Log.i("zhangsan BAR DOWN down is ", String.valueOf(fValue));
						break;
				case MotionEvent.ACTION_MOVE:
					fDownX = event.getX();
					fX0 = foBar.getWidth() / 2;
					// Centres the knob under the finger: with a 60-pixel knob, x=200 gives 170
					// before clamping to 0..240.
					f_value = event.getX() - fX0;
					if (f_value < 0) {
						fValue = 0;
					} else if (f_value > iWidth - iHeight) {
						fValue = iWidth - iHeight;
					} else {
						fValue = f_value;
					}
					foBar.setX(fValue);
					if (valueChangeListener != null) {
						valueChangeListener.onChange((int) GetValue());
					}
					break;
				case MotionEvent.ACTION_UP:
					// Release springs the knob back to the centre of the track.
					fValue = OriX;
					foBar.setX(fValue);
					// With the default 0 to 100 range the listener receives 50 here.
					if (valueChangeListener != null) {
						valueChangeListener.onChange((int) GetValue());
					}
					break;
				}
				return true;
			}
		});
	}
	
	public void setOnScrollHTouchListener(OnScrollHTouchListener l) {
		onTouchListener = l;
	}
	
	public float GetValue() {
		// Pixel position to range value: 170 on a 240-pixel track gives 70.8, and onChange casts
		// that to 70.
		return (float) ((fValue / (iWidth - iHeight)) * (fMax - fMin) + fMin);
	}

	public void SetValue(int v){
		// Inverse of GetValue that only stores the position; the knob stays where it is drawn
		// until the next touch.
		fValue = ((v - fMin) / (fMax - fMin)) * (iWidth - iHeight);
	} 
	
	public void setMaxValue(float max){
		fMax = max;
	}

	public void setMinValue(float min){
		fMin = min;
	}

	public void setButtonImage(int i) {
		foBar.setBackgroundResource(i);
	}

	private float fValue;

	public interface onVDataChangeListener {
		public void onChange(int value);
	}

	public onVDataChangeListener valueChangeListener;
	public void setOnChangeListener(onVDataChangeListener l) {
		valueChangeListener = l;
	}

	public void setCanReset(boolean r) {
		bResest = r;
	}

}
