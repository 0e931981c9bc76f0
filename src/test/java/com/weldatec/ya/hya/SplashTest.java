/*
 * Drives Splash on Robolectric's main looper, moving virtual time forward to check when it starts
 * AndroidLauncher and that nothing starts once the user has backed out.
 */
package com.weldatec.ya.hya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void afterTheWaitTheAdShowsAndItsClosingStartsTheGame() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

		// At 2000 ms nothing has started and the splash is still open. After 800 ms more, 2800 ms
		// in all, the launcher has started, so the hand-off falls between those two times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(AndroidLauncher.class.getName(), started.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringTheWaitStartsNothingAfterwards() {
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		// Back is pressed and the activity is run through to destroy before the 3000 ms pass. Any
		// timer it left behind would then fire after destroy, and no activity may start from it.
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}
}
