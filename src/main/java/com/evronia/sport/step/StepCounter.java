package com.evronia.sport.step;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.evronia.sport.step.model.StepData;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Background service counting today's steps with the device's step counter sensor. The count is
 * kept in {@link #steps}, saved as today's StepData row and announced on the "steps_change" tag.
 * It has its own sensor, so the per-sport count of StepDetector is left alone.
 */
public class StepCounter extends Service implements SensorEventListener {

	/** Steps walked today. */
	public static int steps = 0;

	private SensorManager sensorManager;
	private String today;
	private StepData todayData;
	/** The sensor's total (steps since boot) that stands for zero steps today; NaN until read. */
	private float baseline = Float.NaN;

	@Override
	public void onCreate() {
		super.onCreate();
		// Today's saved count is loaded before the sensor is registered, so the first reading
		// continues from it.
		loadDay(todayString());
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		// Without a step counter sensor the count stays at what was saved for today.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		sensorManager.unregisterListener(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float total = event.values[0];
		String day = todayString();
		// A new day starts from zero at the sensor's current total.
		if (!day.equals(today)) {
			loadDay(day);
			// For example, at a sensor total of 5000 on a new day with no saved row, the baseline
			// is 5000, and a later 5030 gives 30 steps.
			baseline = total - steps;
		}
		// The sensor counts from boot, so the first reading of this run continues today's saved
		// count.
		if (Float.isNaN(baseline) || total < baseline) {
			baseline = total - steps;
		}
		// The float difference is truncated to whole steps.
		int count = (int) (total - baseline);
		// The row is saved and the event posted only when the count changes.
		if (count != steps) {
			steps = count;
			todayData.setStep(String.valueOf(steps));
			todayData.save();
			EventBus.getDefault().post(steps, "steps_change");
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/** Reads the saved row of the day, or starts one at zero steps. */
	private void loadDay(String day) {
		today = day;
		// If several rows share the day, the one with the lowest id is used.
		List<StepData> rows = DataSupport.where("today=?", day).order("id").limit(1).find(StepData.class);
		if (rows != null && rows.size() == 1) {
			todayData = rows.get(0);
			// The step column is stored as text and parsed here. It is written back as text on
			// each change.
			steps = Integer.parseInt(todayData.getStep());
		} else {
			todayData = new StepData();
			todayData.setToday(day);
			steps = 0;
			todayData.setStep("0");
		}
	}

	private static String todayString() {
		// The day uses the device's default time zone, so a zone change can start a new day.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
	}
}
