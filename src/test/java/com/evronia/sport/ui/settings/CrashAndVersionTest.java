package com.evronia.sport.ui.settings;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.evronia.sport.AppTestRunner;
import com.evronia.sport.TestSupport;
import com.evronia.sport.service.UpdataService;
import com.evronia.sport.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class CrashAndVersionTest {

	@Test
	public void crashIsReportedAndTheAppRestarts() throws Exception {
		String me = TestSupport.signIn("13600000051").getUserid();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// An exception escaping the main looper reaches the default handler on the main thread.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

		TestSupport.waitFor(() -> AppTestRunner.SERVER.records("apperror").stream()
				.anyMatch(e -> e.get("memberid").getAsString().equals(me)
						&& e.get("errorlog").getAsString().contains("IllegalStateException: boom")));
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void newerVersionIsOfferedAndTheSameVersionIsNot() {
		AppTestRunner.SERVER.setVersion("{versionno:1,versionnm:'1.0',url:'',type:1,forceupdate:0}");
		checkVersion();
		assertFalse(shown("有新版本了？是否升级"));

		AppTestRunner.SERVER.setVersion("{versionno:2,versionnm:'1.1',url:'',type:1,forceupdate:0,remark:'新功能'}");
		checkVersion();
		assertTrue(shown("有新版本了？是否升级"));
	}

	/** Opens the main screen and runs the update service it starts, until the main screen stops it. */
	private static void checkVersion() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(UpdataService.class, service).create().startCommand(0, 1);
		boolean[] stopped = {false};
		TestSupport.waitFor(() -> stopped[0] |= service.filterEquals(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()));
	}

	private static boolean shown(String text) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && TestSupport.withText(dialog.getWindow().getDecorView(), text) != null) {
				return true;
			}
		}
		return false;
	}
}
