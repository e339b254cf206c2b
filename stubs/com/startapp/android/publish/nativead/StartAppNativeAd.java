// Stand-in for the StartApp native ad loader: no network. A load receives one new ad unless
// StartAppSDK.noFill is set, and the listener hears of it on the main looper.
package com.startapp.android.publish.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {
	private final ArrayList<NativeAdDetails> ads = new ArrayList<>();

	public StartAppNativeAd(Context context) {
	}

	public void loadAd(AdEventListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			ads.clear();
			if (StartAppSDK.noFill) {
				listener.onFailedToReceiveAd(this);
			} else {
				ads.add(new NativeAdDetails());
				listener.onReceiveAd(this);
			}
		});
	}

	public ArrayList<NativeAdDetails> getNativeAds() {
		return ads;
	}
}
