/*
 * Robolectric tests of paying for a sign-up, each with a new member and a fresh event. A stubbed
 * Alipay PayTask answers with whatever status was last set, and each test then checks the screens
 * and toasts the client shows. They also check the order and signup records the test server
 * stores. The order becomes paid only when notify posts the provider's form to the server, never
 * from the client's answer alone. WeChat is made available by installing its package name in the
 * shadow package manager. The insurance test pays on a web page, which closes once an IM notice
 * arrives.
 */
package com.evronia.sport.ui.event;

import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class EventPayTest {

	@After
	public void payersAnswerUnpaidAgain() {
		// PayTask's status is shared across tests, so restoring "6001" after each test keeps a
		// "9000" set by one test from leaking into the next.
		PayTask.setResultStatus("6001");
	}

	@Test
	public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() throws Exception {
		EventSigupPayInfoActivity pay = signUpToPay("13366000011", 80, "");
		EventSteps.click(pay, R.id.go_pay);
		TestSupport.waitFor(() -> "支付失败".equals(EventSteps.toast()));

		// The failed answer leaves the order unpaid and the signup status at 5, with the pay
		// screen still open.
		assertEquals(0, order(pay).get("paid").getAsInt());
		assertEquals(5, signup(pay).get("mystatus").getAsInt());
		assertTrue(!pay.isFinishing());
	}

	@Test
	public void paidAnswerOpensTheResultButOnlyTheNotificationPaysTheOrder() throws Exception {
		EventSigupPayInfoActivity pay = signUpToPay("13366000012", 80, "");
		// Set before the click so that the stub answers this pay attempt with "9000".
		PayTask.setResultStatus("9000");
		EventSteps.click(pay, R.id.go_pay);
		TestSupport.waitFor(pay::isFinishing);
		EventSigupReviewActivity done = TestSupport.openNext(EventSigupReviewActivity.class);
		assertEquals("报名成功", ((TextView) done.findViewById(R.id.menu_head)).getText().toString());
		// The client's success answer alone leaves the order unpaid.
		assertEquals(0, order(pay).get("paid").getAsInt());

		// The notification names the order by its orderno, and only after it does paid become 1
		// and the status 7.
		String answer = notify("alipaynotify.json", Map.of("out_trade_no", order(pay).get("orderno").getAsString(),
				"trade_status", "TRADE_SUCCESS"));
		assertEquals("success", answer);
		assertEquals(1, order(pay).get("paid").getAsInt());
		assertEquals(7, signup(pay).get("mystatus").getAsInt());
	}

	@Test
	public void wechatPayAnswersThroughItsEntryScreenAndLeavesTheOrderUnpaid() throws Exception {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Installing a package named com.tencent.mm makes the WeChat option usable on the pay
		// screen.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		EventSigupPayInfoActivity pay = signUpToPay("13366000013", 30, "");
		EventSteps.click(pay, R.id.cbx_pay_weixin);
		// Choosing WeChat clears the Alipay box, so the two options exclude each other.
		assertTrue(!((CheckBox) pay.findViewById(R.id.cbx_pay_ali)).isChecked());
		// Clears earlier toasts, so the count of 2 below covers only toasts raised after tapping
		// pay.
		ShadowToast.reset();
		EventSteps.click(pay, R.id.go_pay);

		// Waits until the next started screen is WeChat's entry activity before opening it.
		TestSupport.waitFor(() -> WXPayEntryActivity.class.getName().equals(EventSteps.nextScreen()));
		TestSupport.openNext(WXPayEntryActivity.class);
		// WeChat's answer is heard by the pay screen and by the event page behind it.
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("取消支付", EventSteps.toast());
		assertEquals(0, order(pay).get("paid").getAsInt());
	}

	@Test
	public void insurancePremiumIsPaidOnItsPayPage() throws Exception {
		EventSteps.login("13366000014");
		// The extra group fields make the group require insurance, with an accident product priced
		// at 8.
		EventSteps.tapGroup(EventSteps.details(EventSteps.addEvent("保险支付赛", EventSteps.personalGroup(0,
				",needinsurance:1,accident:{accidentname:'赛事意外险',accprice:8}"))));
		PersonalJoinActivity join = TestSupport.openNext(PersonalJoinActivity.class);
		EventSteps.type(join, "allname", "孙七");
		EventSteps.type(join, "cardno", EventSteps.ADULT_ID);
		((CheckBox) join.findViewById(R.id.cbx_agree)).setChecked(true);
		EventSteps.click(join, R.id.btn_submit);
		TestSupport.waitFor(join::isFinishing);
		EventSigupPayInfoPolicyActivity policy = TestSupport.openNext(EventSigupPayInfoPolicyActivity.class);
		// The policy screen shows the apply id, which is used both for the pay URL and for finding
		// the stored policy.
		String applyId = ((TextView) policy.findViewById(R.id.tv_orderno)).getText().toString();

		EventSteps.click(policy, R.id.go_pay);
		PayWebViewActivity page = TestSupport.openNext(PayWebViewActivity.class);
		assertEquals(AppTestRunner.SERVER.url() + "appweb/policypay?id=" + applyId,
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		// Read before payment so its signupid can address the IM notice below.
		JsonObject stored = EventSteps.stored("policy", "applyid", applyId).get(0);
		assertEquals(0, stored.get("paid").getAsInt());

		assertEquals("success", notify("alipaynotify.json", Map.of("out_trade_no", applyId, "trade_status", "TRADE_SUCCESS")));
		assertEquals(1, EventSteps.stored("policy", "applyid", applyId).get(0).get("paid").getAsInt());
		// The server's IM notice to the member that the premium is paid.
		RongIM.getInstance().deliverReceivedMessage(new Message(Conversation.ConversationType.SYSTEM, "system", 1,
				new TextMessage("{\"type\":1,\"msg\":\"保费支付成功\",\"title\":\"保费支付成功\",\"descs\":{\"type\":110,"
						+ "\"objectid\":\"" + stored.get("signupid").getAsString() + "\"}}")), 0);
		// The pay page closes only after the IM notice arrives, and it ends with result code 9999.
		TestSupport.waitFor(page::isFinishing);
		assertEquals(9999, shadowOf(page).getResultCode());
	}

	/** Signs a new member up for a group with a fee and returns the pay screen that opens. */
	private static EventSigupPayInfoActivity signUpToPay(String phone, double price, String group) throws Exception {
		// The phone number also forms part of the event name, so every caller gets its own member,
		// event and records.
		EventSteps.login(phone);
		EventSteps.tapGroup(EventSteps.details(EventSteps.addEvent("付费赛" + phone, EventSteps.personalGroup(price, group))));
		PersonalJoinActivity join = TestSupport.openNext(PersonalJoinActivity.class);
		EventSteps.type(join, "allname", "周八");
		EventSteps.type(join, "cardno", EventSteps.ADULT_ID);
		((CheckBox) join.findViewById(R.id.cbx_agree)).setChecked(true);
		EventSteps.click(join, R.id.btn_submit);
		TestSupport.waitFor(join::isFinishing);
		return TestSupport.openNext(EventSigupPayInfoActivity.class);
	}

	private static JsonObject signup(EventSigupPayInfoActivity pay) {
		// The signup is found by the sigup_id extra that the pay screen was started with.
		return AppTestRunner.SERVER.record("signup", pay.getIntent().getStringExtra("sigup_id"));
	}

	private static JsonObject order(EventSigupPayInfoActivity pay) {
		// Takes the first order stored for this signup.
		return EventSteps.stored("order", "signupid", pay.getIntent().getStringExtra("sigup_id")).get(0);
	}

	/** The payment provider's notification to the server. */
	private static String notify(String path, Map<String, String> form) throws Exception {
		okhttp3.FormBody.Builder body = new okhttp3.FormBody.Builder();
		// Each map entry becomes one form field, matching the form a provider posts to the server.
		form.forEach(body::add);
		okhttp3.Request request = new okhttp3.Request.Builder().url(AppTestRunner.SERVER.url() + "api/pay/" + path)
				.post(body.build()).build();
		// try-with-resources closes the response once the body has been read as a string, which
		// the callers expect to be "success".
		try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
			return response.body().string();
		}
	}
}
