/*
 * Checks that tapping the riding choice on the sport-type picker finishes the screen with
 * RESULT_OK and returns type code 4 with its name, using the plain Robolectric runner.
 */
package com.evronia.sport.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evronia.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthMainTopRightActivityTest {

    @Test
    public void pickingASportTypeReturnsItsCodeAndName() {
        ActivityController<HealthMainTopRightActivity> controller =
                Robolectric.buildActivity(HealthMainTopRightActivity.class).setup();
        HealthMainTopRightActivity activity = controller.get();

        activity.findViewById(R.id.sport_type_riding).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The fallback of -1 makes a missing extra fail here rather than look like a default 0.
        assertEquals(4, result.getIntExtra("type", -1));
        assertEquals("骑行", result.getStringExtra("name"));
    }
}
