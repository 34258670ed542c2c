/*
 * Turns a Rong push message into a notification that opens SplashActivity with a conversation-list
 * URI carrying the pushId, and can cancel that notification later. The singleton gets its context
 * only through setContext. onReceivePush and clearNotifications both reach the NotificationManager
 * through that context, so it must be set before either is called. Every push is posted under the
 * same ID, so a newer push replaces the one being shown instead of stacking.
 */
package com.evronia.sport.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.evronia.sport.R;
import com.evronia.sport.ui.SplashActivity;

import io.rong.notification.PushNotificationMessage;

/**
 * Shows private-chat pushes as one notification that opens the app through the splash, and
 * clears it once the app was opened that way.
 */
public class PushNotificationManager {

	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "private_chat";
	private static PushNotificationManager instance;
	private Context context;

	public static synchronized PushNotificationManager getInstance() {
		if (instance == null) {
			instance = new PushNotificationManager();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void onReceivePush(PushNotificationMessage message) {
		Intent intent = new Intent(context, SplashActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		// No pushData: the splash takes it as a chat message and opens the conversation list.
		intent.setData(Uri.parse("rong://" + context.getPackageName()).buildUpon()
				.appendPath("conversationlist").appendQueryParameter("pushId", message.getPushId()).build());
		// FLAG_IMMUTABLE stops the system or other apps from changing the intent, and apps
		// targeting Android 12 or later must declare mutability here.
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		// Notification channels exist only from Android 8. Creating a channel whose ID already
		// exists changes nothing but its name, so doing it on every push keeps the single channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager().createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "Private chat", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		Notification notification = builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(message.getPushTitle()).setContentText(message.getPushContent())
				.setContentIntent(pending).setAutoCancel(true).build();
		notificationManager().notify(NOTIFICATION_ID, notification);
	}

	public void clearNotifications() {
		notificationManager().cancel(NOTIFICATION_ID);
	}

	private NotificationManager notificationManager() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
