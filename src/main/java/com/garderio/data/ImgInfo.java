/*
 * Plain holder of one layer's left, top, width and height, as returned by Utils.getImgInfo.
 */
package com.garderio.data;

/**
 * Placement box of one layer image, in FaceChangView's 425x480 reference space.
 */
public class ImgInfo {
	public int x, y, w, h;

	public ImgInfo(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
}
