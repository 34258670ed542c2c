/*
 * Horizontal slider with the same geometry and value mapping as the first horizontal bar. The
 * knob's left edge, in fValue, runs from 0 to Width minus Height, and GetValue maps it onto fMin
 * to fMax. Touch down and move place the knob under the finger, and each move reports the mapped
 * value to the change listener. Releasing leaves the knob where it was dragged. SetValue
 * repositions the knob straight away.
 */
package com.evronia.sport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

@SuppressLint("NewApi")
public class ARIHScrollBar2 extends FrameLayout {
	public OnScrollHTouchListener2 onTouchListener2;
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
	public interface OnScrollHTouchListener2 {
		public boolean onTouch(View v, MotionEvent event);
	}
	
	public ARIHScrollBar2(final Context context, int Width, int Height) {
		super(context);
		iWidth = Width;
		iHeight = Height;
		// Start position is the track centre, halved in int: Width 300 and Height 60 give 120.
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
						// Presses outside 0..Width-Height keep the old fValue, so the knob does
						// not jump.
						if (f_value >= 0 && f_value <= iWidth - iHeight) {
							fValue = f_value;
						}
						foBar.setX(fValue);
						Log.i("zhangsan BAR DOWN down is ", String.valueOf(fValue));
						break;
				case MotionEvent.ACTION_MOVE:
					fDownX = event.getX();
					fX0 = foBar.getWidth() / 2;
					// Subtracting half the knob width centres it on the finger: x=200 with a
					// 60-pixel knob gives 170.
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
					// No reset and no listener call, so the value reported by the last move
					// stands.
					foBar.setX(fValue);
					break;
				}
				return true;
			}
		});
	}
	
	public void setOnScrollHTouchListener2(OnScrollHTouchListener2 l) {
		onTouchListener2 = l;
	}
	
	public float GetValue() {
		// For example, 120 of 240 pixels with a 0 to 100 range gives 50.
		return (float) ((fValue / (iWidth - iHeight)) * (fMax - fMin) + fMin);
	}

	public void SetValue(int v){
		// Value to pixels: 25 with a 0 to 100 range on a 240-pixel track puts the knob at 60.
		fValue = ((v - fMin) / (fMax - fMin)) * (iWidth - iHeight);
		foBar.setX(fValue);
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
