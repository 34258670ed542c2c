/*
 * Drives the discover, nearby and friend-finding screens under Robolectric after seeding
 * AppTestRunner.SERVER with roadbooks, articles, events and members through the helpers at the
 * bottom. Screens are reached the way a user reaches them: openDiscover taps the main screen's
 * discover card, and the nearby and friend screens come from MainActivity's top-right menu. Loads
 * finish asynchronously, so every check of a list or a label polls with TestSupport.waitFor. Two
 * pieces of static state carry between steps: ShadowAMapLocationClient.location, which is the fix
 * the location client reports, and AppContext's cached location and member, which logIn and
 * openDiscover set. Lists are read through their adapters with rows, names or rowOf, never through
 * on-screen children, except in tapSheetItem.
 */
package com.evronia.sport.ui.discover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.view.materialrefresh.MaterialRefreshLayout;
import com.evronia.sport.AppContext;
import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.ShadowAMapLocationClient;
import com.evronia.sport.TestSupport;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.assist.activity.CurrentSportActivity;
import com.evronia.sport.ui.assist.bean.MyRoadbookListInfo;
import com.evronia.sport.ui.assist.bean.StartSportInfo;
import com.evronia.sport.ui.discover.fragment.RoadBookTabMainFragment;
import com.evronia.sport.ui.discover.model.Wonderful;
import com.evronia.sport.ui.main.MainTopRightDialog;
import com.evronia.sport.ui.main.NearInfoActivity;
import com.evronia.sport.ui.user.activity.SearchFriendsActivity;
import com.evronia.sport.ui.user.bean.MemberRecommendVo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discover (roadbooks, featured articles), the nearby page and finding friends, against the local server. */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
public class DiscoverTest {

	/**
	 * The two roadbooks differ in interests (1 against 4) and length (3000 against 6000 m). After
	 * the "骑行" type and the "5-10km" range are picked, the test expects only the 6000 m roadbook
	 * with interests 4 to remain.
	 */
	@Test
	public void discoverCardOpensNearbyRoadbooksThatTheSearchScreenFilters() {
		roadbook("8号晨跑线", 1, 3000, 39.90, 116.4, null);
		roadbook("8号环湖骑行", 4, 6000, 39.91, 116.4, null);
		// The cycling roadbook is added second, so it is the newest item, and its title is the one
		// openDiscover waits for on the card.
		DiscoverMainTabActivity discover = openDiscover("8号环湖骑行");
		// The nearby list is read here once, and the same ListView is checked again after the
		// search, so the filter must refresh this list in place.
		ListView near = roadbookList(discover, 0);
		TestSupport.waitFor(() -> names(near).contains("8号晨跑线") && names(near).contains("8号环湖骑行"));

		discover.findViewById(R.id.menu_right).performClick();
		RoadBookSearchActivity search = TestSupport.openNext(RoadBookSearchActivity.class);
		TestSupport.withText(search.getWindow().getDecorView(), "骑行").performClick();
		TestSupport.withText(search.getWindow().getDecorView(), "5-10km").performClick();
		search.findViewById(R.id.btn_submit).performClick();

		// The check waits for the running roadbook to drop out rather than for a row count,
		// because the refreshed list could briefly still hold both rows.
		TestSupport.waitFor(() -> !names(near).contains("8号晨跑线"));
		assertTrue(names(near).contains("8号环湖骑行"));
		// Submitting the search finishes the search screen and hands the filter back to the
		// discover screen.
		assertTrue(search.isFinishing());
	}

	/** Opened before the phone has a fix, the nearby roadbooks load as soon as the first fix comes. */
	@Test
	public void nearbyRoadbooksLoadWhenTheFirstFixComes() {
		roadbook("8号湖畔步道", 3, 2000, 39.90, 116.41, null);
		// Clearing the cached fix and building the activity directly, instead of going through
		// openDiscover (which caches Beijing), leaves the screen with no location until the
		// shadowed client reports beijing().
		AppContext.getInstance().setLocation(null);
		ShadowAMapLocationClient.location = beijing();
		ListView near = roadbookList(Robolectric.buildActivity(DiscoverMainTabActivity.class).setup().get(), 0);
		TestSupport.waitFor(() -> names(near).contains("8号湖畔步道"));
	}

	@Test
	public void roadbookNameSearchWithNoMatchShowsTheEmptyList() {
		// The roadbook is placed at 39.92, 116.4, near the Beijing fix that openDiscover sets, so
		// it appears in the nearby list.
		roadbook("8号古道", 2, 8000, 39.92, 116.4, null);
		DiscoverMainTabActivity discover = openDiscover(null);
		ListView near = roadbookList(discover, 0);
		TestSupport.waitFor(() -> names(near).contains("8号古道"));

		discover.findViewById(R.id.menu_right).performClick();
		RoadBookSearchActivity search = TestSupport.openNext(RoadBookSearchActivity.class);
		((EditText) search.findViewById(R.id.menu_head)).setText("没有这条路书");
		// On the search screen, menu_right sends the name typed into the menu_head field rather
		// than the type and range filters.
		search.findViewById(R.id.menu_right).performClick();

		TestSupport.waitFor(() -> near.getAdapter().getCount() == 0);
		// The empty-state view is a sibling of the list inside the same parent, so it is looked up
		// from the list's parent.
		assertTrue(((View) near.getParent()).findViewById(R.id.tv_empty_info).isShown());
	}

	@Test
	public void openedRoadbookIsSharedToWechatAndRecorded() {
		JsonObject owner = member("13708000001", "路书作者");
		// Passing 0 metres leaves kms out, so the detail screen shows a measured length. At
		// latitude 39.93, 0.01° north is about 1.11 km and 0.01° east is about 0.85 km, giving
		// √(1.11² + 0.85²) ≈ 1.40 km, shown as "里程:1.4km".
		String id = roadbook("8号西山环线", 1, 0, 39.93, 116.4, owner.get("userid").getAsString());
		RoadBookDetailActivity detail = openRoadbook("8号西山环线");
		assertEquals("路书作者", text(detail, R.id.tv_author));
		assertEquals("里程:1.4km", text(detail, R.id.tv_kms));

		detail.findViewById(R.id.menu_right).performClick();
		// menu_right on the detail screen opens the share sheet, so the latest dialog is that
		// sheet.
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.share_wechat).performClick();

		// shareOf finds the share record by its relationid, and it returns null until the app has
		// stored the record.
		TestSupport.waitFor(() -> shareOf(id) != null);
		assertEquals("5", shareOf(id).get("sharetype").getAsString());
		assertEquals("2", shareOf(id).get("destination").getAsString());
		// Choosing a target also dismisses the share sheet.
		assertFalse(share.isShowing());
	}

	@Test
	public void sportStartedAlongARoadbookIsStoredWithIt() {
		JsonObject me = member("13708000002", "骑友");
		// The member is logged in before the detail screen opens, so the sport record that
		// starting the roadbook creates carries this member's id.
		logIn(me);
		String id = roadbook("8号长城骑行", 4, 20000, 39.94, 116.4, null);
		RoadBookDetailActivity detail = openRoadbook("8号长城骑行");

		detail.findViewById(R.id.tv_use_road_book).performClick();

		// peekNextStartedActivity polls without consuming the intent; getNextStartedActivity on
		// the next line then takes it.
		TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CurrentSportActivity.class.getName(), next.getComponent().getClassName());
		StartSportInfo start = (StartSportInfo) next.getSerializableExtra("activity_sport_data");
		// The server's sport records are matched by roadbookid. The final get() throws if no sport
		// was stored for this roadbook.
		JsonObject sport = AppTestRunner.SERVER.records("sport").stream()
				.filter(s -> s.get("roadbookid").getAsString().equals(id)).findFirst().get();
		assertEquals(id, start.roadbookid);
		// The roadbook's interests value of 4 is expected to carry over into both sportmode and
		// interests of the stored sport.
		assertEquals(4, sport.get("sportmode").getAsInt());
		assertEquals(4, sport.get("interests").getAsInt());
		assertEquals(me.get("userid").getAsString(), sport.get("memberid").getAsString());
	}

	@Test
	public void myRoadbooksStopLoadingAfterTheLastPage() {
		JsonObject me = member("13708000003", "收藏家");
		// Eleven roadbooks owned by this member. The test expects the first page to show 10 and
		// the load-more to bring the 11th. They are placed far from the Beijing fix that
		// openDiscover sets.
		for (int i = 1; i <= 11; i++) {
			roadbook("8号我的路书" + i, 1, 5000, 43.8, 87.6, me.get("userid").getAsString());
		}
		logIn(me);
		DiscoverMainTabActivity discover = openDiscover(null);
		discover.findViewById(R.id.tab_my_roadbook).performClick();
		// Position 1 of the roadbook tab's inner pager is the "my roadbooks" list, which is shown
		// after the tab_my_roadbook tap.
		ListView mine = roadbookList(discover, 1);
		TestSupport.waitFor(() -> mine.getAdapter().getCount() == 10);

		// The refresh layout is the list's grandparent, one level above the list's parent view.
		MaterialRefreshLayout pull = (MaterialRefreshLayout) ((View) mine.getParent()).getParent();
		pull.autoRefreshLoadMore(); // the pull-up gesture's load-more
		TestSupport.waitFor(() -> mine.getAdapter().getCount() == 11);
		// After the second page, which holds only 1 roadbook, the layout is expected to leave its
		// load-more state.
		assertFalse(pull.isLoadMore());
	}

	@Test
	public void featuredArticleOpensItsPage() {
		// addArticle returns the stored article's id, which the detail URL must carry.
		String id = AppTestRunner.SERVER.addArticle("{title:'8号夜跑指南',subtitle:'安全第一',labelnm:'跑步',content:'<p>夜跑要点</p>'}");
		DiscoverMainTabActivity discover = openDiscover(null);
		discover.findViewById(R.id.tab_wonderful_list).performClick();
		// On the discover screen, pager page 1 is the articles page and page 0 is the roadbooks
		// page.
		ListView articles = (ListView) tabPage(discover, 1).getView().findViewById(R.id.listivew);
		TestSupport.waitFor(() -> rows(articles, item -> ((Wonderful) item).getTitle()).contains("8号夜跑指南"));
		// Switching to the articles tab changes the screen's heading to "精彩".
		assertEquals("精彩", text(discover, R.id.menu_head));

		// The item is clicked at the adapter index of its title, so the click does not depend on
		// where the row sits on screen.
		shadowOf(articles).performItemClick(rows(articles, item -> ((Wonderful) item).getTitle()).indexOf("8号夜跑指南"));
		WonderfulDetailActivity detail = TestSupport.openNext(WonderfulDetailActivity.class);
		String url = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
		// The URL must begin with the server URL, the article path and this id, followed by "&".
		// Only this prefix is checked, so any further query parameters may vary.
		assertTrue(url, url.startsWith(AppTestRunner.SERVER.url() + "appweb/wonderful?id=" + id + "&"));
	}

	@Test
	public void featuredArticlesLoadAgainAfterTheirPageViewIsRebuilt() {
		AppTestRunner.SERVER.addArticle("{title:'8号越野跑补给',subtitle:'山路',labelnm:'跑步',content:'<p>能量胶</p>'}");
		DiscoverMainTabActivity discover = openDiscover(null);
		discover.findViewById(R.id.tab_wonderful_list).performClick();
		Fragment page = tabPage(discover, 1);
		TestSupport.waitFor(() -> rows((ListView) page.getView().findViewById(R.id.listivew),
				item -> ((Wonderful) item).getTitle()).contains("8号越野跑补给"));

		// Detaching and then attaching the fragment destroys its view and builds a new one.
		// executePendingTransactions runs each step at once, so page.getView() afterwards returns
		// the rebuilt view.
		discover.getSupportFragmentManager().beginTransaction().detach(page).commit();
		discover.getSupportFragmentManager().executePendingTransactions();
		discover.getSupportFragmentManager().beginTransaction().attach(page).commit();
		discover.getSupportFragmentManager().executePendingTransactions();
		// The list is looked up again from the rebuilt view; the list found before the detach
		// belongs to the destroyed view.
		ListView articles = (ListView) page.getView().findViewById(R.id.listivew);
		((MaterialRefreshLayout) ((View) articles.getParent()).getParent()).autoRefresh(); // the pull-down gesture's refresh
		TestSupport.waitFor(() -> rows(articles, item -> ((Wonderful) item).getTitle()).contains("8号越野跑补给"));
	}

	@Test
	public void discoverCardShowsAnArticleNewerThanTheRoadbooksAndOpensTheArticles() {
		// The roadbook is added before the article, so the article is the newest item, and its
		// title is the one the discover card shows.
		roadbook("8号老路线", 1, 3000, 39.95, 116.4, null);
		AppTestRunner.SERVER.addArticle("{title:'8号骑行装备',subtitle:'入门',labelnm:'骑行',content:'<p>头盔</p>'}");
		DiscoverMainTabActivity discover = openDiscover("8号骑行装备");
		// Tapping a card that shows an article opens the discover screen on its articles tab,
		// which the "精彩" heading confirms.
		TestSupport.waitFor(() -> "精彩".equals(text(discover, R.id.menu_head)));
	}

	@Test
	public void nearbyPageLocatesAndListsRoadbooksAndEventsThere() {
		roadbook("8号布达拉宫转经", 3, 2000, 29.65, 91.1, null);
		// The event shares the area code of the fix below, and the roadbook sits at the same
		// coordinates, so both fall within the located area.
		AppTestRunner.SERVER.addEvent("{name:'8号拉萨半程马拉松',areacode:'540100',address:'拉萨',"
				+ "eventstart:'2030-08-01 08:00:00',eventend:'2030-08-01 14:00:00',grouplist:[],noticelist:[]}");
		ShadowAMapLocationClient.location = fix(29.65, 91.1, "540100"); // no fix cached: the page locates
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The top-right button belongs to the view of the fragment held in content_frame, not to
		// the activity's own layout.
		contentView(main).findViewById(R.id.menu_right).performClick();
		MainTopRightDialog menu = TestSupport.openNext(MainTopRightDialog.class);
		menu.findViewById(R.id.near).performClick();

		NearInfoActivity nearby = TestSupport.openNext(NearInfoActivity.class);
		ListView list = (ListView) nearby.findViewById(R.id.listivew);
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
		// Section headers and items are rows of the same list. rowOf renders each row and searches
		// it for the text.
		for (String shown : new String[] {"附近的路书", "8号布达拉宫转经", "附近的赛事", "8号拉萨半程马拉松"}) {
			assertTrue(shown, rowOf(list, shown) >= 0);
		}
		// Choosing "near" finishes the menu screen as the nearby screen opens.
		assertTrue(menu.isFinishing());

		// The row index comes from rowOf, so the header rows ahead of the roadbook are skipped
		// correctly.
		shadowOf(list).performItemClick(rowOf(list, "8号布达拉宫转经"));
		RoadBookDetailActivity detail = TestSupport.openNext(RoadBookDetailActivity.class);
		TestSupport.waitFor(() -> "8号布达拉宫转经".equals(text(detail, R.id.tv_name)));
	}

	@Test
	public void friendsAreRecommendedSearchedFollowedUnfollowedAndGreeted() throws Exception {
		JsonObject star = member("13708000010", "8号跑团团长");
		// i runs from 11 to 13, giving phones 13708000011 to 13708000013. Each call to
		// addattention makes the fan (memberid) follow the star (userid), so the star has three
		// followers before the friend list loads.
		for (int i = 11; i <= 13; i++) {
			JsonObject fan = member("137080000" + i, "粉丝" + i);
			TestSupport.post("member/addattention.json", Map.of("memberid", fan.get("userid").getAsString(),
					"userid", star.get("userid").getAsString()));
		}
		JsonObject me = member("13708000014", "新人");
		// Both ids are kept because the follow record's key and the chat target are checked
		// against them.
		String meId = me.get("userid").getAsString(), starId = star.get("userid").getAsString();
		logIn(me);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		contentView(main).findViewById(R.id.menu_right).performClick();
		TestSupport.openNext(MainTopRightDialog.class).findViewById(R.id.add_friends).performClick();
		SearchFriendsActivity friends = TestSupport.openNext(SearchFriendsActivity.class);
		ListView list = (ListView) friends.findViewById(R.id.listivew);
		TestSupport.waitFor(() -> rows(list, item -> ((MemberRecommendVo) item).getNickname()).contains("8号跑团团长"));

		((EditText) friends.findViewById(R.id.menu_head)).setText("8号跑团");
		friends.findViewById(R.id.menu_right).performClick();
		// equals(List.of(...)) requires the search to narrow the list to exactly this one member.
		TestSupport.waitFor(() -> rows(list, item -> ((MemberRecommendVo) item).getNickname()).equals(List.of("8号跑团团长")));

		// The adapter's item object is kept, because following and unfollowing are expected to
		// update its ismutual field in place.
		MemberRecommendVo row = (MemberRecommendVo) list.getAdapter().getItem(0);
		tapSheetItem(list, "关注");
		// The test expects ismutual to be 2 after following and 0 after unfollowing. The server's
		// follow record is keyed "follower>followed".
		TestSupport.waitFor(() -> row.getIsmutual() == 2);
		assertTrue(AppTestRunner.SERVER.record("follow", meId + ">" + starId) != null);
		tapSheetItem(list, "取消关注");
		TestSupport.waitFor(() -> row.getIsmutual() == 0);
		assertTrue(AppTestRunner.SERVER.record("follow", meId + ">" + starId) == null);

		tapSheetItem(list, "打招呼");
		// Greeting starts a private chat whose URI carries the star's id as the targetId query
		// parameter.
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(starId, chat.getData().getQueryParameter("targetId"));
		assertTrue(chat.getData().getPath().endsWith("/private"));
	}

	// ---- the app's way in, and what tests read ----

	/**
	 * Opens the main screen as the start screen leaves it (located in Beijing) and taps its discover card:
	 * the newest roadbook's or article's card once the focused screen shows that title, or else the empty card.
	 */
	private static DiscoverMainTabActivity openDiscover(String cardTitle) {
		// The shadowed client and AppContext both get Beijing, so the main screen starts with a
		// cached fix, as it would after the start screen.
		ShadowAMapLocationClient.location = beijing();
		AppContext.getInstance().setLocation(beijing());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Page 1 of MainActivity's pager holds the discover card.
		View card = tabPage(controller.get(), 1).getView();
		if (cardTitle != null) {
			controller.windowFocusChanged(true);
			TestSupport.waitFor(() -> cardTitle.equals(((TextView) card.findViewById(R.id.tv_show1)).getText().toString()));
		}
		// Without a title, the window is never given focus and the empty-state card is tapped;
		// with a title, the loaded card is tapped.
		card.findViewById(cardTitle != null ? R.id.llyt_discover : R.id.llyt_discover_empty).performClick();
		return TestSupport.openNext(DiscoverMainTabActivity.class);
	}

	private static RoadBookDetailActivity openRoadbook(String name) {
		// The roadbook is found in the nearby list, so it must lie close to the Beijing fix that
		// openDiscover sets.
		ListView near = roadbookList(openDiscover(null), 0);
		TestSupport.waitFor(() -> names(near).contains(name));
		shadowOf(near).performItemClick(names(near).indexOf(name));
		RoadBookDetailActivity detail = TestSupport.openNext(RoadBookDetailActivity.class);
		// The detail screen's name label is filled asynchronously; waiting for it keeps the test's
		// later reads of the screen from seeing empty fields.
		TestSupport.waitFor(() -> name.equals(text(detail, R.id.tv_name)));
		return detail;
	}

	private static View contentView(MainActivity main) {
		// The fragment placed in content_frame owns MainActivity's visible content, including its
		// top bar.
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
	}

	/** A page of a pager, by position (the pager adapter's fragment tag). */
	private static Fragment tabPage(FragmentActivity activity, int position) {
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". The lookup
		// returns null until that page has been created.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
	}

	/** The nearby (0) or my (1) roadbook list. */
	private static ListView roadbookList(DiscoverMainTabActivity discover, int position) {
		// The roadbooks page is page 0 of the discover pager. Its inner pager uses the same
		// viewpager id, so the same tag format works in its child fragment manager.
		RoadBookTabMainFragment roadbooks = (RoadBookTabMainFragment) tabPage(discover, 0);
		Fragment list = roadbooks.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
		return (ListView) list.getView().findViewById(R.id.listivew);
	}

	private static List<String> names(ListView list) {
		// Every item in both roadbook lists is cast to MyRoadbookListInfo and read by its
		// roadbooknm.
		return rows(list, item -> ((MyRoadbookListInfo) item).roadbooknm);
	}

	/** What the function reads from each item of the list. */
	private static List<String> rows(ListView list, Function<Object, String> read) {
		// Items are read from the adapter rather than from child views, so rows scrolled off
		// screen are included and the list need not be laid out.
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(read.apply(list.getAdapter().getItem(i)));
		}
		return rows;
	}

	/** The position of the first row showing the text, or -1. */
	private static int rowOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView inflates a fresh row for each position, so the text
			// search does not depend on which rows are on screen.
			if (TestSupport.withText(list.getAdapter().getView(i, null, list), text) != null) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the first row's relation button and then the sheet's row with the text. */
	private static void tapSheetItem(ListView list, String text) {
		// getChildAt needs rows that are laid out and attached, unlike the adapter reads
		// elsewhere, so this waits for a first child.
		TestSupport.waitFor(() -> list.getChildCount() > 0);
		list.getChildAt(0).findViewById(R.id.user_relationship).performClick();
		TestSupport.tapInDialog(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static JsonObject shareOf(String roadbookId) {
		// A linear scan that returns the first share whose relationid matches, or null.
		for (JsonObject share : AppTestRunner.SERVER.records("share")) {
			if (share.get("relationid").getAsString().equals(roadbookId)) {
				return share;
			}
		}
		return null;
	}

	// ---- what the server holds ----

	/** A roadbook whose 1.4 km track starts at lat, lon and heads north-east; its length is given in metres, or measured when 0. */
	private static String roadbook(String name, int interests, int metres, double lat, double lon, String memberId) {
		JsonObject rb = new JsonObject();
		rb.addProperty("roadbooknm", name);
		rb.addProperty("interests", interests);
		// When metres is 0, kms is left out of the record, and the app shows a length measured
		// from poslist instead.
		if (metres > 0) {
			rb.addProperty("kms", metres);
		}
		rb.addProperty("description", name + "简介");
		// A null memberId leaves the roadbook without an owner.
		if (memberId != null) {
			rb.addProperty("memberid", memberId);
		}
		rb.add("poslist", JsonParser.parseString(
				"[{x:" + lon + ",y:" + lat + ",z:50},{x:" + (lon + 0.01) + ",y:" + (lat + 0.01) + ",z:80}]"));
		// Returns the id the server gives the roadbook, which the tests match against share and
		// sport records.
		return AppTestRunner.SERVER.addRoadbook(rb.toString());
	}

	private static JsonObject member(String phone, String nickname) {
		try {
			// Every member gets the same password. The phone number keeps members distinct across
			// tests.
			JsonObject member = TestSupport.register(phone, "secret8");
			JsonObject profile = new JsonObject();
			profile.addProperty("nickname", nickname);
			TestSupport.post("member/modify.json", Map.of("memberid", member.get("userid").getAsString(), "data", profile.toString()));
			// The nickname is copied onto the returned object as well, so the MemberInfo that
			// logIn builds from it has the name.
			member.addProperty("nickname", nickname);
			return member;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void logIn(JsonObject member) {
		// Sets the app's member directly from the registration JSON, without a login request to
		// the server.
		AppContext.getInstance().setMember(JsonUtil.fromJsonClass(member.toString(), MemberInfo.class));
	}

	private static AMapLocation beijing() {
		return fix(39.9, 116.4, "110100");
	}

	private static AMapLocation fix(double lat, double lon, String adCode) {
		AMapLocation location = new AMapLocation("gps");
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAdCode(adCode);
		// An error code of 0 marks the fix as successful for AMap's location client.
		location.setErrorCode(0);
		return location;
	}
}
