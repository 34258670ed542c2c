/*
 * Counts steps from accelerometer events. Each sample's three axes are averaged into one value g,
 * and a turn in g is found by comparing its direction of change with the previous sample's. The
 * swing between the newest high and low turn is then tested against a threshold and against the
 * previous swing before a step is counted and reported. stepCount, peakThreshold and the step
 * timestamps are static, so every instance shares them.
 */
package com.evronia.sport.ui.assist.controller;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 步伐检测、算法
 */
public class StepDetector implements
		SensorEventListener {

	/** 计步结果 */
	public static int stepCount = 0;
	/** 峰值阈值 */
	public static float peakThreshold = 10F;
	
	/** 系统时间 */
	private static long currentTime = 0;
	/** 记录最后一次跃动时间 */
	private static long lastStepTime = 0;

	/** 上一次的平均值 */
	private float[] lastValues = new float[6];
	/** 加速度缩放系数 */
	private float[] scale = new float[2];
	
	/** 上一次的变化方向 */
	private float[] lastDirections = new float[6];
	/** 波峰/波谷值 */
	private float[][] extremes = {{0F, 0F, 0F, 0F, 0F, 0F}, {0F, 0F, 0F, 0F, 0F, 0F}};
	/** 上一个跃幅值 */
	private float[] lastDiff = new float[6];

	/** 偏差值 */
	private float bias = (480 * 0.5f);
	
	StepListener listener;
	
	public StepDetector(Context c) {
		scale[0] = -(480 * 0.5f * 0.05098581f);
		scale[1] = -(480 * 0.5f * 0.016666668f);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		Sensor sensor = event.sensor;
		synchronized (this) {
			switch (sensor.getType()) { //只取加速度
			case Sensor.TYPE_ACCELEROMETER:
				float sum = 0F;

				for (int i = 0; i < 3; i++) {
					// scale[1] works out to -4, so each axis adds 240 - 4 × value; for values (0,
					// 0, 9.8) g is about 226.9.
					sum += bias + event.values[i] * scale[1];
				}
				float g = sum / 3F;

				// 1: 上升，0: 不变，-1: 下降
				int direction = -1;
				if (g > lastValues[0]) {
					direction = 1;
				} else if (!(g < lastValues[0])) {
					direction = 0;
				}
				
		        // A turn is a flip between 1 and -1; two flat samples in a row also match, since 0
		        // equals -0.
		        if (direction == -lastDirections[0]) {
		            int v = 0;
		            if (direction > 0) {
		            	v = 0;
		            } else {
		            	v = 1;
		            }
		            
		            // v is 0 when g had been falling and now rises, 1 when it had been rising and
		            // now falls, so extremes[v] gets the newest turn and extremes[1 - v] keeps the
		            // opposite one.
		            extremes[v][0] = lastValues[0];
		            
		            float d = Math.abs(extremes[v][0] - extremes[1 - v][0]);
		            if (d > peakThreshold) {
		            	
		            	// The swing must exceed two thirds of the previous swing and stay under
		            	// three times it: with lastDiff 15, d must lie between 10 and 45.
		            	int m = (lastDiff[0] * 2.f / 3.f < d) ? 1 : 0;
		            	int n = (lastDiff[0] > d / 3.f) ? 1 : 0;
		            	int q = (lastPeakDirain == 1 - v) ? 0 : 1;

		            	if (m != 0 && n != 0 && q != 0) {
		            		currentTime = System.currentTimeMillis();
		            		
	            			//过滤进出振幅太频繁的情况
		                	if (currentTime - lastStepTime > 500) {
		                		if (lastStepTime != 0) {
		                			stepCount++;
		                			
		                			if (listener != null) {
		                				listener.onStepChanged(stepCount);
		                			}
		                		}
		                		lastPeakDirain = v;
		                		lastStepTime = currentTime;
		                	}
		            		
		                } else {
		                    lastPeakDirain = -1;
		                }
		            }
		            // Every turn, even one below the threshold, becomes the reference swing for
		            // the next comparison.
		            lastDiff[0] = d;
		        }
		        lastDirections[0] = direction;
		        lastValues[0] = g;
				break;
				
			default:
				break;
			}
		}
	}

	/** 记录最后一次跃动方向 */
	private int lastPeakDirain = -1;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// no use
	}
	
	/** 设置事件监听器 */
	public void setStepListener(StepListener l) {
		this.listener = l;
	}
	
	/** 事件监听器 */
	public interface StepListener {
		public void onStepChanged(int i);
	}
}
