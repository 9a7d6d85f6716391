/*
 * Lists cities (SortModel) for offline map download, grouped under first-letter headers. Each row
 * shows its download state through a plus icon, a round progress bar or a finished marker, chosen
 * by the model's flag. As a SectionIndexer, getSectionForPosition takes a row's first sort letter
 * as a char code, and getPositionForSection scans for the first row whose upper-cased first letter
 * matches it. getView shows the letter header only on that first row. isEnabled stops taps on rows
 * whose progress is 100, and updateListView swaps the list and redraws.
 */
package com.android.bbx.driver.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.bbx.driver.model.SortModel;
import com.android.bbx.driver.view.widget.RoundProgressBar;
import com.android.bbxpc_official_driver.R;

import java.util.List;

public class MoreDownloadOffBdMapListAdapter extends BaseAdapter implements
		SectionIndexer {
	private List<SortModel> list = null;
	private Activity mActivity;
	private LayoutInflater inflater;

	public MoreDownloadOffBdMapListAdapter(Activity activity,
			List<SortModel> list) {
		this.mActivity = activity;
		this.list = list;
	}

	public List<SortModel> getList() {
		return list;
	}

	/**
	 * 更新加载数据
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only a progress of exactly 100 disables the row. Any other value defers to the default,
		// which is enabled.
		return list.get(position).getProgress() == 100 ? false :
		// 禁用
				super.isEnabled(position);
	}

	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (view == null) {
			// The inflater is taken from the activity's system service whenever a new row has to
			// be inflated.
			inflater = (LayoutInflater) mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.items_person_list, null);
			viewHolder = new ViewHolder();
			viewHolder.id_progress = (TextView) view
					.findViewById(R.id.id_progress);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tvLine = view.findViewById(R.id.line);
			viewHolder.tvContent = (LinearLayout) view
					.findViewById(R.id.content);
			viewHolder.id_progress0 = (ImageView) view
					.findViewById(R.id.id_progress0);
			viewHolder.roundProgressBar = (RoundProgressBar) view
					.findViewById(R.id.roundProgressBar);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		SortModel mContent = list.get(position);
		if (mContent != null) {
			// 根据position获取分类的首字母的Char ascii值
			int section = getSectionForPosition(position);

			// 如果当前位置等于该分类首字母的Char的位置 则认为是第一次出现
			if (position == getPositionForSection(section)) {
				// On the first row of a section the letter header replaces the divider line. Every
				// other row shows the line instead.
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLine.setVisibility(View.GONE);
				// The "☆" section gets the suffix "(管理员)". Any other letter shows as it is.
				viewHolder.tvLetter
						.setText(("☆".equals(mContent.getSortLetters())) ? mContent
								.getSortLetters() + "(管理员)" : mContent
								.getSortLetters());
			} else {
				viewHolder.tvLetter.setVisibility(View.GONE);
				viewHolder.tvLine.setVisibility(View.VISIBLE);
			}

			viewHolder.tvTitle.setText(list.get(position).cityName);

		}
		// The progress is applied before the switch. PAUSE and DOWNLOADING set it again after
		// changing the colour.
		int progress=mContent.getProgress();
		viewHolder.roundProgressBar.setProgress(progress);
		// Each case sets the visibility of all three indicators, so a recycled row shows only its
		// own state. PAUSE colours the ring notecolor1 and DOWNLOADING colours it maincolor.
		switch (mContent.getFlag()) {
		case NO_STATUS:
			viewHolder.id_progress.setVisibility(View.GONE);// 100%
			viewHolder.id_progress0.setVisibility(View.VISIBLE);// +号
			viewHolder.roundProgressBar.setVisibility(View.GONE);// 圆圈
			break;
		case PAUSE:
			viewHolder.id_progress.setVisibility(View.GONE);// 100%
			viewHolder.id_progress0.setVisibility(View.GONE);// +号
			viewHolder.roundProgressBar.setCricleProgressColor(mActivity
					.getResources().getColor(R.color.notecolor1));
			viewHolder.roundProgressBar.setTextColor(mActivity.getResources()
					.getColor(R.color.notecolor1));
			viewHolder.roundProgressBar.setProgress(progress);
			viewHolder.roundProgressBar.setVisibility(View.VISIBLE);// 圆圈
			break;
		case DOWNLOADING:
			viewHolder.id_progress.setVisibility(View.GONE);// 100%
			viewHolder.id_progress0.setVisibility(View.GONE);// +号
			viewHolder.roundProgressBar.setCricleProgressColor(mActivity
					.getResources().getColor(R.color.maincolor));
			viewHolder.roundProgressBar.setTextColor(mActivity.getResources()
					.getColor(R.color.maincolor));
			viewHolder.roundProgressBar.setProgress(progress);
			viewHolder.roundProgressBar.setVisibility(View.VISIBLE);// 圆圈
			break;
		case FINISH:
			viewHolder.id_progress.setVisibility(View.VISIBLE);// 100%
			viewHolder.id_progress0.setVisibility(View.GONE);// +号
			viewHolder.roundProgressBar.setVisibility(View.GONE);// 圆圈
			break;
		}

		return view;

	}

	class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		TextView id_progress;
		LinearLayout tvContent;
		ImageView id_progress0;
		RoundProgressBar roundProgressBar;
		View tvLine;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the raw first char, for example 65 for "A". An empty sort string throws
		// StringIndexOutOfBoundsException.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// A linear scan on every call, and getView calls it for each row. A section that no
		// upper-cased first letter matches returns -1, so for a lowercase letter such as "a" (97)
		// no header shows.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object[] getSections() {
		return null;
	}

}
