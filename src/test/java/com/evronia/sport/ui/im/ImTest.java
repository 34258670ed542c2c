/*
 * Exercises the app's IM handling through the RongIM delivery hooks, checking what each event does
 * to the screens. The events are received private and system messages, a connection status change,
 * and pushes with the notifications they post. Every test first calls connect, which signs in on
 * the shared test server and connects IM with the returned token, and only then builds screens.
 * Delivered messages are handled on the main looper, so the helpers idle it or the tests poll with
 * TestSupport.waitFor. Small helpers read posted notifications by id, build list rows straight
 * from adapters, and search a view tree depth-first for a view of a given type.
 */
package com.evronia.sport.ui.im;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evronia.lib.view.BadgeView;
import com.evronia.sport.AppContext;
import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.push.PushNotificationManager;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.SplashActivity;
import com.evronia.sport.ui.assist.activity.DialogAcitivity;
import com.evronia.sport.ui.discover.RoadBookDetailActivity;
import com.evronia.sport.ui.event.EventDetailsActivity;
import com.evronia.sport.ui.user.activity.AttentionMembersActivity;
import com.evronia.sport.ui.user.activity.ConversationActivity;
import com.evronia.sport.ui.user.activity.ConversationListActivity;
import com.evronia.sport.ui.user.activity.OtherHomeActivity;
import com.evronia.sport.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.notification.PushNotificationMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ImTest {

	@Test
	public void privateMessagesCountOnTheHomeBadgeAndSendersShowByName() throws Exception {
		// Each test signs in with its own phone number, because the server in AppTestRunner.SERVER
		// is shared.
		connect("13501000001");
		String friend = TestSupport.register("13500000009", "pw").get("userid").getAsString();
		// The nickname is stored on the server so that the user-info lookup below has a name to
		// return.
		TestSupport.post("member/modify.json", Map.of("memberid", friend, "data", "{\"nickname\":\"跑友\"}"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// Two messages from the same sender, ids 1 and 2, count separately, so the badge shows 2
		// rather than the number of conversations.
		RongIM.getInstance().deliverReceivedMessage(new Message(ConversationType.PRIVATE, friend, 1, new TextMessage("")), 0);
		RongIM.getInstance().deliverReceivedMessage(new Message(ConversationType.PRIVATE, friend, 2, new TextMessage("")), 0);
		// The badge is the first BadgeView found in a depth-first walk of the content frame.
		BadgeView badge = find(main.findViewById(R.id.content_frame), BadgeView.class);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("2", badge.getText().toString());
		// This asks the app's user-info provider for the sender, and the answer must carry the
		// nickname set on the server above.
		assertEquals("跑友", RongIM.getInstance().deliverUserInfoRequest(friend).getName());

		// My-messages starts the conversation list through a rong URI, so the test reads the data
		// of the started intent rather than its class.
		TestSupport.tap(main.findViewById(R.id.my_message));
		assertEquals("rong://com.evronia.sport/conversationlist",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void systemMessagesReachTheOpenScreen() throws Exception {
		connect("13501000002");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
		ListView messages = main.findViewById(R.id.fragment_message).findViewById(R.id.listivew);

		// Keys are unquoted and strings single-quoted, so the asserts depend on the app's parser
		// reading this lenient JSON. A message with descs becomes the first item of the home
		// message list.
		system("{type:1,msg:'报名审核通过',descs:{type:30,title:'报名审核通过',content:'您的报名已通过审核',objectid:'9'}}");
		assertEquals("报名审核通过", ((com.evronia.sport.model.MemberMessage) messages.getAdapter().getItem(0)).getTitle());
		// A message with only type and msg is shown as a toast of its msg.
		system("{type:4,msg:'今晚八点系统维护'}");
		assertEquals("今晚八点系统维护", ShadowToast.getTextOfLatestToast());
		// This one opens a dialog screen whose heading is fixed text and whose name comes from
		// descs.name. Its right button closes it.
		system("{type:3,msg:'获得勋章',descs:{name:'十公里',type:2,details:'首次跑满十公里',date:'2024-05-01'}}");
		DialogAcitivity medal = TestSupport.openNext(DialogAcitivity.class);
		assertEquals("获得新勋章", ((TextView) medal.findViewById(R.id.menu_head)).getText().toString());
		assertEquals("十公里", ((TextView) medal.findViewById(R.id.tv_name)).getText().toString());
		TestSupport.tap(medal.findViewById(R.id.menu_right));
		assertTrue(medal.isFinishing());
	}

	/**
	 * A system message about an event reaches the app in the background as a notification; its tap
	 * goes to the one main screen, which opens the event's page.
	 */
	@Test
	public void tappedEventNotificationOpensTheEventThroughTheMainScreen() throws Exception {
		connect("13501000015");
		// The event is stored on the server so its page has an id to open.
		String event = AppTestRunner.SERVER.addEvent("{name:'8号城市夜跑',grouplist:[],noticelist:[]}");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Pausing and stopping keep this controller's screen alive but hidden, which the later
		// newIntent and restart need.
		main.pause().stop();
		// The app's process is reported at cached importance, so the app sees itself in the
		// background and posts a notification.
		ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
				RuntimeEnvironment.getApplication().getPackageName(), 1, null);
		background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(List.of(background));

		system("{type:1,msg:'赛事通知',title:'8号城市夜跑开始报名',descs:{type:32,title:'开始报名',objectid:'" + event + "'}}");
		// The saved intent of the notification's pending intent is what a tap would send.
		Intent tap = shadowOf(notification(7).contentIntent).getSavedIntent();
		// The system hands a running single-task screen the new intent; any other screen is made anew.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(tap.getComponent(), 0).launchMode);
		// Because the target is single task, the intent goes to the existing controller through
		// newIntent and the screen comes back to the front. No new main screen is built.
		main.newIntent(tap).restart().resume();
		assertEquals(event, TestSupport.openNext(EventDetailsActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void loggedInElsewhereEndsTheSession() throws Exception {
		connect("13500000003");
		// The member is also saved to preferences so the test can check that the kick clears it.
		PreferenceHelper.putObject(RuntimeEnvironment.getApplication(), "user", AppContext.getInstance().getMember());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// Being kicked by another client must open login with the login_other_device flag, finish
		// the main screen, reset the side menu's name and remove the saved member.
		RongIM.getInstance().deliverConnectionStatus(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
		LoginActivity login = TestSupport.openNext(LoginActivity.class);
		assertTrue(login.getIntent().getBooleanExtra("login_other_device", false));
		assertTrue(main.isFinishing());
		assertEquals("未登录", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
		assertNull(PreferenceHelper.getObject(RuntimeEnvironment.getApplication(), "user"));
	}

	@Test
	public void pushesOpenTheAppWhereTheyPoint() throws Exception {
		connect("13500000004");
		// The push manager keeps the context of the first start in this test JVM; a new start has a new one.
		PushNotificationManager.getInstance().setContext(RuntimeEnvironment.getApplication());
		// Set before any splash starts, so the splash takes its path for a start that is not the
		// first.
		PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), "first_pref", false);
		String roadbook = AppTestRunner.SERVER.addRoadbook("{roadbooknm:'环湖路线',kms:12.5}");

		// The system push is expected under notification id 0, titled with the msg of its JSON
		// body. Its descs.objectid must reach the road book page through the splash.
		RongIM.getInstance().deliverPushMessage(new PushNotificationMessage(ConversationType.SYSTEM, "RC:TxtMsg", "p1", "", "",
				"{type:1,msg:'新路书',title:'环湖路线已发布',descs:{type:33,objectid:'" + roadbook + "'}}", ""));
		Notification system = notification(0);
		assertEquals("新路书", system.extras.getString(Notification.EXTRA_TITLE));
		openFromSplash(system);
		assertEquals(roadbook, TestSupport.openNext(RoadBookDetailActivity.class).getIntent().getStringExtra("id"));

		// The private push is expected as notification id 1, with its content as the body text.
		// Opening it leads to the conversation list URI.
		RongIM.getInstance().deliverPushMessage(new PushNotificationMessage(ConversationType.PRIVATE, "RC:TxtMsg", "p2",
				"跑友", "明早一起跑？", "", ""));
		Notification chat = notification(1);
		assertEquals("明早一起跑？", chat.extras.getString(Notification.EXTRA_TEXT));
		openFromSplash(chat);
		assertEquals("rong://com.evronia.sport/conversationlist",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void myMessagesListsConversationsAndOpensOne() throws Exception {
		connect("13501000005");
		String runner = member("13500000015", "晨跑者");
		String rider = member("13500000016", "夜骑手");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Messages 3 and 4 come from two different senders, and the rider's arrives last.
		RongIM.getInstance().deliverReceivedMessage(new Message(ConversationType.PRIVATE, runner, 3, TextMessage.obtain("明早一起跑？")), 0);
		RongIM.getInstance().deliverReceivedMessage(new Message(ConversationType.PRIVATE, rider, 4, TextMessage.obtain("周末骑车去")), 0);

		TestSupport.tap(main.findViewById(R.id.my_message));
		ConversationListActivity conversations = TestSupport.openNext(ConversationListActivity.class);
		assertEquals("我的消息", ((TextView) conversations.findViewById(R.id.menu_head)).getText().toString());
		ListView list = find(conversations.findViewById(R.id.conversationlist), ListView.class);
		// The rider, whose message came last, is row 0, so newer conversations sort first. The
		// wait covers the nickname, which can show up after the row does.
		TestSupport.waitFor(() -> TestSupport.withText(row(list, 1), "晨跑者") != null);
		assertEquals(2, list.getAdapter().getCount());
		assertNotNull(TestSupport.withText(row(list, 0), "夜骑手"));
		assertNotNull(TestSupport.withText(row(list, 1), "明早一起跑？"));

		// Row 1 is the runner, so this opens the chat headed with that nickname.
		list.performItemClick(row(list, 1), 1, 1);
		ConversationActivity chat = TestSupport.openNext(ConversationActivity.class);
		assertEquals("晨跑者", ((TextView) chat.findViewById(R.id.menu_head)).getText().toString());
		ListView messages = find(chat.findViewById(R.id.conversation), ListView.class);
		TestSupport.waitFor(() -> TestSupport.withText(row(messages, 0), "晨跑者") != null);
		assertNotNull(TestSupport.withText(row(messages, 0), "明早一起跑？"));
		// Reading the runner's conversation leaves only the rider's unread message, so the home
		// badge drops from 2 to 1.
		assertEquals("1", find(main.findViewById(R.id.content_frame), BadgeView.class).getText().toString());
		// Tapping the row's first child opens the sender's home page with the sender's id.
		TestSupport.tap(((ViewGroup) row(messages, 0)).getChildAt(0));
		assertEquals(runner, TestSupport.openNext(OtherHomeActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void sayingHelloToAFollowOpensTheChatWithTheNickname() throws Exception {
		MemberInfo me = connect("13501000006");
		String friend = member("13500000017", "远山");
		TestSupport.post("member/addattention.json", Map.of("memberid", me.getUserid(), "userid", friend));
		AttentionMembersActivity follows = Robolectric.buildActivity(AttentionMembersActivity.class,
				new Intent().putExtra("id", me.getUserid())).setup().get();
		ListView list = follows.findViewById(R.id.listivew);
		// The adapter can still be null while the list loads, hence the null check before
		// counting.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		row(list, 0).findViewById(R.id.user_relationship).performClick();
		TestSupport.tapInDialog("打招呼");

		ConversationActivity chat = TestSupport.openNext(ConversationActivity.class);
		assertEquals("远山", ((TextView) chat.findViewById(R.id.menu_head)).getText().toString());
		View screen = chat.findViewById(R.id.conversation);
		find(screen, EditText.class).setText("明早六点见");
		// The sent message is in the list right after the tap, with no wait.
		TestSupport.tap(TestSupport.withText(screen, "发送"));
		ListView messages = find(screen, ListView.class);
		assertEquals(1, messages.getAdapter().getCount());
		assertNotNull(TestSupport.withText(row(messages, 0), "明早六点见"));
	}

	/**
	 * Signs in with this phone on the shared server and connects IM with the member's token. Tests
	 * call it before building any screen.
	 */
	private static MemberInfo connect(String phone) throws Exception {
		MemberInfo me = TestSupport.signIn(phone);
		AppContext.getInstance().connectRongIM(me.getRytoken());
		return me;
	}

	/** Registers a member with this nickname and returns its id. */
	private static String member(String phone, String nickname) throws Exception {
		String id = TestSupport.register(phone, "pw").get("userid").getAsString();
		TestSupport.post("member/modify.json", Map.of("memberid", id, "data", "{\"nickname\":\"" + nickname + "\"}"));
		return id;
	}

	/**
	 * The adapter builds a new row with no recycled view, so rows can be read even before the list
	 * lays out. Each call makes a separate row.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the notification: the splash opens with its intent and goes on to the main screen. */
	private static void openFromSplash(Notification notification) {
		// The splash gets the notification's saved intent. Idling five seconds lets its delayed
		// hand-off to the main screen run before that screen is picked up.
		Robolectric.buildActivity(SplashActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		TestSupport.openNext(MainActivity.class);
	}

	/**
	 * Reads the notification posted under this id from the shadow notification manager.
	 */
	private static Notification notification(int id) {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(id);
	}

	/**
	 * Each system message comes from sender "system" with message id 7. The main looper is then
	 * idled so toasts, list updates and started screens are done before the test asserts.
	 */
	private static void system(String json) {
		RongIM.getInstance().deliverReceivedMessage(new Message(ConversationType.SYSTEM, "system", 7, new TextMessage(json)), 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first, in child order. The root is returned if it matches; otherwise the first match
	 * among its descendants wins, and null is returned if there is none. A non-group root that
	 * does not match returns null at once.
	 */
	private static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
