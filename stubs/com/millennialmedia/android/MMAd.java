/* Stand-in for the ad SDK, which no registry serves: it never fills. */
package com.millennialmedia.android;

public interface MMAd {
}
