/*
 * Drives my home page, personal data, medals and the city and nationality pickers, after seeding
 * the server through its calls with runs, follows, posts and grades. openMyHome and fragment are
 * package-level so FollowTest can reuse them. returnResult hands a finished screen's result back
 * to the screen that started it, so results here are delivered by hand. Values the screens save
 * are read back from the server's member record through stored.
 */
package com.evronia.sport.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.evronia.sport.AppContext;
import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.ShadowAMapLocationClient;
import com.evronia.sport.TestSupport;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.assist.activity.AfterSportActivity;
import com.evronia.sport.ui.main.ChooseCityActivity;
import com.evronia.sport.ui.main.NationalityActivity;
import com.evronia.sport.ui.user.activity.AddContactActivity;
import com.evronia.sport.ui.user.activity.MedalDetailActivity;
import com.evronia.sport.ui.user.activity.PersonalDataActivity;
import com.evronia.sport.ui.user.activity.SignatureActivity2;
import com.evronia.sport.ui.user.activity.UserHomeActivity;
import com.evronia.sport.ui.user.activity.UserMedalActivity;
import com.evronia.sport.ui.user.activity.UserRecordActivity;
import com.evronia.sport.ui.user.fragment.UserYundongquanFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ProfileTest {

	@Test
	public void myHomeShowsPostsDetailsAndAllBestRecords() throws Exception {
		MemberInfo me = TestSupport.signIn("13500090001");
		// A run of 10500 metres in 3150 seconds; its distance shows as 10.50, and its id is what
		// the first best record opens.
		String run = run(me.getUserid(), 10500, 3150);
		JsonObject fan = TestSupport.register("13500090002", "pw");
		TestSupport.post("member/addattention.json", Map.of("memberid", fan.get("userid").getAsString(), "userid", me.getUserid()));
		TestSupport.post("dynamic/adddynamic.json", Map.of("memberid", me.getUserid(), "data", "{\"content\":\"晨跑\"}"));

		UserHomeActivity home = openMyHome();
		// A fan count of 1 shows that my home has loaded the follow made above.
		TestSupport.waitFor(() -> "1".equals(text(home, R.id.tv_user_fansnum)));
		ListView posts = (ListView) fragment(home, UserYundongquanFragment.class).getView().findViewById(R.id.listivew);
		TestSupport.waitFor(() -> posts.getAdapter().getCount() == 3);

		home.findViewById(R.id.userhome_detail).performClick();
		// Idles the main looper so the detail panel filled in by the click is ready before it is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("10.50", text(home, R.id.tv_sport_km));
		assertEquals("1", text(home, R.id.tv_sport_days));
		assertEquals(2, ((GridView) home.findViewById(R.id.tv_medal_griew)).getAdapter().getCount());
		GridView best = (GridView) home.findViewById(R.id.tv_record_griew);
		// Cell 0 of the best-record grid holds this run, so it opens the after-sport screen with
		// the run's id; cell 2 has no record and shows only a toast.
		best.performItemClick(null, 0, 0);
		assertEquals(run, TestSupport.openNext(AfterSportActivity.class).getIntent().getStringExtra("id"));
		best.performItemClick(null, 2, 2);
		assertEquals("未创造最佳纪录!", ShadowToast.getTextOfLatestToast());

		home.findViewById(R.id.tv_record_more).performClick();
		UserRecordActivity records = TestSupport.openNext(UserRecordActivity.class);
		GridView grid = (GridView) records.findViewById(R.id.user_record_gview);
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 4);
	}

	@Test
	public void personalDataSavesEachFieldOnTheServer() throws Exception {
		MemberInfo me = TestSupport.signIn("13500090003");
		UserHomeActivity home = openMyHome();
		home.findViewById(R.id.user_headicon).performClick();
		PersonalDataActivity data = TestSupport.openNext(PersonalDataActivity.class);

		((EditText) data.findViewById(R.id.edt_nickname)).setText("山风");
		data.findViewById(R.id.menu_right).performClick();
		// Saving updates both the member held by AppContext and the server's nickname field.
		TestSupport.waitFor(() -> "山风".equals(AppContext.getInstance().getMember().getNickname()));
		assertEquals("山风", stored(me, "nickname"));

		((View) data.findViewById(R.id.tv_sex).getParent()).performClick();
		PopupWindow sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((com.evronia.sport.widget.wheel.views.WheelView) sex.getContentView().findViewById(R.id.sex)).setCurrentItem(1);
		// Wheel item 1 is shown as 女 and saved as sex 2.
		sex.getContentView().findViewById(R.id.btn_right).performClick();
		TestSupport.waitFor(() -> "女".equals(text(data, R.id.tv_sex)));
		assertEquals("2", stored(me, "sex"));
		// Each picker is confirmed without turning its wheels, so the saved values are the
		// starting ones: 170 cm, 55.0 kg and, from the age wheel, a birthday of 1985-01-01.
		for (int field : new int[] {R.id.tv_height, R.id.tv_weight, R.id.tv_age}) {
			((View) data.findViewById(field).getParent()).performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_right).performClick();
		}
		TestSupport.waitFor(() -> "170cm".equals(text(data, R.id.tv_height)) && "55.0kg".equals(text(data, R.id.tv_weight))
				&& "1985-01-01".equals(AppContext.getInstance().getMember().getBirthday()));
		assertEquals("170/55.0/1985-01-01", stored(me, "height") + "/" + stored(me, "weight") + "/" + stored(me, "birthday"));

		((View) data.findViewById(R.id.tv_signature).getParent()).performClick();
		SignatureActivity2 signature = TestSupport.openNext(SignatureActivity2.class);
		((EditText) signature.findViewById(R.id.et_content)).setText("一起跑");
		signature.findViewById(R.id.menu_right).performClick();
		// The signature screen finishes with its text as a result, which returnResult delivers to
		// the data screen; the server stores it in the profile field.
		returnResult(data, signature);
		TestSupport.waitFor(() -> "一起跑".equals(text(data, R.id.tv_signature)));
		assertEquals("一起跑", stored(me, "profile"));

		((View) data.findViewById(R.id.user_icon).getParent()).performClick();
		// Choosing the album starts a picker for a result, which the test answers with a file it
		// writes itself.
		TestSupport.tapInDialog("相册");
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		// The server's stored file is later expected to be exactly 4 bytes long, which shows the
		// whole picture was uploaded.
		Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
		shadowOf(data).receiveResult(shadowOf(data).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(data).getNextStartedActivityForResult().intent;
		// The crop request names its output file in the output extra. No crop screen runs, so the
		// test creates the folder and copies the picked file there itself.
		File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
		cropped.getParentFile().mkdirs();
		Files.copy(photo.toPath(), cropped.toPath());
		shadowOf(data).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// The portrait is finished when the server holds a file id and the member's portrait URL
		// ends with files/ followed by that id.
		TestSupport.waitFor(() -> !stored(me, "portraitid").isEmpty()
				&& AppContext.getInstance().getMember().getPortraitid().endsWith("files/" + stored(me, "portraitid")));
		assertEquals(4, AppTestRunner.SERVER.file(stored(me, "portraitid")).length);
	}

	@Test
	public void blankNicknameIsNotSent() throws Exception {
		MemberInfo me = TestSupport.signIn("13500090004");
		UserHomeActivity home = openMyHome();
		home.findViewById(R.id.user_headicon).performClick();
		PersonalDataActivity data = TestSupport.openNext(PersonalDataActivity.class);
		((EditText) data.findViewById(R.id.edt_nickname)).setText("   ");
		// A nickname made only of spaces is refused with a toast before any call is made.
		data.findViewById(R.id.menu_right).performClick();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		// The stored nickname keeps its earlier value, the phone number with its middle four
		// digits masked.
		assertEquals("135****0004", stored(me, "nickname"));
	}

	@Test
	public void medalsShowSportAndEventMedalsAndTheirDetails() throws Exception {
		MemberInfo me = TestSupport.signIn("13500090005");
		// A 5200-metre run earns the 5 km medal in cell 0 of the sport grid; cell 1 is a medal not
		// yet won.
		run(me.getUserid(), 5200, 1560);
		String event = AppTestRunner.SERVER.addEvent("{\"name\":\"城市马拉松\"}");
		AppTestRunner.SERVER.addGrade("{\"memberid\":\"" + me.getUserid() + "\",\"eventid\":\"" + event + "\",\"grade\":\"03:30:00\"}");
		UserHomeActivity home = openMyHome();
		// The detail button is tapped only after the home's loading dialog has closed.
		TestSupport.waitFor(() -> !home.getLoadingDialog().isShowing());
		home.findViewById(R.id.userhome_detail).performClick();
		home.findViewById(R.id.tv_medal_more).performClick();

		UserMedalActivity medals = TestSupport.openNext(UserMedalActivity.class);
		GridView sport = (GridView) medals.findViewById(R.id.sport_medal_gview);
		TestSupport.waitFor(() -> sport.getAdapter().getCount() == 4);
		MedalDetailActivity fiveKm = openMedal(sport, 0);
		assertEquals("5公里", text(fiveKm, R.id.tv_medal_title));
		assertEquals("完成5公里跑步", text(fiveKm, R.id.tv_medal_des));
		assertEquals("未获得", text(openMedal(sport, 1), R.id.tv_medal_time));

		medals.findViewById(R.id.user_medal_event).performClick();
		GridView events = (GridView) medals.findViewById(R.id.event__medal_gview);
		TestSupport.waitFor(() -> events.getAdapter() != null && events.getAdapter().getCount() == 3);
		// The grid shows three cells for one event medal; cell 2 is padding, and checking the next
		// started activity proves the click started nothing.
		events.performItemClick(null, 2, 2);
		assertNull("a blank padding cell opens nothing", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		MedalDetailActivity detail = openMedal(events, 0);
		assertEquals("城市马拉松", text(detail, R.id.tv_medal_title));
		// The event medal is dated today in yyyy.MM.dd form, so the expected text is built from
		// the current date.
		assertEquals(new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date()), text(detail, R.id.tv_medal_time));
	}

	@Test
	@Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
	public void cityAndNationalityPickersReturnTheChoice() throws Exception {
		TestSupport.signIn("13500090006");
		AMapLocation district = new AMapLocation("gps");
		district.setAdCode("110105");
		district.setErrorCode(0);
		// The shadow location client reports this fix, and the test expects its district code to
		// produce the city on the current-city label.
		ShadowAMapLocationClient.location = district;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((View) main.findViewById(R.id.tv_city).getParent()).performClick();
		ChooseCityActivity cities = TestSupport.openNext(ChooseCityActivity.class);
		GridView hot = (GridView) cities.findViewById(R.id.gridview_hotcity);
		TestSupport.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 11);
		assertEquals("a located district shows its city", "北京", text(cities, R.id.tv_currentcity));
		// Hot city 1 is picked, and its name reaches the main screen through returnResult.
		hot.performItemClick(null, 1, 1);
		returnResult(main, cities);
		assertEquals("上海", text(main, R.id.tv_city));
		// location is static on the shadow, so it is cleared before the rest of this test and any
		// later one.
		ShadowAMapLocationClient.location = null;

		AddContactActivity contact = Robolectric.buildActivity(AddContactActivity.class).setup().get();
		((View) contact.findViewById(R.id.tv_nationality).getParent()).performClick();
		NationalityActivity nationalities = TestSupport.openNext(NationalityActivity.class);
		ListView list = (ListView) nationalities.findViewById(R.id.lv_nationality);
		// The nationality list holds 58 entries, and entry 0 is the one expected back on the
		// contact screen.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 58);
		list.performItemClick(null, 0, 0);
		returnResult(contact, nationalities);
		assertEquals("阿根廷", text(contact, R.id.tv_nationality));
	}

	/** Hands the result a finished screen set back to the screen that started it for a result. */
	private static void returnResult(Activity caller, Activity finished) {
		// Gives the caller the intent it started for a result, together with the code and data the
		// finished screen set, so the caller's result handler runs as it would after a real
		// return.
		shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
				shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	private static MedalDetailActivity openMedal(GridView grid, int position) {
		// Clicks the cell at position, passing it as the id too, and returns the medal detail
		// screen that opens next.
		grid.performItemClick(null, position, position);
		return TestSupport.openNext(MedalDetailActivity.class);
	}

	static UserHomeActivity openMyHome() {
		// Builds a fresh main screen on each call and opens my home from its avatar.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.user_headicon).performClick();
		return TestSupport.openNext(UserHomeActivity.class);
	}

	static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				// Returns the first fragment of the given type; a screen without one fails the
				// test with an AssertionError naming the type.
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** A finished run of the member, as the sport screens leave it on the server; returns its id. */
	private static String run(String memberId, int metres, int seconds) throws Exception {
		JsonObject start = TestSupport.post("sport/startsport.json", Map.of("memberid", memberId, "data", "{\"interests\":1,\"sportmode\":1}"));
		// The run id comes from the start call's data; the end call then posts it with distance
		// and spendtime taken from metres and seconds.
		String id = start.getAsJsonObject("data").get("id").getAsString();
		TestSupport.post("sport/endsport.json", Map.of("memberid", memberId,
				"data", "{\"id\":\"" + id + "\",\"distance\":" + metres + ",\"spendtime\":" + seconds + "}"));
		return id;
	}

	private static String stored(MemberInfo member, String field) {
		// Reads one field of the member record on the test server as a string.
		return AppTestRunner.SERVER.record("member", member.getUserid()).get(field).getAsString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
