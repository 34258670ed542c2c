/*
 * Runs one flow end to end against the shared test server. A friend comments on my post, and the
 * IM system message about it raises the count on the main screen. That count leads through the
 * feed to the message list and on to the post's detail, where the comment is shown. Each screen is
 * reached by a click and picked up with TestSupport.openNext. Its list is then polled with
 * waitFor, because rows arrive after the screen opens.
 */
package com.evronia.sport.ui.feed;

import android.widget.ListView;

import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.ShadowAMapLocationClient;
import com.evronia.sport.TestSupport;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.user.activity.FriendsNewsActivity;
import com.evronia.sport.ui.user.activity.FriendsNewsDetailsActivity;
import com.evronia.sport.ui.user.activity.FriendsNewsMsgActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static com.evronia.sport.ui.feed.Feeds.idle;
import static com.evronia.sport.ui.feed.Feeds.text;
import static org.junit.Assert.assertEquals;

/** Notices of likes and comments on my posts, which the IM server pushes as system messages. */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
public class MessagesTest {

	@Test
	public void aCommentOnMyPostShowsInTheMessagesAndOpensThePost() throws Exception {
		JsonObject friend = TestSupport.register(Feeds.newPhone(), "pw");
		MemberInfo me = TestSupport.signIn(Feeds.newPhone());
		// The post id is read from the data object of the add reply. Both the reply below and the
		// notice's objectid point at it.
		String post = TestSupport.post("dynamic/adddynamic.json", Map.of("memberid", me.getUserid(), "data", "{\"content\":\"第一次马拉松\"}"))
				.getAsJsonObject("data").get("id").getAsString();
		TestSupport.post("dynamic/reply.json", Map.of("memberid", friend.get("userid").getAsString(),
				"data", "{\"dynamicid\":\"" + post + "\",\"content\":\"太棒了\"}"));
		// The main screen must be up before the notice arrives, since the counter asserted below
		// is one of its views.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// Built by hand in the shape the IM server pushes: the outer msg and name describe the
		// comment, and descs.objectid carries the post id that the message row later opens.
		String notice = "{\"type\":2,\"msg\":\"太棒了\",\"name\":\"" + friend.get("nickname").getAsString() + "\",\"icon\":\"\","
				+ "\"sendtime\":\"2024-05-01 08:00:00\",\"descs\":{\"msg\":\"评论了你的动态\",\"icon\":\"\",\"objectid\":\"" + post
				+ "\",\"type\":\"102.0\"}}";
		RongIM.getInstance().deliverReceivedMessage(new Message(Conversation.ConversationType.SYSTEM, "system", 1, new TextMessage(notice)), 0);
		// Handling of the delivered message is queued on the main looper; without idling, the
		// counter would not show it yet.
		idle();
		assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_bbsmsg_num));

		main.findViewById(R.id.bbs_msg).performClick();
		FriendsNewsActivity feed = TestSupport.openNext(FriendsNewsActivity.class);
		ListView list = feed.findViewById(R.id.listivew);
		// Of the two rows awaited, row 0 is the one that opens the message list, as the click
		// below relies on.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("有1条新的消息", text(feed.getWindow().getDecorView(), R.id.dynamic_newmsg_num));

		list.performItemClick(list.getChildAt(0), 0, 0);
		FriendsNewsMsgActivity messages = TestSupport.openNext(FriendsNewsMsgActivity.class);
		ListView rows = messages.findViewById(R.id.listivew);
		TestSupport.waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals(friend.get("nickname").getAsString(), text(rows.getChildAt(0), R.id.tv_name));
		assertEquals("太棒了", text(rows.getChildAt(0), R.id.tv_comment));

		rows.performItemClick(rows.getChildAt(0), 0, 0);
		FriendsNewsDetailsActivity detail = TestSupport.openNext(FriendsNewsDetailsActivity.class);
		ListView comments = detail.findViewById(R.id.listivew);
		// Of the two rows awaited, the comment is read from row 1, not row 0.
		TestSupport.waitFor(() -> comments.getAdapter().getCount() == 2);
		assertEquals("第一次马拉松", text(detail.getWindow().getDecorView(), R.id.tv_body));
		assertEquals("太棒了", text(comments.getChildAt(1), R.id.tv_body));
	}
}
