// Stand-in for one StartApp native ad: it counts the impressions that it sends.
package com.startapp.android.publish.nativead;

import android.content.Context;

public class NativeAdDetails {
	public int impressions;

	public void sendImpression(Context context) {
		impressions++;
	}
}
