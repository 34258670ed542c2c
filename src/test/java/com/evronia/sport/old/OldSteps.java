package com.evronia.sport.old;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.sport.AppTestRunner;

import static org.junit.Assert.assertEquals;

/** Steps the tests of the first app version's screens share. */
final class OldSteps {

	private OldSteps() {
	}

	/** Alipay's notification to the server that the trade is paid. */
	static void alipayNotifies(String orderNo) throws Exception {
		// Posts what the payment service would send. The server must answer with exactly "success"
		// or the test fails.
		okhttp3.Request request = new okhttp3.Request.Builder().url(AppTestRunner.SERVER.url() + "api/pay/alipaynotify.json")
				.post(new okhttp3.FormBody.Builder().add("out_trade_no", orderNo).add("trade_status", "TRADE_SUCCESS").build())
				.build();
		// A new client is made for each notification.
		try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
			assertEquals("success", response.body().string());
		}
	}

	static String text(Activity screen, int id) {
		// Throws ClassCastException if the view with this id is not a TextView.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The view under view showing exactly text, or null. */
	static View withText(View view, String text) {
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
}
