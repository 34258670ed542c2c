/*
 * A started, unbound service that moves itself into the foreground with an ongoing notification on
 * every start command and leaves the foreground when it is destroyed. START_STICKY asks the system
 * to recreate the service if it is killed, which posts the notification again.
 */
package com.evronia.sport.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.activity.CurrentSportActivity;

/**
 * Runs in the foreground while a sport is recorded, so the recording goes on with the screen off;
 * its notification leads back to the sport screen.
 */
public class MainService extends Service {

	private static final int NOTIFICATION_ID = 2;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PendingIntent content = PendingIntent.getActivity(this, 0, new Intent(this, CurrentSportActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// This channel-less builder serves devices below Android 8. From Android 8 it is replaced
		// by one tied to the low-importance "sport" channel, whose notifications make no sound.
		Notification.Builder builder = new Notification.Builder(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getSystemService(NotificationManager.class).createNotificationChannel(
					new NotificationChannel("sport", "Sport", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, "sport");
		}
		Notification notification = builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name)).setContentText("运动中")
				.setContentIntent(content).setOngoing(true).build();
		// ID 2 differs from the 1 used by PushNotificationManager, so the sport notification and a
		// chat notification never replace each other.
		startForeground(NOTIFICATION_ID, notification);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		stopForeground(true);
		super.onDestroy();
	}
}
