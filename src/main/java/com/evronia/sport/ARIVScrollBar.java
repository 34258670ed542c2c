/*
 * Vertical slider whose value rises as the knob moves up. A Width-square knob sits in a
 * Width-by-Height frame, and its top edge in fValue runs from 0 to Height minus Width. GetValue
 * inverts that position, so the top maps to fMax and the bottom to fMin. Dragging reports each new
 * value to the change listener before moving the knob. Releasing recentres the knob without a
 * report. The static foLastBar links every instance to the class-wide setVisibility.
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
public class ARIVScrollBar extends FrameLayout {
	public OnScrollVTouchListener onTouchListener;
	private float fMax = 100f;
	private float fMin = 0f;
	private boolean bResest = false;
	public boolean VStouch;
	private int iWidth;
	private int iHeight;
	/**
	 * Each instance has its own knob; the static setVisibility acts on the knob of the most
	 * recently built bar.
	 */
	private ImageView foBar;
	private static ImageView foLastBar;
	private float f_value;
	private int OriY;
	public interface OnScrollVTouchListener {
		public boolean onTouch(View v, MotionEvent event);
	}
	
	public ARIVScrollBar(Context context, int Width, int Height) {
		super(context);
		iWidth = Width;
		iHeight = Height;
		// Centre of the track, halved in int: Width 60 and Height 300 give 120 on a 240-pixel
		// track.
		OriY = (Height - Width) / 2;
		LayoutParams params = new LayoutParams(Width, Height);
		setLayoutParams(params);
		
		foBar = new ImageView(context);
		foLastBar = foBar;
		LayoutParams seekpar = new LayoutParams(Width, Width);
		foBar.setLayoutParams(seekpar);
		foBar.setY(0);
		foBar.setY(OriY);
		addView(foBar);
		
		setOnTouchListener(new View.OnTouchListener() {
			private float fDownY;
			private float fY0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					fDownY = event.getY();
					VStouch = true;
					// Only a press that lands on the knob's current vertical span moves it;
					// presses elsewhere on the track are ignored.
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
					// Centres the knob on the finger: y=90 with a 60-pixel knob gives 60, then
					// clamped to 0..240.
					f_value = event.getY() - fY0;
					if (f_value < 0) {
						fValue = 0;
					} else if (f_value > iHeight - iWidth) {
						fValue = iHeight - iWidth;
					} else {
						fValue = f_value;
					}
					if (valueChangeListener != null) {
						// The reported value is already an int; here 60 of 240 gives (1 - 0.25) *
						// 100 = 75.
						valueChangeListener.onChange(GetValue());
					}
					foBar.setY(fValue);
					break;
				case MotionEvent.ACTION_UP:
					// Release springs the knob back to the centre of the track.
					fValue = OriY;
					foBar.setY(fValue);
					// No listener call here, so the listener still holds the last dragged value
					// after the knob recentres.
					break;
				}
				return true;
			}	
		});
	}
	
	public void setOnScrollVTouchListener(OnScrollVTouchListener l) {
		onTouchListener = l;
	}
	
	public void MoveBar(int v) {
		// Inverted mapping: 75 on a 0 to 100 range gives (1 - 0.75) * 240 = 60 pixels from the
		// top.
		fValue = (1-((v - fMin) / (fMax - fMin))) * (iHeight - iWidth);
		foBar.setY(fValue);
	}
	
	public int GetValue() {
		// Truncating to int means a position of 61 pixels gives 74.58, returned as 74.
		return (int) ((1 - (fValue / (iHeight - iWidth))) * (fMax - fMin) + fMin);
	}

	public void SetValue(int v){
		// Same conversion as MoveBar, but the knob is not moved.
		fValue = (1-((v - fMin) / (fMax - fMin))) * (iHeight - iWidth);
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
	
	/**
	 * Neither branch makes the knob visible: true hides it and keeps its space, false removes it
	 * from layout. A bar must have been built first, or foLastBar is null.
	 */
	public static void setVisibility(boolean b) {
		if (b) {
			foLastBar.setVisibility(View.INVISIBLE);
		}else {
			foLastBar.setVisibility(View.GONE);
		}
		
	}

}
