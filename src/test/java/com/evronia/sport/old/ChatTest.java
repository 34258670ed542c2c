/*
 * Drives the chat screen against the local server. A second member sends the signed-in member a
 * message through the API, and the screen opened on that pair loads it. A message typed and sent
 * from the screen then appears as a second row, clears the input, and is stored by the server with
 * the sender's id.
 */
package com.evronia.sport.old;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.view.pulltorefresh.PullToRefreshListView;
import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.activity.ChatActivity;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.model.user.MemberMessageInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class ChatTest {

	@Test
	public void conversationLoadsAndATypedMessageIsSent() throws Exception {
		JsonObject other = TestSupport.register("13712000011", "pw");
		MemberInfo me = TestSupport.signIn("13712000012");
		// Here memberid is the sender and otherid the receiver, so the message goes from the other
		// member to me.
		TestSupport.post("message/sendmessage.json", Map.of("memberid", other.get("userid").getAsString(),
				"otherid", me.getUserid(), "message", "周末一起跑步吗？"));
		// Both sides are passed as message members that carry only a user id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
				.putExtra("user", member(me.getUserid()))
				.putExtra("other_user", member(other.get("userid").getAsString()));
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) chat.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Rows come from a real network reply, so the looper is run until the one stored message
		// is shown.
		TestSupport.waitFor(() -> list.getChildCount() == 1);
		assertEquals("周末一起跑步吗？", content(list, 0));

		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("好，七点见");
		chat.findViewById(R.id.btn_send).performClick();
		TestSupport.waitFor(() -> list.getChildCount() == 2);
		assertEquals("好，七点见", content(list, 1));
		assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
		// The last chat record is taken as the sent message; the one posted through the API came
		// before it.
		List<JsonObject> stored = AppTestRunner.SERVER.records("chat");
		JsonObject sent = stored.get(stored.size() - 1);
		assertEquals(me.getUserid(), sent.get("fromid").getAsString());
		assertEquals("好，七点见", sent.get("content").getAsString());
	}

	private static MemberMessageInfo member(String id) {
		return JsonUtil.fromJsonClass("{userid:'" + id + "'}", MemberMessageInfo.class);
	}

	private static String content(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.tv_content)).getText().toString();
	}
}
