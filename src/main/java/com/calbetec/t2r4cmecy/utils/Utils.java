/*
 * Static helpers: a shared lookup from layer file name to ImgInfo box, which stays empty until
 * setImgInfoMap replaces it, plus bitmap loading from assets or files.
 */
package com.calbetec.t2r4cmecy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.garderio.data.ImgInfo;

import java.io.IOException;
import java.io.InputStream;

public class Utils {

	/**
	 * Layer file name to its placement box, filled once from assets/config1.txt by MainActivity.
	 */
	private static ArrayMap<String, ImgInfo> imgInfoMap = new ArrayMap<String, ImgInfo>();

	public static void setImgInfoMap(ArrayMap<String, ImgInfo> map) {
		// Replaces the whole map rather than merging into it; getImgInfo reads from the new map
		// from then on.
		imgInfoMap = map;
	}

	public static ImgInfo getImgInfo(String fileName) {
		return imgInfoMap.get(fileName);
	}

	/**
	 * Returns null when the asset cannot be read.
	 */
	public static Bitmap readBitmapFromAsset(Context context, String path) {
		try {
			InputStream stream = context.getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@SuppressWarnings("deprecation")
	public static void setBackground(Drawable drawable, View view) {
		view.setBackgroundDrawable(drawable);
	}

	/**
	 * Decodes the picture scaled down by powers of two while it stays at least width wide.
	 */
	public static Bitmap decodeFile(String path, int width) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth, so the size is known without loading pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int scale = 1;
		// e.g. outWidth 1000 and width 300: 1000/2 = 500 ≥ 300 gives scale 2, then 1000/4 = 250 <
		// 300 stops, giving a 500-wide bitmap. A width of 0 or less keeps the full size.
		while (width > 0 && options.outWidth / (scale * 2) >= width) {
			scale *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, options);
	}
}
