/*
 * Converts density-independent pixels to pixels using the display density, adding 0.5 so the int
 * cast rounds; e.g. 10 dip at density 1.5 gives 15.
 */
package com.calbetec.t2r4cmecy.utils;

import android.content.Context;

public class DisplayUtil {

	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
