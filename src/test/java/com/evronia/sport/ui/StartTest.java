/*
 * Drives app start from SplashActivity under Robolectric, with the AMap location client shadowed.
 * The flows are: a first run through the guide to the main screen, a later run that logs in with
 * saved credentials and shows the member, the weather and the city, and a saved wrong password
 * that still reaches the main screen logged out. Each test prepares its state before the splash is
 * built: saved login preferences, server records made through TestSupport and
 * AppTestRunner.SERVER, and a fake fix in ShadowAMapLocationClient.location. It then lets time
 * pass on the main looper and opens each started activity with TestSupport.openNext.
 */
package com.evronia.sport.ui;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import com.evronia.sport.AppContext;
import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.ShadowAMapLocationClient;
import com.evronia.sport.TestSupport;
import com.evronia.sport.util.PreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
public class StartTest {

	@Test
	public void firstRunGoesThroughTheGuideToTheMainScreen() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		// Moves the main looper's clock forward one second so that delayed work posted by the
		// splash runs and starts the guide.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		GuideActivity guide = TestSupport.openNext(GuideActivity.class);
		// The guide's button handler is called directly, with null as its view argument.
		guide.startbutton(null);

		MainActivity main = TestSupport.openNext(MainActivity.class);
		// The main screen must have attached fragments to both the side menu frame and the content
		// frame.
		assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.left_frame));
		assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
	}

	@Test
	public void laterRunLogsInWithTheSavedPasswordAndShowsTheMember() throws Exception {
		JsonObject member = TestSupport.register("13800000001", "secret1");
		JsonObject profile = new JsonObject();
		profile.addProperty("nickname", "晨跑者");
		// The profile change is posted as a JSON string in the "data" field, so the later login
		// returns this nickname.
		TestSupport.post("member/modify.json", Map.of("memberid", member.get("userid").getAsString(), "data", profile.toString()));
		saveLogin("13800000001", "secret1");
		// The weather record is keyed by the same area code that locateIn reports, which is how
		// the temperature "21" reaches the screen.
		AppTestRunner.SERVER.setWeather("110100", "21", "100");
		locateIn("110100", "北京市");

		Robolectric.buildActivity(SplashActivity.class).setup();
		// The member and the index info arrive in separate replies, and the test waits for both.
		TestSupport.waitFor(() -> AppContext.getInstance().getMember() != null
				&& AppContext.getInstance().getIndexInfo() != null);
		// Five more seconds of looper time let the splash move on to the main screen.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

		MainActivity main = TestSupport.openNext(MainActivity.class);
		// The temperature is filled in after an asynchronous request, so the test polls until it
		// appears.
		TestSupport.waitFor(() -> "21".equals(text(main, R.id.tv_temperature)));
		assertEquals("晨跑者", text(main, R.id.tv_username));
		assertEquals("北京市", text(main, R.id.tv_city));
	}

	@Test
	public void wrongSavedPasswordStillOpensTheMainScreenLoggedOut() throws Exception {
		TestSupport.register("13800000002", "right");
		saveLogin("13800000002", "wrong");

		Robolectric.buildActivity(SplashActivity.class).setup();
		// The login fails asynchronously, so the test waits until some activity start has been
		// recorded before opening it.
		TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

		MainActivity main = TestSupport.openNext(MainActivity.class);
		assertNull(AppContext.getInstance().getMember());
		// Without a member, the user name field shows the logged-out label.
		assertEquals("未登录", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Grants fine location, enables the GPS provider and gives the shadowed AMap client a fix at
	 * the given area code and city with error code 0, so the app treats the fix as valid.
	 */
	private static void locateIn(String adCode, String city) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		AMapLocation location = new AMapLocation("gps");
		location.setLatitude(39.9);
		location.setLongitude(116.4);
		location.setAdCode(adCode);
		location.setCity(city);
		location.setErrorCode(0);
		ShadowAMapLocationClient.location = location;
	}

	/**
	 * Setting "first_pref" to false makes this run a later run instead of the first one that goes
	 * through the guide; the name and password are the saved credentials the splash logs in with.
	 */
	private static void saveLogin(String phone, String password) {
		PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), "first_pref", false);
		PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "user_name", phone);
		PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "user_pwd", password);
	}
}
