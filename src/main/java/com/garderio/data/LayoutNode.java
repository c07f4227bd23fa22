/*
 * Mutable bean whose fields start as null and zero until the setters fill them; each getter
 * returns exactly what its setter last stored.
 */
package com.garderio.data;

/**
 * One category of the editor: strip icon (log), title, page file (nextUrl) and its index.
 */
public class LayoutNode {
	private String log, title, nextUrl;
	private int layer;

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNextUrl() {
		return nextUrl;
	}

	public void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}
}
