// Stand-in for the Heyzap interstitial: no network. A fetch fills unless HeyzapAds.noFill is set; a
// displayed ad is used up, then reports itself shown and hidden, all on the main looper.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	private static final String TAG = "default";
	static boolean available;
	private static HeyzapAds.OnStatusListener listener;

	public static void setOnStatusListener(HeyzapAds.OnStatusListener l) {
		listener = l;
	}

	public static boolean isAvailable() {
		return available;
	}

	public static void fetch() {
		post(() -> {
			available = !HeyzapAds.noFill;
			if (available) {
				listener.onAvailable(TAG);
			} else {
				listener.onFailedToFetch(TAG);
			}
		});
	}

	public static void display(Activity activity) {
		if (!available) {
			post(() -> listener.onFailedToShow(TAG));
			return;
		}
		available = false;
		post(() -> listener.onShow(TAG));
		post(() -> listener.onHide(TAG));
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
