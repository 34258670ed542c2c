/*
 * Robolectric tests for the sport history, a past sport's review screen and the step counter
 * service, run against the test server in AppTestRunner. Sports and steps are first posted to that
 * server as if recorded on another phone, then reached through the app's screens from the main
 * screen. The server's records are checked after sharing, roadbook creation and deletion. The
 * helpers below the tests build those sports, walk the screens and read shown text, and most waits
 * advance the main looper so queued work and replies are delivered.
 */
package com.evronia.sport.ui.health;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.ShadowAMapLocationClient;
import com.evronia.sport.step.StepCounter;
import com.evronia.sport.TestSupport;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.assist.ShadowAMap;
import com.evronia.sport.ui.assist.activity.AfterSportActivity;
import com.evronia.sport.ui.assist.activity.BeforeSportActivity;
import com.evronia.sport.ui.assist.activity.MakingRoadBook;
import com.evronia.sport.ui.assist.activity.NoviceDialogAcitivity;
import com.evronia.sport.ui.health.fragment.SportStatisticFragment;
import com.evronia.sport.ui.health.fragment.StepStatisticFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(shadows = {ShadowAMapLocationClient.class, ShadowAMap.class}, instrumentedPackages = {"com.amap.api.location", "com.amap.api.maps"})
public class HealthTest {

	/**
	 * The sport history opens on this week's sports with their totals; the sport type picker
	 * narrows them to rides, and the step tab shows the week's steps.
	 */
	@Test
	public void historyListsTheWeeksSportsByTypeAndTheStepTabTheSteps() throws Exception {
		// Sport 1 (interests 1): 5000 m in 1500 s gives avgspeed 300 and calorie 250. Sport 2
		// (interests 4): 12000 m in 2400 s gives avgspeed 200 and calorie 600. Their sums give the
		// expected 17.00 km and 850 calories.
		String me = TestSupport.signIn("13500000001").getUserid();
		finishedSport(me, 1, 5000, 1500);
		finishedSport(me, 4, 12000, 2400);
		TestSupport.post("health/step.json", Map.of("memberid", me, "data", "{\"steps\":8000,\"distance\":5600}"));
		HealthMainTabActivity history = openHistory();
		View week = page(history, SportStatisticFragment.class);
		ListView sports = week.findViewById(R.id.listivew);
		// The list fills only after the server replies, so the test polls for both sports before
		// reading any totals.
		TestSupport.waitFor(() -> sports.getAdapter().getCount() == 2);
		assertEquals("17.00", text(week, R.id.tv_all_kms));
		// 8.50 is the 17.00 km total divided by 2.
		assertEquals("8.50", text(week, R.id.tv_day_avg_kms));
		assertEquals("850", text(week, R.id.tv_all_calorie));
		// A fresh row view from the adapter is read, so the check does not depend on which rows
		// the ListView has laid out.
		assertEquals("12.00km", text(sports.getAdapter().getView(0, null, sports), R.id.tv_km));

		history.findViewById(R.id.menu_right).performClick();
		HealthMainTopRightActivity types = TestSupport.openNext(HealthMainTopRightActivity.class);
		types.findViewById(R.id.sport_type_riding).performClick();
		// Robolectric does not deliver activity results by itself, so the picker's result code and
		// intent are handed back to the history by hand.
		shadowOf(history).receiveResult(shadowOf(history).getNextStartedActivityForResult().intent,
				shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		// After picking rides, only the 12 km sport (interests 4) is left, so the count drops to 1
		// and the total becomes 12.00.
		TestSupport.waitFor(() -> sports.getAdapter().getCount() == 1);
		assertEquals("骑行", text(history.getWindow().getDecorView(), R.id.menu_right));
		assertEquals("12.00", text(week, R.id.tv_all_kms));

		history.findViewById(R.id.tab_step).performClick();
		// One second of looper time lets the step page be created and its request answered before
		// it is looked up.
		idle(1);
		View steps = page(history, StepStatisticFragment.class);
		assertEquals("8000", text(steps, R.id.tv_all_steps));
		assertEquals("5.60", text(steps, R.id.tv_all_kms));
		ListView days = steps.findViewById(R.id.listivew);
		assertEquals("8000步", text(days.getAdapter().getView(0, null, days), R.id.tv_name));
	}

	/**
	 * Turned while its step page loads, the history is rebuilt by the system: the page is made
	 * anew and the answer for the old one is dropped.
	 */
	@Test
	public void historyOnItsStepPageIsRebuiltWhenTurned() throws Exception {
		String me = TestSupport.signIn("13500000005").getUserid();
		TestSupport.post("health/step.json", Map.of("memberid", me, "data", "{\"steps\":6000,\"distance\":4200}"));
		// Built through a controller rather than openHistory, so that recreate can destroy and
		// rebuild the same activity.
		ActivityController<HealthMainTabActivity> history = Robolectric.buildActivity(HealthMainTabActivity.class).setup();
		history.get().findViewById(R.id.tab_step).performClick();
		idle(1);
		// The rebuild happens after the step request was sent; the idle that follows delivers any
		// late reply to the rebuilt screen.
		history.recreate();
		idle(1);
		assertFalse(history.get().isFinishing());
	}

	/**
	 * A past sport opened from the history shows its figures and the server's km splits; its
	 * share sheet shares it, makes a roadbook of it from a map screenshot, and deletes it.
	 */
	@Test
	public void pastSportIsReviewedSharedMadeIntoARoadbookAndDeleted() throws Exception {
		String me = TestSupport.signIn("13500000002").getUserid();
		// 3000 m in 900 s: three 1 km splits of 300 s each, which show as a 5'0" pace, and 31
		// track points.
		String sport = finishedSport(me, 1, 3000, 900);
		HealthMainTabActivity history = openHistory();
		ListView sports = page(history, SportStatisticFragment.class).findViewById(R.id.listivew);
		TestSupport.waitFor(() -> sports.getAdapter().getCount() == 1);
		// Clicking the first row opens the sport's review screen.
		sports.performItemClick(sports.getChildAt(0), 0, 0);
		AfterSportActivity after = TestSupport.openNext(AfterSportActivity.class);
		TestSupport.waitFor(() -> "3.00".equals(text(after.getWindow().getDecorView(), R.id.tv_km)));
		assertEquals("00:15:00", text(after.getWindow().getDecorView(), R.id.tv_time));
		ListView splits = after.findViewById(R.id.list_pace);
		TestSupport.waitFor(() -> splits.getAdapter().getCount() == 3);
		assertEquals("5'0\"", text(after.getWindow().getDecorView(), R.id.ave_pace));

		PopupWindow sheet = openShareSheet(after);
		sheet.getContentView().findViewById(R.id.share_qq).performClick();
		// The share is confirmed by the server holding a share record whose relationid is this
		// sport's id.
		TestSupport.waitFor(() -> AppTestRunner.SERVER.records("share").stream().anyMatch(r -> sport.equals(r.get("relationid").getAsString())));

		sheet.getContentView().findViewById(R.id.assist_makeroadbook).performClick();
		// The roadbook screen starts only after the map screenshot is taken, so the test waits for
		// any started activity before taking it.
		TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		MakingRoadBook making = TestSupport.openNext(MakingRoadBook.class);
		((EditText) making.findViewById(R.id.et_name)).setText("清晨三公里");
		((EditText) making.findViewById(R.id.et_desc)).setText("沿河向北");
		making.findViewById(R.id.menu_right).performClick();
		// Saving finishes the screen only after the upload, so finishing marks that the roadbook
		// was sent.
		TestSupport.waitFor(making::isFinishing);
		JsonObject roadbook = AppTestRunner.SERVER.records("roadbook").stream()
				.filter(r -> r.has("overviewid") && sport.equals(r.get("overviewid").getAsString())).findFirst().get();
		assertEquals("清晨三公里", roadbook.get("roadbooknm").getAsString());
		// Every track point of the sport is carried into the roadbook: 3000 / 100 + 1 = 31.
		assertEquals(31, roadbook.getAsJsonArray("poslist").size());
		assertFalse(roadbook.get("rbpic").getAsString().isEmpty());

		// The delay gives the roadbook screen's finish time to settle before the share sheet is
		// opened again.
		idle(1);
		openShareSheet(after).getContentView().findViewById(R.id.assist_delete_record).performClick();
		TestSupport.tapInDialog("删除");
		TestSupport.waitFor(after::isFinishing);
		// Deleting is confirmed in a dialog and finishes the screen; afterwards the server no
		// longer holds the sport.
		assertNull(AppTestRunner.SERVER.record("sport", sport));
	}

	/**
	 * After a reboot the step sensor counts from zero again, below today's saved count; new steps
	 * still add to that count.
	 */
	@Test
	public void stepsSavedBeforeARebootGrowWithTheRestartedSensor() {
		// A step counter sensor is registered so that the service finds one when it is created.
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
		ServiceController<StepCounter> beforeReboot = Robolectric.buildService(StepCounter.class).create();
		// The first reading of 2000 steps since boot is the starting point, and 2500 adds 500.
		stepTotal(manager, 2000);
		stepTotal(manager, 2500);
		assertEquals(500, StepCounter.steps);
		beforeReboot.destroy();

		// After a reboot the sensor reports 100, which is below the last reading. The next reading
		// of 110 adds 10, so the total becomes 510 rather than being reset.
		Robolectric.buildService(StepCounter.class).create();
		stepTotal(manager, 100);
		stepTotal(manager, 110);
		assertEquals(510, StepCounter.steps);
	}

	/** The step counter sensor reports this many steps since boot. */
	private static void stepTotal(SensorManager manager, float total) {
		// Each event goes to every listener registered on the shadow manager. The single value is
		// the sensor's running total, as a real step counter reports it.
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER))
				.setValues(new float[] {total}).setTimestamp(System.nanoTime()).build());
	}

	/** Taps share on the sport's screen and returns the sheet once the map screenshot is in. */
	private static PopupWindow openShareSheet(AfterSportActivity after) {
		after.findViewById(R.id.menu_right).performClick();
		// The sheet appears only after the screenshot, so the test waits until the latest popup
		// exists and is showing.
		TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The view of the page the tab shows (week, month or year). */
	private static View page(HealthMainTabActivity history, Class<? extends Fragment> tab) {
		// The tab's fragment holds its pages as child fragments. The page currently shown is the
		// one whose user-visible hint is set.
		for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(fragment)) {
				for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
					if (page.getUserVisibleHint()) {
						return page.getView();
					}
				}
			}
		}
		// It fails the test when the tab is not attached or none of its pages is visible.
		throw new AssertionError("no " + tab.getSimpleName());
	}

	/** Opens the sport history from the total mileage on the screen before a sport. */
	private static HealthMainTabActivity openHistory() {
		// The history is reached the way a user reaches it. The main screen leads to the pre-sport
		// screen, which opens a first-use dialog activity before the total mileage can be tapped.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_sport).performClick();
		idle(1);
		BeforeSportActivity before = TestSupport.openNext(BeforeSportActivity.class);
		idle(1);
		// The dialog activity is only taken from the queue of started activities, so that the
		// history is the next one taken.
		TestSupport.openNext(NoviceDialogAcitivity.class);
		before.findViewById(R.id.fl_total_mileage).performClick();
		HealthMainTabActivity history = TestSupport.openNext(HealthMainTabActivity.class);
		idle(1);
		return history;
	}

	/** A finished sport the member recorded on another phone: 1 km splits of spendtime * 1000 / distance s. */
	private static String finishedSport(String me, int interests, int distance, int spendtime) throws Exception {
		// The sport is started with sportmode 1 and the given interests value, and the server's
		// reply supplies the id that ends it.
		JsonObject start = new JsonObject();
		start.addProperty("sportmode", 1);
		start.addProperty("interests", interests);
		String id = TestSupport.post("sport/startsport.json", Map.of("memberid", me, "data", start.toString()))
				.getAsJsonObject("data").get("id").getAsString();
		JsonObject end = new JsonObject();
		end.addProperty("id", id);
		end.addProperty("distance", distance);
		end.addProperty("spendtime", spendtime);
		// This is integer division in seconds per km, so distance must be above zero. For example,
		// 1500 * 1000 / 5000 = 300.
		end.addProperty("avgspeed", spendtime * 1000 / distance);
		end.addProperty("calorie", distance / 20);
		JsonArray track = new JsonArray(), splits = new JsonArray();
		// There is one point every 100 m plus the start, stepping north by 0.0009 degrees each:
		// 3000 m gives 31 points.
		for (int i = 0; i <= distance / 100; i++) {
			JsonObject p = new JsonObject();
			p.addProperty("x", 116.4);
			p.addProperty("y", 39.9 + i * 0.0009);
			p.addProperty("z", 40 + i);
			p.addProperty("s", 1);
			track.add(p);
		}
		// Only whole kilometres get a split, so 3500 m would give 3 splits, all of the same
		// average time.
		for (int km = 1; km <= distance / 1000; km++) {
			JsonObject split = new JsonObject();
			split.addProperty("kms", km);
			split.addProperty("spendtime", spendtime * 1000 / distance);
			splits.add(split);
		}
		end.add("poslist", track);
		end.add("speedlist", splits);
		TestSupport.post("sport/endsport.json", Map.of("memberid", me, "data", end.toString()));
		return id;
	}


	private static void idle(int seconds) {
		// This advances the main looper's clock by that long, running every task that falls due in
		// between.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String text(View root, int id) {
		// The id must name a TextView under root, or the cast or the call fails.
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
