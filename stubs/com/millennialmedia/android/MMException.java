/* Stand-in for the ad SDK, which no registry serves: it never fills. */
package com.millennialmedia.android;

public class MMException extends Exception {
	public MMException(String message) {
		super(message);
	}
}
