// Stand-in for Google Mobile Ads' banner size.
package com.google.android.gms.ads;

public enum AdSize {
	SMART_BANNER(50);

	final int height;

	AdSize(int height) {
		this.height = height;
	}
}
