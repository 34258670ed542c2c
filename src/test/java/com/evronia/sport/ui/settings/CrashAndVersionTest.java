/*
 * Robolectric tests of crash reporting and of the update offer and download, run against the test
 * server in AppTestRunner. The crash test hands an exception to the default handler and checks the
 * error upload, the restart alarm and that the main screen finishes. The version tests set the
 * server's version record, run the update service the main screen starts, and then check the
 * dialogs and toasts it shows.
 */
package com.evronia.sport.ui.settings;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.evronia.sport.AppTestRunner;
import com.evronia.sport.TestSupport;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.rest.http.impl.HttpRequesterImpl;
import com.evronia.sport.service.UpdataService;
import com.evronia.sport.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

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

		// The report is matched by member and by the exception's text inside the uploaded log.
		TestSupport.waitFor(() -> AppTestRunner.SERVER.records("apperror").stream()
				.anyMatch(e -> e.get("memberid").getAsString().equals(me)
						&& e.get("errorlog").getAsString().contains("IllegalStateException: boom")));
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// The restart is scheduled as an alarm; its pending intent must open the main screen
		// again.
		Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void newerVersionIsOfferedAndTheSameVersionIsNot() {
		// A server version with versionno 1 brings no offer, while versionno 2 does.
		AppTestRunner.SERVER.setVersion("{versionno:1,versionnm:'1.0',url:'',type:1,forceupdate:0}");
		checkVersion();
		assertFalse(shown("有新版本了？是否升级"));

		AppTestRunner.SERVER.setVersion("{versionno:2,versionnm:'1.1',url:'',type:1,forceupdate:0,remark:'新功能'}");
		checkVersion();
		assertTrue(shown("有新版本了？是否升级"));
	}

	/**
	 * 确定 in the update dialog, with no permission granted by hand, shows the progress, fetches the
	 * file at the version's URL and goes on to the install step, which checks the package.
	 */
	@Test
	public void updateIsDownloadedAndGoesOnToTheInstallStep() throws Exception {
		TestSupport.signIn("13600000052");
		File apk = File.createTempFile("sport", ".apk");
		Files.write(apk.toPath(), new byte[3000]);
		// This is a one-element array so that the anonymous callback can store the key.
		String[] key = new String[1];
		// The app's own uploader puts 3000 zero bytes on the server. The version's URL then points
		// at that file under the image base URL.
		new HttpRequesterImpl().uploadFile(apk.getPath(), new HttpRequesterImpl.UploadCallback() {
			@Override
			public void onSuccess(String hash, String k) {
				key[0] = k;
			}

			@Override
			public void onFailure2(String errorInfo) {
			}

			@Override
			public void onProgress(String k, double percent) {
			}
		});
		TestSupport.waitFor(() -> key[0] != null);
		AppTestRunner.SERVER.setVersion("{versionno:3,versionnm:'1.2',url:'" + ApiUrls.imageBaseUrl + key[0] + "',type:1,forceupdate:0}");
		checkVersion();

		TestSupport.tapInDialog("确定");
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The downloaded bytes are not a valid package, so the install step's check fails with
		// this toast and the progress dialog closes.
		TestSupport.waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** 确定 once more after a download ended (the file is missing) starts a new download with its progress. */
	@Test
	public void updateCanBeDownloadedAgainAfterTheFirstDownloadEnded() {
		// The URL names a file the server lacks, so the first download ends without a file.
		AppTestRunner.SERVER.setVersion("{versionno:4,versionnm:'1.3',url:'" + ApiUrls.imageBaseUrl + "missing.apk',type:1,forceupdate:0}");
		checkVersion();
		TestSupport.tapInDialog("确定");
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		TestSupport.waitFor(() -> !progress.isShowing());

		Robolectric.buildService(UpdataService.class).create().startCommand(0, 1); // the update is offered again
		// The new offer must be a dialog other than the finished progress dialog.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != progress && shown("有新版本了？是否升级"));
		TestSupport.tapInDialog("确定");
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Opens the main screen and runs the update service it starts, until the main screen stops it. */
	private static void checkVersion() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// The main screen starts the update service on creation, and its intent is taken here.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(UpdataService.class, service).create().startCommand(0, 1);
		boolean[] stopped = {false};
		// Each poll takes the next stopped service from a queue, so a match seen once is kept with
		// |= for later polls.
		TestSupport.waitFor(() -> stopped[0] |= service.filterEquals(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()));
	}

	private static boolean shown(String text) {
		// Every dialog still showing is searched for a view holding the text.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && TestSupport.withText(dialog.getWindow().getDecorView(), text) != null) {
				return true;
			}
		}
		return false;
	}
}
