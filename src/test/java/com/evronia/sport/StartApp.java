package com.evronia.sport;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.sport.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric (its host here): launches the manifest's launcher against
 * the local API server, follows the screens it opens until it settles, and prints the screen it
 * reached with its visible texts. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

	@Test
	public void run() {
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// At most ten hops, so screens that keep opening one another cannot loop for ever.
		for (int i = 0; i < 10; i++) {
			// The looper is paused, so posted and delayed work, such as a timed start of the next
			// screen, runs only when idled.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// No new start, or an intent without a component, means the current screen is the one
			// printed.
			if (next == null || next.getComponent() == null) {
				break;
			}
			// The intent is passed along so the new screen sees its extras.
			screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
		}
		System.out.println("Screen: " + screen.getClass().getName());
		printTexts(screen.getWindow().getDecorView());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void printTexts(View view) {
		// Invisible or gone views are skipped, together with everything under them.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
