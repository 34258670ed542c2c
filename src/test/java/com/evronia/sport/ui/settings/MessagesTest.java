/*
 * Checks the home message list against two messages seeded on the shared server. Opening one shows
 * its detail, marks it read on the server and leads on to the road book it points at, and the
 * swipe menu deletes the other. messages() reads the signed-in member's records so each step on
 * screen is checked against stored state.
 */
package com.evronia.sport.ui.settings;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.discover.RoadBookDetailActivity;
import com.evronia.sport.ui.main.SportMessageDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MessagesTest {

	@Test
	public void homeMessageOpensItsDetailIsMarkedReadAndDeleted() throws Exception {
		String me = TestSupport.signIn("13600000031").getUserid();
		String roadbook = AppTestRunner.SERVER.addRoadbook("{roadbooknm:'环湖路线',kms:12.5}");
		// The road book message is added first, so it is server record 0, while the list shows it
		// as row 1.
		AppTestRunner.SERVER.addMessage(me, "{type:33,title:'新路书',content:'环湖路线已发布',objectid:'" + roadbook + "'}");
		AppTestRunner.SERVER.addMessage(me, "{type:1,title:'欢迎',content:'欢迎加入运动宝'}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
		ListView list = main.findViewById(R.id.fragment_message).findViewById(R.id.listivew);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		// Tapping dragView opens the message panel. Idling one second lets it lay out, after which
		// both rows are children.
		TestSupport.tap(main.findViewById(R.id.dragView));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, list.getChildCount());
		assertEquals("新路书", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

		shadowOf(list).performItemClick(1);
		SportMessageDetailActivity detail = TestSupport.openNext(SportMessageDetailActivity.class);
		assertEquals("环湖路线已发布", ((TextView) detail.findViewById(R.id.tv_msg)).getText().toString());
		TestSupport.waitFor(() -> messages().get(0).get("readstatus").getAsInt() == 1);
		// Only the opened message is marked read; the welcome message still reads 0.
		assertEquals(0, messages().get(1).get("readstatus").getAsInt());
		TestSupport.tap(detail.findViewById(R.id.btn_submit));
		assertEquals(roadbook, TestSupport.openNext(RoadBookDetailActivity.class).getIntent().getStringExtra("id"));

		((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, messages().size());
		assertEquals("新路书", messages().get(0).get("title").getAsString());
	}

	/**
	 * Keeps only the messages addressed to the signed-in member, since the server holds every
	 * test's messages.
	 */
	private static List<JsonObject> messages() {
		String me = com.evronia.sport.AppContext.getInstance().getMember().getUserid();
		List<JsonObject> all = AppTestRunner.SERVER.records("message");
		all.removeIf(m -> !m.get("memberid").getAsString().equals(me));
		return all;
	}
}
