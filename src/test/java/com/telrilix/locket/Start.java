/*
 * The Activity class comes from the package manager's launch intent rather than being named in the
 * code, and that same intent is passed to the build. Only VISIBLE is printed as visible, so an
 * INVISIBLE child is also reported as gone.
 */
package com.telrilix.locket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, for the README's start command: launches the manifest's launcher Activity under
 * Robolectric, lets the main looper run, and prints what R.id.ads then holds and the ad flags.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns the intent for the manifest's launcher activity, and
		// its component names the class to load.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Activity app = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// Idling runs the posted ad-load callbacks first, so the banner visibility and flags that
		// are printed reflect what those callbacks set.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup ads = app.findViewById(R.id.ads);
		System.out.println("Started " + app.getLocalClassName() + "; R.id.ads holds:");
		for (int i = 0; i < ads.getChildCount(); i++) {
			View v = ads.getChildAt(i);
			System.out.println("  " + v.getClass().getName() + (v.getVisibility() == View.VISIBLE ? " visible" : " gone")
					+ ", " + v.getHeight() + " px high");
		}
		// These flags are read from ad_cfama's statics whichever Activity was launched, so they
		// describe the launcher only when it is ad_cfama.
		System.out.println("interstitial_ready=" + ad_cfama.interstitial_ready + " interstitial_AdMob_ready="
				+ ad_cfama.interstitial_AdMob_ready + " interstitial_showing=" + ad_cfama.interstitial_showing
				+ " CB_interstitial_showing=" + ad_cfama.CB_interstitial_showing);
	}
}
