/*
 * Robolectric tests that drive event sign-up end to end against the server held by AppTestRunner.
 * Each test logs a member in through EventSteps and seeds an event whose single group carries a
 * customlist of form sections. It then opens the event's details page, taps the group and fills
 * PersonalJoinActivity or TeamJoinActivity. Picker screens are opened with TestSupport.openNext
 * and their results are handed back with EventSteps.answer, while bottom pickers are confirmed
 * through the latest popup. After submit the tests check both the records the server stored and
 * the screen that opens next, which depends on price, review and insurance settings.
 */
package com.evronia.sport.ui.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.model.CityInfo;
import com.evronia.sport.ui.common.ImageEditActivity;
import com.evronia.sport.ui.main.ChooseCityActivity;
import com.evronia.sport.ui.main.NationalityActivity;
import com.evronia.sport.ui.user.activity.CommonContactsListActivity;
import com.evronia.sport.ui.user.multiphoto.ImageChooseActivity;
import com.evronia.sport.widget.wheel.views.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AppTestRunner supplies the SERVER whose stored records the assertions read back through
 * EventSteps.stored and firstMember.
 */
@RunWith(AppTestRunner.class)
public class EventSignupTest {

	/**
	 * Rows of the guardian section, used as customlist key '4'; it mirrors PERSON_FIELDS with
	 * g-prefixed pfields, and none of its rows has must:1.
	 */
	private static final String GUARDIAN_FIELDS = "{pname:'监护人',pfield:'guardian',ptype:'txt'},{pname:'监护人手机',pfield:'gphone',ptype:'phone'},"
			+ "{pname:'监护人证件类型',pfield:'gcardtype',ptype:'cardtype'},{pname:'监护人证件号码',pfield:'gcardno',ptype:'txt'},"
			+ "{pname:'监护人国籍',pfield:'gnationality',ptype:'selnationality'},"
			+ "{pname:'监护人出生日期',pfield:'gbirthday',ptype:'birthday'},{pname:'监护人性别',pfield:'gsex',ptype:'sex'}";

	@Test
	public void personalSignupFromASavedContactOpensThePayment() throws Exception {
		// login registers the phone and installs the member in AppContext, so the screens below
		// act as this user.
		JsonObject me = EventSteps.login("13366000001");
		String memberId = me.get("userid").getAsString();
		// Seeds exactly one saved contact without a birthday, so the birthday asserted later must
		// come from its card number.
		TestSupport.post("member/addcontact.json", Map.of("memberid", memberId, "data",
				"{\"allname\":\"李四\",\"phone\":\"13366000099\",\"cardtype\":\"1\",\"cardno\":\"" + EventSteps.ADULT_ID + "\"}"));
		// personalGroup(80, "") concatenates a double, giving
		// "grouptype:1,price:80.0,customlist:{'1':[...]}", the source of the 80.00 shown on the
		// pay screen.
		EventDetailsActivity details = EventSteps.details(EventSteps.addEvent("春季马拉松", EventSteps.personalGroup(80, "")));

		EventSteps.tapGroup(details);
		PersonalJoinActivity join = TestSupport.openNext(PersonalJoinActivity.class);
		// The join screen's right menu opens the saved contacts list.
		join.findViewById(R.id.menu_right).performClick();
		CommonContactsListActivity contacts = TestSupport.openNext(CommonContactsListActivity.class);
		ListView list = contacts.findViewById(R.id.listivew);
		// The list loads asynchronously, so the test waits for the single contact added above
		// before tapping it.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The contacts screen only sets a result; answer delivers it to the join form, which fills
		// its fields from the chosen contact.
		EventSteps.answer(join, contacts);
		assertEquals("李四", EventSteps.field(join, "allname").getText().toString());

		((CheckBox) join.findViewById(R.id.cbx_agree)).setChecked(true);
		EventSteps.click(join, R.id.btn_submit);
		TestSupport.waitFor(join::isFinishing);

		// The member has made only this sign-up, so index 0 is it.
		JsonObject signup = EventSteps.stored("signup", "createid", memberId).get(0);
		JsonObject person = signup.getAsJsonArray("detaillist").get(0).getAsJsonObject();
		assertEquals("李四", person.get("allname").getAsString());
		// The contact had no birthday, so this value comes from ADULT_ID, documented as a man born
		// 1990-03-07.
		assertEquals("1990-03-07", person.get("birthday").getAsString());
		EventSigupPayInfoActivity pay = TestSupport.openNext(EventSigupPayInfoActivity.class);
		// The order is found through the sign-up's id, tying the pay screen's order number to this
		// exact sign-up.
		JsonObject order = EventSteps.stored("order", "signupid", signup.get("id").getAsString()).get(0);
		assertEquals(order.get("orderno").getAsString(), text(pay, R.id.tv_orderno));
		assertEquals("李四", text(pay, R.id.tv_username));
		assertEquals("80.00", text(pay, R.id.tv_money));
	}

	@Test
	public void formPickersFillTheirFieldsForAPassportHolder() throws Exception {
		JsonObject me = EventSteps.login("13366000006");
		String dict = "{pname:'衣服尺码',pfield:'clothessize',ptype:'sel',diclist:[{labelnm:'S',value:'S'},{labelnm:'M',value:'M'}]},"
				+ "{pname:'比赛经验',pfield:'finishgame',ptype:'sels',diclist:[{labelnm:'无',value:'0'},{labelnm:'全马',value:'1'},"
				+ "{labelnm:'半马',value:'2'}]},{pname:'所在地',pfield:'location',ptype:'selcity'}";
		// Section '1' is the personal form, '2' holds the dictionary and city pickers and '3' a
		// required image, so every picker type is reached on one form.
		EventDetailsActivity details = EventSteps.details(EventSteps.addEvent("护照赛", "grouptype:1,price:0,customlist:{'1':["
				+ EventSteps.PERSON_FIELDS + "],'2':[" + dict + "],'3':[{pname:'健康证明',pfield:'health',ptype:'img',must:1}]}"));
		EventSteps.tapGroup(details);
		PersonalJoinActivity join = TestSupport.openNext(PersonalJoinActivity.class);
		EventSteps.type(join, "allname", "John Smith");
		EventSteps.type(join, "cardno", "E12345678");

		// Card type is picked before nationality because the nationality row only becomes visible
		// for a non-default card type.
		EventSteps.tapRow(join, "cardtype");
		((WheelView) EventSteps.popup().getContentView().findViewById(R.id.wv)).setCurrentItem(1);
		EventSteps.confirmPicker();
		assertEquals(View.VISIBLE, ((View) EventSteps.field(join, "nationality").getParent()).getVisibility());
		EventSteps.tapRow(join, "nationality");
		NationalityActivity nations = TestSupport.openNext(NationalityActivity.class);
		ListView nationList = nations.findViewById(R.id.lv_nationality);
		TestSupport.waitFor(() -> nationList.getAdapter().getCount() > 0);
		// A null view is enough for the list's item click; position 0 picks the first nationality,
		// whose text is kept for the check after submit.
		nationList.performItemClick(null, 0, 0);
		EventSteps.answer(join, nations);
		String nationality = EventSteps.field(join, "nationality").getText().toString();
		EventSteps.tapRow(join, "birthday");
		// With a passport no birthday or sex is derived from the number, so confirming the
		// untouched pickers stores their defaults, 1985-01-01 and sex 1.
		EventSteps.confirmPicker();
		EventSteps.tapRow(join, "sex");
		EventSteps.confirmPicker();

		EventSteps.tapRow(join, "clothessize");
		((WheelView) EventSteps.popup().getContentView().findViewById(R.id.wv)).setCurrentItem(1);
		EventSteps.confirmPicker();
		EventSteps.tapRow(join, "finishgame");
		SelsActivity sels = TestSupport.openNext(SelsActivity.class);
		ListView options = sels.findViewById(R.id.listivew);
		// The dictionary has three options but only two are listed, and tapping the first stores
		// "1", so the option with value '0' is the one not shown.
		assertEquals(2, options.getAdapter().getCount());
		((View) options.getAdapter().getView(0, null, options).findViewById(R.id.tv_title).getParent()).performClick();
		// The right menu confirms the multi-choice; the form then shows only the count of chosen
		// options.
		EventSteps.click(sels, R.id.menu_right);
		EventSteps.answer(join, sels);
		assertEquals("已选1项", EventSteps.field(join, "finishgame").getText().toString());
		EventSteps.tapRow(join, "location");
		ChooseCityActivity cities = TestSupport.openNext(ChooseCityActivity.class);
		ListView cityList = cities.findViewById(R.id.city_list);
		// Waiting for more than one row makes position 1 exist before it is tapped and read back
		// below.
		TestSupport.waitFor(() -> cityList.getAdapter().getCount() > 1);
		cityList.performItemClick(null, 1, 1);
		EventSteps.answer(join, cities);
		// The stored location is compared with this city's code, not its name.
		CityInfo city = (CityInfo) cityList.getAdapter().getItem(1);

		EventSteps.tapRow(join, "health");
		ImageChooseActivity chooser = TestSupport.openNext(ImageChooseActivity.class);
		File photo = File.createTempFile("health", ".png");
		// A few header bytes give the upload non-empty content, which the server's file check at
		// the end relies on.
		Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
		Intent chosen = new Intent().putStringArrayListExtra("select_iamge_list", new ArrayList<>(List.of(photo.getPath())));
		// The image chooser is answered by hand with the temp file's path under the key the form
		// reads, just as the system would return it.
		shadowOf(join).receiveResult(chooser.getIntent(), Activity.RESULT_OK, chosen);
		// The label switches to 已上传 only once the upload has returned, and the field's tag then
		// holds the server key.
		TestSupport.waitFor(() -> "已上传".equals(EventSteps.field(join, "health").getText().toString()));
		String key = EventSteps.field(join, "health").getTag().toString();
		// Tapping an uploaded image row opens the viewer on imageBaseUrl plus that key instead of
		// the chooser.
		EventSteps.tapRow(join, "health");
		ImageEditActivity photoView = TestSupport.openNext(ImageEditActivity.class);
		assertEquals(ApiUrls.imageBaseUrl + key, photoView.getIntent().getStringExtra("url"));

		((CheckBox) join.findViewById(R.id.cbx_agree)).setChecked(true);
		EventSteps.click(join, R.id.btn_submit);
		TestSupport.waitFor(join::isFinishing);
		JsonObject person = firstMember(me);
		assertEquals(2, person.get("cardtype").getAsInt());
		assertEquals(nationality, person.get("nationality").getAsString());
		assertEquals("1985-01-01", person.get("birthday").getAsString());
		assertEquals(1, person.get("sex").getAsInt());
		assertEquals("M", person.get("clothessize").getAsString());
		assertEquals("1", person.get("finishgame").getAsString());
		assertEquals(city.getCode(), person.get("location").getAsString());
		assertEquals(key, person.get("health").getAsString());
		assertTrue(AppTestRunner.SERVER.file(key).length > 0);
		// The group's price is 0, so no payment screen follows; the review screen opens with the
		// success title.
		assertEquals("报名成功", ((TextView) TestSupport.openNext(EventSigupReviewActivity.class).findViewById(R.id.menu_head)).getText().toString());
	}

	@Test
	public void formRefusesAnEmptyNameAndABadIdNumber() throws Exception {
		JsonObject me = EventSteps.login("13366000002");
		EventDetailsActivity details = EventSteps.details(EventSteps.addEvent("秋季马拉松", EventSteps.personalGroup(80, "")));
		EventSteps.tapGroup(details);
		PersonalJoinActivity join = TestSupport.openNext(PersonalJoinActivity.class);
		((CheckBox) join.findViewById(R.id.cbx_agree)).setChecked(true);

		// A valid number with an empty name must fail on the name first.
		EventSteps.type(join, "cardno", EventSteps.ADULT_ID);
		EventSteps.click(join, R.id.btn_submit);
		assertEquals("姓名不能为空", EventSteps.toast());

		EventSteps.type(join, "allname", "王五");
		// This number differs from ADULT_ID only in its last character, and the form refuses it.
		EventSteps.type(join, "cardno", "110101199003070012");
		EventSteps.click(join, R.id.btn_submit);
		assertEquals("请输入正确的证件号码", EventSteps.toast());

		// Neither refusal closes the form or reaches the server.
		assertTrue(!join.isFinishing());
		assertTrue(EventSteps.stored("signup", "createid", me.get("userid").getAsString()).isEmpty());
	}

	@Test
	public void submitStatusPicksTheReviewOrTheInsuranceScreen() throws Exception {
		EventSteps.login("13366000003");
		// review:1 is appended after the customlist; a submit in such a group leads to the review
		// screen.
		EventDetailsActivity reviewed = EventSteps.details(EventSteps.addEvent("审核赛", EventSteps.personalGroup(50, ",review:1")));
		assertEquals(EventSigupReviewActivity.class.getName(), submitAsAdult(reviewed));
		EventSigupReviewActivity review = TestSupport.openNext(EventSigupReviewActivity.class);
		assertEquals("报名成功等待审核", text(review, R.id.tv_result));

		EventDetailsActivity insured = EventSteps.details(EventSteps.addEvent("保险赛", EventSteps.personalGroup(0,
				",needinsurance:1,accident:{accidentname:'赛事意外险',accprice:5}")));
		assertEquals(EventSigupPayInfoPolicyActivity.class.getName(), submitAsAdult(insured));
		EventSigupPayInfoPolicyActivity policy = TestSupport.openNext(EventSigupPayInfoPolicyActivity.class);
		assertEquals("赛事意外险", text(policy, R.id.tv_policyname));
		assertEquals("5.00", text(policy, R.id.tv_money));
	}

	@Test
	public void fullGroupRefusesTheSignup() throws Exception {
		JsonObject other = TestSupport.register("13366000005", "pw");
		JsonObject me = EventSteps.login("13366000004");
		// totalquota:1 lets the group take a single sign-up.
		String eventId = EventSteps.addEvent("限额赛", EventSteps.personalGroup(0, ",totalquota:1"));
		EventDetailsActivity details = EventSteps.details(eventId);
		EventSteps.tapGroup(details);
		PersonalJoinActivity join = TestSupport.openNext(PersonalJoinActivity.class);
		// The other member fills the only place after this form is already open, so the form's own
		// submit hits a full group.
		EventSteps.postSignup(other, eventId, "赵六");

		fillAdult(join);
		EventSteps.click(join, R.id.btn_submit);
		// The refusal is shown in the loading/message dialog, not a toast.
		TestSupport.waitFor(() -> "名额已满".equals(EventSteps.dialogText(join)));
		assertTrue(!join.isFinishing());
		assertTrue(EventSteps.stored("signup", "createid", me.get("userid").getAsString()).isEmpty());

		EventDetailsActivity reloaded = EventSteps.details(eventId);
		EventSteps.tapGroup(reloaded);
		// Once the group is full, tapping it on a fresh details page starts no screen at all.
		assertNull(EventSteps.nextScreen());
	}

	@Test
	public void teamSignupWithTwoMembersAndALeaderOpensThePayment() throws Exception {
		JsonObject me = EventSteps.login("13366000007");
		// minnum 2 with chargetype 1 and price 60 makes the fee per member: two members give x2
		// and 120.00.
		EventDetailsActivity details = EventSteps.details(EventSteps.addEvent("接力赛", "grouptype:2,minnum:2,maxnum:3,"
				+ "chargetype:1,price:60,customlist:{'1':[" + EventSteps.PERSON_FIELDS + "]}"));
		EventSteps.tapGroup(details);
		TeamJoinActivity team = TestSupport.openNext(TeamJoinActivity.class);
		addMember(team, "队员甲", "13366000071", "110101198501010033");
		addMember(team, "队员乙", "13366000072", "110101199202020041");
		ListView members = team.findViewById(R.id.lv_members);
		assertEquals(2, members.getAdapter().getCount());

		((View) team.findViewById(R.id.tv_leader).getParent()).performClick();
		((WheelView) EventSteps.popup().getContentView().findViewById(R.id.wv)).setCurrentItem(1);
		EventSteps.confirmPicker();
		assertEquals("队员乙", ((TextView) team.findViewById(R.id.edt_leader_name)).getText().toString());
		((TextView) team.findViewById(R.id.edt_team_name)).setText("飞毛腿");
		((CheckBox) team.findViewById(R.id.cbx_agree)).setChecked(true);
		EventSteps.click(team, R.id.btn_submit);
		TestSupport.waitFor(team::isFinishing);

		JsonObject signup = EventSteps.stored("signup", "createid", me.get("userid").getAsString()).get(0);
		assertEquals("飞毛腿", signup.get("teamnm").getAsString());
		assertEquals("13366000072", signup.get("leaderph").getAsString());
		assertEquals(2, signup.getAsJsonArray("detaillist").size());
		EventSigupPayInfoActivity pay = TestSupport.openNext(EventSigupPayInfoActivity.class);
		assertEquals("团队名称", text(pay, R.id.tv_username_label));
		assertEquals("x2", text(pay, R.id.tv_entryfee_number));
		assertEquals("120.00", text(pay, R.id.tv_money));
	}

	@Test
	public void minorsSignupKeepsTheAthletesBirthdayAndSendsTheGuardiansOwn() throws Exception {
		JsonObject me = EventSteps.login("13366000008");
		// This startday comes after addEvent's own and replaces it, so a child born 2012 may sign up.
		EventDetailsActivity details = EventSteps.details(EventSteps.addEvent("少年赛", "grouptype:1,price:0,startday:'2099-01-01',"
				+ "customlist:{'1':[" + EventSteps.PERSON_FIELDS + "],'4':[" + GUARDIAN_FIELDS + "]}"));
		EventSteps.tapGroup(details);
		PersonalJoinActivity join = TestSupport.openNext(PersonalJoinActivity.class);
		EventSteps.type(join, "allname", "王小红");
		EventSteps.type(join, "cardno", "110101201206150046");
		EventSteps.type(join, "guardian", "王大明");
		EventSteps.type(join, "gphone", "13366000081");
		EventSteps.type(join, "gcardno", "110101197007080015");
		((CheckBox) join.findViewById(R.id.cbx_agree)).setChecked(true);
		EventSteps.click(join, R.id.btn_submit);
		TestSupport.waitFor(join::isFinishing);

		// Read after submit, the sex row shows the value derived from the number, stored as 2.
		assertEquals("女", EventSteps.field(join, "sex").getText().toString());
		JsonObject person = firstMember(me);
		assertEquals("2012-06-15", person.get("birthday").getAsString());
		assertEquals(2, person.get("sex").getAsInt());
		assertEquals("王大明", person.get("guardian").getAsString());
		// The guardian's birthday and sex, 1970-07-08 and 1, come from gcardno, kept apart from
		// the athlete's own.
		assertEquals("1970-07-08", person.get("gbirthday").getAsString());
		assertEquals(1, person.get("gsex").getAsInt());
	}

	@Test
	public void teamSignupSendsAMinorMembersGuardianBirthday() throws Exception {
		JsonObject me = EventSteps.login("13366000009");
		EventDetailsActivity details = EventSteps.details(EventSteps.addEvent("少年接力赛", "grouptype:2,minnum:1,maxnum:3,"
				+ "price:0,startday:'2099-01-01',customlist:{'1':[" + EventSteps.PERSON_FIELDS + "],'4':[" + GUARDIAN_FIELDS + "]}"));
		EventSteps.tapGroup(details);
		TeamJoinActivity team = TestSupport.openNext(TeamJoinActivity.class);
		// A team member is edited on its own screen and returned to the team form through answer.
		EventSteps.click(team, R.id.add_member);
		EditTeamMemberActivity edit = TestSupport.openNext(EditTeamMemberActivity.class);
		EventSteps.type(edit, "allname", "王小红");
		EventSteps.type(edit, "phone", "13366000092");
		EventSteps.type(edit, "cardno", "110101201206150046");
		EventSteps.type(edit, "guardian", "王大明");
		EventSteps.type(edit, "gphone", "13366000091");
		EventSteps.type(edit, "gcardno", "110101197007080015");
		EventSteps.click(edit, R.id.btn_submit);
		EventSteps.answer(team, edit);
		((View) team.findViewById(R.id.tv_leader).getParent()).performClick();
		EventSteps.confirmPicker();
		((TextView) team.findViewById(R.id.edt_team_name)).setText("小飞侠");
		((CheckBox) team.findViewById(R.id.cbx_agree)).setChecked(true);
		EventSteps.click(team, R.id.btn_submit);
		TestSupport.waitFor(team::isFinishing);

		JsonObject person = firstMember(me);
		assertEquals("2012-06-15", person.get("birthday").getAsString());
		assertEquals("王大明", person.get("guardian").getAsString());
		assertEquals("1970-07-08", person.get("gbirthday").getAsString());
	}

	@Test
	public void minorsSignupInAGroupWithoutAGuardianSectionIsStored() throws Exception {
		JsonObject me = EventSteps.login("13366000010");
		// Same minor as above, but the group has no guardian section, so no guardian rows exist to
		// fill.
		EventDetailsActivity details = EventSteps.details(EventSteps.addEvent("少年跑", "grouptype:1,price:0,startday:'2099-01-01',"
				+ "customlist:{'1':[" + EventSteps.PERSON_FIELDS + "]}"));
		EventSteps.tapGroup(details);
		PersonalJoinActivity join = TestSupport.openNext(PersonalJoinActivity.class);
		EventSteps.type(join, "allname", "王小红");
		EventSteps.type(join, "cardno", "110101201206150046");
		((CheckBox) join.findViewById(R.id.cbx_agree)).setChecked(true);
		EventSteps.click(join, R.id.btn_submit);
		TestSupport.waitFor(join::isFinishing);

		JsonObject person = firstMember(me);
		assertEquals("2012-06-15", person.get("birthday").getAsString());
		// Even without guardian rows the stored member carries grelation "1".
		assertEquals("1", person.get("grelation").getAsString());
	}

	/** The first member of the sign-up stored for me. */
	private static JsonObject firstMember(JsonObject me) {
		// Takes the member's first sign-up and its first person, which is the only one in every
		// test that calls this.
		return EventSteps.stored("signup", "createid", me.get("userid").getAsString()).get(0)
				.getAsJsonArray("detaillist").get(0).getAsJsonObject();
	}

	/**
	 * Fills the three typed fields of a new member; the rest of the member's data is left to the
	 * edit form.
	 */
	private static void addMember(TeamJoinActivity team, String name, String phone, String id) {
		EventSteps.click(team, R.id.add_member);
		EditTeamMemberActivity edit = TestSupport.openNext(EditTeamMemberActivity.class);
		EventSteps.type(edit, "allname", name);
		EventSteps.type(edit, "phone", phone);
		EventSteps.type(edit, "cardno", id);
		EventSteps.click(edit, R.id.btn_submit);
		EventSteps.answer(team, edit);
	}

	/** Signs up as an adult from the event's page and answers the screen that opens next. */
	private static String submitAsAdult(EventDetailsActivity details) {
		EventSteps.tapGroup(details);
		PersonalJoinActivity join = TestSupport.openNext(PersonalJoinActivity.class);
		// Uses ADULT_ID so no minor or guardian rule applies and only the group's settings decide
		// the next screen.
		fillAdult(join);
		EventSteps.click(join, R.id.btn_submit);
		TestSupport.waitFor(join::isFinishing);
		// The join form must have finished first, so the started screen is the one the submit
		// chose.
		return EventSteps.nextScreen();
	}

	private static void fillAdult(PersonalJoinActivity join) {
		EventSteps.type(join, "allname", "张三");
		EventSteps.type(join, "cardno", EventSteps.ADULT_ID);
		((CheckBox) join.findViewById(R.id.cbx_agree)).setChecked(true);
	}

	/**
	 * Reads the text of a TextView on any screen, used for the pay, review and policy labels.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
