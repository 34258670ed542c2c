package com.evronia.sport;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.util.PasswordEncoder;
import com.evronia.sport.model.MemberInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: calls to the local server as another client would make them, and waiting
 * for the app's background requests to come back to the main looper.
 */
public final class TestSupport {

	/**
	 * One client serves every call, so its connection pool is shared across tests.
	 */
	private static final OkHttpClient CLIENT = new OkHttpClient();

	private TestSupport() {
	}

	/** Posts a form to the local server's API and returns the answer's envelope. */
	public static JsonObject post(String path, Map<String, String> form) throws IOException {
		FormBody.Builder body = new FormBody.Builder();
		for (Map.Entry<String, String> field : form.entrySet()) {
			body.add(field.getKey(), field.getValue());
		}
		// The server's url() is joined to "api/" with no separator, so it must end in a slash.
		Request request = new Request.Builder().url(AppTestRunner.SERVER.url() + "api/" + path).post(body.build()).build();
		try (Response response = CLIENT.newCall(request).execute()) {
			// The try closes the response. A body that is not a JSON object makes getAsJsonObject
			// throw rather than return null.
			return JsonParser.parseString(response.body().string()).getAsJsonObject();
		}
	}

	/** Registers a member with the SMS code the server issued and returns its member object. */
	public static JsonObject register(String phone, String password) throws IOException {
		// The SMS request has to come first, so that lastSmsCode(phone) has a code for this phone.
		// Its answer is not checked.
		post("member/sms.json", Map.of("phone", phone, "type", "1", "voice", "0"));
		JsonObject data = new JsonObject();
		data.addProperty("username", phone);
		// The password is sent encoded, in the form the app itself sends.
		data.addProperty("password", PasswordEncoder.encode(password));
		data.addProperty("checkcode", AppTestRunner.SERVER.lastSmsCode(phone));
		JsonObject answer = post("member/reg.json", Map.of("data", data.toString()));
		// Null when the answer has no "data" member, for example when the server refuses the
		// registration.
		return answer.getAsJsonObject("data");
	}

	/** Registers a member (password "pw") and makes it the app's logged-in member, as a login leaves it. */
	public static MemberInfo signIn(String phone) throws IOException {
		MemberInfo member = JsonUtil.fromJsonClass(register(phone, "pw").toString(), MemberInfo.class);
		AppContext.getInstance().setMember(member);
		return member;
	}

	/** Clicks the view, then runs what the click posted (ButterKnife turns clicks back on by a post). */
	public static void tap(View view) {
		view.performClick();
		// Without idling, what the click posted stays queued, and a second tap at once would find
		// the view still disabled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the view showing exactly this text in the dialog shown last (a sheet's row, an alert's button). */
	public static void tapInDialog(String text) {
		View view = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		assertTrue("no " + text + " in the dialog", view != null);
		// No idle follows, so what the click posts runs only at the next idle or waitFor.
		view.performClick();
	}

	/** The view, or the first one inside it, showing exactly this text; null when none does. */
	public static View withText(View view, String text) {
		// The search is depth first in child order, so the first exact match wins over any later
		// duplicate.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the main looper until the condition holds, letting real network replies arrive. */
	public static void waitFor(BooleanSupplier condition) {
		// The 10 second limit is wall-clock time. Each round also moves the looper's clock on by
		// 100 ms and sleeps 10 ms so that replies from other threads can arrive.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// Checked once more after the loop, so a condition that became true on the last round
		// still passes.
		assertTrue("timed out waiting", condition.getAsBoolean());
	}

	/** Starts the screen the app asked to open last, as the system would, an address by the manifest's intent filters. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T openNext(Class<T> expected) {
		// getNextStartedActivity removes the intent from the queue, so each call takes the next
		// start. A second call for the same start fails.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("no screen opened", next != null);
		// Resolving through the package manager also matches implicit intents. The component is
		// null when no manifest filter matches.
		ComponentName component = next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
		assertTrue("opened " + component, component != null && component.getClassName().equals(expected.getName()));
		return Robolectric.buildActivity(expected, next).setup().get();
	}
}
