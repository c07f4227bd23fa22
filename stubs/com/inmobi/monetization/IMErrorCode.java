/* Stand-in for the ad SDK, which no registry serves: it never fills. */
package com.inmobi.monetization;

public enum IMErrorCode {
	NO_FILL
}
