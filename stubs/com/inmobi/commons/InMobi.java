/* Stand-in for the ad SDK, which no registry serves: it never fills. */
package com.inmobi.commons;

import android.content.Context;

public class InMobi {
	public enum LOG_LEVEL {
		DEBUG
	}

	public static void initialize(Context context, String propertyId) {
	}

	public static void setLogLevel(LOG_LEVEL level) {
	}
}
