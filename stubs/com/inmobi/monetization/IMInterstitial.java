/* Stand-in for the ad SDK, which no registry serves: it never fills. */
package com.inmobi.monetization;

import android.app.Activity;

public class IMInterstitial {
	public enum State {
		INIT, READY
	}

	private IMInterstitialListener listener;

	public IMInterstitial(Activity activity, String propertyId) {
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	/** Reports no fill to the listener that was set. */
	public void loadInterstitial() {
		if (listener != null) {
			listener.onInterstitialFailed(this, IMErrorCode.NO_FILL);
		}
	}

	public State getState() {
		// Never becomes READY here, unlike the SDK after a successful load.
		return State.INIT;
	}

	public void show() {
	}
}
