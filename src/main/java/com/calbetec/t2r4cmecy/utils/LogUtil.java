/*
 * Wraps android.util.Log and Toast behind one switch. Every method here does nothing while isPrint
 * is false.
 */
package com.calbetec.t2r4cmecy.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogUtil {

	/**
	 * Setting this to true turns on all logging and toasts. Arguments are still built at call
	 * sites even while it is false.
	 */
	private static final boolean isPrint = false;

	public static void i(String name, String vlu) {
		if(isPrint){
			Log.i(name, vlu);
		}		
	}

	public static void d(String name, String vlu) {
		if(isPrint){
			Log.d(name, vlu);
		}
	}

	public static void e(String name, String vlu) {
		if(isPrint){
			Log.e(name, vlu);
		}
	}

	public static void w(String name, String vlu) {
		if(isPrint){
			Log.w(name, vlu);
		}
	}

	public static void e(Exception e) {
		if(isPrint){
			e.printStackTrace();
		}
		
	}

	public static void showToast(Context context, String s) {
		if(isPrint){
			Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
		}
		
	}
}
