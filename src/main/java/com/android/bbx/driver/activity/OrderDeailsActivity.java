/*
 * Shows one official order: its type badge, one-way or round-trip label, payment method,
 * appointment time, passenger name, addresses and fee breakdown. initData reads the order from the
 * application-wide store under "key_order_deails" and fills the injected views from it. onCreate
 * sets the layout before calling super.onCreate, so the layout exists when BaseActivity's onCreate
 * runs. onResume and onPause bracket the screen with Umeng page tracking under one page name.
 */
package com.android.bbx.driver.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.statusbar.StatusBar;
import com.android.bbx.driver.util.Logs;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

@SuppressLint("NewApi")
public class OrderDeailsActivity extends BaseActivity {
	

	@InjectView(R.id.height_price)
	TextView height_price;
	@InjectView(R.id.tv_pay)
	TextView tv_pay;
	@InjectView(R.id.tv_type)
	ImageView tv_type;
	@InjectView(R.id.tv_time)
	TextView tv_time;
	@InjectView(R.id.child_fee)
	TextView child_fee;
	@InjectView(R.id.tv_toaddress)
	TextView tv_toaddress;
	@InjectView(R.id.tv_fromaddress)
	TextView tv_fromaddress;
	@InjectView(R.id.miles_price)
	TextView miles_price;
	@InjectView(R.id.m_btnPay)
	TextView m_btnPay;
	@InjectView(R.id.times_price)
	TextView times_price;
	@InjectView(R.id.price)
	TextView price;
	@InjectView(R.id.package_fee)
	TextView package_fee;
	@InjectView(R.id.tv_name)
	TextView tv_name;
	@InjectView(R.id.start_price)
	TextView start_price;
	@InjectView(R.id.over_distance)
	TextView over_distance;
	/**
	 * Stays null until initData reads the order. Every display step is skipped while it is null.
	 */
	private OfficialOrder order = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before setContentView so the status bar is already translucent with a white tint
		// when the layout appears.
		StatusBar.setTranslucentStatus(this, true, R.color.white);
		setContentView(R.layout.nsdk_layout_rg_more_horizontal_list_item);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 设置标题栏
	 */
	@Override
	protected void initView() {
		// These title-bar views belong to BaseActivity; only the back control and the title stay
		// visible.
		mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		top_left_back.setVisibility(View.VISIBLE);
		tx_mine.setVisibility(View.GONE);
		top_logo.setVisibility(View.GONE);
		tx_more.setVisibility(View.GONE);
		tx_title.setText("订单详情");
		tx_title.setVisibility(View.VISIBLE);
		tx_title.setTextColor(getResources().getColor(R.color.contentcolor));
	}
	
	/**
	 * 设置数据
	 */
	@Override
	protected void initData() {
		// The cast fails with ClassCastException if another type is stored under the key. A
		// missing entry leaves all views with their layout defaults.
		order = (OfficialOrder) BaseApplication.mInstance.get("key_order_deails");
		if(order != null){
			// order_type is parsed again in each branch. A null or non-numeric value throws
			// NumberFormatException. The literal 4 is treated like OFFICIAL, and unmatched types
			// get the same badge as a non-own-expense official order.
			if (Integer.parseInt(order.order_type) == OfficialOrder.CARPOOL) {
				tv_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause));
			} else if (Integer.parseInt(order.order_type) == 4 || Integer.parseInt(order.order_type) == OfficialOrder.OFFICIAL) {
				// The null check comes before equals because equals is called on own_expense
				// itself. Only the exact string "1" selects the own-expense badge.
				if (order.own_expense != null && order.own_expense.equals("1")) {
					tv_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.nsdk_drawable_rg_hud_turn_branch_right));
				} else {
					tv_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_fullview_prj_right_pressed));
				}
			} else if (Integer.parseInt(order.order_type) == OfficialOrder.CHARTERED) {
				tv_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_road_name));
			} else if (Integer.parseInt(order.order_type) == OfficialOrder.GOODS) {
				tv_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_fullview_prj_right_pressed_night));
			} else if (Integer.parseInt(order.order_type) == OfficialOrder.TAXI) {
				tv_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_play));
			} else {
				tv_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_fullview_prj_right_pressed));
			}

			// A null round_trip is shown as one-way. A value other than "0" or "1" leaves the
			// layout's text in place.
			if(order.round_trip != null){
				if(order.round_trip.equals("0")){
					tv_pay.setText("费用（单程）");
				}else if(order.round_trip.equals("1")){
					tv_pay.setText("费用（往返）");
				}
			}else{
				tv_pay.setText("费用（单程）");
			}
			
			// A recognised gateway relabels the button. An unknown gateway keeps it visible with
			// the layout text. A missing pay detail or gateway hides it with INVISIBLE, so it
			// still takes up its space.
			if (order.getPay_detail() != null) {
				if (order.getPay_detail().gateway != null) {
					if (order.getPay_detail().gateway.equals("weixin") || order.getPay_detail().gateway.equals("wx_JSAPI")) {
						m_btnPay.setText("微信支付");
					} else if (order.getPay_detail().gateway.equals("alipay")) {
						m_btnPay.setText("支付宝支付");
					} else if (order.getPay_detail().gateway.equals("line")) {
						m_btnPay.setText("线下支付");
					} else if (order.getPay_detail().gateway.equals("monthly") || order.getPay_detail().gateway.equals("aa_monthly")) {
						m_btnPay.setText("公务月结");
					}
				} else {
					m_btnPay.setVisibility(View.INVISIBLE);
				}
			} else {
				m_btnPay.setVisibility(View.INVISIBLE);
			}

			tv_time.setText(TimeUtil.changeTimeFormat(order.appoint_time, "yyyy-MM-dd HH:mm"));
			if (order.getOrder_detail() != null) {
				if (order.getOrder_detail().start != null) {
					// The name is set only together with the start address, so an order without a
					// start point shows neither.
					tv_name.setText(order.getStartNameSex());
					tv_fromaddress.setText(order.getOrder_detail().start.address );
				}
				if(order.getOrder_detail().end != null){
					tv_toaddress.setText(order.getOrder_detail().end.address );
				}
			}
			if(order.getPrice_detail() != null){
				Logs.e("------order----"+order.order_id);
				// Amounts are divided by 100 and shown in 元, so they are held in hundredths. For
				// example, 1000 + 300 + 500 + 0 + 0 + 0 + 200 gives a total of 2000, which is
				// shown as 20.
				long total=order.getPrice_detail().off_base_price+order.getPrice_detail().off_time_price+order.getPrice_detail().off_distance_price+order.getPrice_detail().highwey_fee+order.getPrice_detail().package_fee+order.getPrice_detail().child_fee+order.getPrice_detail().over_distance;
				
				// The shown price always equals total. actual_price is shown only when it already
				// matches total.
				if(order.getPrice_detail().actual_price == total){
					BigDecimal b = new BigDecimal(String.valueOf(order.getPrice_detail().actual_price /100));
					b.setScale(1, BigDecimal.ROUND_HALF_DOWN);
					// Long division truncates, so 1299 is shown as 12 and any fraction below one 元
					// is dropped.
					price.setText(""+order.getPrice_detail().actual_price/100);
				}else{
					BigDecimal b = new BigDecimal(String.valueOf(total /100));
					b.setScale(1, BigDecimal.ROUND_HALF_DOWN);
					price.setText((""+total/100));
				}

				// Each fee is truncated in the same way, so 850 is displayed as "8元".
				start_price.setText(order.getPrice_detail().off_base_price /100+"元");
				times_price.setText(order.getPrice_detail().off_time_price /100+"元");
				BigDecimal b = new BigDecimal(String.valueOf(order.getPrice_detail().off_distance_price /100));
				b.setScale(1, BigDecimal.ROUND_HALF_DOWN);
				miles_price.setText(order.getPrice_detail().off_distance_price /100+"元");
				height_price.setText(order.getPrice_detail().highwey_fee /100+"元");
				package_fee.setText(order.getPrice_detail().over_distance /100+"元");
				
				child_fee.setText(order.getPrice_detail().package_fee /100+"元");
				over_distance.setText(order.getPrice_detail().child_fee /100+"元");
				
			}
		}
	}

	@Override
	@OnClick({ R.id.top_left_layout })
	public void onClick(View v) {
		// Only the top-left area is handled here; clicks on every other id go to BaseActivity's
		// onClick.
		switch (v.getId()) {
		case R.id.top_left_layout:
			finish();
			break;

		default:
			super.onClick(v);
		}
	}
	
	@Override
	protected void onPause() {
		// The page name must match the one passed to onPageStart in onResume so Umeng pairs the
		// start and end of the visit.
		MobclickAgent.onPageEnd("OrderDeailsActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("OrderDeailsActivity");
		super.onResume();
	}
}
