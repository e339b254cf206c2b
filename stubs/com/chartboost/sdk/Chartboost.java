// Stand-in for the Chartboost SDK: no network. A cached location fills unless noFill is set; the delegate
// hears of each load, display and close on the main looper.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
	/** A test sets this to make each load answer no fill. */
	public static boolean noFill;
	private static final Set<String> cached = new HashSet<>();
	private static ChartboostDelegate delegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		cached.clear();
	}

	public static void setDelegate(ChartboostDelegate d) {
		delegate = d;
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void cacheInterstitial(String location) {
		post(() -> {
			if (noFill) {
				delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
			} else {
				cached.add(location);
				delegate.didCacheInterstitial(location);
			}
		});
	}

	public static boolean hasInterstitial(String location) {
		return cached.contains(location);
	}

	public static void showInterstitial(String location) {
		if (cached.remove(location)) {
			post(() -> delegate.didDisplayInterstitial(location));
			post(() -> delegate.didCloseInterstitial(location));
		}
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
