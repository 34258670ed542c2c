/*
 * Each tab of the status filter screen is clicked on a fresh activity, and the test checks that
 * the screen finishes with RESULT_OK and puts that tab's state code into the "eventstate" extra.
 */
package com.evronia.sport.old;

import android.app.Activity;

import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.activity.StatusFitlerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class StatusFilterTest {

	@Test
	public void tappedStateIsReturned() {
		// Each row pairs a tab's view id with the state value expected back, so the tabs map to 0,
		// 2 and 5.
		int[][] tabs = {{R.id.tv_all, 0}, {R.id.tv_baomingzhong, 2}, {R.id.tv_yijieshu, 5}};
		for (int[] tab : tabs) {
			// A new activity is built for every tab because the click finishes the screen it lands
			// on.
			StatusFitlerActivity filter = Robolectric.buildActivity(StatusFitlerActivity.class).setup().get();
			filter.findViewById(tab[0]).performClick();
			assertTrue(filter.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
			// The default of -1 is none of the expected codes, so a missing extra fails the
			// assertion.
			assertEquals(tab[1], shadowOf(filter).getResultIntent().getIntExtra("eventstate", -1));
		}
	}
}
