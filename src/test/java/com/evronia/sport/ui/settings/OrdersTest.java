/*
 * Signs a member up for an event through server calls, then opens the order list and the policy
 * list from the main screen and checks the first row of each. The event has one group that
 * requires accident insurance, so one sign-up should produce exactly one order and one policy.
 */
package com.evronia.sport.ui.settings;

import android.widget.ListView;
import android.widget.TextView;

import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.user.activity.MyOrderActivity;
import com.evronia.sport.ui.user.activity.MyPolicyActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class OrdersTest {

	@Test
	public void sideMenuListsTheOrderAndPolicyOfASignUp() throws Exception {
		MemberInfo me = TestSupport.signIn("13601000001");
		String eventId = AppTestRunner.SERVER.addEvent("{name:'城市马拉松',eventstart:'2030-05-01 08:00:00',"
				+ "eventend:'2030-05-01 14:00:00',signuptime:'2020-01-01',grouplist:[{groupname:'全程',price:100,"
				+ "needinsurance:1,accident:{accidentname:'赛事意外险',accprice:10}}]}");
		// addEvent returns only the event id, but the sign-up needs the group id the server
		// assigned, so the test reads it back from the event detail.
		JsonObject event = TestSupport.post("event/eventdetail.json", Map.of("id", eventId)).getAsJsonObject("data");
		JsonObject signup = JsonParser.parseString("{detaillist:[{allname:'张三'}]}").getAsJsonObject();
		signup.add("groupid", event.getAsJsonArray("grouplist").get(0).getAsJsonObject().get("id"));
		TestSupport.post("event/signup.json", Map.of("memberid", me.getUserid(), "data", signup.toString()));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		TestSupport.tap(main.findViewById(R.id.my_order));
		ListView orders = TestSupport.openNext(MyOrderActivity.class).findViewById(R.id.listivew);
		// Rows appear only after the list has loaded, so the test waits for exactly one child;
		// text() relies on this because it reads getChildAt(0).
		TestSupport.waitFor(() -> orders.getChildCount() == 1);
		assertEquals("城市马拉松", text(orders, R.id.tv_event_title));
		assertEquals("张三", text(orders, R.id.tv_user_name));
		// The start time 2030-05-01 08:00:00 is shown as its date alone, with dots: 2030.05.01.
		assertEquals("2030.05.01", text(orders, R.id.tv_event_start_time));

		TestSupport.tap(main.findViewById(R.id.my_policy));
		ListView policies = TestSupport.openNext(MyPolicyActivity.class).findViewById(R.id.listivew);
		TestSupport.waitFor(() -> policies.getChildCount() == 1);
		assertEquals("赛事意外险", text(policies, R.id.tv_title));
		assertEquals("被  保  人   张三", text(policies, R.id.tv_username));
		assertEquals("关联组别  全程", text(policies, R.id.tv_event_group_name));
	}

	private static String text(ListView list, int id) {
		return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
	}
}
