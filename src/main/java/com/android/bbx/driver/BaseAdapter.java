/*
 * Keeps the list data for a list adapter and answers count, item and id from it, so subclasses
 * only build row views. A row's id is its position.
 */
package com.android.bbx.driver;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

/**
 * 列表适配器基类，子类只需实现getView
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List mDatas;

	public BaseAdapter(Context context, List<?> datas) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDatas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List getmDatas() {
		return mDatas;
	}

	public void setmDatas(List<?> datas) {
		this.mDatas = datas;
		notifyDataSetChanged();
	}
}
