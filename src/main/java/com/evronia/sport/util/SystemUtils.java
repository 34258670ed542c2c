package com.evronia.sport.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Whether the app or one of its screens is in front of the user.
 */
public class SystemUtils {

	/** True when the app's process is in the foreground (a screen of it is visible). */
	public static boolean isAppOnTop(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Only the process named after the package counts; other processes of the app are not
			// checked.
			if (packageName.equals(process.processName)) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/**
	 * True when activity is the top screen of the app's task. When the system lists no task
	 * for the app, the activity counts as on top while its window has focus.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isTopActivity(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return false;
		}
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is asked for; on newer Android the list holds only the app's own
		// tasks.
		List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
			ComponentName top = tasks.get(0).topActivity;
			// Class names are compared, so another instance of the same activity class also counts
			// as on top.
			return top.getClassName().equals(activity.getClass().getName());
		}
		return activity.hasWindowFocus();
	}
}
