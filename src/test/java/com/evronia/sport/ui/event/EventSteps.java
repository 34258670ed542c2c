package com.evronia.sport.ui.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evronia.lib.util.JsonUtil;
import com.evronia.sport.AppContext;
import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.event.fragment.EventMemberJoinInfoFragment;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Seeds events and walks the event screens the way a member does. */
final class EventSteps {

	/** A valid ID number of a man born 1990-03-07. */
	static final String ADULT_ID = "110101199003070011";

	/** The rows of a personal form: name, phone and the ID card with its hidden rows. */
	static final String PERSON_FIELDS = "{pname:'姓名',pfield:'allname',ptype:'txt',must:1},"
			+ "{pname:'手机',pfield:'phone',ptype:'phone'},{pname:'证件类型',pfield:'cardtype',ptype:'cardtype',must:1},"
			+ "{pname:'证件号码',pfield:'cardno',ptype:'txt',must:1},{pname:'国籍',pfield:'nationality',ptype:'selnationality'},"
			+ "{pname:'出生日期',pfield:'birthday',ptype:'birthday'},{pname:'性别',pfield:'sex',ptype:'sex'}";

	/**
	 * Counts the events added in this JVM. The start minute is taken modulo 60, so it stays
	 * between 00 and 59 and orders only up to 60 events.
	 */
	private static int added;

	private EventSteps() {
	}

	/**
	 * An event open for sign-up with one group; group holds the group's own fields. Each starts a
	 * minute after the one before, so the newest heads the event list.
	 */
	static String addEvent(String name, String group) {
		// The sign-up window runs from 2000-01-01 to 2099-04-01, so it is open now. The group's
		// own fields come after the defaults and replace any key they repeat. Example: the third
		// event starts at 08:03.
		return AppTestRunner.SERVER.addEvent("{name:'" + name + "',digest:'" + name + "',thumbnail:'t.jpg',"
				+ "playbills:'p1.jpg,p2.jpg',summary:'简介',address:'北京',areacode:'110100',interests:'0101',"
				+ "eventstart:'2099-05-01 08:" + String.format("%02d", ++added % 60) + ":00',eventend:'2099-05-01 14:00:00',"
				+ "signuptime:'2000-01-01 00:00:00',signupendtime:'2099-04-01 00:00:00',needinsurance:0,noticelist:[{title:'起跑须知',summary:'请提前到场'}],"
				+ "grouplist:[{groupname:'全程',startday:'2010-01-01',endday:'1940-01-01'," + group + "}]}");
	}

	/** A personal group with the standard form at the given price. */
	static String personalGroup(double price, String extra) {
		// extra is appended after customlist and must start with a comma. The price prints as a
		// double, for example "80.0".
		return "grouptype:1,price:" + price + ",customlist:{'1':[" + PERSON_FIELDS + "]}" + extra;
	}

	static JsonObject login(String phone) throws Exception {
		JsonObject me = TestSupport.register(phone, "pw");
		// Only this makes the app act as the member. TestSupport.register alone leaves the app's
		// member as it was.
		AppContext.getInstance().setMember(JsonUtil.fromJsonClass(me.toString(), MemberInfo.class));
		return me;
	}

	/** A sign-up of the member for the event's group, sent straight to the server as the form sends it. */
	static String postSignup(JsonObject member, String eventId, String name) throws Exception {
		String groupId = AppTestRunner.SERVER.records("group").stream()
				.filter(g -> g.get("eventid").getAsString().equals(eventId)).findFirst().get().get("id").getAsString();
		JsonObject answer = TestSupport.post("event/signup.json", Map.of("memberid", member.get("userid").getAsString(), "data",
				"{\"groupid\":\"" + groupId + "\",\"objecttype\":\"1\",\"detaillist\":[{\"allname\":\"" + name
						+ "\",\"cardtype\":\"1\",\"cardno\":\"" + ADULT_ID + "\",\"sex\":\"1\",\"birthday\":\"1990-03-07\"}]}"));
		return answer.getAsJsonObject("data").getAsJsonObject("signup").get("id").getAsString();
	}

	/** The event's page, opened with the intent the event list sends, once its groups are in. */
	static EventDetailsActivity details(String eventId) {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class).putExtra("id", eventId);
		EventDetailsActivity details = Robolectric.buildActivity(EventDetailsActivity.class, open).setup().get();
		ListView groups = details.findViewById(R.id.list_event_group);
		// The groups load from the server. Tapping before they arrive would find no row.
		TestSupport.waitFor(() -> groups.getAdapter().getCount() > 0);
		return details;
	}

	/** Taps the first group's sign-up badge. */
	static void tapGroup(EventDetailsActivity details) {
		ListView groups = details.findViewById(R.id.list_event_group);
		// The badge is clicked on a freshly built row of group 0, not on a laid-out child.
		groups.getAdapter().getView(0, null, groups).findViewById(R.id.group_state).performClick();
	}

	static EventMemberJoinInfoFragment form(FragmentActivity screen) {
		return (EventMemberJoinInfoFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_joininfo);
	}

	static TextView field(FragmentActivity screen, String pfield) {
		// The form's views are keyed by each row's pfield, as given in customlist.
		return (TextView) form(screen).getViewMap().get(pfield);
	}

	static void type(FragmentActivity screen, String pfield, String text) {
		((EditText) field(screen, pfield)).setText(text);
	}

	/** Taps a row of the form (the row around the value view). */
	static void tapRow(FragmentActivity screen, String pfield) {
		((View) field(screen, pfield).getParent()).performClick();
	}

	/** Taps a view of a screen and lets the tap settle (ButterKnife ignores a second tap until then). */
	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Runs what the tap posted to the main looper, so results and toasts can be read right
		// after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Hands the result a picker screen set back to the screen that opened it, as the system does. */
	static void answer(Activity caller, Activity picker) {
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Confirms the bottom picker that is showing. */
	static void confirmPicker() {
		popup().getContentView().findViewById(R.id.btn_right).performClick();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of a screen's loading / message dialog. */
	static String dialogText(BaseActivity screen) {
		return ((TextView) screen.getLoadingDialog().findViewById(R.id.tv_loading_title)).getText().toString();
	}

	/** The page of the event tabs that shows fragments of the given type. */
	static View page(FragmentActivity tabs, Class<? extends Fragment> type) {
		for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				// The fragment's view is null until the fragment has been created.
				return f.getView();
			}
		}
		throw new AssertionError("no page " + type.getSimpleName());
	}

	/** The screen the app started last, or null. */
	static String nextScreen() {
		// Peeking leaves the started intent in the queue, so the screen can still be opened
		// afterwards.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** The member's stored records of a kind (owner field given), newest last. */
	static List<JsonObject> stored(String kind, String ownerField, String owner) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : AppTestRunner.SERVER.records(kind)) {
			// Records without the owner field are skipped instead of failing.
			if (o.has(ownerField) && o.get(ownerField).getAsString().equals(owner)) {
				out.add(o);
			}
		}
		return out;
	}
}
