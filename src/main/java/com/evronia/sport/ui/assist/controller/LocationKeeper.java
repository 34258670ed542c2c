/*
 * Keeps a coarse-accuracy location provider polled while the device may be asleep. start() picks
 * the best enabled provider, asks it for updates, registers a receiver for the "repeating"
 * broadcast and arms a wakeup alarm that sends that broadcast every 5 seconds, then holds a
 * partial wake lock. Each broadcast logs the provider's last known fix and, on KitKat and later,
 * re-arms the alarm. stop() undoes this, and skips the parts whose setup did not happen.
 */
package com.evronia.sport.ui.assist.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;

import com.evronia.lib.util.LogUtil;

import java.util.List;

public class LocationKeeper {

	private static final String TAG = "My Tag";

	private Activity activity;

	private String provider;
	private PowerManager.WakeLock wakeLock;
	/**
	 * Null when start() has not run or found no provider; stop() relies on this to skip removing
	 * updates and cancelling the alarm.
	 */
	private LocationManager locationManager;
	private AlarmManager alarmManager;
	private PendingIntent alarmIntent;

	private PowerReceiver powerReceiver;
	private LocationReceiver locationReceiver;
	private ProviderLocationListener locationListener;

	public LocationKeeper(Activity activity) {
		this.activity = activity;
	}

	public void start() {
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setCostAllowed(true);
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		// With enabledOnly set to true, getBestProvider returns null when no enabled provider
		// fits; the manager is then cleared so stop() does nothing for it.
		provider = locationManager.getBestProvider(criteria, true);
		if (provider == null) {
			locationManager = null;
			return;
		}
		List<String> allProviders = locationManager.getAllProviders();

		for (String string : allProviders) {
			LogUtil.error("----------allProviders:" + string);
		}

		Location location = locationManager.getLastKnownLocation(provider);

		if (location != null) {
			LogUtil.error("---------location.getLongitude=" + location.getLongitude());
			LogUtil.error("---------location.getLatitude=" + location.getLatitude());
			LogUtil.error("---------location.getAccuracy=" + location.getAccuracy());
		}

		locationListener = new ProviderLocationListener();
		// Minimum time of 2000 ms and minimum distance of 0, so updates are not held back by lack
		// of movement.
		locationManager.requestLocationUpdates(provider, 2 * 1000, 0, locationListener);

		// The receiver is registered before the first alarm is armed, so the first broadcast
		// already has a listener.
		registerReceivers();

		acquireWakeLock();
	}

	private void acquireWakeLock() {
		PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
		LogUtil.error("---------电源管理器捕获");
		wakeLock.acquire();
	}

	private void registerReceivers() {
		IntentFilter receiverFilter = new IntentFilter();
		receiverFilter.addAction("repeating");
		locationReceiver = new LocationReceiver();
		activity.registerReceiver(locationReceiver, receiverFilter);

		Intent alarmIntentAct = new Intent();
		alarmIntentAct.setAction("repeating");
		// The same action, request code 0 and flags 0 give back a matching PendingIntent, so
		// cancel() in cancelAlarm and the receiver finds this alarm.
		alarmIntent = PendingIntent.getBroadcast(activity, 0, alarmIntentAct, 0);
		alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		long firstTime = SystemClock.currentThreadTimeMillis();
		scheduleAlarm();
	}

	@SuppressLint("NewApi")
	private void scheduleAlarm() {
		long firstTime = SystemClock.currentThreadTimeMillis();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// On KitKat and later a one-shot alarm fires 5000 ms of elapsed time from now, waking
			// the device; LocationReceiver arms the next one.
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 5 * 1000, alarmIntent);
		} else {
			// Before KitKat one repeating alarm with a 5000 ms interval is armed once, and the
			// receiver does not re-arm it.
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 5 * 1000, alarmIntent);
		}
	}

	private void cancelAlarm() {
		alarmManager.cancel(alarmIntent);
		activity.unregisterReceiver(locationReceiver);
	}

	class ProviderLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			LogUtil.error("------------get location!");
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			LogUtil.error("---------------onStatusChanged");
		}

		@Override
		public void onProviderEnabled(String provider) {
			LogUtil.error("------------onProviderEnabled");
		}

		@Override
		public void onProviderDisabled(String provider) {
			LogUtil.error("---------------onProviderDisabled");
		}

	}

	class PowerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.error("--------- PowerReceiver----------");

		}

	}

	class LocationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.error("--------- 唤醒收到 LocationReceiver----------");
			// Reads the cached fix of the provider chosen in start(); no new fix is requested
			// here.
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null) {
				LogUtil.error("---------location.getLongitude=" + location.getLongitude());
				LogUtil.error("---------location.getLatitude=" + location.getLatitude());
				LogUtil.error("---------location.getAccuracy=" + location.getAccuracy());
			}

			// from KitKat on, set() is one-shot, so the alarm is rescheduled here
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				alarmManager.cancel(alarmIntent);
				scheduleAlarm();
			}
		}

	}

	public void stop() {
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);

			cancelAlarm();
		}

		if (wakeLock != null) {
			// Cleared after release so a second stop() does not release the lock again.
			wakeLock.release();
			wakeLock = null;
		}
	}

}
