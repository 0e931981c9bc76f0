/* Stand-in for Google Play services ads, which cannot be had here: no network. */
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Holds no size, while the real BANNER is 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize();
}
