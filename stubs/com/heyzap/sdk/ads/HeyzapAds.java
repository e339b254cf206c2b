// Stand-in for the Heyzap SDK: no network. A start forgets any fetched ad.
package com.heyzap.sdk.ads;

import android.app.Activity;

public final class HeyzapAds {
	/** A test sets this to make each fetch answer no fill. */
	public static boolean noFill;

	public static void start(String publisherId, Activity activity) {
		InterstitialAd.available = false;
	}

	public interface OnStatusListener {
		void onShow(String tag);

		void onClick(String tag);

		void onHide(String tag);

		void onFailedToShow(String tag);

		void onAvailable(String tag);

		void onFailedToFetch(String tag);

		void onAudioStarted();

		void onAudioFinished();
	}
}
