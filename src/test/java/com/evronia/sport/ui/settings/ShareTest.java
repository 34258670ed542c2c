/*
 * Shares an event and then a roadbook from their detail screens, one through the share board and
 * one through a share dialog, and checks that the server holds one share record for each. Each
 * screen is opened directly with an id extra. Each share is confirmed by waiting on the member's
 * share count.
 */
package com.evronia.sport.ui.settings;

import android.content.Intent;
import android.widget.TextView;

import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.ui.discover.RoadBookDetailActivity;
import com.evronia.sport.ui.event.EventDetailsActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class ShareTest {

	@Test
	public void sharedEventAndRoadbookAreRecordedWithTheirPlatform() throws Exception {
		String me = TestSupport.signIn("13600000041").getUserid();
		String event = AppTestRunner.SERVER.addEvent("{name:'城市马拉松',digest:'全程42公里',eventstart:'2030-05-01 08:00:00',"
				+ "signuptime:'2020-01-01',grouplist:[]}");
		EventDetailsActivity eventScreen = open(EventDetailsActivity.class, event);
		// The header shows the event digest once the detail has loaded, and the share tap waits
		// for it.
		TestSupport.waitFor(() -> "全程42公里".equals(((TextView) eventScreen.findViewById(R.id.menu_head)).getText().toString()));
		TestSupport.tap(eventScreen.findViewById(R.id.menu_right));
		// chooseOnBoard picks a platform on the board that the share tap opened; assertTrue
		// requires that the choice was accepted.
		assertTrue(ShareAction.chooseOnBoard(SHARE_MEDIA.WEIXIN_CIRCLE));
		TestSupport.waitFor(() -> shares(me).size() == 1);
		assertEquals("WEIXIN_CIRCLE 分享成功啦", ShadowToast.getTextOfLatestToast());

		String roadbook = AppTestRunner.SERVER.addRoadbook("{roadbooknm:'环湖路线',kms:12.5}");
		RoadBookDetailActivity roadbookScreen = open(RoadBookDetailActivity.class, roadbook);
		// The grades list gets its adapter once the roadbook detail has loaded, which marks the
		// screen as ready to share.
		TestSupport.waitFor(() -> ((android.widget.ListView) roadbookScreen.findViewById(R.id.list_user_grades)).getAdapter() != null);
		TestSupport.tap(roadbookScreen.findViewById(R.id.menu_right));
		ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).performClick();
		TestSupport.waitFor(() -> shares(me).size() == 2);

		// Records come back in the order they were made: the event share as "7 <event id> 3" and
		// the roadbook share as "5 <roadbook id> 5".
		assertEquals(List.of("7 " + event + " 3", "5 " + roadbook + " 5"), shares(me));
	}

	/** Opens a detail screen as its lists do, with the object's id. */
	private static <T extends android.app.Activity> T open(Class<T> screen, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The member's share records as "sharetype relationid destination". */
	private static List<String> shares(String me) {
		return AppTestRunner.SERVER.records("share").stream().filter(s -> s.get("memberid").getAsString().equals(me))
				.map(s -> s.get("sharetype").getAsString() + " " + s.get("relationid").getAsString() + " "
						+ s.get("destination").getAsString()).toList();
	}
}
