/*
 * Fills each row of the unread-notice list with an OfficialMessage's title, creation time and
 * text. Row views are reused through a holder kept in the view's tag.
 */
package com.android.bbx.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.bbx.driver.BaseAdapter;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialMessage;

import java.util.List;

/**
 * 首页未读通知
 */
public class NotifyMsgAdapter extends BaseAdapter {

	public NotifyMsgAdapter(Context context, List<OfficialMessage> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the layout params declared on the row's root are not
			// applied.
			convertView = mInflater.inflate(R.layout.item_notify_msg, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.notify_msg_title);
			holder.time = (TextView) convertView.findViewById(R.id.notify_msg_time);
			holder.content = (TextView) convertView.findViewById(R.id.notify_msg_content);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so its child views are not searched
			// again.
			holder = (ViewHolder) convertView.getTag();
		}
		OfficialMessage msg = (OfficialMessage) getItem(position);
		holder.title.setText(msg.msg_title);
		// Reformats the creation time as month-day hour:minute, for example 03-15 09:30.
		holder.time.setText(TimeUtil.changeTimeFormat(msg.msg_createtime, "MM-dd HH:mm"));
		holder.content.setText(msg.msg_context);
		return convertView;
	}

	class ViewHolder {
		TextView title, time, content;
	}
}
