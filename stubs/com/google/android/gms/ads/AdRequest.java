// Stand-in for Google Mobile Ads' request.
package com.google.android.gms.ads;

public final class AdRequest {
	/** A test sets this to make each AdMob load answer no fill. */
	public static boolean noFill;
	public static final int ERROR_CODE_NO_FILL = 3;

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
