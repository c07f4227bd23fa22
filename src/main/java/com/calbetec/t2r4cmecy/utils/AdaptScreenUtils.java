/*
 * Scales layout values from a 480 by 800 portrait design to the real screen. The constructor reads
 * the display metrics once, stores the shorter side as windW and the longer side as windH, and
 * records the orientation. In portrait, widths scale by windW/480 and heights by windH/800; in
 * landscape the sides swap. For a 720x1280 portrait screen, screenTransformW(240) gives 360 and
 * screenTransformH(400) gives 640. The addView helpers use these to size and place a view in a
 * RelativeLayout.
 */
package com.calbetec.t2r4cmecy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

public class AdaptScreenUtils {
	private DisplayMetrics dm = new DisplayMetrics();
	private int windW, windH;
	private Context context;
	private Boolean isLANDSCAPE = false;

	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public AdaptScreenUtils(Context contexts) {
		this.context = contexts;
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		
		// Taking max and min makes windH the long side whatever the current rotation.
		windH = (dm.widthPixels>dm.heightPixels)?dm.widthPixels:dm.heightPixels;
		windW = (dm.heightPixels<dm.widthPixels)?dm.heightPixels:dm.widthPixels;
		
		// Any orientation other than landscape leaves isLANDSCAPE false, so it scales as portrait.
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			isLANDSCAPE = true;
		}else if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			isLANDSCAPE = false;
		}
	}

	public int getW() {
		return windW;
	}

	public int getH() {
		return windH;
	}

	/**
	 * Same scale as screenTransformW, but returns the float without truncating.
	 */
	public float ZoomW(int vlu) {
		return (isLANDSCAPE)?((windH * vlu * 1.0f) / 800.0f):((windW * vlu * 1.0f) / 480.0f);
	}

	public int screenTransformH(int vlu) {
		return (isLANDSCAPE)?(int) ((windW * vlu * 1.0f) / 480.0f):(int) ((windH * vlu * 1.0f) / 800.0f);
	}

	public int screenTransformW(int vlu) {
		return (isLANDSCAPE)?(int) ((windH * vlu * 1.0f) / 800.0f):(int) ((windW * vlu * 1.0f) / 480.0f);
	}

	public void addView(View btn, int iconId, int[] vlu, RelativeLayout relativeLayout) {
		addView(btn, vlu, relativeLayout);
		btn.setBackgroundResource(iconId);

	}

	/**
	 * vlu holds width, height, left and top in design units, in that order, and needs at least
	 * four entries. The offsets become margins.
	 */
	public void addView(View btn, int[] vlu, RelativeLayout relativeLayout) {
		int Width = screenTransformW(vlu[0]), Height = screenTransformH(vlu[1]);
		int X = screenTransformW(vlu[2]), Y = screenTransformH(vlu[3]);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Width,Height);
		lp.leftMargin = X;
		lp.topMargin = Y;
		relativeLayout.addView(btn, lp);
	}
}
