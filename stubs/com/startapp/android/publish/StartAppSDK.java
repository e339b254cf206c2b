// Stand-in for the StartApp SDK: no network, and its ids are not checked.
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {
	/** A test sets this to make each StartApp load answer no fill. */
	public static boolean noFill;

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
