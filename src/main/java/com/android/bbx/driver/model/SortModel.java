/*
 * Data for one offline-map city. Public fields carry the city's type, name, id, size and child
 * cities. The sort letter, download progress and download state sit behind accessors. A new
 * instance starts in NO_STATUS with progress 0.
 */
package com.android.bbx.driver.model;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;

import java.util.ArrayList;

/**
 * 离线地图城市（按拼音首字母排序）
 */
public class SortModel extends BaseModel {

	public int cityType;
	public String cityName;
	public int cityID;
	public int size;
	public ArrayList<MKOLSearchRecord> childCities;

	/** 拼音首字母 */
	private String sortLetters;
	/** 下载进度 */
	private int progress;
	private Flag flag = Flag.NO_STATUS;

	public enum Flag {
		NO_STATUS, PAUSE, DOWNLOADING, FINISH
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public Flag getFlag() {
		return flag;
	}

	public void setFlag(Flag flag) {
		this.flag = flag;
	}
}
