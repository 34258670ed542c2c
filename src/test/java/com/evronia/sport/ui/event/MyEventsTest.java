/*
 * Tests the "my events" tabs of EventMainTabActivity: listing a member's signups, reaching payment
 * or insurance-policy screens from them, resubmitting signups the server sent back, and opening a
 * grade page and its share text. Each test logs in with its own phone number through EventSteps,
 * creates an event and a signup on AppTestRunner.SERVER, and then opens the tab activity. Screen
 * values are checked against records stored on the server, such as the order, policy, signup and
 * grade records. Lists are read by rendering rows through the adapter with a null convertView.
 */
package com.evronia.sport.ui.event;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.ui.event.fragment.MyGradeFragment;
import com.evronia.sport.ui.event.fragment.MySignupFragment;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MyEventsTest {

	@Test
	public void mySignupsListTheUnpaidSignupAndItsPaymentOpensFromListAndDetails() throws Exception {
		JsonObject me = EventSteps.login("13366000021");
		// postSignup returns the new signup's id. A group price of 45 leaves the signup unpaid,
		// and the payment screen shows the amount as "45.00".
		String signupId = EventSteps.postSignup(me, EventSteps.addEvent("我的报名赛", EventSteps.personalGroup(45, "")), "吴九");

		EventMainTabActivity tabs = Robolectric.buildActivity(EventMainTabActivity.class).setup().get();
		EventSteps.click(tabs, R.id.tab_my_event);
		ListView list = EventSteps.page(tabs, MySignupFragment.class).findViewById(R.id.listivew);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		// The row is rendered from the adapter and not taken from the laid-out list, so its
		// event_operate button can be clicked straight away.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("我的报名赛", ((TextView) row.findViewById(R.id.event_title)).getText().toString());
		assertEquals("吴九", ((TextView) row.findViewById(R.id.event_user_name)).getText().toString());
		row.findViewById(R.id.event_operate).performClick();
		EventSigupPayInfoActivity pay = TestSupport.openNext(EventSigupPayInfoActivity.class);
		// The order is found by its signupid. Its order number must match both the payment screen
		// opened from the list and the payment screen opened from the details.
		String orderNo = EventSteps.stored("order", "signupid", signupId).get(0).get("orderno").getAsString();
		assertEquals(orderNo, ((TextView) pay.findViewById(R.id.tv_orderno)).getText().toString());
		assertEquals("45.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());

		// Clicking the row itself, rather than its operate button, opens the signup details.
		list.performItemClick(row, 0, 0);
		EventSigupResultActivity result = TestSupport.openNext(EventSigupResultActivity.class);
		TestSupport.waitFor(() -> "全程".equals(((TextView) result.findViewById(R.id.group_name)).getText().toString()));
		EventSteps.click(result, R.id.group_state);
		// From the details, group_state opens payment with the same order number, passed in the
		// "order_no" extra.
		assertEquals(orderNo, TestSupport.openNext(EventSigupPayInfoActivity.class).getIntent().getStringExtra("order_no"));
	}

	@Test
	public void unpaidInsuranceInMySignupsFetchesItsPolicy() throws Exception {
		JsonObject me = EventSteps.login("13366000024");
		// The group price is 0 but insurance is required at 6, so the operate button leads to the
		// policy payment screen and shows "6.00".
		String signupId = EventSteps.postSignup(me, EventSteps.addEvent("保险待付赛", EventSteps.personalGroup(0,
				",needinsurance:1,accident:{accidentname:'赛事意外险',accprice:6}")), "吴九");

		EventMainTabActivity tabs = Robolectric.buildActivity(EventMainTabActivity.class).setup().get();
		EventSteps.click(tabs, R.id.tab_my_event);
		ListView list = EventSteps.page(tabs, MySignupFragment.class).findViewById(R.id.listivew);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.event_operate).performClick();
		EventSigupPayInfoPolicyActivity policy = TestSupport.openNext(EventSigupPayInfoPolicyActivity.class);
		String applyId = EventSteps.stored("policy", "signupid", signupId).get(0).get("applyid").getAsString();
		// The policy screen reuses tv_orderno for the policy's applyid, which is filled
		// asynchronously, so the check polls.
		TestSupport.waitFor(() -> applyId.equals(((TextView) policy.findViewById(R.id.tv_orderno)).getText().toString()));
		assertEquals("6.00", ((TextView) policy.findViewById(R.id.tv_money)).getText().toString());
	}

	@Test
	public void signupSentBackShowsTheReasonAndIsResubmittedFromItsDetails() throws Exception {
		JsonObject me = EventSteps.login("13366000022");
		// review:1 puts the signup under review. The server then rejects it with a reason, and the
		// tests expect that reason on the details screen.
		String signupId = EventSteps.postSignup(me, EventSteps.addEvent("审核退回赛", EventSteps.personalGroup(0, ",review:1")), "吴九");
		AppTestRunner.SERVER.reviewSignup(signupId, false, "姓名与证件不符");

		EventMainTabActivity tabs = Robolectric.buildActivity(EventMainTabActivity.class).setup().get();
		EventSteps.click(tabs, R.id.tab_my_event);
		ListView list = EventSteps.page(tabs, MySignupFragment.class).findViewById(R.id.listivew);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.event_operate).performClick();
		EventSigupResultActivity result = TestSupport.openNext(EventSigupResultActivity.class);
		TextView reason = result.findViewById(R.id.tv_error_tips);
		TestSupport.waitFor(() -> "姓名与证件不符".equals(reason.getText().toString()));

		EventSteps.click(result, R.id.group_state);
		PersonalJoinActivity join = TestSupport.openNext(PersonalJoinActivity.class);
		// The join form is prefilled from the rejected signup, so the old name is shown before it
		// is edited.
		assertEquals("吴九", EventSteps.field(join, "allname").getText().toString());
		EventSteps.type(join, "allname", "吴久");
		((CheckBox) join.findViewById(R.id.cbx_agree)).setChecked(true);
		EventSteps.click(join, R.id.btn_submit);
		TestSupport.waitFor(join::isFinishing);

		JsonObject stored = AppTestRunner.SERVER.record("signup", signupId);
		// Still one signup by this member after resubmitting, so the existing signup is updated
		// and no second one is created.
		assertEquals(1, EventSteps.stored("signup", "createid", me.get("userid").getAsString()).size());
		assertEquals("吴久", stored.getAsJsonArray("detaillist").get(0).getAsJsonObject().get("allname").getAsString());
		// A mystatus of 1 is the status the test expects after resubmission, followed by the
		// review screen opening.
		assertEquals(1, stored.get("mystatus").getAsInt());
		TestSupport.openNext(EventSigupReviewActivity.class);
	}

	@Test
	public void sentBackTeamSignupHasAMemberEditedAndKeepsItsIdOnResubmit() throws Exception {
		JsonObject me = EventSteps.login("13366000025");
		// A team group with 2 to 3 members and no fee. Reviewing is on, so the server can send the
		// signup back.
		String eventId = EventSteps.addEvent("团队退回赛", "grouptype:2,minnum:2,maxnum:3,price:0,review:1,"
				+ "customlist:{'1':[" + EventSteps.PERSON_FIELDS + "]}");
		String groupId = EventSteps.stored("group", "eventid", eventId).get(0).get("id").getAsString();
		// The team signup is posted straight to the API with two members, and its id is read from
		// data.signup.id in the response.
		String signupId = TestSupport.post("event/signup.json", Map.of("memberid", me.get("userid").getAsString(), "data",
				"{\"groupid\":\"" + groupId + "\",\"objecttype\":\"2\",\"teamnm\":\"飞毛腿\",\"leadernm\":\"队员甲\","
						+ "\"leaderph\":\"13366000251\",\"detaillist\":[{\"allname\":\"队员甲\",\"phone\":\"13366000251\","
						+ "\"cardtype\":\"1\",\"cardno\":\"110101198501010033\",\"sex\":\"1\",\"birthday\":\"1985-01-01\"},"
						+ "{\"allname\":\"队员乙\",\"phone\":\"13366000252\",\"cardtype\":\"1\",\"cardno\":\"110101199202020041\","
						+ "\"sex\":\"2\",\"birthday\":\"1992-02-02\"}]}"))
				.getAsJsonObject("data").getAsJsonObject("signup").get("id").getAsString();
		AppTestRunner.SERVER.reviewSignup(signupId, false, "队员信息有误");
		// The first member's id is kept, so the test can check that editing the member keeps this
		// id and does not create a new member row.
		String memberId = AppTestRunner.SERVER.record("signup", signupId).getAsJsonArray("detaillist").get(0)
				.getAsJsonObject().get("id").getAsString();

		EventMainTabActivity tabs = Robolectric.buildActivity(EventMainTabActivity.class).setup().get();
		EventSteps.click(tabs, R.id.tab_my_event);
		ListView list = EventSteps.page(tabs, MySignupFragment.class).findViewById(R.id.listivew);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		EventSigupResultActivity result = TestSupport.openNext(EventSigupResultActivity.class);
		TestSupport.waitFor(() -> "队员信息有误".equals(((TextView) result.findViewById(R.id.tv_error_tips)).getText().toString()));
		EventSteps.click(result, R.id.group_state);
		TeamJoinActivity team = TestSupport.openNext(TeamJoinActivity.class);
		ListView members = team.findViewById(R.id.lv_members);
		// Row 0 of the team's member list is the first member, so its edit form shows that
		// member's name.
		members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
		EditTeamMemberActivity edit = TestSupport.openNext(EditTeamMemberActivity.class);
		assertEquals("队员甲", EventSteps.field(edit, "allname").getText().toString());
		EventSteps.type(edit, "phone", "13366000259");
		EventSteps.click(edit, R.id.btn_submit);
		EventSteps.answer(team, edit);
		((CheckBox) team.findViewById(R.id.cbx_agree)).setChecked(true);
		EventSteps.click(team, R.id.btn_submit);
		TestSupport.waitFor(team::isFinishing);

		JsonObject stored = AppTestRunner.SERVER.record("signup", signupId);
		JsonObject edited = stored.getAsJsonArray("detaillist").get(0).getAsJsonObject();
		// The first member keeps its id and takes the new phone, and the team still has both
		// members.
		assertEquals(memberId, edited.get("id").getAsString());
		assertEquals("13366000259", edited.get("phone").getAsString());
		assertEquals(2, stored.getAsJsonArray("detaillist").size());
		assertEquals(1, stored.get("mystatus").getAsInt());
		TestSupport.openNext(EventSigupReviewActivity.class);
	}

	@Test
	public void myGradesOpenTheGradePage() throws Exception {
		JsonObject me = EventSteps.login("13366000023");
		String signupId = EventSteps.postSignup(me, EventSteps.addEvent("成绩赛", EventSteps.personalGroup(0, "")), "吴九");
		// The grade ties to the signup and carries a time, a ranking of 12 and a bib number; the
		// share text reuses the time and ranking.
		String gradeId = AppTestRunner.SERVER.addGrade("{signupid:'" + signupId + "',grade:'03:28:45',ranking:'12',numbering:'A012'}");

		EventMainTabActivity tabs = Robolectric.buildActivity(EventMainTabActivity.class).setup().get();
		EventSteps.click(tabs, R.id.tab_result);
		ListView list = EventSteps.page(tabs, MyGradeFragment.class).findViewById(R.id.listivew);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		EventResultDetailActivity grade = TestSupport.openNext(EventResultDetailActivity.class);
		// The grade page loads eventGradeUrl followed by the grade's id.
		assertEquals(ApiUrls.WebUrls.eventGradeUrl + gradeId,
				shadowOf((WebView) grade.findViewById(R.id.webview)).getLastLoadedUrl());

		// Sharing tells the ranking and the time.
		grade.findViewById(R.id.menu_right).performClick();
		// Sharing builds its text asynchronously, so the check polls until the board text names
		// the event.
		TestSupport.waitFor(() -> ShareAction.boardText() != null && ShareAction.boardText().contains("成绩赛"));
		assertEquals("我在成绩赛里获得了12名，成绩03:28:45", ShareAction.boardText());
	}
}
