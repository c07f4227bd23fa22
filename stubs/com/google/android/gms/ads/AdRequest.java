/* Stand-in for the ad SDK, which no registry serves: it never fills. */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
