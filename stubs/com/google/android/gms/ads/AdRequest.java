/* Stand-in for Google Play services ads, which cannot be had here: no network. */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
