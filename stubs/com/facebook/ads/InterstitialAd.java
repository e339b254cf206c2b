// Stand-in for Facebook Audience Network's interstitial: no network. A load fills unless AdError.noFill is
// set; a shown ad is used up, then reports itself displayed and dismissed, all on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		post(() -> {
			loaded = !AdError.noFill;
			if (loaded) {
				listener.onAdLoaded(this);
			} else {
				listener.onError(this, new AdError());
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public boolean show() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		post(() -> listener.onInterstitialDisplayed(this));
		post(() -> listener.onInterstitialDismissed(this));
		return true;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
