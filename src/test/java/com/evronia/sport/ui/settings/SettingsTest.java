/*
 * Drives the settings screen opened from the main screen: its links to other screens, theme
 * choice, cache clearing, log-out and feedback. openSettings signs in, builds the main screen and
 * keeps it in the main field, because the theme and log-out checks read the main screen after the
 * settings screen has acted. Feedback sent to the server is read back through SERVER and filtered
 * to the signed-in member.
 */
package com.evronia.sport.ui.settings;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.evronia.sport.AppContext;
import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.ModPwdActivity;
import com.evronia.sport.ui.assist.activity.SettingSportActivity;
import com.evronia.sport.ui.user.activity.ChooseThemeActivity;
import com.evronia.sport.ui.user.activity.CopyRightActivity;
import com.evronia.sport.ui.user.activity.FeedBackActivity;
import com.evronia.sport.ui.user.activity.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SettingsTest {

	/**
	 * Set by openSettings and read later to see how settings actions change the main screen.
	 */
	private MainActivity main;

	@Test
	public void settingsOpenTheirScreensChangeThemeClearCacheAndLogOut() throws Exception {
		File cached = new File(AppConstants.cacheDir, "page.jpg");
		cached.getParentFile().mkdirs();
		// 2 * 1024 * 1024 zero bytes is 2 MB on the 1024 base the size label uses, so the label
		// should read 2.00MB.
		Files.write(cached.toPath(), new byte[2 * 1024 * 1024]);
		SetActivity set = openSettings("13600000011");
		TestSupport.waitFor(() -> "2.00MB".equals(text(set, R.id.cache_num)));

		TestSupport.tap(set.findViewById(R.id.rlyt_sport_set));
		TestSupport.openNext(SettingSportActivity.class);
		TestSupport.tap(set.findViewById(R.id.change_password));
		TestSupport.openNext(ModPwdActivity.class);
		TestSupport.tap(set.findViewById(R.id.copyright_rl));
		CopyRightActivity copyright = TestSupport.openNext(CopyRightActivity.class);
		// Runs the main-looper tasks due within the next second, so the web view has loaded its
		// page before its last URL is read.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(AppTestRunner.SERVER.url() + "appweb/copyright?type=1",
				shadowOf((WebView) copyright.findViewById(R.id.webview)).getLastLoadedUrl());

		TestSupport.tap(set.findViewById(R.id.theme_rl));
		ChooseThemeActivity theme = TestSupport.openNext(ChooseThemeActivity.class);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		((ViewPager) theme.findViewById(R.id.viewpager)).setCurrentItem(0);
		TestSupport.tap(theme.findViewById(R.id.menu_right));
		assertEquals("极光", text(set, R.id.tv_theme));
		assertEquals(R.drawable.theme_bg_1, shadowOf(main.findViewById(R.id.content_frame).getBackground()).getCreatedFromResId());

		TestSupport.tap(set.findViewById(R.id.clean_cache));
		TestSupport.tapInDialog("确认");
		// Clearing runs only after the dialog is confirmed; afterwards the file is gone and the
		// label reads 0MB, with no decimals.
		TestSupport.waitFor(() -> !cached.exists() && "0MB".equals(text(set, R.id.cache_num)));

		TestSupport.tap(set.findViewById(R.id.login_out));
		TestSupport.tapInDialog("确定");
		assertNull(AppContext.getInstance().getMember());
		// After the confirmation, the member is cleared, the settings screen finishes and the main
		// screen's name label shows the logged-out text.
		assertTrue(set.isFinishing());
		assertEquals("未登录", text(main, R.id.tv_username));
	}

	@Test
	public void feedbackNeedsFiveCharactersThenReachesTheServer() throws Exception {
		SetActivity set = openSettings("13600000012");
		TestSupport.tap(set.findViewById(R.id.feedback_rl));
		FeedBackActivity feedback = TestSupport.openNext(FeedBackActivity.class);

		TestSupport.tap(feedback.findViewById(R.id.menu_right));
		assertEquals("请至少输入5个字！", ShadowToast.getTextOfLatestToast());
		// An empty field fails the five-character check, so only a toast appears and nothing
		// reaches the server.
		assertTrue(feedbackOf().isEmpty());

		((TextView) feedback.findViewById(R.id.edt_feedback)).setText("地图加载太慢了");
		// The seven-character text passes the check, and the screen finishes once the server has
		// taken it.
		TestSupport.tap(feedback.findViewById(R.id.menu_right));
		TestSupport.waitFor(feedback::isFinishing);
		assertEquals(List.of("地图加载太慢了"), feedbackOf());
	}

	@Test
	public void logOutIsRefusedWhileASportIsRecorded() throws Exception {
		SetActivity set = openSettings("13600000013");
		// setLoggedIn(true) is what makes the next log-out tap refuse with a toast and keep the
		// member.
		AppContext.getInstance().setLoggedIn(true);
		TestSupport.tap(set.findViewById(R.id.login_out));
		assertEquals("正在运动中,无法退出!", ShadowToast.getTextOfLatestToast());
		assertNotNull(AppContext.getInstance().getMember());
	}

	private SetActivity openSettings(String phone) throws Exception {
		TestSupport.signIn(phone);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.tap(main.findViewById(R.id.my_set));
		return TestSupport.openNext(SetActivity.class);
	}

	private static List<String> feedbackOf() {
		String me = AppContext.getInstance().getMember().getUserid();
		// Keeps only the current member's feedback, so records from other members on the same
		// SERVER are ignored.
		return AppTestRunner.SERVER.records("feedback").stream().filter(f -> f.get("memberid").getAsString().equals(me))
				.map(f -> f.get("questiondesc").getAsString()).toList();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
