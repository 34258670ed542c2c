/*
 * Robolectric UI tests that seed events on the test server through EventSteps, click through real
 * screens and follow each screen they open with TestSupport.openNext. Lists and banners fill in
 * asynchronously, so each check first polls with TestSupport.waitFor before reading a view. The
 * first test goes from the main screen to the event tabs, then to an event's details, and from
 * there to a notice page and the poster viewer. The second test finds an event through search. The
 * rows and position helpers read the list adapter and account for the list's header.
 */
package com.evronia.sport.ui.event;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.model.EventListInfo;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.base.WebViewActivity;
import com.evronia.sport.ui.common.ImagesShowActivity;
import com.evronia.sport.ui.event.fragment.EventBannerFragment;
import com.evronia.sport.ui.event.fragment.EventSearhFragment;
import com.evronia.sport.widget.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class EventBrowseTest {

	@Test
	public void eventListFromTheMainScreenOpensAnEventWithItsNoticesAndPosters() {
		// The returned id is used later to locate this event's row among whatever other events the
		// server holds.
		String id = EventSteps.addEvent("滨江马拉松", EventSteps.personalGroup(100, ""));
		// The banner file registered here is expected in the banner view as SERVER.url() plus
		// "files/banner.jpg".
		AppTestRunner.SERVER.addEventBanner(id, "banner.jpg");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.llyt_event_empty).performClick();
		EventMainTabActivity tabs = TestSupport.openNext(EventMainTabActivity.class);
		View page = EventSteps.page(tabs, EventBannerFragment.class);
		ListView list = page.findViewById(R.id.listivew);
		// rows subtracts header views, so a list holding only its header does not end the wait.
		TestSupport.waitFor(() -> rows(list) > 0);
		BannerView banner = page.findViewById(R.id.bannerview);
		TestSupport.waitFor(() -> banner.getImageUrls() != null && Arrays.asList(banner.getImageUrls())
				.contains(AppTestRunner.SERVER.url() + "files/banner.jpg"));

		// position counts adapter positions, which include headers, and the same index is passed
		// to performItemClick.
		int row = position(list, id);
		list.performItemClick(list.getChildAt(row), row, row);
		EventDetailsActivity details = TestSupport.openNext(EventDetailsActivity.class);
		ListView groups = details.findViewById(R.id.list_event_group);
		// The event was seeded with exactly one group, so a count of one means the groups have
		// finished loading.
		TestSupport.waitFor(() -> groups.getAdapter().getCount() == 1);
		assertEquals("滨江马拉松", ((TextView) details.findViewById(R.id.menu_head)).getText().toString());
		assertEquals("2099.05.01", ((TextView) details.findViewById(R.id.event_start_time_day)).getText().toString());

		ListView notices = details.findViewById(R.id.list_event_message);
		// The row view is built directly from the adapter, so the click does not depend on the
		// list having laid out its children.
		notices.performItemClick(notices.getAdapter().getView(0, null, notices), 0, 0);
		WebViewActivity notice = TestSupport.openNext(WebViewActivity.class);
		assertEquals("起跑须知", ((TextView) notice.findViewById(R.id.menu_head)).getText().toString());

		ViewPager posters = ((BannerView) details.findViewById(R.id.bannerview)).getViewPager();
		posters.getChildAt(0).performClick();
		ImagesShowActivity images = TestSupport.openNext(ImagesShowActivity.class);
		// The poster viewer receives two image entries, and its title ends with "/2", the total
		// count.
		assertEquals(2, images.getIntent().getStringArrayListExtra("infos").size());
		assertTrue(((TextView) images.findViewById(R.id.menu_head)).getText().toString().endsWith("/2"));
	}

	@Test
	public void searchFindsEventsByName() {
		String wanted = EventSteps.addEvent("山地越野赛", EventSteps.personalGroup(0, ""));
		EventSteps.addEvent("环湖骑行", EventSteps.personalGroup(0, ""));

		EventMainTabActivity tabs = Robolectric.buildActivity(EventMainTabActivity.class).setup().get();
		tabs.findViewById(R.id.menu_right).performClick();
		EventSearchActivity search = TestSupport.openNext(EventSearchActivity.class);
		((EditText) search.findViewById(R.id.menu_head)).setText(" 越野 ");
		search.findViewById(R.id.menu_right).performClick();
		ListView list = search.getSupportFragmentManager().findFragmentById(R.id.fragment_event).getView()
				.findViewById(R.id.listivew);
		TestSupport.waitFor(() -> rows(list) > 0);

		// Of the two seeded events, only the one whose name contains the query may be listed.
		assertEquals(1, rows(list));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(wanted, TestSupport.openNext(EventDetailsActivity.class).getIntent().getStringExtra("id"));
	}

	/** Rows of events, without the list's header. */
	private static int rows(ListView list) {
		// A list with no adapter yet counts as zero rows instead of throwing.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	private static int position(ListView list, String eventId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof EventListInfo && eventId.equals(((EventListInfo) item).getId())) {
				return i;
			}
		}
		// Fails the test when no row carries the id.
		throw new AssertionError("event not listed");
	}
}
