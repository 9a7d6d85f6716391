/*
 * Binds the driver's trip orders (OfficialOrder) into list rows grouped under date headers. The
 * project's BaseAdapter, filled through the super constructor, supplies mInflater, mContext,
 * mDatas and getItem. getView reuses rows through a ViewHolder. It first decides, from each
 * order's appoint_time compared with the previous row's, whether to show a date header or a
 * divider line. It then picks a type icon from order_type and own_expense, fills the addresses and
 * an area summary from the order detail, and sets the status label and paid amount from
 * order_status and the payment details. Headers come out right only if mDatas is already ordered
 * so that orders of one group sit next to each other.
 */
package com.android.bbx.driver.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bbx.driver.BaseAdapter;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.util.OrderUtil;
import com.android.bbx.driver.util.Util;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的--行程
 * 
 * 
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MineOrderHistoriesAdapter extends BaseAdapter implements CommValues{

	public MineOrderHistoriesAdapter(Context context, List<? extends OfficialOrder> datas) {
		super(context,datas);
	}

	/**
	 * Needed because rows below API 16 fall back to the deprecated setBackgroundDrawable and
	 * Resources.getDrawable(int).
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_listview_orderhistories, null);
			holder = new ViewHolder();
			holder.tv_type = (ImageView) convertView
					.findViewById(R.id.tv_type);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.order_peoplenum = (TextView) convertView
					.findViewById(R.id.order_peoplenum);
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.tv_fromaddress = (TextView) convertView
					.findViewById(R.id.tv_fromaddress);
			holder.tv_coupon = (TextView) convertView
					.findViewById(R.id.tv_coupon);
			holder.tv_toaddress = (TextView) convertView
					.findViewById(R.id.tv_toaddress);
			holder.mLine= convertView.findViewById(R.id.mLine);
			holder.item_topLayout = (LinearLayout)convertView.findViewById(R.id.item_topLayout);
			holder.date = (TextView) convertView.findViewById(R.id.item_date);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		OfficialOrder order = (OfficialOrder) getItem(position);
		// The first row always opens a group, so it shows the header and hides the divider line.
		// Its label is today, yesterday, or "MM-dd weekday HH:mm".
		if (position == 0) {
			holder.mLine.setVisibility(View.GONE);
			holder.item_topLayout.setVisibility(View.VISIBLE);
			
			String strTime = TimeUtil.changeTimeFormat(order.appoint_time,
					"yyyy-MM-dd HH:mm:ss");
			String nowTime=TimeUtil.getTodayTime();//今天
			int todayVsOrder=TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", strTime, nowTime);
			String yesTime=TimeUtil.getYestTime();//昨天
			int yestVsOrder=TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", strTime, yesTime);
			if (todayVsOrder >= 0){
				holder.date.setText("今天"+TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm"));
			}else if(todayVsOrder < 0){

				if(yestVsOrder>=0){
					holder.date.setText("昨天"+TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm"));

				}else{
					holder.date.setText(TimeUtil.changeTimeFormat(order.appoint_time, "MM-dd")+ " "
							+ Util.getWeek(
									"yyyy-MM-dd HH:mm:ss", strTime) + " "
							+ TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm"));

				}

			}
		} else {
			String strTime = TimeUtil.changeTimeFormat(order.appoint_time,
					"yyyy-MM-dd HH:mm:ss");
			// The previous row's time is read straight from mDatas so it can be compared with this
			// row's time.
			String lastTime=TimeUtil.changeTimeFormat(((OfficialOrder) mDatas.get(position - 1)).appoint_time, "yyyy-MM-dd HH:mm:ss");
			
			int result=TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", strTime, lastTime);

			String nowTime=TimeUtil.getTodayTime();//今天
			int todayVsOrder=TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", strTime, nowTime);

			String yesTime=TimeUtil.getYestTime();//昨天
			int yestVsOrder=TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", strTime, yesTime);
			// Each branch sets both mLine and item_topLayout, because a recycled row still carries
			// the visibility from its last use.
			if (result == 0) {// 同一天
				holder.mLine.setVisibility(View.VISIBLE);
				holder.item_topLayout.setVisibility(View.GONE);
			} else if (result < 0 && todayVsOrder>=0) {// 今天
				holder.mLine.setVisibility(View.GONE);
				holder.item_topLayout.setVisibility(View.VISIBLE);
				holder.date.setText("今天"+TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm"));
			}else if(todayVsOrder < 0 && yestVsOrder>=0){
				holder.mLine.setVisibility(View.GONE);
				holder.item_topLayout.setVisibility(View.VISIBLE);
				holder.date.setText("昨天"+TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm"));
			}else {// 不同天
				holder.mLine.setVisibility(View.GONE);
				holder.item_topLayout.setVisibility(View.VISIBLE);
				holder.date.setText(TimeUtil.changeTimeFormat(order.appoint_time, "MM-dd")+ " "
						+ Util.getWeek(
								"yyyy-MM-dd HH:mm:ss", strTime) + " "
						+ TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm"));
			}
		}
		if (order != null) {
			// Cleared first because only the TAXI branch and the order-detail branch below write
			// to it. Otherwise a recycled row would keep its old text.
			holder.time.setText("");
			// order_type is parsed to an int at each comparison, so a non-numeric value throws
			// NumberFormatException.
			if (Integer.parseInt(order.order_type) == OfficialOrder.CARPOOL) {
				// setBackground exists only from API 16, so every icon branch repeats the same
				// drawable through setBackgroundDrawable on older devices.
				if (Build.VERSION.SDK_INT >= 16){
					holder.tv_type.setBackground(mContext.getResources().getDrawable(
							com.baidu.navisdk.R.drawable.
							nsdk_drawable_rg_demogps_pause));
				}else{
					holder.tv_type.setBackgroundDrawable(mContext.getResources().getDrawable(
							com.baidu.navisdk.R.drawable.
							nsdk_drawable_rg_demogps_pause));
				}
			} else if (Integer.parseInt(order.order_type) == 4 ||Integer.parseInt(order.order_type) == OfficialOrder.OFFICIAL) {
				if (Build.VERSION.SDK_INT >= 16){
					if (order.own_expense!=null&&order.own_expense.equals("1")) {
						holder.tv_type.setBackground(mContext.getResources().getDrawable(
								com.baidu.navisdk.R.drawable.
								nsdk_drawable_rg_hud_turn_branch_right));
					} else {
						holder.tv_type.setBackground(mContext.getResources().getDrawable(
								com.baidu.navisdk.R.drawable.
								nsdk_drawable_rg_bg_fullview_prj_right_pressed));
					}
				}else{
					if (order.own_expense!=null&&order.own_expense.equals("1")){
						holder.tv_type.setBackgroundDrawable(mContext.getResources().getDrawable(
								com.baidu.navisdk.R.drawable.
								nsdk_drawable_rg_hud_turn_branch_right));
					}else{
						holder.tv_type.setBackgroundDrawable(mContext.getResources().getDrawable(
								com.baidu.navisdk.R.drawable.
								nsdk_drawable_rg_bg_fullview_prj_right_pressed));
					}
				}

			} else if (Integer.parseInt(order.order_type) == OfficialOrder.CHARTERED) {
				if (Build.VERSION.SDK_INT >= 16){
					holder.tv_type.setBackground(mContext.getResources()
							.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_road_name));
				}else{
					holder.tv_type.setBackgroundDrawable(mContext.getResources()
							.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_road_name));
				}

			} else if (Integer.parseInt(order.order_type) == OfficialOrder.GOODS) {
				if (Build.VERSION.SDK_INT >= 16){
					holder.tv_type.setBackground(mContext.getResources().getDrawable(
							com.baidu.navisdk.R.drawable.
							nsdk_drawable_rg_bg_fullview_prj_right_pressed_night));
				}else{
					holder.tv_type.setBackgroundDrawable(mContext.getResources().getDrawable(
							com.baidu.navisdk.R.drawable.
							nsdk_drawable_rg_bg_fullview_prj_right_pressed_night));
				}

			} else if (Integer.parseInt(order.order_type) == OfficialOrder.TAXI) {
				if (Build.VERSION.SDK_INT >= 16){
					holder.tv_type.setBackground(mContext.getResources().getDrawable(
							com.baidu.navisdk.R.drawable.
							nsdk_drawable_rg_demogps_play));	
				}else{
					holder.tv_type.setBackgroundDrawable(mContext.getResources().getDrawable(
							com.baidu.navisdk.R.drawable.
							nsdk_drawable_rg_demogps_play));								
				}
				// The city comes from the shared preference last_city_lbb, with "厦门市" as the
				// default, and shows as "<city>内".
				String city= SharedPreUtil.getStringValue(mContext, "last_city_lbb", "厦门市");
				if (city!=null) {
					holder.time.setText(city+"内");	
				}else{
					holder.time.setText("市内");								
				}
			} else {
				if (Build.VERSION.SDK_INT >= 16){
					holder.tv_type.setBackground(mContext.getResources().getDrawable(
							com.baidu.navisdk.R.drawable.
							nsdk_drawable_rg_demogps_pause));	
				}else{
					holder.tv_type.setBackgroundDrawable(mContext.getResources().getDrawable(
							com.baidu.navisdk.R.drawable.
							nsdk_drawable_rg_demogps_pause));								
				}
			}
			// areaText is built by appending the start address area (true) and then the end
			// address area (false) from OrderUtil.getAddressArea. Either part is skipped when its
			// point or its address is null.
			if (order.getOrder_detail() != null) {
				String areaText = "";
				// The passenger count is always shown as "0人" whenever an order detail exists.
				holder.order_peoplenum.setText("0人");
				if (order.getOrder_detail().start != null) {
					holder.tv_name.setText(order.getStartNameSex());
					holder.tv_fromaddress
							.setText(order.getOrder_detail().start.address);
					if (order.getOrder_detail().start.address != null) {
						areaText += OrderUtil.getAddressArea(
								order.getOrder_detail().start.address, true);
					}
				}

				if (order.getOrder_detail().end != null) {
					holder.tv_toaddress.setText(order.getOrder_detail().end.address);
					if (order.getOrder_detail().end.address != null) {
						areaText += OrderUtil.getAddressArea(
								order.getOrder_detail().end.address, false);
					}

				}
				// TAXI rows keep the city label set above instead of the area text.
				if(Integer.parseInt(order.order_type)!=OfficialOrder.TAXI){
					holder.time.setText(areaText + "");
				}
			}
			// Both branches hide the coupon. It becomes visible again only in the finished branch
			// below, when discountAmt is non-zero.
			if (order.coupon_id != null) {
				holder.tv_coupon.setVisibility(View.GONE);
			} else {
				holder.tv_coupon.setVisibility(View.GONE);
			}

			// order_status 10 shows "待付款" in maincolor. 100 shows "已完成" in notecolor1, followed by
			// the paid amount. Any other status shows no label, also on a recycled row.
			holder.tv_status.setText("");
			if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_OFFCAR) {
				holder.tv_status.setText("待付款");
				holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.maincolor));
				holder.tv_status.setVisibility(View.VISIBLE);
				holder.tv_status.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			} else if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_FINISH) {
				holder.tv_status.setText("已完成");
				holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.notecolor1));
				holder.tv_status.setVisibility(View.VISIBLE);
				// A finished order with a zero discount keeps the coupon hidden, as set above.
				if(order.getPrice_detail()!=null){
					if (order.getPrice_detail().discountAmt!=0) {						
						holder.tv_coupon.setVisibility(View.VISIBLE);
						holder.tv_coupon.setText("优惠券"+order.getPrice_detail().discountAmt+"元");
					}
				}else{
					holder.tv_coupon.setVisibility(View.GONE);
				}
				// Own-expense orders show actual_price directly. Other orders go by the payment
				// gateway.
				if (order.own_expense!=null&&order.own_expense.equals("1")) {
					if (order.actual_price!=null&&!order.actual_price
							.equals("")) {
						BigDecimal paid = new BigDecimal(Integer.parseInt(order.actual_price)/100.0+"");
						paid = paid.setScale(2, BigDecimal.ROUND_HALF_UP);  
						// actual_price is in cents and shows in yuan to the cent, without trailing
						// zeros. For example, "1250" shows "已支付12.5元" and "1800" "已支付18元".
						holder.tv_status.setText("已支付"+paid.stripTrailingZeros().toPlainString()+"元");
					} else {
						holder.tv_status.setText("已支付0元");
					}
				}else{
					// Without a pay detail or a gateway, the finished label stays "已完成" with no
					// amount.
					if (order.getPay_detail()!=null && order.getPay_detail().gateway != null) {
						if (order.getPay_detail().gateway.equals("monthly")) {// 月结
							if (order.actual_price!=null&&!order.actual_price
									.equals("")) {
								// The monthly path converts cents to yuan without setScale. For
								// example, "1800" gives 18.0 and shows "已支付18元".
								holder.tv_status.setText("已支付"+new BigDecimal(Integer.parseInt(order.actual_price)/100.0+"").stripTrailingZeros().toPlainString()+"元");
							} else {
								holder.tv_status.setText("已支付0元");
							}
						} else {// 累计各 AA 支付金额
							// cost stays 0 when aa_info or its info list is null, so only the sum
							// of the listed shares is shown.
							int cost=0;
							if(order.getPay_detail()!=null){
								if (order.getPay_detail().aa_info != null) {
									if (order.getPay_detail().aa_info.info != null) {
										for (int i = 0; i < order.getPay_detail().aa_info.info
												.size(); i++) {
											cost+=order.getPay_detail().aa_info.info
													.get(i).price;

										}

									}
								}
							}	

							BigDecimal paid = new BigDecimal(cost/100.0+"");
							paid = paid.setScale(2, BigDecimal.ROUND_HALF_UP); 
							// Shares are in cents and show in yuan to the cent. For example, 800 +
							// 650 = 1450 shows "已支付14.5元".
							holder.tv_status.setText("已支付"+paid.stripTrailingZeros().toPlainString()+"元");

						}
					}
				}
			}
		}
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row, so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView tv_type;
		TextView tv_name;
		TextView order_peoplenum;// 乘车人数
		TextView tv_status;
		TextView tv_fromaddress;
		TextView tv_toaddress;
		TextView tv_coupon;
		TextView time;
		TextView date;
		LinearLayout item_topLayout;
		public View mLine;
	}
}
