/*
 * Follows one event order from the order list through payment. A new member is signed up for a 120
 * yuan event through the API, and the order opens on the first tab of the order info screen.
 * Alipay tells the server the trade is paid before the pay button is used. After a refresh, the
 * same order opens on the second tab without a pay button.
 */
package com.evronia.sport.old;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.activity.my.OrderInfoActivity;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.model.order.OrderListInfo;
import com.evronia.sport.ui.user.activity.MyOrderActivity;
import com.evronia.sport.ui.user.fragment.MyOrderFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.evronia.sport.old.OldSteps.alipayNotifies;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class OrderInfoTest {

	/**
	 * PayTask's result status is static, so 6001 is restored after each test and a 9000 set
	 * mid-test does not carry into the next test.
	 */
	@After
	public void alipayAnswersUnpaidAgain() {
		PayTask.setResultStatus("6001");
	}

	@Test
	public void clickedOrderOpensOnItsTabAndIsPaidThere() throws Exception {
		String orderNo = signUp("13712000001", "秋季越野赛");
		MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		ListView orders = list.findViewById(R.id.listivew);
		TestSupport.waitFor(() -> orders.getChildCount() == 1);
		// performItemClick with the row's view and position 0 fires the list's item listener as a
		// tap would.
		orders.performItemClick(orders.getChildAt(0), 0, 0);
		OrderInfoActivity info = TestSupport.openNext(OrderInfoActivity.class);
		// Tab 0 holds the unpaid orders, and its list fills from a network reply.
		ListView unpaid = page(info, 0);
		TestSupport.waitFor(() -> unpaid.getChildCount() == 1);
		assertEquals(0, ((ViewPager) info.findViewById(R.id.tabpager)).getCurrentItem());
		assertEquals("秋季越野赛", text(unpaid, R.id.tv_event_title));
		assertEquals(orderNo, text(unpaid, R.id.tv_user_ordernum));
		assertEquals("120", text(unpaid, R.id.tv_order_moneynum));

		// Alipay pays and tells the server; the unpaid tab is loaded again.
		PayTask.setResultStatus("9000");
		// The server is told first, so when the app reloads after the payment the order is already
		// recorded as paid.
		alipayNotifies(orderNo);
		unpaid.getChildAt(0).findViewById(R.id.btn_pay).performClick();
		// The pay button opens a popup menu of payment ways; Robolectric keeps the latest popup on
		// the application's shadow.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.btn_pay_ali).performClick();
		TestSupport.waitFor(() -> "支付成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		TestSupport.waitFor(() -> unpaid.getChildCount() == 0);

		// Now paid, the order opens on the paid tab, without a pay button.
		((MyOrderFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment_myorder)).refreshData();
		// The list keeps its old rows until the refresh reply arrives, so the test waits for
		// status 2 before tapping again.
		TestSupport.waitFor(() -> ((OrderListInfo) orders.getItemAtPosition(0)).getStatus() == 2);
		orders.performItemClick(orders.getChildAt(0), 0, 0);
		OrderInfoActivity again = TestSupport.openNext(OrderInfoActivity.class);
		// The second screen may move to tab 1 only after it loads the order, so the test waits for
		// the tab instead of reading it once.
		TestSupport.waitFor(() -> ((ViewPager) again.findViewById(R.id.tabpager)).getCurrentItem() == 1);
		ListView paid = page(again, 1);
		TestSupport.waitFor(() -> paid.getChildCount() == 1);
		assertEquals(View.GONE, paid.getChildAt(0).findViewById(R.id.btn_pay).getVisibility());
	}

	/** Signs a new member up for a 120 yuan event and returns the unpaid order's number. */
	private static String signUp(String phone, String eventName) throws Exception {
		MemberInfo me = TestSupport.signIn(phone);
		// A single group priced 120 gives the order amount asserted on the unpaid tab.
		String eventId = AppTestRunner.SERVER.addEvent("{name:'" + eventName + "',eventstart:'2030-10-01 08:00:00',"
				+ "signuptime:'2020-01-01',grouplist:[{groupname:'全程',price:120}]}");
		// The group id is assigned by the server, so the event is read back to get it for the
		// sign-up.
		JsonObject event = TestSupport.post("event/eventdetail.json", Map.of("id", eventId)).getAsJsonObject("data");
		JsonObject signup = JsonParser.parseString("{detaillist:[{allname:'李四'}]}").getAsJsonObject();
		signup.add("groupid", event.getAsJsonArray("grouplist").get(0).getAsJsonObject().get("id"));
		JsonObject answer = TestSupport.post("event/signup.json", Map.of("memberid", me.getUserid(), "data", signup.toString()));
		return answer.getAsJsonObject("data").getAsJsonObject("order").get("orderno").getAsString();
	}

	private static ListView page(OrderInfoActivity info, int index) {
		// Idling first lets the pager attach its fragments. FragmentPagerAdapter tags each
		// fragment as android:switcher:<pager id>:<position>, and that tag is how the page is
		// found.
		ShadowLooper.idleMainLooper();
		return (ListView) info.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.tabpager + ":" + index).getView().findViewById(R.id.listview);
	}

	private static String text(ListView list, int id) {
		return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
	}
}
