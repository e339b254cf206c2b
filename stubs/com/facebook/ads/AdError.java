// Stand-in for Facebook Audience Network's load error.
package com.facebook.ads;

public final class AdError {
	/** A test sets this to make each Facebook load answer no fill. */
	public static boolean noFill;
}
