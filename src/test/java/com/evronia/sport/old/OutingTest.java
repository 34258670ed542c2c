/*
 * Tests publishing and running outings against the local server. The publish tests fill the
 * release form row by row; each row opens an editor screen whose result answer hands back. They
 * pick a place by long press on the map and a poster from the camera, then check what the server
 * stored, or that a missing city is refused. The other tests publish an outing through the API as
 * an organiser. Then a second member joins and pays for it, or, signed in as the organiser, the
 * test edits it, lists its members and sends them a notice.
 */
package com.evronia.sport.old;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evronia.lib.util.JsonUtil;
import com.evronia.sport.AppContext;
import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.activity.MapActivity;
import com.evronia.sport.activity.activity.ActivityDetailsActivity;
import com.evronia.sport.activity.activity.BestHobbyActivity;
import com.evronia.sport.activity.activity.EditActivity;
import com.evronia.sport.activity.activity.JoinActivity;
import com.evronia.sport.activity.activity.ManageActivity;
import com.evronia.sport.activity.activity.MapAddressActivity;
import com.evronia.sport.activity.activity.MemberManageActivity;
import com.evronia.sport.activity.activity.NoticeManageActivity;
import com.evronia.sport.activity.activity.ReleaseActivity;
import com.evronia.sport.activity.activity.ReleaseActivityAdd;
import com.evronia.sport.activity.activity.ReleaseSureActivity;
import com.evronia.sport.activity.activity.SingleInputActivity;
import com.evronia.sport.activity.activity.SummaryActivity;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.ui.MainActivity;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import static com.evronia.sport.old.OldSteps.alipayNotifies;
import static com.evronia.sport.old.OldSteps.text;
import static com.evronia.sport.old.OldSteps.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class OutingTest {

	/**
	 * The card number typed or posted wherever a real name is needed.
	 */
	private static final String ID = "11010519491231002X";

	/**
	 * PayTask's result status is static, so 6001 is restored after each test and the 9000 set by
	 * the payment test does not reach later tests.
	 */
	@After
	public void alipayAnswersUnpaidAgain() {
		PayTask.setResultStatus("6001");
	}

	@Test
	public void outingIsFilledInAndPublished() throws Exception {
		MemberInfo me = TestSupport.signIn("13712000031");
		ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
		// Each type call opens the shared editor screen, types the value and hands the result back
		// before the next row is opened.
		type(release, R.id.tv_activity_name, "周末环湖骑行");
		type(release, R.id.tv_activity_goalplace, "西湖");
		type(release, R.id.tv_activity_startplace, "武林广场");
		// The time row takes a start and an end; only the start is checked later, in the server
		// record.
		type(release, R.id.tv_activity_time, "06-01 08:00", "06-01 17:00");
		type(release, R.id.tv_activity_fee, "30");
		type(release, R.id.tv_activity_quota, "20");

		row(release, R.id.tv_activity_city);
		// The city row reuses the editor screen as a list, and its first entry is taken once the
		// list has loaded.
		ReleaseActivityAdd cities = TestSupport.openNext(ReleaseActivityAdd.class);
		ListView list = cities.findViewById(R.id.listview);
		TestSupport.waitFor(() -> list.getChildCount() > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		answer(release, cities);

		row(release, R.id.tv_activity_hobby);
		BestHobbyActivity hobbies = TestSupport.openNext(BestHobbyActivity.class);
		((CheckBox) withText(hobbies.findViewById(R.id.listview), "山地骑行")).setChecked(true);
		hobbies.findViewById(R.id.btn_ok).performClick();
		answer(release, hobbies);
		// With one sport chosen, the row reads its name plus a trailing space.
		assertEquals("山地骑行 ", text(release, R.id.tv_activity_hobby));

		row(release, R.id.tv_activity_summary);
		SummaryActivity summary = TestSupport.openNext(SummaryActivity.class);
		((EditText) summary.findViewById(R.id.et_content)).setText("沿湖一圈，约40公里");
		summary.findViewById(R.id.btn_submit).performClick();
		answer(release, summary);

		// The place on the map: the search finds nothing here, so it is chosen by pressing long.
		release.findViewById(R.id.iv_activity_goalplace_location).performClick();
		MapAddressActivity map = TestSupport.openNext(MapAddressActivity.class);
		// The long press comes after the toast of the failed search. The pressed point is what the
		// server stores, and its longitude 120.14 is asserted below.
		TestSupport.waitFor(() -> "未找到该地址，请长按地图选择".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		((MapView) map.findViewById(R.id.bmapView)).getMap().longPress(new LatLng(30.25, 120.14));
		answer(release, map);

		// The poster: taken with the camera, which writes the file it was given.
		row(release, R.id.tv_activity_banner);
		// The banner row shows a dialog list. Entry 1 must be the take-photo choice, and clicking
		// it starts the camera for a result.
		ListView sheet = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
		assertEquals("去拍照", sheet.getAdapter().getItem(1));
		sheet.performItemClick(null, 1, 1);
		takePoster(release);

		release.findViewById(R.id.btn_next).performClick();
		// The test waits for the form to finish before it builds the confirm screen the form
		// opened.
		TestSupport.waitFor(release::isFinishing);
		ReleaseSureActivity sure = TestSupport.openNext(ReleaseSureActivity.class);
		type(sure, R.id.tv_user_real_name, "王五");
		type(sure, R.id.tv_idcard, ID);
		((CheckBox) sure.findViewById(R.id.chb_ifmust)).setChecked(true);
		sure.findViewById(R.id.btn_submit).performClick();
		// Success shows as the main screen being started; next() only peeks, so that intent stays
		// queued.
		TestSupport.waitFor(() -> MainActivity.class.getName().equals(next()));

		List<JsonObject> outings = AppTestRunner.SERVER.records("outing");
		// The newest outing record is taken as the one just published.
		JsonObject outing = outings.get(outings.size() - 1);
		assertEquals(me.getUserid(), outing.get("createid").getAsString());
		assertEquals("周末环湖骑行", outing.get("activityname").getAsString());
		// The checked sport reaches the server as code 0202, the same code the filter test returns
		// for it.
		assertEquals("0202", outing.get("interests").getAsString());
		assertEquals("06-01 08:00", outing.get("activitystart").getAsString());
		assertEquals(20, outing.get("limitednumber").getAsInt());
		assertEquals(30.0, outing.get("entryfee").getAsDouble(), 0);
		assertEquals(120.14, outing.get("longitude").getAsDouble(), 1e-9);
		// isrelease and ifmust are both 1, and ifmust follows the box checked on the confirm
		// screen.
		assertEquals(1, outing.get("isrelease").getAsInt());
		assertEquals(1, outing.get("ifmust").getAsInt());
		assertEquals("王五", outing.get("allname").getAsString());
		String poster = outing.get("playbills").getAsString();
		// The last segment of the poster field names the file the server received.
		assertEquals(true, AppTestRunner.SERVER.file(poster.substring(poster.lastIndexOf('/') + 1)) != null);
	}

	@Test
	public void outingWithoutACityIsRefusedWithAToast() throws Exception {
		TestSupport.signIn("13712000061");
		ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
		type(release, R.id.tv_activity_name, "无城市骑行");
		type(release, R.id.tv_activity_goalplace, "西湖");
		type(release, R.id.tv_activity_startplace, "武林广场");
		type(release, R.id.tv_activity_time, "06-01 08:00", "06-01 17:00");
		type(release, R.id.tv_activity_quota, "20");
		row(release, R.id.tv_activity_hobby);
		BestHobbyActivity hobbies = TestSupport.openNext(BestHobbyActivity.class);
		((CheckBox) withText(hobbies.findViewById(R.id.listview), "山地骑行")).setChecked(true);
		hobbies.findViewById(R.id.btn_ok).performClick();
		answer(release, hobbies);
		row(release, R.id.tv_activity_summary);
		SummaryActivity summary = TestSupport.openNext(SummaryActivity.class);
		((EditText) summary.findViewById(R.id.et_content)).setText("沿湖一圈");
		summary.findViewById(R.id.btn_submit).performClick();
		answer(release, summary);
		row(release, R.id.tv_activity_banner);
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		takePoster(release);

		// Every row except city, fee and map place was filled. Submitting must show the city
		// toast, and no outing with this name may reach the server.
		release.findViewById(R.id.btn_next).performClick();
		assertEquals("所在城市不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(false, AppTestRunner.SERVER.records("outing").stream()
				.anyMatch(o -> "无城市骑行".equals(o.get("activityname").getAsString())));
	}

	/** The camera asked for by the poster row writes a photo to the file it was given. */
	private static void takePoster(ReleaseActivity release) throws IOException {
		// The camera intent carries the output file as EXTRA_OUTPUT, and the test writes a small
		// 72 by 42 JPEG there as a camera would.
		Intent camera = shadowOf(release).peekNextStartedActivityForResult().intent;
		File photo = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(72, 42, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result data is null because the photo is in the given file, not in the intent.
		shadowOf(release).receiveResult(camera, Activity.RESULT_OK, null);
		// Handling the photo leaves a tag on the banner row's view, which the test polls for.
		TestSupport.waitFor(() -> release.findViewById(R.id.tv_activity_banner).getTag() != null);
	}

	@Test
	public void insuredOutingIsJoinedAndPaid() throws Exception {
		// The outing costs 30 and is published with insurance on.
		String outingId = publish("13712000041", "夜跑西湖", 30, true);
		JsonObject joiner = TestSupport.register("13712000042", "pw");
		// The joiner's real name and card go through the API and are also set on the app's member,
		// so the join screen shows them.
		TestSupport.post("activity/submitinfo.json", Map.of("memberid", joiner.get("userid").getAsString(),
				"activityid", outingId, "data", "{allname:'赵六',cardnum:'" + ID + "'}"));
		joiner.addProperty("allname", "赵六");
		joiner.addProperty("cardno", ID);
		AppContext.getInstance().setMember(JsonUtil.fromJsonClass(joiner.toString(), MemberInfo.class));

		ActivityDetailsActivity details = Robolectric.buildActivity(ActivityDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class).putExtra("data", outingId))
				.setup().get();
		TestSupport.waitFor(() -> "夜跑西湖".equals(text(details, R.id.tv_title)));
		// No one has joined yet: 0 of the 20 places are taken.
		assertEquals("0/20", text(details, R.id.tv_quota));
		details.findViewById(R.id.btn_join).performClick();
		// The request is peeked before openNext so it can be answered with the join screen's
		// result later.
		Intent asked = shadowOf(details).peekNextStartedActivityForResult().intent;
		JoinActivity join = TestSupport.openNext(JoinActivity.class);
		TestSupport.waitFor(() -> "赵六".equals(text(join, R.id.tv_allname)));
		// The outing is insured, so the insurance box is disabled.
		assertEquals(true, !((CheckBox) join.findViewById(R.id.cbx_insurance)).isEnabled());

		join.findViewById(R.id.btn_submit).performClick();
		TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		// The order made by joining is the last record with an outingmemberid. Its fee is 35 for
		// an outing of 30 with insurance.
		JsonObject order = AppTestRunner.SERVER.records("order").stream()
				.filter(o -> o.has("outingmemberid")).reduce((a, b) -> b).get();
		assertEquals(35.0, order.get("fee").getAsDouble(), 0);
		// The server is told the trade is paid before the app calls PayTask, whose status 9000 is
		// set just after.
		alipayNotifies(order.get("orderno").getAsString());
		PayTask.setResultStatus("9000");
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_pay_ali).performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "支付成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// Tapping the alert's positive button finishes the join screen with result code 9999, and
		// the test then hands that result to the details screen by hand.
		TestSupport.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		assertEquals(9999, shadowOf(join).getResultCode());
		shadowOf(details).receiveResult(asked, 9999, null);
		// The details screen reloads on that result, and the count rises to 1 of 20.
		TestSupport.waitFor(() -> "1/20".equals(text(details, R.id.tv_quota)));
		JsonObject member = AppTestRunner.SERVER.records("outingmember").stream()
				.filter(m -> m.get("activityid").getAsString().equals(outingId)).findFirst().get();
		assertEquals("赵六", member.get("allname").getAsString());
		// The stored member has insurance, matching the locked box.
		assertEquals(1, member.get("isinsurance").getAsInt());

		// The destination row shows the place on the map.
		((View) details.findViewById(R.id.tv_activity_goalplace).getParent()).performClick();
		MapActivity map = TestSupport.openNext(MapActivity.class);
		// The map screen receives the published longitude 120.2 as an extra.
		assertEquals(120.2, map.getIntent().getDoubleExtra("longitude", 0), 1e-9);
	}

	@Test
	public void organiserEditsTheOutingSeesItsMembersAndNotifiesThem() throws Exception {
		// A free outing without insurance, published by the organiser.
		String outingId = publish("13712000051", "周日徒步", 0, false);
		JsonObject walker = TestSupport.register("13712000052", "pw");
		// One member signs up through the API before the details load, so the quota reads 1/20.
		TestSupport.post("activity/signup.json", Map.of("memberid", walker.get("userid").getAsString(), "activityid", outingId));
		JsonObject organiser = AppTestRunner.SERVER.record("outing", outingId);
		// The app's member is set to an object holding only the organiser's user id, and with it
		// the details screen shows the manage label.
		AppContext.getInstance().setMember(JsonUtil.fromJsonClass("{userid:'" + organiser.get("createid").getAsString()
				+ "'}", MemberInfo.class));

		ActivityDetailsActivity details = Robolectric.buildActivity(ActivityDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class).putExtra("data", outingId))
				.setup().get();
		TestSupport.waitFor(() -> "1/20".equals(text(details, R.id.tv_quota)));
		assertEquals("管理活动", text(details, R.id.btn_join));
		details.findViewById(R.id.btn_join).performClick();
		ManageActivity manage = TestSupport.openNext(ManageActivity.class);
		ListView rows = manage.findViewById(R.id.listview);
		// the outing is loaded once its loading dialog has come and gone
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() == manage.loadingDialog && !manage.loadingDialog.isShowing());

		// Manage rows are opened by position: 0 opens the editor, 2 the member list and 4 the
		// notice form.
		rows.performItemClick(null, 0, 0);
		EditActivity edit = TestSupport.openNext(EditActivity.class);
		// The editor is filled from the loaded outing; the city row serves as the check that
		// loading is done.
		TestSupport.waitFor(() -> "杭州".equals(text(edit, R.id.tv_activity_city)));
		row(edit, R.id.tv_activity_fee);
		SingleInputActivity fee = TestSupport.openNext(SingleInputActivity.class);
		((EditText) fee.findViewById(R.id.et_content)).setText("15");
		fee.findViewById(R.id.btn_submit).performClick();
		answer(edit, fee);
		edit.findViewById(R.id.btn_next).performClick();
		TestSupport.waitFor(edit::isFinishing);
		// The new fee of 15 replaces the published 0 in the server record.
		assertEquals(15.0, AppTestRunner.SERVER.record("outing", outingId).get("entryfee").getAsDouble(), 0);

		rows.performItemClick(null, 2, 2);
		MemberManageActivity members = TestSupport.openNext(MemberManageActivity.class);
		ListView list = ((com.evronia.lib.view.pulltorefresh.PullToRefreshListView) members.findViewById(R.id.pull_refresh_list))
				.getRefreshableView();
		TestSupport.waitFor(() -> list.getChildCount() == 1);
		// The one member listed is the phone that signed up through the API.
		assertEquals("13712000052", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_mobile)).getText().toString());

		rows.performItemClick(null, 4, 4);
		NoticeManageActivity notice = TestSupport.openNext(NoticeManageActivity.class);
		((EditText) notice.findViewById(R.id.et_title)).setText("集合时间");
		((EditText) notice.findViewById(R.id.et_content)).setText("早上七点断桥集合");
		notice.findViewById(R.id.btn_submit).performClick();
		// The notice form finishes after sending, and the stored notice is then found by the
		// outing's id.
		TestSupport.waitFor(notice::isFinishing);
		assertEquals("早上七点断桥集合", AppTestRunner.SERVER.records("outingnotice").stream()
				.filter(n -> n.get("activityid").getAsString().equals(outingId)).findFirst().get().get("content").getAsString());
	}

	/** An organiser publishes an outing (as another client) and the outing's id comes back. */
	private static String publish(String phone, String name, double fee, boolean insured) throws Exception {
		// The outing is created in two calls. release returns the new id, which create then needs
		// along with the insurance flag and the organiser's real-name details.
		String organiser = TestSupport.register(phone, "pw").get("userid").getAsString();
		JsonObject kept = TestSupport.post("activity/release.json", Map.of("memberid", organiser, "data",
				"{activityname:'" + name + "',areacode:'330100',longitude:120.2,latitude:30.26,interests:'0103',activitystart:'2031-06-01 19:00',"
						+ "activityend:'2031-06-01 21:00',limitednumber:20,startplace:'断桥',goalplace:'苏堤',entryfee:" + fee
						+ ",playbills:'poster.jpg',summary:'环湖夜跑'}"));
		String id = kept.getAsJsonObject("data").get("activityid").getAsString();
		TestSupport.post("activity/create.json", Map.of("memberid", organiser, "activityid", id, "withinsurance",
				insured ? "1" : "0", "data", "{allname:'王五',cardno:'" + ID + "',phone:'" + phone + "'}"));
		return id;
	}

	/** Opens the editor of a row, types the value (and an end for the time) and takes the answer back. */
	static void type(Activity form, int row, String value, String... end) {
		// row is a view id inside the row to tap, and the shared editor screen must open. end is
		// passed only for the time row.
		row(form, row);
		ReleaseActivityAdd add = TestSupport.openNext(ReleaseActivityAdd.class);
		((EditText) add.findViewById(R.id.et_content)).setText(value);
		if (end.length > 0) {
			((EditText) add.findViewById(R.id.et_end)).setText(end[0]);
		}
		add.findViewById(R.id.btn_submit).performClick();
		answer(form, add);
	}

	/** Taps the row holding the view. */
	static void row(Activity form, int id) {
		((View) form.findViewById(id).getParent()).performClick();
	}

	/** Hands the closed screen's result back to the form that opened it. */
	static void answer(Activity form, Activity closed) {
		ShadowActivity shadow = shadowOf(closed);
		// Taking the form's oldest pending request consumes it, so later peeks on the form see the
		// next one. When none is queued, the closed screen's own intent is used instead.
		Intent asked = shadowOf(form).peekNextStartedActivityForResult() != null
				? shadowOf(form).getNextStartedActivityForResult().intent : closed.getIntent();
		shadowOf(form).receiveResult(asked, shadow.getResultCode(), shadow.getResultIntent());
	}

	/** The screen the app opened last. */
	private static String next() {
		Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		// The result is null when nothing was started or the intent names no component, which
		// keeps the waitFor in the publish test polling.
		return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
	}
}
