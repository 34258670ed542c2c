/*
 * Tests the contact list opened from the main screen's signup-info entry against the shared test
 * server. The cases are adding, editing, marking as self and deleting a contact, refusing a bad ID
 * number, and editing a contact stored with a passport. After each step on screen, contacts()
 * reads the signed-in member's records from the server, so screen and stored data are checked
 * together. Saves refresh the list through asynchronous HTTP calls, so the tests wait with waitFor
 * and settle() before reading the server.
 */
package com.evronia.sport.ui.settings;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.rest.http.HttpManager;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.user.activity.AddContactActivity;
import com.evronia.sport.ui.user.activity.CommonSingupActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ContactsTest {

	@Test
	public void contactIsAddedEditedMarkedAsMyselfAndDeleted() throws Exception {
		CommonSingupActivity contacts = openContacts("13600000021");
		ListView list = contacts.findViewById(R.id.listivew);

		TestSupport.tap(contacts.findViewById(R.id.menu_right));
		AddContactActivity add = TestSupport.openNext(AddContactActivity.class);
		type(add, R.id.edt_name, "李四");
		type(add, R.id.edt_phone, "13911112222");
		// Birthday and sex are never typed. The asserts below expect the app to fill them from
		// this ID number.
		type(add, R.id.edt_idcard, "110101199003070011");
		type(add, R.id.edt_emergency_contact_name, "王五");
		type(add, R.id.edt_emergency_contact_phone, "13933334444");
		TestSupport.tap(add.findViewById(R.id.menu_right));
		// Saving must both close the edit screen and put one row in the list.
		TestSupport.waitFor(() -> add.isFinishing() && list.getChildCount() == 1);
		// The save sets off more than one reload, and the server is read only after all of them
		// are back.
		settle();
		JsonObject saved = contacts().get(0);
		assertEquals("1990-03-07", saved.get("birthday").getAsString());
		assertEquals(1, saved.get("sex").getAsInt());
		assertEquals("王五", saved.get("linkmannm").getAsString());

		// Tapping the row opens the same edit screen, filled with the saved values.
		shadowOf(list).performItemClick(0);
		AddContactActivity edit = TestSupport.openNext(AddContactActivity.class);
		assertEquals("李四", ((TextView) edit.findViewById(R.id.edt_name)).getText().toString());
		type(edit, R.id.edt_name, "李小四");
		TestSupport.tap(edit.findViewById(R.id.menu_right));
		TestSupport.waitFor(() -> "李小四".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_contact_name)).getText().toString()));
		settle();
		// The count is still one, so the edit updated the contact instead of adding another.
		assertEquals(1, contacts().size());

		// Menu button 0 marks the contact as self. The row then shows its self marker and the
		// record holds self 1.
		menuButton(list, 0).performClick();
		TestSupport.waitFor(() -> list.getChildAt(0).findViewById(R.id.tv_self).getVisibility() == View.VISIBLE);
		assertEquals(1, contacts().get(0).get("self").getAsInt());

		// Menu button 1 deletes the contact, which empties both the list and the server.
		menuButton(list, 1).performClick();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
		assertTrue(contacts().isEmpty());
	}

	@Test
	public void badIdNumberIsRefused() throws Exception {
		CommonSingupActivity contacts = openContacts("13600000022");
		TestSupport.tap(contacts.findViewById(R.id.menu_right));
		AddContactActivity add = TestSupport.openNext(AddContactActivity.class);
		// The number is refused with a toast as soon as it is entered. It differs from the
		// accepted one above only in its last digit.
		type(add, R.id.edt_idcard, "110101199003070012");
		assertEquals("不合法身份证号码，请重新输入", ShadowToast.getTextOfLatestToast());
		type(add, R.id.edt_name, "李四");
		type(add, R.id.edt_phone, "13911112222");
		TestSupport.tap(add.findViewById(R.id.menu_right));
		// Saving with the refused number gives a second toast and stores nothing.
		assertEquals("请输入正确的证件号码", ShadowToast.getTextOfLatestToast());
		assertTrue(contacts().isEmpty());
	}

	@Test
	public void savedPassportContactIsEditedAndSaved() throws Exception {
		String me = TestSupport.signIn("13600000023").getUserid();
		// Seeded straight on the server with card type 2 and a passport number, so the edit screen
		// opens a record it did not create.
		TestSupport.post("member/addcontact.json", Map.of("memberid", me, "data", "{\"allname\":\"John Smith\","
				+ "\"phone\":\"13911115555\",\"cardtype\":\"2\",\"cardno\":\"E12345678\",\"nationality\":\"英国\","
				+ "\"birthday\":\"1990-01-01\",\"sex\":\"1\",\"linkmannm\":\"Mary Smith\",\"linkmanph\":\"13933336666\"}"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.tap(main.findViewById(R.id.my_singup_info));
		ListView list = TestSupport.openNext(CommonSingupActivity.class).findViewById(R.id.listivew);
		TestSupport.waitFor(() -> list.getChildCount() == 1);

		shadowOf(list).performItemClick(0);
		AddContactActivity edit = TestSupport.openNext(AddContactActivity.class);
		type(edit, R.id.edt_name, "John Smith Jr");
		TestSupport.tap(edit.findViewById(R.id.menu_right));
		TestSupport.waitFor(() -> "John Smith Jr".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_contact_name)).getText().toString()));
		settle();
		JsonObject saved = contacts().get(0);
		assertEquals("John Smith Jr", saved.get("allname").getAsString());
		// The card type must survive an edit that changes only the name.
		assertEquals(2, saved.get("cardtype").getAsInt());
	}

	/**
	 * Signs in, builds the main screen and taps its signup-info entry to reach the contact list.
	 */
	private static CommonSingupActivity openContacts(String phone) throws Exception {
		TestSupport.signIn(phone);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.tap(main.findViewById(R.id.my_singup_info));
		return TestSupport.openNext(CommonSingupActivity.class);
	}

	/** Lets both list reloads that a saved contact sets off (one event, two subscribers) come back. */
	private static void settle() {
		// Idles one second for delayed posts, waits until the HTTP client's dispatcher has no
		// running calls, then idles again so their callbacks update the list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TestSupport.waitFor(() -> HttpManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The contacts the signed-in member saved on the server. */
	private static List<JsonObject> contacts() {
		String me = com.evronia.sport.AppContext.getInstance().getMember().getUserid();
		List<JsonObject> all = AppTestRunner.SERVER.records("contact");
		// The server holds every test's contacts, so only those created by the signed-in member
		// are kept.
		all.removeIf(c -> !c.get("createid").getAsString().equals(me));
		return all;
	}

	/** A button of the first row's swipe menu: 0 "设为本人", 1 "删除". */
	private static View menuButton(ListView list, int index) {
		// A row's second child holds the swipe menu's buttons. Only row 0 is ever reached.
		return ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(index);
	}

	/**
	 * Sets the text directly. Text watchers on the field still fire, which the early ID toast
	 * depends on.
	 */
	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}
}
