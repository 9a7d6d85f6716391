/*
 * Feeds a list of Comment records into a list view, one row per comment, showing its time, its
 * content and its star score as both a number and a rating bar. getView inflates item_mine_comment
 * only when no recycled row is passed in, keeps the child views in a ViewHolder stored as the
 * row's tag, and rebinds them on every call. setmDatas swaps the backing list and calls
 * notifyDataSetChanged so the list redraws.
 */
package com.android.bbx.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.bbx.driver.util.StringUtil;
import com.android.bbx.driver.util.Util;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.official.driver.returns.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的--评论
 * 
 */
public class MineCommentsAdapter extends BaseAdapter {
	protected List<Comment> mDatas=new ArrayList<Comment>();
	protected LayoutInflater mInflater;
	protected Context mContext;

	public MineCommentsAdapter(Context context, List<Comment> datas) {
		mInflater = LayoutInflater.from(context);
		// Replaces the empty default list with the caller's list. getCount calls size() on it, so
		// datas must not be null.
		mDatas = datas;
		mContext = context;
	}

	public List<Comment> getmDatas() {
		return mDatas;
	}

	public void setmDatas(List<Comment> mDatas) {
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		// The row id is simply the row's position.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_mine_comment, null);
			holder = new ViewHolder();
			holder.tv_item_day = (TextView) convertView
					.findViewById(R.id.tv_item_day);
			holder.tv_item_content = (TextView) convertView
					.findViewById(R.id.tv_item_content);
			holder.tv_Score = (TextView) convertView
					.findViewById(R.id.tv_Score); 
			holder.rb_rating = (RatingBar)convertView.findViewById(R.id.rb_rating);//评分bar
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Comment mComment = (Comment) getItem(position);

		String strTime = TimeUtil.changeTimeFormat(mComment.create_time,
				"yyyy-MM-dd HH:mm:ss");
		String nowTime=TimeUtil.getTodayTime();//今天
		// The comment time is compared with today's time, then with yesterday's. A non-negative
		// result against today picks the "今天" label; otherwise a non-negative result against
		// yesterday picks "昨天"; otherwise the weekday from Util.getWeek is used.
		int todayVsOrder=TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", strTime, nowTime);

		String yesTime=TimeUtil.getYestTime();//昨天
		int yestVsOrder=TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", strTime, yesTime);

		if (todayVsOrder >= 0){
			holder.tv_item_day.setText("今天"+TimeUtil.changeTimeFormat(mComment.create_time, "HH:mm"));
		}else if(todayVsOrder < 0){

			if(yestVsOrder>=0){
				holder.tv_item_day.setText("昨天"+TimeUtil.changeTimeFormat(mComment.create_time, "HH:mm"));

			}else{
				holder.tv_item_day.setText(Util.getWeek(
						"yyyy-MM-dd HH:mm:ss", strTime)
						+ TimeUtil.changeTimeFormat(mComment.create_time, "HH:mm"));

			}

		}
		// Overwrites whatever the branch above set, so the row ends up showing the full yyyy-MM-dd
		// HH:mm time.
		holder.tv_item_day.setText(TimeUtil.changeTimeFormat(mComment.create_time, 
				"yyyy-MM-dd HH:mm"));//格式化时间

		// The four leading spaces indent the first line of the comment text.
		holder.tv_item_content.setText("    " + mComment.content);
		int  star=mComment.star;
		holder.tv_Score.setText(""+StringUtil.format(star));
		holder.rb_rating.setRating(StringUtil.format(star));

		return convertView;
	}

	class ViewHolder {
		TextView tv_item_tel;
		TextView tv_item_time;
		TextView tv_item_minute;
		TextView tv_Score;
		TextView tv_item_day;
		TextView tv_item_content;
		RatingBar rb_rating;
	}
}
