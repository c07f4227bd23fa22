/*
 * Holds one parsed item: type, tips, edit and the default URLs come from parent-level tags, while
 * log, icon, its own URLs and delete come from inside the item.
 */
package com.calbetec.t2r4cmecy.xml;

public class DataNode {

	private int Type, Tips;
	private String Log, Icon, nextUrl, preUrl;
	/**
	 * Only delete starts as false; edit stays null until set.
	 */
	private Boolean edit,delete = false;

	public Boolean getDelete() {
		return delete;
	}

	public void setDelete(Boolean delete) {
		this.delete = delete;
	}

	public Boolean getEdit() {
		return edit;
	}

	public void setEdit(Boolean edit) {
		this.edit = edit;
	}

	public String getPreUrl() {
		return preUrl;
	}

	public void setPreUrl(String preUrl) {
		this.preUrl = preUrl;
	}

	public String getNextUrl() {
		return nextUrl;
	}

	public void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getLog() {
		return Log;
	}

	public void setLog(String log) {
		Log = log;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public int getTips() {
		return Tips;
	}

	public void setTips(int tips) {
		Tips = tips;
	}

	@Override
	public String toString() {
		// Joins the fields with commas, and unset fields print as "null".
		return ""+Type+","+Log+","+Icon+","+preUrl+","+nextUrl+","+Tips+","+edit+","+delete;
	}

}
