/* Stand-in for the ad SDK, which no registry serves: it never fills. */
package com.millennialmedia.android;

import android.content.Context;

public class MMInterstitial implements MMAd {
	private RequestListener listener;

	public MMInterstitial(Context context) {
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setApid(String apid) {
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	/** Reports no fill to the listener that was set. */
	public void fetch() {
		if (listener != null) {
			listener.requestFailed(this, new MMException("no fill"));
		}
	}

	public boolean isAdAvailable() {
		return false;
	}

	/**
	 * Always false and shows nothing, whereas the SDK displays a fetched ad.
	 */
	public boolean display() {
		return false;
	}
}
