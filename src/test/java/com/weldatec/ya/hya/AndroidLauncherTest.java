/*
 * Checks through Robolectric how AndroidLauncher answers the codes the game sends it: which codes
 * show or hide the AdView banner, which open the store page, which finish the activity and which
 * show the interstitial ad. Each test gets a fresh activity from start(). Codes go through send(),
 * which runs the main looper until it is idle, so anything sendMessage posts there has run before
 * the assertions.
 */
package com.weldatec.ya.hya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fendeto.games.benworld.benworld;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * ShadowAndroidGraphics stands in for the libGDX graphics, so the activity can be created without
 * OpenGL ES.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
	private AndroidLauncher launcher;
	private View banner;

	@Before
	public void start() {
		launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
		// The first child of the content view is the layout the launcher builds. Setup fails
		// unless that layout holds exactly two views and the second one is the AdView banner.
		ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, layout.getChildCount());
		banner = layout.getChildAt(1);
		assertTrue(banner instanceof AdView);
	}

	private void send(int code) {
		launcher.sendMessage(code);
		// Without idling, messages that the launcher posts to the main looper would not have run
		// yet, and the visibility and intent checks would see the old state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerShowsOnPauseAndResultsAndHidesElsewhere() {
		assertEquals(View.GONE, banner.getVisibility());
		// Each showing code is sent after ON_INTRO, so the banner starts hidden and only that code
		// can make it visible. The second loop starts from ON_PAUSED for the opposite reason.
		for (int code : new int[] { benworld.ON_PAUSED, benworld.ON_LEVEl_COMPLETED, benworld.ON_LEVEL_FAILED }) {
			send(benworld.ON_INTRO);
			send(code);
			assertEquals("code " + code, View.VISIBLE, banner.getVisibility());
		}
		for (int code : new int[] { benworld.ON_INTRO, benworld.ON_LEVEL_LIST, benworld.ON_LEVEL,
				benworld.ON_RESUMED, benworld.ON_HIDE_BANNER }) {
			send(benworld.ON_PAUSED);
			send(code);
			assertEquals("code " + code, View.GONE, banner.getVisibility());
		}
	}

	@Test
	public void rateAndMoreOpenTheStore() {
		send(benworld.ON_CLICK_RATE);
		Intent rate = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.weldatec.ya.hya", rate.getDataString());

		send(benworld.ON_CLICK_MORE);
		Intent more = shadowOf(launcher).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=com.weldatec.ya.hya", more.getDataString());
	}

	@Test
	public void exitFinishes() {
		send(benworld.ON_CLICK_EXIT);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void fullAdShowsTheLoadedInterstitial() throws Exception {
		// Reads the launcher's private interstitialAd field by reflection so the test can listen
		// for the ad closing. The test passes only if SHOW_FULL_ADMOB leads to onAdClosed before
		// the looper is idle.
		Field field = AndroidLauncher.class.getDeclaredField("interstitialAd");
		field.setAccessible(true);
		// This is a one-element array because the anonymous listener can only capture effectively
		// final locals.
		final boolean[] closed = { false };
		((InterstitialAd) field.get(launcher)).setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				closed[0] = true;
			}
		});
		send(benworld.SHOW_FULL_ADMOB);
		assertTrue(closed[0]);
	}
}
