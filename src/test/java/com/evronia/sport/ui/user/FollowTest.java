package com.evronia.sport.ui.user;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evronia.lib.view.materialrefresh.MaterialRefreshLayout;
import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.user.activity.AttentionMembersActivity;
import com.evronia.sport.ui.user.activity.BlackListActivity;
import com.evronia.sport.ui.user.activity.FansActivity;
import com.evronia.sport.ui.user.activity.ImageDelShowActivity;
import com.evronia.sport.ui.user.activity.OtherHomeActivity;
import com.evronia.sport.ui.user.activity.UserHomeActivity;
import com.evronia.sport.ui.user.fragment.AttentionMembersFragment;
import com.evronia.sport.ui.user.fragment.BlackListFragment;
import com.evronia.sport.ui.user.fragment.FansFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class FollowTest {

	@Test
	public void myFollowsListUnfollowsFromTheActionSheet() throws Exception {
		MemberInfo me = TestSupport.signIn("13500090101");
		String other = member("13500090102");
		relate("addattention", me.getUserid(), other);
		UserHomeActivity home = ProfileTest.openMyHome();
		// The follow count reads 1 once my home has loaded the relation made above.
		TestSupport.waitFor(() -> "1".equals(text(home.findViewById(R.id.tv_user_follow))));

		home.findViewById(R.id.llyt_attention).performClick();
		AttentionMembersActivity follows = TestSupport.openNext(AttentionMembersActivity.class);
		ListView list = list(ProfileTest.fragment(follows, AttentionMembersFragment.class));
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		row(list, 0).findViewById(R.id.user_relationship).performClick();
		// The relation button on the row opens an action sheet. Its unfollow entry removes the
		// row, deletes me>other and lowers the home page count to 0.
		TestSupport.tapInDialog("取消关注");
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
		assertNull(AppTestRunner.SERVER.record("follow", me.getUserid() + ">" + other));
		assertEquals("0", text(home.findViewById(R.id.tv_user_follow)));
	}

	@Test
	public void fansCanBeFollowedBackAndRemoved() throws Exception {
		MemberInfo me = TestSupport.signIn("13500090111");
		String first = member("13500090112");
		String second = member("13500090113");
		relate("addattention", first, me.getUserid());
		relate("addattention", second, me.getUserid());
		UserHomeActivity home = ProfileTest.openMyHome();
		TestSupport.waitFor(() -> "2".equals(text(home.findViewById(R.id.tv_user_fansnum))));

		home.findViewById(R.id.llyt_fans).performClick();
		FansActivity fans = TestSupport.openNext(FansActivity.class);
		ListView list = list(ProfileTest.fragment(fans, FansFragment.class));
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		// Row 1 holds the first fan, because the test expects the later follower at the top;
		// following row 1 back creates me>first.
		row(list, 1).findViewById(R.id.user_relationship).performClick();
		TestSupport.tapInDialog("关注");
		TestSupport.waitFor(() -> AppTestRunner.SERVER.record("follow", me.getUserid() + ">" + first) != null);

		row(list, 0).findViewById(R.id.user_relationship).performClick();
		// Removing row 0 deletes second's follow of me, which leaves one row and a fan count of 1.
		TestSupport.tapInDialog("移除粉丝");
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		assertNull(AppTestRunner.SERVER.record("follow", second + ">" + me.getUserid()));
		assertEquals("1", text(home.findViewById(R.id.tv_user_fansnum)));
	}

	@Test
	public void longPressTakesAMemberOffMyBlacklist() throws Exception {
		MemberInfo me = TestSupport.signIn("13500090121");
		String other = member("13500090122");
		relate("addblacklist", me.getUserid(), other);
		UserHomeActivity home = ProfileTest.openMyHome();
		home.findViewById(R.id.menu_right).performClick();
		// The home menu is a popup window, so it is fetched from the application shadow rather
		// than from the view tree.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.tv_blacklist).performClick();

		BlackListActivity blacklist = TestSupport.openNext(BlackListActivity.class);
		ListView list = list(ProfileTest.fragment(blacklist, BlackListFragment.class));
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		// The long-click listener is called directly with a freshly built row; on its own it
		// removes the member, with no dialog to confirm.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
		assertNull(AppTestRunner.SERVER.record("black", me.getUserid() + ">" + other));
	}

	@Test
	public void anotherMembersHomeFollowsChatsShowsTheAvatarAndBlacklists() throws Exception {
		MemberInfo me = TestSupport.signIn("13500090131");
		String other = member("13500090132");
		String avatar = AppTestRunner.SERVER.url() + "files/avatar.jpg";
		// Gives the other member a nickname and an avatar URL on the test server, so the header
		// and the image viewer have content to show.
		TestSupport.post("member/modify.json", Map.of("memberid", other, "data", "{\"nickname\":\"远山\",\"portraitid\":\"" + avatar + "\"}"));
		relate("addattention", other, me.getUserid());
		UserHomeActivity home = ProfileTest.openMyHome();
		home.findViewById(R.id.llyt_fans).performClick();
		FansActivity fans = TestSupport.openNext(FansActivity.class);
		ListView list = list(ProfileTest.fragment(fans, FansFragment.class));
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(row(list, 0), 0, 0);

		OtherHomeActivity page = TestSupport.openNext(OtherHomeActivity.class);
		TextView operate = (TextView) page.findViewById(R.id.user_operate_text);
		TestSupport.waitFor(() -> "远山".equals(text(page.findViewById(R.id.tv_username))));
		assertEquals("关注", text(operate));
		page.findViewById(R.id.user_operate).performClick();
		// Following switches the button to its unfollow label and raises the other member's fan
		// count to 1.
		TestSupport.waitFor(() -> "取消关注".equals(text(operate)));
		assertNotNull(AppTestRunner.SERVER.record("follow", me.getUserid() + ">" + other));
		assertEquals("1", text(page.findViewById(R.id.tv_user_fansnum)));

		TestSupport.tap(page.findViewById(R.id.private_message));
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The chat opens through a URI intent whose targetId query parameter is the other member's
		// id.
		assertEquals(other, chat.getData().getQueryParameter("targetId"));
		TestSupport.tap(page.findViewById(R.id.user_headicon));
		ImageDelShowActivity image = TestSupport.openNext(ImageDelShowActivity.class);
		assertEquals("1/1", text(image.findViewById(R.id.menu_head)));
		// The avatar opens in the image viewer as image 1 of 1, with the right menu button hidden.
		assertEquals(View.GONE, image.findViewById(R.id.menu_right).getVisibility());

		TestSupport.tap(page.findViewById(R.id.menu_right));
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.tv_edit).performClick();
		TestSupport.waitFor(() -> "移除黑名单".equals(text(operate)));
		assertNotNull(AppTestRunner.SERVER.record("black", me.getUserid() + ">" + other));
		// Blacklisting from the menu also ends my follow, and the button then offers removal from
		// the blacklist. Tapping it deletes the black record and brings back the follow label.
		assertNull(AppTestRunner.SERVER.record("follow", me.getUserid() + ">" + other));
		page.findViewById(R.id.user_operate).performClick();
		TestSupport.waitFor(() -> "关注".equals(text(operate)));
		assertNull(AppTestRunner.SERVER.record("black", me.getUserid() + ">" + other));
	}

	@Test
	public void followingAMemberWhoBlacklistedMeShowsTheRefusal() throws Exception {
		MemberInfo me = TestSupport.signIn("13500090141");
		String other = member("13500090142");
		// Here the other member has blacklisted me, so my follow is refused: a dialog shows the
		// refusal, the label stays on follow and no record is made.
		relate("addblacklist", other, me.getUserid());
		OtherHomeActivity page = Robolectric.buildActivity(OtherHomeActivity.class,
				new Intent().putExtra("id", other)).setup().get();
		TestSupport.waitFor(() -> "关注".equals(text(page.findViewById(R.id.user_operate_text))));
		page.findViewById(R.id.user_operate).performClick();
		TestSupport.waitFor(() -> "对方已将你拉黑".equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_loading_title))));
		assertEquals("关注", text(page.findViewById(R.id.user_operate_text)));
		assertNull(AppTestRunner.SERVER.record("follow", me.getUserid() + ">" + other));
	}

	@Test
	public void fansListLoadsTheLastPageOnPullUp() throws Exception {
		MemberInfo me = TestSupport.signIn("13500090151");
		for (int i = 0; i < 11; i++) {
			// %02d pads i to two digits, so the eleven fans register as 13500090200 through
			// 13500090210.
			relate("addattention", member(String.format("135000902%02d", i)), me.getUserid());
		}
		FansActivity fans = Robolectric.buildActivity(FansActivity.class,
				new Intent().putExtra("id", me.getUserid())).setup().get();
		RefreshListFragment<?> fragment = ProfileTest.fragment(fans, FansFragment.class);
		ListView list = list(fragment);
		// The first load stops at 10 of the 11 fans, and the pull-up should fetch the eleventh.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 10);
		pullUp(fragment.getView());
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 11);
		assertFalse("the last page ends loading more", ((MaterialRefreshLayout) fragment.getView()).isLoadMore());
	}

	@Test
	public void tappingAFanOnAnotherMembersListWithoutLoginOpensTheFansHome() throws Exception {
		// No one signs in here; the list belongs to owner, whose only fan is fan.
		String owner = member("13500090161");
		String fan = member("13500090162");
		relate("addattention", fan, owner);
		FansActivity fans = Robolectric.buildActivity(FansActivity.class,
				new Intent().putExtra("id", owner)).setup().get();
		ListView list = list(ProfileTest.fragment(fans, FansFragment.class));
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(row(list, 0), 0, 0);

		OtherHomeActivity page = TestSupport.openNext(OtherHomeActivity.class);
		assertEquals(fan, page.getIntent().getStringExtra("id"));
	}

	/** Registers a member and returns its id. */
	private static String member(String phone) throws Exception {
		return TestSupport.register(phone, "pw").get("userid").getAsString();
	}

	/** Another client's call: memberid follows or blacklists userid. */
	private static void relate(String call, String memberId, String userId) throws Exception {
		// The call name picks the server route, for example member/addattention.json.
		TestSupport.post("member/" + call + ".json", Map.of("memberid", memberId, "userid", userId));
	}

	private static ListView list(RefreshListFragment<?> fragment) {
		return (ListView) fragment.getView().findViewById(R.id.listivew);
	}

	private static View row(ListView list, int position) {
		// Builds a new row view from the adapter with no recycled view, so a row can be clicked
		// without the list having laid it out.
		return list.getAdapter().getView(position, null, list);
	}

	/** Drags the list up past the bottom and lets go, as a user asks for more. */
	private static void pullUp(View layout) {
		// Runs the main looper a second ahead first, so pending work on the refresh layout is done
		// before the drag.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		long t = SystemClock.uptimeMillis();
		// All three events share the time t; the finger goes down at y 600 and lifts at y 100, an
		// upward drag of 500 pixels.
		layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
		layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
