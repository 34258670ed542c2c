/*
 * Robolectric tests of the friends' feed and post detail screens against AppTestRunner's server.
 * Each test first seeds posts through friendPosts, which registers the signed-in member and a
 * followed friend on its first call and keeps them in the instance fields. The tests then act
 * through the list, detail and popup views and check both the rendered rows and the like, comment
 * and post records the server holds. The feed and comment lists keep one row ahead of the data, so
 * row 1 is the first post or comment.
 */
package com.evronia.sport.ui.feed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evronia.lib.view.materialrefresh.MaterialRefreshLayout;
import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.ShadowAMapLocationClient;
import com.evronia.sport.TestSupport;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.ui.user.activity.FriendsNewsActivity;
import com.evronia.sport.ui.user.activity.FriendsNewsDetailsActivity;
import com.evronia.sport.ui.user.activity.FriendsNewsZanActivity;
import com.evronia.sport.ui.user.bean.FrienddynamicInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static com.evronia.sport.ui.feed.Feeds.idle;
import static com.evronia.sport.ui.feed.Feeds.openFeed;
import static com.evronia.sport.ui.feed.Feeds.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friends' feed from the side menu: reading, likes, comments, deleting, who liked a post. */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
public class FeedTest {

	/**
	 * Null until the first friendPosts call; JUnit makes a new instance per test, so each test
	 * gets its own member and friend.
	 */
	private MemberInfo me;
	private String friendId;
	private String friendName;

	@Test
	public void likeThenUnlikeInTheFeedIsCountedOnceOnTheServer() throws Exception {
		String post = friendPosts("晨跑五公里");
		FriendsNewsActivity feed = openFeed();
		ListView list = feed.findViewById(R.id.listivew);
		// One post gives two rows because the post sits behind a leading row at position 1.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("晨跑五公里", text(list.getChildAt(1), R.id.tv_body));

		zan(list.getChildAt(1));
		// The like label shows the count while it is above zero and falls back to the word 赞 at
		// zero.
		TestSupport.waitFor(() -> "1".equals(text(list.getChildAt(1), R.id.tv_zan)));
		assertEquals(1, of(post, "like").size());
		// The like is stored under the signed-in member, not the friend who posted.
		assertEquals(me.getUserid(), of(post, "like").get(0).get("createid").getAsString());

		zan(list.getChildAt(1));
		TestSupport.waitFor(() -> "赞".equals(text(list.getChildAt(1), R.id.tv_zan)));
		assertTrue(of(post, "like").isEmpty());
	}

	@Test
	public void openAPostCommentOnItDeleteTheCommentAndSeeWhoLikedIt() throws Exception {
		String post = friendPosts("晨跑五公里");
		FriendsNewsDetailsActivity detail = openPost(openFeed());
		ListView comments = detail.findViewById(R.id.listivew);
		assertEquals(friendName, text(detail.getWindow().getDecorView(), R.id.tv_name));

		PopupWindow popup = openCommentBox(detail);
		((EditText) popup.getContentView().findViewById(R.id.edt_content)).setText("加油");
		popup.getContentView().findViewById(R.id.btn_send).performClick();
		// Two rows: the leading row plus the new comment.
		TestSupport.waitFor(() -> comments.getAdapter().getCount() == 2);
		assertEquals(1, of(post, "comment").size());
		assertEquals("加油", of(post, "comment").get(0).get("content").getAsString());
		assertEquals("加油", text(comments.getChildAt(1), R.id.tv_body));
		// The detail's comment label shows the count, and returns to the word 评论 once the last
		// comment is deleted.
		assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tv_comment));

		// The long-click listener is called directly with row 1, the comment just added.
		comments.getOnItemLongClickListener().onItemLongClick(comments, comments.getChildAt(1), 1, 0);
		TestSupport.tapInDialog("删除");
		TestSupport.waitFor(() -> comments.getAdapter().getCount() == 1);
		assertTrue(of(post, "comment").isEmpty());
		assertEquals("评论", text(detail.getWindow().getDecorView(), R.id.tv_comment));

		zan(detail.getWindow().getDecorView());
		TestSupport.waitFor(() -> of(post, "like").size() == 1);
		// Lets the like's reply settle before the likers' row is opened.
		idle();
		detail.findViewById(R.id.dynamic_zan_ll).performClick();
		FriendsNewsZanActivity likers = TestSupport.openNext(FriendsNewsZanActivity.class);
		ListView rows = likers.findViewById(R.id.listivew);
		TestSupport.waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals(me.getNickname(), text(rows.getChildAt(0), R.id.tv_name));
	}

	@Test
	public void deletingMyPostRemovesItFromTheServerAndTheFeed() throws Exception {
		String theirs = friendPosts("晨跑五公里");
		// Posted after the friend's, so it is the newest and heads the feed at row 1.
		String mine = TestSupport.post("dynamic/adddynamic.json", Map.of("memberid", me.getUserid(), "data", "{\"content\":\"我的动态\"}"))
				.getAsJsonObject("data").get("id").getAsString();
		FriendsNewsActivity feed = openFeed();
		ListView list = feed.findViewById(R.id.listivew);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("我的动态", text(list.getChildAt(1), R.id.tv_body));

		// openPost opens row 1, which here is my own post, so the delete control is offered.
		FriendsNewsDetailsActivity detail = openPost(feed);
		detail.findViewById(R.id.tv_del).performClick();
		TestSupport.tapInDialog("删除");
		TestSupport.waitFor(detail::isFinishing);
		assertNull(AppTestRunner.SERVER.record("dynamic", mine));
		assertNotNull(AppTestRunner.SERVER.record("dynamic", theirs));
		// After the detail closes, the feed reloads without the deleted post.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("晨跑五公里", text(list.getChildAt(1), R.id.tv_body));
	}

	@Test
	public void aPostDeletedMeanwhileClosesItsDetail() throws Exception {
		String post = friendPosts("晨跑五公里");
		FriendsNewsActivity feed = openFeed();
		ListView list = feed.findViewById(R.id.listivew);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		// The friend deletes the post on the server while it still shows in the feed, so the
		// detail finds it gone and closes with a message.
		TestSupport.post("dynamic/deldynamic.json", Map.of("memberid", friendId, "dynamicid", post));

		list.performItemClick(list.getChildAt(1), 1, 0);
		FriendsNewsDetailsActivity detail = TestSupport.openNext(FriendsNewsDetailsActivity.class);
		TestSupport.waitFor(detail::isFinishing);
		assertEquals("该动态已被删除", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_loading_title)).getText().toString());
	}

	@Test
	public void anEmptyCommentIsNotSent() throws Exception {
		friendPosts("晨跑五公里");
		FriendsNewsDetailsActivity detail = openPost(openFeed());
		PopupWindow popup = openCommentBox(detail);
		View send = popup.getContentView().findViewById(R.id.btn_send);
		EditText input = popup.getContentView().findViewById(R.id.edt_content);

		input.setText("");
		assertFalse(send.isEnabled());
		// Spaces only: the tap must not send, so the comment box stays open.
		input.setText("   ");
		send.performClick();
		idle();
		assertTrue(popup.isShowing());
	}

	@Test
	public void theLastPageOfTheFeedEndsLoadingMore() throws Exception {
		for (int i = 1; i <= 12; i++) {
			friendPosts("第" + i + "条");
		}
		FriendsNewsActivity feed = openFeed();
		ListView list = feed.findViewById(R.id.listivew);
		// Twelve posts fill 11 rows, the leading row plus a first page of 10.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 11);

		pullUpAtTheEnd(list);
		// The second page brings the remaining 2, and the last row is the oldest post, 第1条.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 13);
		assertEquals("第1条", ((FrienddynamicInfo) list.getItemAtPosition(12)).getContent());

		pullUpAtTheEnd(list);
		// Two seconds of idle time give any pending load a chance to run; the count staying at 13
		// shows the last page ended loading more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(13, list.getAdapter().getCount());
	}

	// ---- the steps a user takes ----

	/** Registers me and a friend I follow; the friend posts the text. Returns the post's id. */
	private String friendPosts(String content) throws Exception {
		// Only the first call registers; later calls add posts by the same friend so one feed
		// holds them all.
		if (me == null) {
			JsonObject friend = TestSupport.register(Feeds.newPhone(), "pw");
			friendId = friend.get("userid").getAsString();
			friendName = friend.get("nickname").getAsString();
			me = TestSupport.signIn(Feeds.newPhone());
			TestSupport.post("member/addattention.json", Map.of("memberid", me.getUserid(), "userid", friendId));
		}
		JsonObject answer = TestSupport.post("dynamic/adddynamic.json", Map.of("memberid", friendId, "data", "{\"content\":\"" + content + "\"}"));
		return answer.getAsJsonObject("data").get("id").getAsString();
	}

	/** The detail of the feed's first post, once it has loaded. */
	private static FriendsNewsDetailsActivity openPost(FriendsNewsActivity feed) {
		ListView list = feed.findViewById(R.id.listivew);
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 1);
		list.performItemClick(list.getChildAt(1), 1, 0);
		FriendsNewsDetailsActivity detail = TestSupport.openNext(FriendsNewsDetailsActivity.class);
		// The detail fills its body text only after its data has loaded.
		TestSupport.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_body).length() > 0);
		return detail;
	}

	private static PopupWindow openCommentBox(FriendsNewsDetailsActivity detail) {
		((View) detail.findViewById(R.id.tv_comment).getParent()).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	/** Taps the like button of a post (its row, or the detail's header). */
	private static void zan(View post) {
		((View) post.findViewById(R.id.tv_zan).getParent()).performClick();
		idle();
	}

	/** Scrolls to the end of the list and pulls up there, which asks for the next page. */
	private static void pullUpAtTheEnd(ListView list) {
		// The list must sit at its end, or the layout treats the drag as a scroll instead of a
		// pull up.
		list.setSelection(list.getCount() - 1);
		idle();
		View layout = feedRefresh(list);
		long t = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f;
		// The drag starts 10 px above the layout's bottom and moves up by 50 and then 400 px
		// before lifting, all dispatched to the refresh layout itself.
		float y = layout.getHeight() - 10;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 50, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 400, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 400, 0));
		idle();
	}

	/** The pull-to-refresh layout around the list. */
	private static View feedRefresh(ListView list) {
		View v = list;
		// Walks up the parents until the pull-to-refresh layout that handles the gesture.
		while (!(v instanceof MaterialRefreshLayout)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The likes or comments the server holds for a post. */
	private static List<JsonObject> of(String post, String kind) {
		List<JsonObject> records = AppTestRunner.SERVER.records(kind);
		// Keeps only the records tied to the given post id.
		records.removeIf(r -> !r.get("dynamicid").getAsString().equals(post));
		return records;
	}
}
