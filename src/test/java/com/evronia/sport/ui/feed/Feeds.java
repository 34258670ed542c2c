package com.evronia.sport.ui.feed;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.TestSupport;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.user.activity.FriendsNewsActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Steps the feed tests share. */
final class Feeds {

	private Feeds() {
	}

	/** A phone number no member of the shared server has yet. */
	static String newPhone() {
		// The member count padded to seven digits after 1397: with 5 members stored the result is
		// 13970000005. It is unused only if each number is registered before the next call.
		return String.format("1397%07d", AppTestRunner.SERVER.records("member").size());
	}

	/** The feed, opened from the side menu of the main screen. */
	static FriendsNewsActivity openFeed() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bbs_msg).performClick();
		return TestSupport.openNext(FriendsNewsActivity.class);
	}

	/** Lets the main looper run what is due, as time passes between a user's taps. */
	static void idle() {
		// Runs only the tasks already due; the clock is not moved forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
