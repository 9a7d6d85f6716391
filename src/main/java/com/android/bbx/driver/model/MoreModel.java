/*
 * Plain holder for one grid cell on the more screen: icon resource, label, background choice and
 * unread count. Each value has a getter and setter, and none of the values are checked.
 */
package com.android.bbx.driver.model;

/**
 * 更多页面的格子
 */
public class MoreModel extends BaseModel {
	/** 图标资源id，-1 没有图标 */
	private int ids;
	private String text;
	/** 1、2、3 选择背景 */
	private int index;
	/** 未读数 */
	private int isread;

	public int getIds() {
		return ids;
	}

	public void setIds(int ids) {
		this.ids = ids;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}
}
