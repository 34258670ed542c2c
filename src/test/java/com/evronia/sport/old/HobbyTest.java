/*
 * Tests the hobby screens against the local server. The first test adds two hobbies through the
 * chooser opened for a result and hands that result back by hand. It then checks that the server
 * stores them, and that the member's own screen and the public hobby page both show them. The
 * second test checks the result codes and extras that two selection screens return.
 */
package com.evronia.sport.old;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.activity.ChooseHobbyActivity;
import com.evronia.sport.activity.GridSportHobbySelectActivity;
import com.evronia.sport.activity.SportTypeFilterActivity;
import com.evronia.sport.activity.my.MyInterestsActivity;
import com.evronia.sport.activity.my.PersionInterestsActivity;
import com.evronia.sport.model.MemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.evronia.sport.old.OldSteps.alipayNotifies;
import static com.evronia.sport.old.OldSteps.text;
import static com.evronia.sport.old.OldSteps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HobbyTest {

	@Test
	public void chosenHobbiesAreSavedAndShownOnTheMembersHobbyPage() throws Exception {
		MemberInfo me = TestSupport.signIn("13712000021");
		MyInterestsActivity mine = Robolectric.buildActivity(MyInterestsActivity.class).setup().get();
		// The tip text is filled after the member's hobbies load; a newly registered member has
		// none.
		TestSupport.waitFor(() -> text(mine, R.id.tv_tips).equals("您已经添加0个运动爱好"));

		mine.findViewById(R.id.btn_add).performClick();
		// The for-result request is peeked before openNext, which leaves it queued, so the same
		// intent can later be handed back with the chooser's result.
		Intent asked = shadowOf(mine).peekNextStartedActivityForResult().intent;
		ChooseHobbyActivity choose = TestSupport.openNext(ChooseHobbyActivity.class);
		ViewPager pager = choose.findViewById(R.id.pager);
		TestSupport.waitFor(() -> withText(pager, "徒步") != null);
		// tap idles the main looper after each click, so the second tap is not lost while clicks
		// are switched off.
		TestSupport.tap(withText(pager, "路跑"));
		TestSupport.tap(withText(pager, "徒步"));
		// Two picks give a button count of 2 and two cells in the chosen grid.
		assertEquals("确定(2)", text(choose, R.id.btn_ok));
		assertEquals(2, ((GridView) choose.findViewById(R.id.gridview)).getAdapter().getCount());
		choose.findViewById(R.id.btn_ok).performClick();
		ShadowActivity chosen = shadowOf(choose);
		assertTrue(choose.isFinishing());
		// Robolectric does not deliver the result on its own, so the chooser's code and data are
		// passed to the list screen as onActivityResult would receive them.
		shadowOf(mine).receiveResult(asked, chosen.getResultCode(), chosen.getResultIntent());

		// The two picks reach the server's member record as the codes 0103 and 0301, joined by a
		// comma in that order.
		TestSupport.waitFor(() -> "0103,0301".equals(stored(me)));
		TestSupport.waitFor(() -> text(mine, R.id.tv_tips).equals("您已经添加2个运动爱好"));

		PersionInterestsActivity page = Robolectric.buildActivity(PersionInterestsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersionInterestsActivity.class)
						.putExtra("data", me.getUserid())).setup().get();
		GridView grid = page.findViewById(R.id.gridview);
		// The cells follow the tap order: first pick, then second.
		TestSupport.waitFor(() -> grid.getChildCount() == 2);
		assertEquals("路跑", ((Button) grid.getChildAt(0).findViewById(R.id.hobby_name)).getText().toString());
		assertEquals("徒步", ((Button) grid.getChildAt(1).findViewById(R.id.hobby_name)).getText().toString());
	}

	@Test
	public void sportFiltersReturnTheCheckedSports() {
		SportTypeFilterActivity filter = Robolectric.buildActivity(SportTypeFilterActivity.class).setup().get();
		check(filter, "山地骑行");
		check(filter, "马拉松");
		((EditText) filter.findViewById(R.id.filter_edit)).setText(" 环湖 ");
		filter.findViewById(R.id.btn_search).performClick();
		// Both screens end with result code 1302. The search text is trimmed, so " 环湖 " comes back
		// as "环湖".
		assertEquals(1302, shadowOf(filter).getResultCode());
		Intent result = shadowOf(filter).getResultIntent();
		assertEquals("环湖", result.getStringExtra("name"));
		// The checked codes are compared as sets, so their order in the comma list does not
		// matter.
		assertEquals(java.util.Set.of("0202", "0101"), java.util.Set.of(result.getStringExtra("hobbys").split(",")));

		GridSportHobbySelectActivity select = Robolectric.buildActivity(GridSportHobbySelectActivity.class).setup().get();
		check(select, "徒步");
		select.findViewById(R.id.btn_ok).performClick();
		assertEquals(1302, shadowOf(select).getResultCode());
		assertTrue(shadowOf(select).getResultIntent().getStringExtra("data").contains("\"name\":\"徒步\""));
	}

	/** Checks the sport's box in the hobby list of the screen's InterestSelectFragment. */
	private static void check(Activity screen, String sport) {
		// The list fills after the sports load, so the looper runs until the named sport is there;
		// the box is then set directly rather than clicked.
		ListView kinds = screen.findViewById(R.id.listview);
		TestSupport.waitFor(() -> withText(kinds, sport) != null);
		((CheckBox) withText(kinds, sport)).setChecked(true);
	}

	private static String stored(MemberInfo me) {
		// A missing hobbies field reads as an empty string, so the waitFor above keeps polling
		// instead of failing on a null.
		return AppTestRunner.SERVER.record("member", me.getUserid()).get("hobbies") == null ? ""
				: AppTestRunner.SERVER.record("member", me.getUserid()).get("hobbies").getAsString();
	}
}
