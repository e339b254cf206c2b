// Stand-in for the Flurry analytics SDK: no network, and nothing is recorded.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
	public static void init(Context context, String apiKey) {
	}
}
