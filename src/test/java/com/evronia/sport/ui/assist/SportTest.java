package com.evronia.sport.ui.assist;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.ShadowAMapLocationClient;
import com.evronia.sport.TestSupport;
import com.evronia.sport.service.MainService;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.assist.activity.AfterSportActivity;
import com.evronia.sport.ui.assist.activity.BeforeSportActivity;
import com.evronia.sport.ui.assist.activity.CurrentSportActivity;
import com.evronia.sport.ui.assist.activity.NoviceDialogAcitivity;
import com.evronia.sport.ui.assist.activity.SettingPrivacySportActivity;
import com.evronia.sport.ui.assist.activity.SettingSportActivity;
import com.evronia.sport.ui.assist.activity.SettingTimeSportActivity;
import com.evronia.sport.ui.assist.activity.SettingVoiceRateSportActivity;
import com.evronia.sport.ui.assist.activity.SettingVoiceSportActivity;
import com.evronia.sport.util.PreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = {"com.amap.api.location", "com.evronia.sport.ui.assist"})
public class SportTest {

	/** Start of the fed track, and the step north between its fixes (about 122.3 m). */
	private static final double LAT = 31.2, LON = 121.4, STEP = 0.0011;

	/** The voice clips handed to the player so far. */
	private List<String> spoken;

	// Set before each test so that no clip goes unrecorded, the first one included.
	@Before
	public void playPrompts() throws Exception {
		spoken = recordPrompts();
	}

	/**
	 * A run from the main screen's sport button: 18 steps north, one every 30 s, ten up-and-down swings of the phone, a pause with a fix far away, then two
	 * more fixes after going on. The timer counts only running seconds, the distance only the
	 * recorded segments, and a km split closes on the timer tick that first sees the km.
	 */
	@Test
	public void freeRunIsTrackedPausedAndSavedWithSplitsAndSteps() throws Exception {
		String me = TestSupport.signIn("13600000001").getUserid();
		CurrentSportActivity sport = start(openBeforeSport());
		// The sport screen keeps a service in the foreground while it records.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The started service is built and started by hand; its notification shows it is in the
		// foreground.
		MainService recording = Robolectric.buildService(MainService.class, service).create().startCommand(0, 1).get();
		assertEquals("运动中", shadowOf(recording).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
		// i runs from 0 to 18, giving 19 fixes 30 s apart.
		for (int i = 0; i <= 18; i++) {
			ShadowAMapLocationClient.feed(fix(LAT + i * STEP, LON));
			// After the second fix, 10 swings take 6 s, so 24 s more keeps the 30 s spacing.
			if (i == 1) {
				walk(10);
				idle(24);
			} else {
				idle(30);
			}
		}
		// 2201 m in 570 s; the first two swings only set the detector up.
		assertEquals("2.20", text(sport, R.id.tv_big_km));
		assertEquals("00:09:30", text(sport, R.id.tv_small_time));
		// 570 s over 2.201 km is 259 s per km, shown as 4'19".
		assertEquals("4'19\"", text(sport, R.id.tv_small_speed));
		// Ten swings less the two that set the detector up.
		assertEquals("8", text(sport, R.id.tv_step));

		pause(sport);
		// Two steps past the last fix, fed while paused; neither this jump nor the 60 s spent
		// paused is counted.
		ShadowAMapLocationClient.feed(fix(LAT + 20 * STEP, LON));
		idle(60);
		goOn(sport);
		// The first fix after going on starts a new segment, so only the step from 21 to 22, about
		// 122 m, is added.
		ShadowAMapLocationClient.feed(fix(LAT + 21 * STEP, LON));
		idle(30);
		ShadowAMapLocationClient.feed(fix(LAT + 22 * STEP, LON));
		idle(30);
		pause(sport);
		sport.findViewById(R.id.iv_finish).performClick();
		TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

		JsonObject saved = sportOf(me);
		assertEquals(3, saved.get("status").getAsInt());
		// 2201 + 122 = 2323 m.
		assertEquals(2323, saved.get("distance").getAsInt());
		// 570 s before the pause plus 60 s after going on.
		assertEquals(630, saved.get("spendtime").getAsInt());
		assertEquals(8, saved.get("steps").getAsInt());
		// Pace 630 s / 2.323 km; splits: 270 s / 1.100 km when 1100 m shows at 270 s, then
		// (510 - 245) s / 1.079 km, and the last 323 m in 139 s scaled to a km; kmspeed is their mean.
		assertEquals(271, saved.get("avgspeed").getAsInt());
		// diftime is each split less the one before: 246 - 245 = 1, 430 - 246 = 184.
		assertEquals("[{\"kms\":1,\"spendtime\":245,\"diftime\":0},{\"kms\":2,\"spendtime\":246,\"diftime\":1},"
				+ "{\"kms\":3,\"spendtime\":430,\"diftime\":184}]", saved.get("speedlist").toString());
		// (245 + 246 + 430) / 3 = 307.
		assertEquals(307, saved.get("kmspeed").getAsInt());
		// 19 fixes, the fix while paused marked off the track, then 2 more.
		assertEquals(22, saved.getAsJsonArray("poslist").size());
		// Index 19 is the fix fed while paused.
		assertEquals(0, saved.getAsJsonArray("poslist").get(19).getAsJsonObject().get("s").getAsInt());

		AfterSportActivity after = TestSupport.openNext(AfterSportActivity.class);
		// Lets the screen after the sport show its numbers.
		idle(1);
		assertEquals("2.32", text(after, R.id.tv_km));
		assertEquals("00:10:30", text(after, R.id.tv_time));
		// 630 s over 2.323 km is 271 s per km.
		assertEquals("4'31\"", text(after, R.id.tv_speed));
		ListView splits = after.findViewById(R.id.list_pace);
		assertEquals(3, splits.getAdapter().getCount());
		// The last split, 430 s per km.
		assertEquals("7'10\"", ((TextView) splits.getAdapter().getView(2, null, splits).findViewById(R.id.tv_pace)).getText().toString());
	}

	/**
	 * A ride by time: the title's menu picks the ride, the time button shows the time picker, the
	 * 30 minutes picked go with the start, and a ride of 300 m or less cannot be saved, only quit,
	 * which drops it on the server.
	 */
	@Test
	public void timedRideTooShortToSaveIsQuit() throws Exception {
		String me = TestSupport.signIn("13600000002").getUserid();
		BeforeSportActivity before = openBeforeSport();
		click(before, R.id.menu_head);
		// The title menu's bike item switches the sport to a ride.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_bike).performClick();
		assertEquals("开始骑行", text(before, R.id.bt_start));
		before.findViewById(R.id.rb_dist).performClick();
		idle(1);
		// The distance and time buttons each show their own goal fragment and hide the other.
		assertTrue(before.getSupportFragmentManager().findFragmentByTag("DistFragment").isVisible());
		before.findViewById(R.id.rb_time).performClick();
		idle(1);
		assertFalse(before.getSupportFragmentManager().findFragmentByTag("DistFragment").isVisible());
		Fragment time = before.getSupportFragmentManager().findFragmentByTag("TimeFragment");
		assertTrue(time.isVisible());
		assertFalse(before.getSupportFragmentManager().findFragmentByTag("NewFreeFragment").isVisible());
		// Dragging 30 rows up the minutes wheel picks 30 minutes.
		drag(time.getView().findViewById(R.id.twv_min), 30);
		CurrentSportActivity sport = start(before);
		JsonObject started = sportOf(me);
		assertEquals(2, started.get("sportmode").getAsInt());
		assertEquals(4, started.get("interests").getAsInt());
		assertEquals(30, started.get("settime").getAsInt());
		// The time mode shows the clock big instead of the distance.
		assertEquals(View.VISIBLE, sport.findViewById(R.id.tv_big_num).getVisibility());

		// Two steps, about 245 m, stay under the 300 m needed to save.
		ShadowAMapLocationClient.feed(fix(LAT, LON));
		idle(30);
		ShadowAMapLocationClient.feed(fix(LAT + 2 * STEP, LON));
		idle(30);
		pause(sport);
		sport.findViewById(R.id.iv_finish).performClick();
		// Confirms the quit, and the started sport is dropped on the server.
		TestSupport.tapInDialog("确定");
		TestSupport.waitFor(sport::isFinishing);
		assertNull(sportOf(me));
	}

	/**
	 * A run along a roadbook picked near the start: the start names it, and the runner's position
	 * goes to the server once a minute, 10 s past, while the privacy setting allows it.
	 */
	@Test
	public void roadbookRunSharesThePosition() throws Exception {
		JsonObject other = TestSupport.register("13600000009", "pw");
		// The roadbook starts at the device's fix and runs about 1.1 km north.
		String roadbook = AppTestRunner.SERVER.addRoadbook("{\"roadbooknm\":\"湖边环线\",\"memberid\":\"" + other.get("userid").getAsString()
				+ "\",\"interests\":1,\"poslist\":[{\"x\":" + LON + ",\"y\":" + LAT + ",\"z\":0},{\"x\":" + LON + ",\"y\":" + (LAT + 0.01) + ",\"z\":0}]}");
		String me = TestSupport.signIn("13600000003").getUserid();
		BeforeSportActivity before = openBeforeSport();
		before.findViewById(R.id.rb_road).performClick();
		before.findViewById(R.id.fl_road_selcet).performClick();
		ViewGroup near = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.near_road_content);
		// Two blank rows pad each end of the wheel; this roadbook, the nearest, is the first row.
		TestSupport.waitFor(() -> ((ViewGroup) near.getChildAt(0)).getChildCount() >= 5);
		// Down and up at one point 100 ms apart make a tap on the wheel, which picks the roadbook.
		long t = SystemClock.uptimeMillis();
		near.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		near.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10, 0));
		TestSupport.waitFor(() -> "湖边环线".equals(text(before, R.id.tv_desc)));
		start(before);
		JsonObject started = sportOf(me);
		assertEquals(4, started.get("sportmode").getAsInt());
		assertEquals(roadbook, started.get("roadbookid").getAsString());

		ShadowAMapLocationClient.feed(fix(LAT + STEP, LON));
		// At 9 s the upload is not due yet; two more seconds pass its time.
		idle(9);
		assertNull(AppTestRunner.SERVER.record("position", me + ":" + roadbook));
		idle(2);
		TestSupport.waitFor(() -> AppTestRunner.SERVER.record("position", me + ":" + roadbook) != null);
		JsonObject position = AppTestRunner.SERVER.record("position", me + ":" + roadbook);
		assertEquals(LAT + STEP, position.get("lat").getAsDouble(), 1e-9);
	}

	/**
	 * The sport settings reached from the screen before a sport: a man's voice every 500 m, a 6 s
	 * countdown and the position kept private. The run then opens with the start prompt once the
	 * countdown ends and tells the distance and time when it passes 500 m (611 m at 2'31").
	 */
	@Test
	public void settingsChooseTheVoicePromptsCountdownAndPrivacy() throws Exception {
		TestSupport.signIn("13600000004");
		BeforeSportActivity before = openBeforeSport();
		click(before, R.id.menu_right);
		SettingSportActivity settings = TestSupport.openNext(SettingSportActivity.class);
		click(settings, R.id.scv_vioce);
		SettingVoiceSportActivity voice = TestSupport.openNext(SettingVoiceSportActivity.class);
		click(voice, R.id.scv_man);
		click(voice, R.id.scv_feedback_frequency);
		click(TestSupport.openNext(SettingVoiceRateSportActivity.class), R.id.scv_type_1);
		click(settings, R.id.scv_keeptime);
		click(TestSupport.openNext(SettingTimeSportActivity.class), R.id.rl_six);
		click(settings, R.id.scv_privacy);
		View privacy = TestSupport.openNext(SettingPrivacySportActivity.class).findViewById(R.id.scv_privacy).findViewById(R.id.stv_button);
		// A tap on the switch's left quarter turns the privacy off.
		tap(privacy, privacy.getWidth() / 4);
		assertFalse(PreferenceHelper.getBoolean3(RuntimeEnvironment.getApplication(), "sport_privacy", true));

		click(before, R.id.bt_start);
		TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		TestSupport.openNext(CurrentSportActivity.class);
		// The 6 s countdown stays silent after 5 s and plays the start clip at 6 s.
		idle(5);
		assertTrue(spoken.isEmpty());
		idle(1);
		assertEquals(List.of("boy_run_start"), spoken);
		// Holds redraws as startRunning does, because this screen was opened without it.
		ShadowChoreographer.setPaused(true);
		// Fix 4 is at 489 m and fix 5 at 611 m, the first past 500 m.
		for (int i = 0; i <= 5; i++) {
			ShadowAMapLocationClient.feed(fix(LAT + i * STEP, LON));
			idle(30);
		}
		assertEquals(List.of("boy_run_start", "boy_already", "boy_running", "boy_0", "boy_point", "boy_6", "boy_kilometre",
				"boy_elapsed_time", "boy_two", "boy_minute", "boy_3", "boy_decade", "boy_1", "boy_seconds"), spoken);
	}

	/**
	 * A 20-minute time goal run past 20 minutes ends with the time-goal clip; a 2 km distance goal
	 * run past 2 km ends with the distance-goal clip.
	 */
	@Test
	public void reachedGoalsEndWithTheirPrompts() throws Exception {
		TestSupport.signIn("13600000005");
		BeforeSportActivity before = openBeforeSport();
		before.findViewById(R.id.rb_time).performClick();
		idle(1);
		drag(before.getSupportFragmentManager().findFragmentByTag("TimeFragment").getView().findViewById(R.id.twv_min), 20);
		CurrentSportActivity sport = start(before);
		// Four fixes, then 20 minutes more, put the timer past the 20-minute goal.
		run(sport, 4);
		idle(20 * 60);
		finish(sport);
		idle(1);
		assertEquals(List.of("girl_target_time_finish", "girl_run_finish"), spoken.subList(spoken.size() - 2, spoken.size()));

		// Drops the screens started by the first sport, so the next waits see only new ones.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		before = openBeforeSport();
		before.findViewById(R.id.rb_dist).performClick();
		idle(1);
		drag(before.getSupportFragmentManager().findFragmentByTag("DistFragment").getView().findViewById(R.id.twv_dist), 2);
		sport = start(before);
		// 18 fixes cover 17 steps, about 2079 m, past the 2 km goal.
		run(sport, 18);
		finish(sport);
		idle(1);
		assertEquals(List.of("girl_target_distance_finish", "girl_run_finish"), spoken.subList(spoken.size() - 2, spoken.size()));
	}

	/**
	 * Back from a running sport goes to the main screen, whose sport button brings the same sport
	 * back to the front, still counting its time and distance.
	 */
	@Test
	public void sportButtonBringsBackTheRunningSport() throws Exception {
		TestSupport.signIn("13600000006");
		BeforeSportActivity before = openBeforeSport();
		ActivityController<CurrentSportActivity> running = startRunning(before);
		// 10 fixes cover 9 steps, about 1101 m, shown as 1.10.
		run(running.get(), 10);

		click(running.get(), R.id.menu_back);
		Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// A single-task start finishes the screens above it in its task; a single-instance screen is
		// alone in its own task, so the main screen's start leaves the running sport alive.
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, pm.getActivityInfo(main.getComponent(), 0).launchMode);
		// The main screen covers the sport screen, so it is paused and stopped as the system would
		// do.
		running.pause().stop();
		MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		home.findViewById(R.id.btn_sport).performClick();
		idle(1);
		Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The system hands the running single-instance screen its new intent.
		assertEquals(CurrentSportActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(ActivityInfo.LAUNCH_SINGLE_INSTANCE, pm.getActivityInfo(again.getComponent(), 0).launchMode);
		// Brought back the way the system brings back a single-instance screen: a new intent, then
		// restart and resume.
		running.newIntent(again).restart().resume();
		assertEquals("1.10", text(running.get(), R.id.tv_big_km));
		assertEquals("00:05:02", text(running.get(), R.id.tv_small_time));
		idle(30);
		// 30 s of looper time adds 30 s, so the timer kept counting while the screen was stopped.
		assertEquals("00:05:32", text(running.get(), R.id.tv_small_time));
		finish(running.get());
	}

	/** Feeds the given number of fixes north, one every 30 s. */
	private static void run(CurrentSportActivity sport, int fixes) {
		// The first fix is at the start, so n fixes cover n - 1 steps.
		for (int i = 0; i < fixes; i++) {
			ShadowAMapLocationClient.feed(fix(LAT + i * STEP, LON));
			idle(30);
		}
	}

	/** Pauses and finishes a sport long enough to be saved, until the screen after it is asked for. */
	private static void finish(CurrentSportActivity sport) {
		pause(sport);
		sport.findViewById(R.id.iv_finish).performClick();
		TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
	}

		/**
	 * Lets every clip play for 0.1 s and returns the list the clips' names are added to as the app
	 * hands them to the player.
	 */
	private static List<String> recordPrompts() throws Exception {
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		Map<Long, String> byOffset = new HashMap<>();
		// Clips are told apart by their start offset in the assets, because the player gets a
		// descriptor and an offset, not a name.
		for (String name : assets.list("sound")) {
			AssetFileDescriptor clip = assets.openFd("sound/" + name);
			byOffset.put(clip.getStartOffset(), name.replace(".mp3", ""));
		}
		List<String> spoken = new ArrayList<>();
		// Every clip opened is recorded by its name; an offset not in the map adds null.
		DataSource.setFileDescriptorTransform((fd, offset) -> {
			spoken.add(byOffset.get(offset));
			return fd + ":" + offset;
		});
		// Every source lasts 100 ms and prepares at once, so prompts follow each other quickly.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		return spoken;
	}

	/** Clicks the view and lets the click be handled. */
	private static void click(android.app.Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle(1);
	}

	/** Taps a view drawn as the screen shows it, at x. */
	private static void tap(View view, int x) {
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, view.getHeight() / 2, 0));
		idle(1);
	}

	/** Slides the slider to pause, as the user does. */
	private static void pause(CurrentSportActivity sport) {
		// Redraws run at once again while the slider moves; goOn holds them again.
		ShadowChoreographer.setPaused(false);
		swipe(sport.findViewById(R.id.sv_slider));
		idle(1);
	}

	/** Taps "go on" in the paused menu. */
	private static void goOn(CurrentSportActivity sport) {
		sport.findViewById(R.id.iv_continue).performClick();
		ShadowChoreographer.setPaused(true);
	}

	/** The member's sport stored on the server, or null. */
	private static JsonObject sportOf(String memberId) {
		// Returns the first record of this member.
		for (JsonObject sport : AppTestRunner.SERVER.records("sport")) {
			if (sport.get("memberid").getAsString().equals(memberId)) {
				return sport;
			}
		}
		return null;
	}


	/**
	 * Opens the screen before a sport from the main screen's sport button, past the first-run tip shown before the first sport,
	 * with the device at the track's start.
	 */
	private static BeforeSportActivity openBeforeSport() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The step count needs an accelerometer to listen to.
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Every location request answers with the track's start.
		ShadowAMapLocationClient.location = fix(LAT, LON);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_sport).performClick();
		idle(1);
		BeforeSportActivity before = TestSupport.openNext(BeforeSportActivity.class);
		idle(1);
		// A screen started here is the first-run tip; opening it gets past it.
		if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
			TestSupport.openNext(NoviceDialogAcitivity.class);
		}
		return before;
	}

	/** Taps start and opens the sport screen, which is recording once its countdown ends. */
	private static CurrentSportActivity start(BeforeSportActivity before) {
		return startRunning(before).get();
	}

	/** As start, keeping the sport screen's controller to move it through its life as the system does. */
	private static ActivityController<CurrentSportActivity> startRunning(BeforeSportActivity before) {
		before.findViewById(R.id.bt_start).performClick();
		TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The start button must open the sport screen itself.
		assertEquals(CurrentSportActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<CurrentSportActivity> sport = Robolectric.buildActivity(CurrentSportActivity.class, next).setup();
		idle(3);
		// While the sport runs, redraws wait for the clock instead of moving the clock the sport
		// timer reads.
		ShadowChoreographer.setPaused(true);
		return sport;
	}

	/** Drags a wheel up by the given number of rows and lets go once it has stopped. */
	private static void drag(ScrollView wheel, int rows) {
		int row = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight();
		// With 40 px rows and 30 rows this is 1200 + 20 + 10 = 1230 px.
		int pixels = rows * row + row / 2 + row / 4;
		int slop = ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop();
		long t = SystemClock.uptimeMillis();
		// Starts low enough that both moves keep a positive y, with 100 px to spare.
		int y = pixels + slop + 100;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// The first move, just past the touch slop, starts the scroll, so the next move covers the
		// full distance.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y - slop - 1, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, y - slop - pixels, 0));
		// The finger lifts 900 ms after the last move, at the same point, so there is no fling.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, y - slop - pixels, 0));
		idle(1);
	}


	/** Feeds the accelerometer the given number of up-and-down swings, 0.6 s each. */
	private static void walk(int swings) {
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sensors = shadowOf(manager);
		Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Two readings per swing, 300 ms apart, so 10 swings take 6 s.
		for (int i = 0; i < swings * 2; i++) {
			// z alternates between 4 and 16, either side of gravity's 9.8.
			float z = i % 2 == 0 ? 4f : 16f;
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
					.setValues(new float[] {0f, 0f, z}).setTimestamp(System.nanoTime()).build());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		}
	}

	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Slides the pause slider from one end to the other, drawing it as the screen would. */
	private static void swipe(View view) {
		long t = SystemClock.uptimeMillis();
		int w = view.getWidth(), y = view.getHeight() / 2;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, w - 5, y, 0));
		view.draw(new Canvas(Bitmap.createBitmap(w, view.getHeight(), Bitmap.Config.ARGB_8888)));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, w - 5, y, 0));
	}

	private static AMapLocation fix(double lat, double lon) {
		AMapLocation location = new AMapLocation("gps");
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAdCode("310100");
		location.setErrorCode(0);
		location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
		location.setAccuracy(10);
		return location;
	}
}
