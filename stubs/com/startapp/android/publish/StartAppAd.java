// Stand-in for the StartApp interstitial: no network. A load fills unless StartAppSDK.noFill is set; a
// shown ad is used up, then reports itself displayed and hidden, all on the main looper.
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StartAppAd extends Ad {
	private boolean ready;

	public StartAppAd(Context context) {
	}

	public boolean isReady() {
		return ready;
	}

	public void loadAd() {
		post(() -> ready = !StartAppSDK.noFill);
	}

	public boolean showAd(AdDisplayListener listener) {
		if (!ready) {
			post(() -> listener.adNotDisplayed(this));
			return false;
		}
		ready = false;
		post(() -> listener.adDisplayed(this));
		post(() -> listener.adHidden(this));
		return true;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
