/*
 * Lists official messages, building each row from a recycled or newly inflated view whose holder
 * ButterKnife fills. The title is a fixed label plus the message time, and the body is the
 * bracketed title followed by the message context. A dispatch message with no context yet gets one
 * built from its locally stored order. That message is then saved back through OrderListManager
 * and the list refreshed, so the text is built only on first display.
 */
package com.android.bbx.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.official.driver.returns.NotifyDispatch;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialMessage;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.dranevo.api.sdk.net.base.JsonBuild;

import java.util.ArrayList;
import java.util.List;

public class OfficialMessageAdpater extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<OfficialMessage> mDatas = new ArrayList<OfficialMessage>();
	
	public OfficialMessageAdpater(Context mContext, List<OfficialMessage> mDatas) {
		mInflater = LayoutInflater.from(mContext);
		this.mDatas = mDatas;
		this.mContext = mContext;
	}
	
	public List<OfficialMessage> getmDatas() {
		return mDatas;
	}

	/**
	 * Replaces the list reference rather than copying its contents, then refreshes so getCount and
	 * getView read the new list.
	 */
	public void setmDatas(List<OfficialMessage> mDatas) {
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(null == convertView){
			convertView = mInflater.inflate(R.layout.item_listview_official_msg, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		OfficialMessage msg = (OfficialMessage) getItem(position);
		
		if(null != msg){
			
			// msg_time must be a numeric string for parseLong to succeed; the resulting date
			// string is reformatted to year, month, day, hour and minute.
			holder.officialmsgTitle.setText("系统消息   " + TimeUtil.changeTimeFormat(
					TimeUtil.getDateToString(Long.parseLong(msg.msg_time)), "yyyy年MM月dd日 HH:mm"));
			if(null == msg.msg_context){
				Log.e("msg.msg_type","---------msg.msg_type----"+msg.msg_type);
				// msg_type must also be an integer string, since it is parsed here and again below
				// for the unread check.
				if(Integer.parseInt(msg.msg_type) == GMsg.ONLINE_OFFICIAL_PAIDAN){
					// msg_data carries the dispatch JSON whose order_id selects the stored order;
					// if no order is found, nothing is built or saved.
					NotifyDispatch dispatch = new JsonBuild().getData(NotifyDispatch.class, msg.msg_data);
					OfficialOrder mOrder = OrderListManager.getInstance(mContext).getOrder(dispatch.order_id);
					if(mOrder != null){
						String centerMsg = "";
						if(Integer.parseInt(msg.msg_type) == GMsg.ONLINE_OFFICIAL_PAIDAN){
							centerMsg = "收到1笔新订单：";
						}
						String text = "";
						String msgT = "";
						// Builds month-day, a space and hour:minute, both from appoint_time, then
						// the start and end addresses with Chinese from/to words, ending with a
						// comma.
						text = new StringBuilder(String.valueOf(text))
						.append(TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd"))
						.append(" ")
						.append(TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm"))
						.append("从").append(mOrder.getStartAddress()).append("至")
						.append(mOrder.getEndAddress()).append("，").toString();
						// The offline-payment note is added only when order_origin and own_expense
						// are both "1".
						if(!TextUtils.isEmpty(mOrder.order_origin) && mOrder.order_origin.equals("1")){
							if(!TextUtils.isEmpty(mOrder.own_expense) && mOrder.own_expense.equals("1")){
								msgT = "后台自费出行订单，请线下收款。";
							}
						}
						msg.msg_context = new StringBuilder(String.valueOf(centerMsg)).append(text)
						.append("请及时联系乘客。").append(msgT).toString();
						// jsonData is cleared before the message is serialized and written back to
						// the database, so the old string is not part of the model passed to
						// setModel.
						msg.jsonData = null;
						msg.jsonData = new JsonBuild().setModel(msg).getJsonString1();
						OrderListManager.getInstance(mContext).updapteOfficialMessage(msg);
						// Since msg_context is now set, later calls to getView for this message
						// skip the rebuild and only redraw.
						notifyDataSetChanged();
					} 
				}
		     }
			
			holder.officialmsgContext.setText("【"+msg.msg_title+"】"+msg.msg_context);
			
			if(Integer.valueOf(msg.msg_type) == GMsg.ONLINE_OFFICIAL_PAY){
				if(null != msg.msg_isread && !msg.msg_isread.equals("")){
					if(Integer.valueOf(msg.msg_isread) == 0){
						holder.officialmsgunRead.setVisibility(View.VISIBLE);
					}else{
						holder.officialmsgunRead.setVisibility(View.INVISIBLE);
					}
				}else{
					holder.officialmsgunRead.setVisibility(View.INVISIBLE);
				}
			}else{
				holder.officialmsgunRead.setVisibility(View.INVISIBLE);
			}
			//默认不显示小红圈
			holder.officialmsgunRead.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.officialmsgTitle)
		TextView officialmsgTitle;
		
		@InjectView(R.id.officialmsgContext)
		TextView officialmsgContext;
		
		@InjectView(R.id.officialmsgunRead)
		TextView officialmsgunRead;
		
		public ViewHolder(View view){
			ButterKnife.inject(this, view);
		}
	}
}
