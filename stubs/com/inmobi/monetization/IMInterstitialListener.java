/* Stand-in for the ad SDK, which no registry serves: it never fills. */
package com.inmobi.monetization;

import java.util.Map;

public interface IMInterstitialListener {
	void onShowInterstitialScreen(IMInterstitial interstitial);

	void onLeaveApplication(IMInterstitial interstitial);

	void onDismissInterstitialScreen(IMInterstitial interstitial);

	void onInterstitialLoaded(IMInterstitial interstitial);

	void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode);

	void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> params);
}
