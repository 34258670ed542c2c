/*
 * Vertical slider that, like the first vertical bar, puts fMax at the top of the track and fMin at
 * the bottom. The knob's top edge, in fValue, runs from 0 to Height minus Width. Dragging clamps
 * it, reports GetValue to the listener, then moves the knob. Releasing leaves the knob in place.
 * SetValue and MoveBar both convert a value into a position and move the knob. The static oLastBar
 * holds the newest instance's knob for the class-wide setVisibility.
 */
package com.evronia.sport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

@SuppressLint("NewApi")
public class ARIVScrollBar2 extends FrameLayout {
	public OnScrollVTouchListener2 onTouchListener;
	private float fMax = 100f;
	private float fMin = 0f;
	private boolean bResest = false;
	public boolean VStouch;
	private int iWidth;
	private int iHeight;
	/**
	 * Knob of this bar; the static setVisibility acts on the knob of the most recently built bar.
	 */
	private ImageView foBar;
	private static ImageView oLastBar;
	private float f_value;
	private int OriY;
	public interface OnScrollVTouchListener2 {
		public boolean onTouch(View v, MotionEvent event);
	}
	
	public ARIVScrollBar2(Context context, int Width, int Height) {
		super(context);
		iWidth = Width;
		iHeight = Height;
		// Centred start in int arithmetic: Width 60, Height 300 give 120.
		OriY = (Height - Width) / 2;
		LayoutParams params = new LayoutParams(Width, Height);
		setLayoutParams(params);
		
		foBar = new ImageView(context);
		LayoutParams seekpar = new LayoutParams(Width, Width);
		foBar.setLayoutParams(seekpar);
		foBar.setY(0);
		foBar.setY(OriY);
		addView(foBar);
		// Each new bar replaces the shared reference, so setVisibility only ever reaches the
		// latest knob.
		oLastBar = foBar;
		
		setOnTouchListener(new View.OnTouchListener() {
			private float fDownY;
			private float fY0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					fDownY = event.getY();
					VStouch = true;
					// The press must hit the knob itself; taps on the empty track do nothing.
					if ((fDownY >= foBar.getY() && fDownY <= foBar.getY() +foBar. getHeight())) {
						fY0 = foBar.getHeight() / 2;
						f_value = event.getY() - fY0;
						if (f_value >= 0 && f_value <= iHeight - iWidth) {
							fValue = f_value;
						} 
						foBar.setY(fValue);
						Log.i("zhangsan BAR DOWN down is ", String.valueOf(fValue));
					}
					break;
				case MotionEvent.ACTION_MOVE:
					fDownY = event.getY();
					fY0 = foBar.getHeight() / 2;
					// With a 60-pixel knob, y=90 gives 60, inside the 0..240 range.
					f_value = event.getY() - fY0;
					if (f_value < 0) {
						fValue = 0;
					} else if (f_value > iHeight - iWidth) {
						fValue = iHeight - iWidth;
					} else {
						fValue = f_value;
					}
					if (valueChangeListener != null) {
						// Reported before the knob moves; for 60 of 240 the value is 75.
						valueChangeListener.onChange(GetValue());
					}
					foBar.setY(fValue);
					break;
				case MotionEvent.ACTION_UP:
					// Keeps the dragged position; unlike the first vertical bar, there is no
					// recentring.
					foBar.setY(fValue);
					break;
				}
				return true;
			}	
		});
	}
	
	public void setOnScrollVTouchListener(OnScrollVTouchListener2 l) {
		onTouchListener = l;
	}
	
	public void MoveBar(int v) {
		fValue = (1-((v - fMin) / (fMax - fMin))) * (iHeight - iWidth);
		foBar.setY(fValue);
	}
	
	public int GetValue() {
		// Position 0 gives fMax and Height minus Width gives fMin; results are truncated toward
		// zero.
		return (int) ((1 - (fValue / (iHeight - iWidth))) * (fMax - fMin) + fMin);
	}

	public void SetValue(int v){
		// For example, 25 on 0 to 100 gives (1 - 0.25) * 240 = 180 pixels down.
		fValue = (1-((v - fMin) / (fMax - fMin))) * (iHeight - iWidth);
		foBar.setY(fValue);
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
	
	public interface onVDataChangeListener2 {
		public void onChange(int value);
	}
	
	public onVDataChangeListener2 valueChangeListener;
	public void setOnChangeListener(onVDataChangeListener2 l) {
		valueChangeListener = l;
	}
	
	public void setCanReset(boolean r) {
		bResest = r;
	}
	
	/**
	 * true makes the knob INVISIBLE but keeps its space, false makes it GONE. It needs at least
	 * one constructed bar.
	 */
	public static void setVisibility(boolean b) {
		if (b) {
			oLastBar.setVisibility(View.INVISIBLE);
		}else {
			oLastBar.setVisibility(View.GONE);
		}
		
	}

}
