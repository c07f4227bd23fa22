/* Stand-in for the ad SDK, which no registry serves: it never fills. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Reports no fill to the listener that was set. */
	public void loadAd(AdRequest request) {
		if (listener != null) {
			// Reported at once inside loadAd, while the SDK reports load results later.
			listener.onAdFailedToLoad(3); // no fill
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
