/*
 * A Serializable record that pairs a filename with an integer position and an optional float array
 * colour. The colour stays null unless the three-argument constructor or setColor supplies one.
 */
package com.garderio.data;

import java.io.Serializable;

public class ImageInfo implements Serializable{
	public String Filename ;
	public int sencePos ;
	public float[] color = null ;
	public ImageInfo(int sencePos,String Filename){
		this.sencePos = sencePos ;
		this.Filename = Filename ;
	}
	public ImageInfo(int sencePos,String Filename,float[] color){
		this(sencePos,Filename);
		this.color = color ;
	}
	public String getFilename() {
		return Filename;
	}
	public void setFilename(String filename) {
		Filename = filename;
	}
	public int getSencePos() {
		return sencePos;
	}
	public void setSencePos(int sencePos) {
		this.sencePos = sencePos;
	}
	public float[] getColor() {
		return color;
	}
	public void setColor(float[] color) {
		this.color = color;
	}
	
}
