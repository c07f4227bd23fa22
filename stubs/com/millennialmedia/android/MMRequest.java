/* Stand-in for the ad SDK, which no registry serves: it never fills. */
package com.millennialmedia.android;

public class MMRequest {
	public void setIncome(String income) {
	}
}
