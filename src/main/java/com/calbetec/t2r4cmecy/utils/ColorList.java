/*
 * Builds colour palettes as Android 4x5 row-major ColorMatrix arrays. matrix zeroes the RGB
 * multipliers and puts each channel byte in the offset column, so any source pixel becomes that
 * colour at its own alpha.
 */
package com.calbetec.t2r4cmecy.utils;

/**
 * Colour palettes as 20-float ColorMatrix arrays. Each matrix turns a layer to one colour and
 * keeps its alpha. colorf holds the skin tones; color[0] stands for the custom colour entry.
 */
public class ColorList {

	public static final float[][] colorf = { matrix(0xFFE0BD), matrix(0xFFCD94), matrix(0xEAC086),
			matrix(0xC68642), matrix(0x8D5524), matrix(0xF1C27D), matrix(0xE0AC69), matrix(0xFFDBAC) };

	public static final float[][] color = { matrix(0xFFFFFF), matrix(0xE53935), matrix(0x1E88E5),
			matrix(0x43A047), matrix(0xFDD835), matrix(0x8E24AA), matrix(0x212121), matrix(0xFB8C00) };

	public static float[] matrix(int rgb) {
		// e.g. 0x102030 gives offsets 16, 32 and 48 for red, green and blue, while element 18 = 1
		// copies alpha unchanged.
		return new float[] { 0, 0, 0, 0, (rgb >> 16) & 0xff,
				0, 0, 0, 0, (rgb >> 8) & 0xff,
				0, 0, 0, 0, rgb & 0xff,
				0, 0, 0, 1, 0 };
	}
}
