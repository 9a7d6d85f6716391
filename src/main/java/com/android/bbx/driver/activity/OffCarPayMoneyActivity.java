/*
 * Shows the bill for one order when it leaves the car, lets the driver adjust the fare items, and
 * submits the final price. initData loads the order from OrderListManager, fills the views and
 * starts polling. In that loop the handler posts task, task starts a GetOrderTask thread, and that
 * thread messages the handler to redraw prices from the stored order, then reposts task. Confirm
 * stops polling, fetches a server price, syncs it and calls offCar. Each failure restarts the fare
 * meter and polling with a new taskId.
 */
package com.android.bbx.driver.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.broadcast.BaseBroadcast;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.net.task.GetPriceInfoTask3;
import com.android.bbx.driver.net.task.KvSetTask;
import com.android.bbx.driver.net.task.OrderOffcarTask;
import com.android.bbx.driver.net.task.OrderSettripTask;
import com.android.bbx.driver.net.task.SynPriceTask;
import com.android.bbx.driver.statusbar.StatusBar;
import com.android.bbx.driver.util.BaiduTTSUtil;
import com.android.bbx.driver.util.MileTaskUtil;
import com.android.bbx.driver.util.PosUtil;
import com.android.bbxpc_official_driver.R;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.official.driver.GetPriceInfoBuild;
import com.dranevo.api.sdk.model.official.driver.KvSetBuild;
import com.dranevo.api.sdk.model.official.driver.OrderOffcarBuild;
import com.dranevo.api.sdk.model.official.driver.OrderSettripBuild;
import com.dranevo.api.sdk.model.official.driver.SynPriceBuild;
import com.dranevo.api.sdk.model.official.driver.returns.GetPriceInfo;
import com.dranevo.api.sdk.model.official.driver.returns.KvValue;
import com.dranevo.api.sdk.model.official.driver.returns.OffcarDetail;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.dranevo.api.sdk.model.official.driver.returns.PriceDetail;
import com.dranevo.api.sdk.model.official.driver.returns.SynPrice;
import com.dranevo.api.sdk.model.official.driver.returns.Vehicle;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fields data0 to data4 hold whole currency units. offCar sends data0 as the base price for
 * vehicle type 5 only, data1 as highwey_fee, data2 as over_distance, data3 as package_fee and
 * data4 as child_fee, each times 100. dataMoney shows their sum, which becomes the submitted
 * total.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class OffCarPayMoneyActivity extends BaseActivity {
	@InjectView(R.id.btnConfirm)
	TextView btnConfirm;
	@InjectView(R.id.red1)
	ImageView red1;
	@InjectView(R.id.add0)
	ImageView add0;
	@InjectView(R.id.m_btnOneWay)
	TextView m_btnOneWay;
	@InjectView(R.id.red2)
	ImageView red2;
	@InjectView(R.id.add4)
	ImageView add4;
	@InjectView(R.id.data3)
	EditText data3;
	@InjectView(R.id.pnum)
	TextView pnum;
	@InjectView(R.id.red0)
	ImageView red0;
	@InjectView(R.id.off_distance_price)
	TextView off_distance_price;
	@InjectView(R.id.pname)
	TextView pname;
	@InjectView(R.id.dataMoney)
	TextView dataMoney;
	@InjectView(R.id.red3)
	ImageView red3;
	@InjectView(R.id.off_base_price)
	TextView off_base_price;
	@InjectView(R.id.addressEnd)
	TextView addressEnd;
	@InjectView(R.id.off_time_price)
	TextView off_time_price;

	@InjectView(R.id.data4)
	EditText data4;
	@InjectView(R.id.add2)
	ImageView add2;
	@InjectView(R.id.data0)
	EditText data0;
	@InjectView(R.id.data2)
	EditText data2;
	@InjectView(R.id.m_btnRoundTrip)
	TextView m_btnRoundTrip;
	@InjectView(R.id.add1)
	ImageView add1;
	@InjectView(R.id.data1)
	EditText data1;
	@InjectView(R.id.red4)
	ImageView red4;
	@InjectView(R.id.addressStart)
	TextView addressStart;
	@InjectView(R.id.add3)
	ImageView add3;
	/**
	 * The order being billed, loaded in initData from the order_id intent extra. The trip toggles
	 * and offCar success change its round_trip and price in place and write it back to the store.
	 */
	private OfficialOrder order = null;
	/**
	 * Fare total in whole units. initData sets it from the price total divided by 100, and integer
	 * division turns 2580 into 25. setCountData later sets it to the sum of data0 to data4.
	 */
	private long Count = 0;
	/**
	 * Polling runs only while this is true and onlyTaskid equals taskId. Confirm clears both
	 * before it asks for a price, and closing the screen clears both.
	 */
	private boolean isStartTask = false;
	/**
	 * Token of the running poll loop. task starts a GetOrderTask only while this equals taskId,
	 * and -1 is the stopped marker.
	 */
	private long onlyTaskid = -1;
	/**
	 * Replaced by a new random value in initView and in both failure paths, then copied into
	 * onlyTaskid to arm polling.
	 */
	private long taskId = 1; // 任务唯一标示
	/**
	 * Milliseconds GetOrderTask waits before reposting task, so a running loop redraws the prices
	 * roughly five times a second.
	 */
	private long nextRefreshDelay = 200;
	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The status bar colour and the content view are set before the base class onCreate runs.
		StatusBar.setTranslucentStatus(OffCarPayMoneyActivity.this, false,R.color.shenlan);
		setContentView(com.baidu.navisdk.R.layout.nsdk_layout_rg_hud_view);
		super.onCreate(savedInstanceState);
	}
    
	@Override
	protected void initView() {
		// A fresh random token for this screen. initData copies it into onlyTaskid when it starts
		// polling.
		taskId = new Random().nextLong();
		// Gives focus to the total view, not to one of the editable fare fields.
		dataMoney.requestFocus();
		mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.color.shenlan));
		top_left_back.setVisibility(View.VISIBLE);
		tx_mine.setVisibility(View.GONE);
		top_logo.setVisibility(View.GONE);
		tx_more.setVisibility(View.GONE);
		tx_title.setText("账单");
		tx_title.setVisibility(View.VISIBLE);
		// The receiver reacts only to connectivity changes. It toasts when SystemUtil reports no
		// network, and it neither stops polling nor blocks confirm.
		receiver = new BaseBroadcast(this) {

			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);

				String action = intent.getAction();
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

					if (!SystemUtil.getNetworkStatus(context)) {

						ToastUtil.showToast(context, "网络已断开");

					}
				}
			}

		};

		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		registerReceiver(receiver, filter);
	}

	@Override
	protected void desotryItems() {
		// Polling ends with the screen, as on confirm.
		isStartTask = false;
		onlyTaskid = -1;
		super.desotryItems();
	}

	/**
	 * Requires the order_id extra to name an order held by OrderListManager, because order is
	 * dereferenced at once. This method fills every view and ends by arming polling.
	 */
	@Override
	protected void initData() {
		order = OrderListManager.getInstance(context).getOrder(getIntent().getStringExtra("order_id"));
		// A missing price detail gives a total of 0, which offCar later refuses to submit.
		Count = (order.getPrice_detail() != null ? order.getPrice_detail().total / 100 : 0);
		pname.setText(order.getStartNameSex());
		// order_type is a numeric string, and parseInt throws on anything else. Type 4 is labelled
		// the same way as OFFICIAL, and own_expense "1" selects the self-paid label.
		if (Integer.parseInt(order.order_type) == OfficialOrder.CARPOOL) {
			pnum.setText("拼车");
		} else if (Integer.parseInt(order.order_type) == 4
				|| Integer.parseInt(order.order_type) == OfficialOrder.OFFICIAL) {
			if (order.own_expense != null && order.own_expense.equals("1")) {
				pnum.setText("自费出行");
			} else {
				pnum.setText("公费出行");
			}
		} else if (Integer.parseInt(order.order_type) == OfficialOrder.CHARTERED) {
			pnum.setText("包车");
		} else if (Integer.parseInt(order.order_type) == OfficialOrder.GOODS) {
			pnum.setText("货物");
		} else if (Integer.parseInt(order.order_type) == OfficialOrder.TAXI) {
			pnum.setText("市内");
		} else {
			pnum.setText("人");
		}

		// Trip toggle styling. round_trip "0", null or empty highlights one-way with white text
		// and its background, and any other number highlights round trip.
		if (order.round_trip != null && !order.round_trip.equals("")) {

			if (Integer.parseInt(order.round_trip) == 0) {
				m_btnOneWay.setTextColor(context.getResources().getColor(
						com.dranevo.api.R.color.white));
				m_btnRoundTrip.setTextColor(context.getResources().getColor(
						R.color.maincolor));

				m_btnOneWay.setBackgroundDrawable(context
						.getResources()
						.getDrawable(
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_net_refresh_newbie_close));
				m_btnRoundTrip.setBackgroundDrawable(context
						.getResources()
						.getDrawable(
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_scale_indicator));
			} else {
				m_btnOneWay.setTextColor(context.getResources().getColor(
						R.color.maincolor));
				m_btnRoundTrip.setTextColor(context.getResources().getColor(
						com.dranevo.api.R.color.white));

				m_btnOneWay.setBackgroundDrawable(context
						.getResources()
						.getDrawable(
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_scale_indicator));
				m_btnRoundTrip
						.setBackgroundDrawable(context
								.getResources()
								.getDrawable(
										com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_net_refresh_newbie_close));
			}

		} else {
			m_btnOneWay.setTextColor(context.getResources().getColor(
					com.dranevo.api.R.color.white));
			m_btnRoundTrip.setTextColor(context.getResources().getColor(
					R.color.maincolor));

			m_btnOneWay
					.setBackgroundDrawable(context
							.getResources()
							.getDrawable(
									com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_net_refresh_newbie_close));
			m_btnRoundTrip.setBackgroundDrawable(context.getResources()
					.getDrawable(
							com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_scale_indicator));
		}

		// Self-paid orders redo the styling keyed on round_trip equal to "1" and then hide both
		// toggles. The driver therefore cannot change the trip type for them, so onClick never
		// receives these ids.
		if (!TextUtils.isEmpty(order.own_expense)
				&& order.own_expense.equals("1")) {
			if (!TextUtils.isEmpty(order.round_trip)
					&& order.round_trip.equals("1")) {
				m_btnOneWay.setTextColor(context.getResources().getColor(
						R.color.maincolor));
				m_btnRoundTrip.setTextColor(context.getResources().getColor(
						com.dranevo.api.R.color.white));

				m_btnOneWay.setBackgroundDrawable(context
						.getResources()
						.getDrawable(
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_scale_indicator));
				m_btnRoundTrip
						.setBackgroundDrawable(context
								.getResources()
								.getDrawable(
										com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_net_refresh_newbie_close));
			} else {
				m_btnOneWay.setTextColor(context.getResources().getColor(
						com.dranevo.api.R.color.white));
				m_btnRoundTrip.setTextColor(context.getResources().getColor(
						R.color.maincolor));

				m_btnOneWay
						.setBackgroundDrawable(context
								.getResources()
								.getDrawable(
										com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_net_refresh_newbie_close));
				m_btnRoundTrip.setBackgroundDrawable(context.getResources()
						.getDrawable(
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_scale_indicator));
			}

			m_btnOneWay.setVisibility(View.GONE);
			m_btnRoundTrip.setVisibility(View.GONE);
		}

		addressStart.setText(order.getOrder_detail().start.address);
		addressEnd.setText(order.getOrder_detail().end.address);
		// Puts each cursor after the field's existing text.
		data0.setSelection(data0.getText().length());
		data1.setSelection(data1.getText().length());
		data2.setSelection(data2.getText().length());
		data3.setSelection(data3.getText().length());
		data4.setSelection(data4.getText().length());

		setListener();
		// For vehicle type 5, read from the VehicleInfo_vtype preference, the driver sets the base
		// fare in data0. red0 takes one off but never goes below 0, and add0 adds one, with empty
		// text read as 0. Both recompute the total.
		if (SharedPreUtil.getIntValue(context, "VehicleInfo_vtype", 0) == 5) {
			red0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int dataNum1 = 0;
					if (!data0.getText().toString().equals("")) {
						dataNum1 = Integer.valueOf(data0.getText().toString());
					}
					if (dataNum1 >= 1) {
						dataNum1--;
						data0.setText(dataNum1 + "");
					}
					data0.setSelection(data0.getText().length());
					setCountData();
				}
			});
			add0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int dataNum10 = 0;
					if (!data0.getText().toString().equals("")) {
						dataNum10 = Integer.valueOf(data0.getText().toString());
					}
					dataNum10++;
					data0.setText(dataNum10 + "");
					data0.setSelection(data0.getText().length());
					setCountData();
				}
			});
		} else {
			// For other vehicle types, the server price is shown and data0 is locked. Count + 0.0
			// is a double, so a total of 2580 shows as "25.0". Each part is its stored amount
			// divided by 100.
			dataMoney.setText(Count + 0.0 + "");
			off_base_price
					.setText((order.getPrice_detail() != null ? order
							.getPrice_detail().off_base_price / 100 : 0) + "");
			off_time_price
					.setText((order.getPrice_detail() != null ? order
							.getPrice_detail().off_time_price / 100 : 0) + "");
			off_distance_price
					.setText((order.getPrice_detail() != null ? order
							.getPrice_detail().off_distance_price / 100 : 0)
							+ "");
			data0.setFocusable(false);
			data0.setFocusableInTouchMode(false);
			data0.setFocusable(false);
			// data0 becomes the sum of the three texts just set. For example, base 10, distance 12
			// and time 3 give 25, which polling later keeps refreshing.
			data0.setText((Integer.valueOf(off_base_price.getText().toString())
					+ Integer.valueOf(off_distance_price.getText().toString()) + Integer
						.valueOf(off_time_price.getText().toString())) + "");
			// For these vehicle types red0 and add0 carry no click listener, and they show a
			// different image.
			red0.setImageDrawable(context
					.getResources()
					.getDrawable(
							com.baidu.navisdk.R.drawable.nsdk_drawable_common_ic_map_its_on));
			add0.setImageDrawable(context
					.getResources()
					.getDrawable(
							com.baidu.navisdk.R.drawable.nsdk_drawable_common_ic_map_its_on));

		}
		// Arms polling. With the token equal to taskId, task starts GetOrderTask, which keeps
		// reposting until isStartTask is cleared.
		isStartTask = true;
		onlyTaskid = taskId;
		handler.post(task);
	}

	@Override
	@OnClick({ R.id.top_left_layout, R.id.red1, R.id.red2, R.id.red3,
			R.id.red4, R.id.add1, R.id.add2, R.id.add3, R.id.add4,
			R.id.data1, R.id.data2, R.id.data3, R.id.data4,
			R.id.btnConfirm, R.id.m_btnOneWay, R.id.m_btnRoundTrip })
	public void onClick(View v) {
		switch (v.getId()) {
		// A trip toggle acts only when round_trip is set and differs from the chosen value. The
		// server is told first. Only on success do the local order, its stored JSON, the
		// isStartQuest flag and the button styling change. A failure leaves all of it as it was,
		// with no message.
		case R.id.m_btnOneWay:
			if (order.round_trip != null && !order.round_trip.equals(""))
				if (Integer.parseInt(order.round_trip) != 0) {
					OrderSettripBuild build = new OrderSettripBuild(context);
					build.order_id = order.order_id;
					build.passenger_id = order.passenger_id;
					build.round_trip = 0;
					new OrderSettripTask(context, build, new BaseBBXTask.Back() {

						@Override
						public void success(Object object) {
							ToastUtil.showToast(context, "修改成功");
							order.round_trip = 0 + "";
							order.jsonData = null;
							order.jsonData = new JsonBuild().setModel(
									order).getJson2();
							OrderListManager.getInstance(context)
									.updapteOrder(order);
							BaseApplication.mInstance.isStartQuest = true;
							m_btnOneWay.setTextColor(context.getResources()
									.getColor(com.dranevo.api.R.color.white));
							m_btnRoundTrip.setTextColor(context.getResources()
									.getColor(R.color.maincolor));

							m_btnOneWay
									.setBackgroundDrawable(context
											.getResources()
											.getDrawable(
													com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_net_refresh_newbie_close));
							m_btnRoundTrip
									.setBackgroundDrawable(context
											.getResources()
											.getDrawable(
													com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_scale_indicator));
						}

						@Override
						public void fail(int status, String msg, Object object) {

						}

					}).start();
				}
			break;
		case R.id.m_btnRoundTrip:
			if (order.round_trip != null && !order.round_trip.equals(""))
				if (Integer.parseInt(order.round_trip) != 1) {
					OrderSettripBuild build = new OrderSettripBuild(context);
					build.order_id = order.order_id;
					build.passenger_id = order.passenger_id;
					build.round_trip = 1;
					new OrderSettripTask(context, build, new BaseBBXTask.Back() {

						@Override
						public void success(Object object) {
							ToastUtil.showToast(context, "修改成功");
							order.round_trip = 1 + "";
							order.jsonData = null;
							order.jsonData = new JsonBuild().setModel(
									order).getJson2();
							OrderListManager.getInstance(context)
									.updapteOrder(order);
							BaseApplication.mInstance.isStartQuest = true;
							m_btnOneWay.setTextColor(context.getResources()
									.getColor(R.color.maincolor));
							m_btnRoundTrip.setTextColor(context.getResources()
									.getColor(com.dranevo.api.R.color.white));

							m_btnOneWay
									.setBackgroundDrawable(context
											.getResources()
											.getDrawable(
													com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_scale_indicator));
							m_btnRoundTrip
									.setBackgroundDrawable(context
											.getResources()
											.getDrawable(
													com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_net_refresh_newbie_close));
						}

						@Override
						public void fail(int status, String msg, Object object) {

						}

					}).start();
				}
			break;

		// Minus buttons. Empty text counts as 0 and the value never drops below 0, so 1 becomes 0
		// and 0 stays 0. The cursor moves to the end and the total is recomputed.
		case R.id.red1:
			int dataNum1 = 0;
			if (!data1.getText().toString().equals("")) {
				dataNum1 = Integer.valueOf(data1.getText().toString());
			}
			if (dataNum1 >= 1) {
				dataNum1--;
				data1.setText(dataNum1 + "");
			}
			data1.setSelection(data1.getText().length());
			setCountData();
			break;

		// Plus buttons. Empty text counts as 0, so the first press writes 1. Each press then
		// recomputes the total.
		case R.id.add1:
			int dataNum10 = 0;
			if (!data1.getText().toString().equals("")) {
				dataNum10 = Integer.valueOf(data1.getText().toString());
			}
			dataNum10++;
			data1.setText(dataNum10 + "");
			data1.setSelection(data1.getText().length());
			setCountData();
			break;
		case R.id.red2:
			int dataNum2 = 0;
			if (!data2.getText().toString().equals("")) {
				dataNum2 = Integer.valueOf(data2.getText().toString());
			}
			if (dataNum2 >= 1) {
				dataNum2--;
				data2.setText(dataNum2 + "");
			}
			data2.setSelection(data2.getText().length());
			setCountData();
			break;

		case R.id.add2:
			int dataNum20 = 0;
			if (!data2.getText().toString().equals("")) {
				dataNum20 = Integer.valueOf(data2.getText().toString());
			}
			dataNum20++;
			data2.setText(dataNum20 + "");
			data2.setSelection(data2.getText().length());
			setCountData();
			break;
		case R.id.red3:
			int dataNum3 = 0;
			if (!data3.getText().toString().equals("")) {
				dataNum3 = Integer.valueOf(data3.getText().toString());
			}
			if (dataNum3 >= 1) {
				dataNum3--;
				data3.setText(dataNum3 + "");
			}
			data3.setSelection(data3.getText().length());
			setCountData();
			break;

		case R.id.add3:
			int dataNum30 = 0;
			if (!data3.getText().toString().equals("")) {
				dataNum30 = Integer.valueOf(data3.getText().toString());
			}
			dataNum30++;
			data3.setText(dataNum30 + "");
			data3.setSelection(data3.getText().length());
			setCountData();
			break;
		case R.id.red4:
			int dataNum4 = 0;
			if (!data4.getText().toString().equals("")) {
				dataNum4 = Integer.valueOf(data4.getText().toString());
			}
			if (dataNum4 >= 1) {
				dataNum4--;
				data4.setText(dataNum4 + "");
			}
			data4.setSelection(data4.getText().length());
			setCountData();
			break;

		case R.id.add4:
			int dataNum40 = 0;
			if (!data4.getText().toString().equals("")) {
				dataNum40 = Integer.valueOf(data4.getText().toString());
			}
			dataNum40++;
			data4.setText(dataNum40 + "");
			data4.setSelection(data4.getText().length());
			setCountData();
			break;

		// Confirm first stops polling by clearing both flags, so pending posts of task and handler
		// messages do nothing. It then clears the fare meter's order and reloads the order from
		// the store, so the request uses its latest miles and wait time.
		case R.id.btnConfirm:
			this.isStartTask = false;
			onlyTaskid = -1;
			MileTaskUtil.order_id = null;
			OfficialOrder mCurOrder = OrderListManager.getInstance(context)
					.getOrder(order.order_id);
			GpsInfo currentGpsLocation = new GpsInfo(BaseApplication
					.mInstance.context);
			// The location source depends on isOpenGPS1. The reading is also saved as the last
			// known position under a key pair specific to that source.
			if (BaseApplication.mInstance.isOpenGPS1) {
				currentGpsLocation.lat = ForSDk
						.getGpsLat(BaseApplication.mInstance.context);
				currentGpsLocation.lng = ForSDk
						.getGpsLng(BaseApplication.mInstance.context);
				SharedPreUtil.putStringValue(
						BaseApplication.mInstance.context,
						"last_lat_baidu", currentGpsLocation.lat + "");
				SharedPreUtil.putStringValue(
						BaseApplication.mInstance.context,
						"last_lng_baidu", currentGpsLocation.lng + "");
			} else {
				currentGpsLocation.lat = ForSDk
						.getLat(BaseApplication.mInstance.context);
				currentGpsLocation.lng = ForSDk
						.getLng(BaseApplication.mInstance.context);
				SharedPreUtil.putStringValue(
						BaseApplication.mInstance.context,
						"last_lat_lbb_gps", currentGpsLocation.lat + "");
				SharedPreUtil.putStringValue(
						BaseApplication.mInstance.context,
						"last_lng_lbb_gps", currentGpsLocation.lng + "");
			}

			// A stored location counts as failed when it is null, when either coordinate is not
			// positive, or when either absolute value is under 0.5. Only the failed case takes a
			// second fresh reading. Either way the order's location is set to currentGpsLocation
			// before the request.
			GpsInfo lastSuccessGpsInfo = currentGpsLocation;
			// 坐标接近0视为定位失败
			if (mCurOrder.currentGpsLocation != null
					&& !(mCurOrder.currentGpsLocation.lat <= 0)
					&& !(mCurOrder.currentGpsLocation.lng <= 0)
					&& !(Math.abs(mCurOrder.currentGpsLocation.lat) < 0.5)
					&& !(Math.abs(mCurOrder.currentGpsLocation.lng) < 0.5)) {
				long mAllDistance = (long) DistanceUtil.getDistance(
						PosUtil.get(lastSuccessGpsInfo.lat,
								lastSuccessGpsInfo.lng),
						PosUtil.get(mCurOrder.currentGpsLocation.lat,
								mCurOrder.currentGpsLocation.lng));
			} else {
				if (BaseApplication.mInstance.isOpenGPS1) {
					currentGpsLocation.lat = ForSDk
							.getGpsLat(BaseApplication.mInstance.context);
					currentGpsLocation.lng = ForSDk
							.getGpsLng(BaseApplication.mInstance.context);
					mCurOrder.currentGpsLocation = currentGpsLocation;
				} else {
					currentGpsLocation.lat = ForSDk
							.getLat(BaseApplication.mInstance.context);
					currentGpsLocation.lng = ForSDk
							.getLng(BaseApplication.mInstance.context);
					mCurOrder.currentGpsLocation = currentGpsLocation;
				}
			}

			// Vehicle fields come from the cached key_VehicleInfo object when it is present and
			// keep the builder's defaults otherwise.
			GetPriceInfoBuild build = new GetPriceInfoBuild(
					BaseApplication.mInstance.context);
			Vehicle info = (Vehicle) BaseApplication.mInstance.get(
					"key_VehicleInfo");
			if (info != null) {
				build.car_level = info.level;
				build.type = info.vtype;
				build.owner_type = info.otype;
				build.car_seats = info.seat_num;
				build.tc_id = info.tc_id;
			}

			// round_trip defaults to 0 and is replaced by the order's value when that is set.
			build.round_trip = 0; // 单程
			build.bussiness_type = 0;
			build.is_estimated = 0;
			build.client_type = 0;
			build.client_version = "1.0";
			build.origin = 1;
			// start_time is sent only when the order has one, converted by TimeUtil from its
			// string form.
			if (!TextUtils.isEmpty(mCurOrder.start_time)) {
				build.start_time = TimeUtil.getStringToDate(mCurOrder.start_time);
			}
			if (!TextUtils.isEmpty(mCurOrder.round_trip)) {
				build.round_trip = Integer.parseInt(mCurOrder.round_trip);
			}
			build.miles = (long) mCurOrder.miles;
			build.order_id = mCurOrder.order_id;
			// The stored wait value is divided by 60 and truncated, so 150 becomes 2. The same
			// figure goes into the sync and into the stored trip state.
			build.wait_minutes = (long) (mCurOrder.wait_minutes / 60.0);
			mCurOrder.currentGpsLocation = currentGpsLocation;
			// The success path copies the server price into a new price detail on the order and
			// saves it. It syncs the price unless the vehicle type is 5, stores trip state under
			// uid_orderId, redraws the fields and calls offCar.
			new GetPriceInfoTask3(BaseApplication.mInstance.context, true,
					build, new BaseBBXTask.Back() {

						@Override
						public void success(Object object) {
							if (object != null && object instanceof GetPriceInfo) {
								GetPriceInfo info = (GetPriceInfo) object;
								if (info != null) {
									PriceDetail mPriceDetail = new PriceDetail();
									mPriceDetail.total = info.price;
									mPriceDetail.actual_price = info.price;
									if (info.price_detail != null) {
										mPriceDetail.off_distance_price = info.price_detail.mileprice;
										mPriceDetail.off_time_price = info.price_detail.minuteprice;
										// start_price arrives as a string. If it is missing the
										// base price is 0, and if it is not numeric parseLong
										// throws.
										mPriceDetail.off_base_price = (info.price_detail.start_price != null ? Long
												.parseLong(info.price_detail.start_price)
												: 0);
									}
									mCurOrder.setPriceDetail(mPriceDetail);
									mCurOrder.jsonData = null;
									mCurOrder.jsonData = new JsonBuild()
											.setModel(mCurOrder).getJson2();
									OrderListManager.getInstance(
											BaseApplication.mInstance.context)
											.updapteOrder(mCurOrder);
									int vtype = SharedPreUtil.getIntValue(BaseApplication
											.mInstance.context,
											"VehicleInfo_vtype", 0);

									if (vtype != 5) {
										SynPriceBuild synBuild = new SynPriceBuild(
												BaseApplication.mInstance.context);
										SynPrice mSynPrice = new SynPrice();
										mSynPrice.wait_minutes = build.wait_minutes;
										if (info.price_detail != null) {
											// Miles and the mile and minute prices come from the
											// response's price detail. When that detail is absent
											// they stay at the SynPrice defaults.
											mSynPrice.distance = info.price_detail.miles;// 里程
											mSynPrice.distanceprice = info.price_detail.mileprice;
											mSynPrice.timeprice = info.price_detail.minuteprice;
										}
										mSynPrice.totalprice = info.price;
										if (mCurOrder.currentGpsLocation != null) {
											mSynPrice.lat = mCurOrder.currentGpsLocation.lat;
											mSynPrice.lon = mCurOrder.currentGpsLocation.lng;
										}
										mSynPrice.timerStart = build.start_time;
										mSynPrice.owner_type = build.owner_type;
										synBuild.order_id = mCurOrder.order_id;
										synBuild.passenger_id = mCurOrder.passenger_id;
										synBuild.price_detail = mSynPrice;
										new SynPriceTask(
												BaseApplication.mInstance.context,
												synBuild).start();
									}
									KvSetBuild mKvSetBuild = new KvSetBuild(
											BaseApplication.mInstance.context);
									mKvSetBuild.uid = ForSDk
											.getUid(BaseApplication.mInstance.context);
									// The key-value record is keyed by driver uid and order id, so
									// each driver and order pair keeps one entry, overwritten on
									// each confirm.
									mKvSetBuild.field = mKvSetBuild.uid + "_"
											+ mCurOrder.order_id;
									KvValue mKvValue = new KvValue();
									mKvValue.arrive_time = mCurOrder.arrive_time;
									mKvValue.start_time = mCurOrder.start_time;
									if (info.price_detail != null) {
										mKvValue.miles = info.price_detail.miles;// 更新里程
									}
									mKvValue.wait_minutes = build.wait_minutes;
									mKvValue.location = mCurOrder.currentGpsLocation;
									mKvValue.location_time = TimeUtil.getTime();
									mKvSetBuild.value = new JsonBuild()
											.setModel(mKvValue).getJsonString1();
									new KvSetTask(BaseApplication
											.mInstance.context, mKvSetBuild)
											.start();
									// The fields are redrawn from the just-saved order before
									// offCar runs. offCar reads dataMoney and these texts, so this
									// makes the server price the one submitted.
									if (vtype != 5) {
										OfficialOrder storedOrder = OrderListManager
												.getInstance(context).getOrder(
														order.order_id);
										if (storedOrder != null) {
											off_base_price
													.setText((storedOrder
															.getPrice_detail() != null ? storedOrder
															.getPrice_detail().off_base_price / 100
															: 0)
															+ "");
											off_time_price
													.setText((storedOrder
															.getPrice_detail() != null ? storedOrder
															.getPrice_detail().off_time_price / 100
															: 0)
															+ "");
											off_distance_price
													.setText((storedOrder
															.getPrice_detail() != null ? storedOrder
															.getPrice_detail().off_distance_price / 100
															: 0)
															+ "");
											data0.setText((Integer
													.valueOf(off_base_price
															.getText()
															.toString())
													+ Integer
															.valueOf(off_distance_price
																	.getText()
																	.toString()) + Integer
														.valueOf(off_time_price
																.getText()
																.toString()))
													+ "");
											setCountData();
										}
									}
									// offCar is reached only after a non-null GetPriceInfo. Any
									// other success object ends here without submitting.
									offCar();
								}
							}
						}

						// The failure path saves the reloaded order as it is and syncs the locally
						// known miles and stored price, using a total of 0 when there is none. It
						// records trip state, then tells the driver by toast and speech. It
						// finally restarts the fare meter and polling so the fields keep updating
						// before a retry.
						@Override
						public void fail(int status, String msg, Object object) {
							mCurOrder.jsonData = null;
							mCurOrder.jsonData = new JsonBuild()
									.setModel(mCurOrder).getJson2();
							OrderListManager.getInstance(
									BaseApplication.mInstance.context)
									.updapteOrder(mCurOrder);
							int vtype = SharedPreUtil.getIntValue(BaseApplication
									.mInstance.context,
									"VehicleInfo_vtype", 0);
							if (vtype != 5) {
								SynPriceBuild synBuild = new SynPriceBuild(
										BaseApplication.mInstance.context);
								SynPrice mSynPrice = new SynPrice();
								mSynPrice.wait_minutes = build.wait_minutes;
								// Without a server reply, distance is the order's own miles, as
								// sent in the request.
								mSynPrice.distance = build.miles;
								if (mCurOrder.getPrice_detail() != null) {
									mSynPrice.distanceprice = mCurOrder.getPrice_detail().off_distance_price;
									mSynPrice.timeprice = mCurOrder.getPrice_detail().off_time_price;
								}
								mSynPrice.totalprice = mCurOrder.getPrice_detail() != null ? mCurOrder.getPrice_detail().total : 0;
								if (mCurOrder.currentGpsLocation != null) {
									mSynPrice.lat = mCurOrder.currentGpsLocation.lat;
									mSynPrice.lon = mCurOrder.currentGpsLocation.lng;
								}
								mSynPrice.timerStart = build.start_time;
								mSynPrice.owner_type = build.owner_type;
								synBuild.order_id = mCurOrder.order_id;
								synBuild.passenger_id = mCurOrder.passenger_id;
								synBuild.price_detail = mSynPrice;
								new SynPriceTask(BaseApplication.mInstance.context,
										synBuild).start();
							}
							KvSetBuild mKvSetBuild = new KvSetBuild(
									BaseApplication.mInstance.context);
							mKvSetBuild.uid = ForSDk
									.getUid(BaseApplication.mInstance.context);
							mKvSetBuild.field = mKvSetBuild.uid + "_"
									+ mCurOrder.order_id;
							KvValue mKvValue = new KvValue();
							mKvValue.arrive_time = mCurOrder.arrive_time;
							mKvValue.start_time = mCurOrder.start_time;
							mKvValue.miles = build.miles;
							mKvValue.wait_minutes = build.wait_minutes;
							mKvValue.location = mCurOrder.currentGpsLocation;
							mKvValue.location_time = TimeUtil.getTime();
							mKvSetBuild.value = new JsonBuild().setModel(mKvValue)
									.getJsonString1();
							new KvSetTask(BaseApplication.mInstance.context,
									mKvSetBuild).start();
							ToastUtil.showToast(
									BaseApplication.mInstance.context,
									"同步获取价格失败，请重试！");
							BaiduTTSUtil
									.play(BaseApplication.mInstance.context,
											"同步获取价格失败，请重试！");
							MileTaskUtil.fareMeter(order.order_id);
							// A new random token, copied into onlyTaskid so polling runs again.
							taskId = new Random().nextLong();
							isStartTask = true;
							onlyTaskid = taskId;
							handler.post(task);
						}

					}).start();
			break;
		// The back arrow does the same as the hardware back key: it finishes and broadcasts
		// action_notify_adapter.
		case R.id.top_left_layout:
			this.finish();
			sendBroadcast(new Intent("action_notify_adapter"));
			break;

		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * One polling step on a worker thread. While polling is on, it sends message 1 so the handler
	 * redraws on its own thread, then reposts task after nextRefreshDelay. Returning early when
	 * isStartTask is false also skips the repost, and that is what ends the loop.
	 */
	public class GetOrderTask extends Thread {

		@Override
		public void run() {
			super.run();
			try {
				if (!isStartTask) {
					return;
				}
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.postDelayed(task, nextRefreshDelay);
		}
	}

	/**
	 * Built while the activity is created on the main thread, so messages are handled there and
	 * may touch views. Message 1 redraws the three price fields from the stored order, each
	 * divided by 100 so 1250 gives 12. It then sets data0 to their sum and recomputes the total.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// A message queued before polling stopped is dropped, and the token is reset to
				// the stopped marker.
				if (!isStartTask) {
					onlyTaskid = -1;
					return;
				}
				// Vehicle type 5 keeps the driver's hand-entered base fare, so nothing is redrawn.
				if (SharedPreUtil.getIntValue(context, "VehicleInfo_vtype", 0) == 5) {
					return;
				}
				OfficialOrder storedOrder = OrderListManager.getInstance(context)
						.getOrder(order.order_id);
				if (storedOrder != null) {
					off_base_price
							.setText((storedOrder.getPrice_detail() != null ? storedOrder
									.getPrice_detail().off_base_price / 100 : 0)
									+ "");
					off_time_price
							.setText((storedOrder.getPrice_detail() != null ? storedOrder
									.getPrice_detail().off_time_price / 100 : 0)
									+ "");
					off_distance_price
							.setText((storedOrder.getPrice_detail() != null ? storedOrder
									.getPrice_detail().off_distance_price / 100
									: 0)
									+ "");
					data0.setText((Integer.valueOf(off_base_price.getText()
							.toString())
							+ Integer.valueOf(off_distance_price.getText()
									.toString()) + Integer
								.valueOf(off_time_price.getText().toString()))
							+ "");
					setCountData();
				}
			}
		};
	};

	/**
	 * Posted on the handler, so run executes on the handler's thread. It only spawns a
	 * GetOrderTask while onlyTaskid equals taskId.
	 */
	private TimerTask task = new TimerTask() {
		public void run() {
			if (onlyTaskid == taskId) {
				new GetOrderTask().start();
			}

		}
	};

	/**
	 * Submits the drop-off. It converts the shown total and each fare field from whole units to
	 * hundredths and sends them with the current location and the stored miles. A total of 0 stops
	 * with a toast and no request. On success the order is saved and marked off-car and the screen
	 * closes. On failure the message is spoken and shown, and the meter and polling restart.
	 */
	public void offCar() {
		OrderOffcarBuild build = new OrderOffcarBuild(context);
		build.passenger_id = order.passenger_id;
		build.order_id = order.order_id;
		PriceDetail mPriceDetail = new PriceDetail();
		// dataMoney may hold "25" or "25.0". Both parse as a double and give 2500, and the total
		// and actual price are always equal.
		mPriceDetail.total = (int) ((Double.valueOf(dataMoney.getText()
				.toString())) * 100);
		mPriceDetail.actual_price = (int) ((Double.valueOf(dataMoney.getText()
				.toString())) * 100);
		mPriceDetail.discountAmt = 0;
		if (mPriceDetail.total == 0) {
			ToastUtil.showToast(context, "价格为0，不能下车");
		} else {
			int datas0 = 0;
			int datas1 = 0;
			int datas2 = 0;
			int datas3 = 0;
			int datas4 = 0;
			if (!data0.getText().toString().equals("")) {
				datas0 = Integer.valueOf(data0.getText().toString());
			}
			if (!data1.getText().toString().equals("")) {
				datas1 = Integer.valueOf(data1.getText().toString());
			}
			if (!data2.getText().toString().equals("")) {
				datas2 = Integer.valueOf(data2.getText().toString());
			}
			if (!data3.getText().toString().equals("")) {
				datas3 = Integer.valueOf(data3.getText().toString());
			}
			if (!data4.getText().toString().equals("")) {
				datas4 = Integer.valueOf(data4.getText().toString());
			}
			// Each extra is whole units times 100, so data1 "15" gives highwey_fee 1500. Empty
			// fields send 0.
			mPriceDetail.highwey_fee = datas1 * 100;// 高速
			mPriceDetail.over_distance = datas2 * 100;
			mPriceDetail.package_fee = datas3 * 100;
			mPriceDetail.child_fee = datas4 * 100;
			// Vehicle type 5 sends the driver's data0 as the base price, and other types send the
			// base shown in off_base_price. The time and distance prices always come from their
			// views.
			if (SharedPreUtil.getIntValue(context, "VehicleInfo_vtype", 0) == 5) {
				mPriceDetail.off_base_price = datas0 * 100;// 基础 里程 时间
			} else {
				mPriceDetail.off_base_price = Integer
						.valueOf(off_base_price.getText().toString()) * 100;
			}
			mPriceDetail.off_time_price = Integer.valueOf(off_time_price
					.getText().toString()) * 100;// 基础 里程 时间
			mPriceDetail.off_distance_price = Integer
					.valueOf(off_distance_price.getText().toString()) * 100;// 基础 里程 时间
			build.price_detail = mPriceDetail;
			OffcarDetail offcar_detail = new OffcarDetail();
			offcar_detail.location = ForSDk
					.getGps(context);
			// The order must still be in the store, since its miles are read without a null check.
			OfficialOrder storedOrder = OrderListManager.getInstance(context)
					.getOrder(order.order_id);
			offcar_detail.miles = (long) storedOrder.miles;
			build.offcar_detail = offcar_detail;
			new OrderOffcarTask(context, build, new BaseBBXTask.Back() {

				@Override
				public void success(Object object) {
					BaiduTTSUtil.play(context, "已下车");
					BaseApplication.mInstance.isOffCar = true;
					order.setPriceDetail(mPriceDetail);
					order.jsonData = null;
					order.jsonData = new JsonBuild()
							.setModel(order).getJson2();
					OrderListManager.getInstance(context)
							.updapteOrder(order);
					OrderListManager.getInstance(context).offCar(
							order.order_id);
					if (order.getOrder_type() != OfficialOrder.GOODS) {
						ToastUtil.showToast(context, "已确定乘客下车");
					} else {
						ToastUtil.showToast(context, "已确定货物下车");
					}

					// Self-paid orders broadcast action_back_from_map1. Other orders broadcast
					// action_back_from_map and, when the screen was opened with isFromHavedGot,
					// first close MapListOrderActivity. Both branches clear isStartQuest and
					// finish this screen.
					if (order.own_expense != null
							&& order.own_expense.equals("1")) {
						finish();
						BaseApplication.mInstance.isStartQuest = false;
						sendBroadcast(new Intent(
								"action_back_from_map1"));
					} else {

						if ((getIntent().getBooleanExtra("isFromHavedGot",
								false))) {
							finishSingleActivityByClass(MapListOrderActivity.class,
									null);
						}

						finish();
						BaseApplication.mInstance.isStartQuest = false;
						sendBroadcast(new Intent(
								"action_back_from_map"));
					}
					// action_notify_adapter1 is sent in both branches, after finish has been
					// requested.
					sendBroadcast(new Intent(
							"action_notify_adapter1"));

				}

				@Override
				public void fail(int status, String msg, Object object) {
					BaiduTTSUtil.play(context, msg);
					ToastUtil.showToast(context, msg);
					// The same recovery as the price failure path: the fare meter restarts for
					// this order and polling is re-armed with a new token.
					MileTaskUtil.fareMeter(order.order_id);
					taskId = new Random().nextLong();
					isStartTask = true;
					onlyTaskid = taskId;
					handler.post(task);
				}
			}).start();
		}
	}

	/**
	 * A back press finishes the screen and broadcasts action_notify_adapter instead of the default
	 * handling. It consumes the event, so super is not called for that key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			sendBroadcast(new Intent("action_notify_adapter"));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Wires touch and text listeners on the fare fields, and data0 gets them only for vehicle type
	 * 5, where it is editable. Touching a field clears its own hint when it is empty or "0". Every
	 * other field holding "" or "0" is emptied with hint "0", so zeros show as hints rather than
	 * text.
	 */
	public void setListener() {
		int vtype = SharedPreUtil.getIntValue(context, "VehicleInfo_vtype", 0);
		if (vtype == 5) {
			data0.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (SharedPreUtil.getIntValue(context,
							"VehicleInfo_vtype", 0) == 5) {
						if (data0.getText().toString().equals("")
								|| data0.getText().toString().equals("0")) {
							data0.setHint("");
						}

						if (data1.getText().toString().equals("")
								|| data1.getText().toString().equals("0")) {
							data1.setHint("0");
							data1.setText("");
						}
						if (data2.getText().toString().equals("")
								|| data2.getText().toString().equals("0")) {
							data2.setHint("0");
							data2.setText("");
						}

						if (data3.getText().toString().equals("")
								|| data3.getText().toString().equals("0")) {
							data3.setHint("0");
							data3.setText("");
						}

						if (data4.getText().toString().equals("")
								|| data4.getText().toString().equals("0")) {
							data4.setHint("0");
							data4.setText("");
						}
					}

					return false;
				}
			});
		}
		data1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (data1.getText().toString().equals("")
						|| data1.getText().toString().equals("0")) {
					data1.setHint("");
				}
				if (data0.getText().toString().equals("")
						|| data0.getText().toString().equals("0")) {
					data0.setHint("0");
					data0.setText("");
				}
				if (data2.getText().toString().equals("")
						|| data2.getText().toString().equals("0")) {
					data2.setHint("0");
					data2.setText("");
				}

				if (data3.getText().toString().equals("")
						|| data3.getText().toString().equals("0")) {
					data3.setHint("0");
					data3.setText("");
				}

				if (data4.getText().toString().equals("")
						|| data4.getText().toString().equals("0")) {
					data4.setHint("0");
					data4.setText("");
				}
				return false;
			}
		});

		data2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (data2.getText().toString().equals("")
						|| data2.getText().toString().equals("0")) {
					data2.setHint("");
				}
				if (data0.getText().toString().equals("")
						|| data0.getText().toString().equals("0")) {
					data0.setHint("0");
					data0.setText("");
				}
				if (data1.getText().toString().equals("")
						|| data1.getText().toString().equals("0")) {
					data1.setHint("0");
					data1.setText("");
				}

				if (data3.getText().toString().equals("")
						|| data3.getText().toString().equals("0")) {
					data3.setHint("0");
					data3.setText("");
				}

				if (data4.getText().toString().equals("")
						|| data4.getText().toString().equals("0")) {
					data4.setHint("0");
					data4.setText("");
				}
				return false;
			}
		});

		data3.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (data3.getText().toString().equals("")
						|| data3.getText().toString().equals("0")) {
					data3.setHint("");
				}
				if (data0.getText().toString().equals("")
						|| data0.getText().toString().equals("0")) {
					data0.setHint("0");
					data0.setText("");
				}
				if (data1.getText().toString().equals("")
						|| data1.getText().toString().equals("0")) {
					data1.setHint("0");
					data1.setText("");
				}

				if (data2.getText().toString().equals("")
						|| data2.getText().toString().equals("0")) {
					data2.setHint("0");
					data2.setText("");
				}

				if (data4.getText().toString().equals("")
						|| data4.getText().toString().equals("0")) {
					data4.setHint("0");
					data4.setText("");
				}
				return false;
			}
		});

		data4.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (data4.getText().toString().equals("")
						|| data4.getText().toString().equals("0")) {
					data4.setHint("");
				}
				if (data0.getText().toString().equals("")
						|| data0.getText().toString().equals("0")) {
					data0.setHint("0");
					data0.setText("");
				}
				if (data1.getText().toString().equals("")
						|| data1.getText().toString().equals("0")) {
					data1.setHint("0");
					data1.setText("");
				}

				if (data2.getText().toString().equals("")
						|| data2.getText().toString().equals("0")) {
					data2.setHint("0");
					data2.setText("");
				}

				if (data3.getText().toString().equals("")
						|| data3.getText().toString().equals("0")) {
					data3.setHint("0");
					data3.setText("");
				}
				return false;
			}
		});
		// Only vehicle type 5 makes data0 focusable here. For other types initData locks it again
		// after this method returns.
		if (vtype == 5) {
			data0.setFocusable(true);
			data0.setFocusableInTouchMode(true);
			data0.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// The input rules, shared by all five watchers, allow at most one digit after
					// the point, so "3.25" becomes "3.2". A lone "." becomes "0." with the cursor
					// after it. A leading 0 followed by anything but "." collapses to "0", so "05"
					// becomes "0". Each setText fires the watcher again on the new text.
					if (s.toString().contains(".")) {
						if (s.length() - 1 - s.toString().indexOf(".") > 1) {
							s = s.toString()
									.subSequence(
											0,
											s.toString().indexOf(".")
													+ 2);
							data0.setText(s);
							data0.setSelection(s.length());
						}
					}
					if (s.toString().trim().substring(0).equals(".")) {
						s = "0" + s;
						data0.setText(s);
						data0.setSelection(2);
					}

					if (s.toString().startsWith("0")
							&& s.toString().trim().length() > 1) {
						if (!s.toString().substring(1, 2).equals(".")) {
							data0.setText(s.subSequence(0, 1));
							data0.setSelection(1);
							return;
						}
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String[] parts = s.toString().split(".");
					if (parts.length != 1) {
						setCountData();
					}
				}
			});
		}
		// The data1 to data4 watchers repeat the data0 rules and then recompute the total through
		// setCountData.
		data1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 1) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 2);
						data1.setText(s);
						data1.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					data1.setText(s);
					data1.setSelection(2);
				}

				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						data1.setText(s.subSequence(0, 1));
						data1.setSelection(1);
						return;
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String[] parts = s.toString().split(".");
				if (parts.length != 1) {
					setCountData();
				}
			}
		});
		data2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 1) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 2);
						data2.setText(s);
						data2.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					data2.setText(s);
					data2.setSelection(2);
				}

				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						data2.setText(s.subSequence(0, 1));
						data2.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String[] parts = s.toString().split(".");
				if (parts.length != 1) {
					setCountData();
				}
			}
		});

		data3.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 1) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 2);
						data3.setText(s);
						data3.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					data3.setText(s);
					data3.setSelection(2);
				}

				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						data3.setText(s.subSequence(0, 1));
						data3.setSelection(1);
						return;
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String[] parts = s.toString().split(".");
				if (parts.length != 1) {
					setCountData();
				}
			}
		});

		data4.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 1) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 2);
						data4.setText(s);
						data4.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					data4.setText(s);
					data4.setSelection(2);
				}

				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						data4.setText(s.subSequence(0, 1));
						data4.setSelection(1);
						return;
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String[] parts = s.toString().split(".");
				if (parts.length != 1) {
					setCountData();
				}
			}
		});
	}

	/**
	 * Sums the five fields as whole numbers, with empty text counting as 0, into Count and shows
	 * the result in dataMoney. For example, 25, 10, 0, 5 and an empty field give 40. It is called
	 * by the step buttons, the text watchers and each polling redraw.
	 */
	public void setCountData() {
		int mData0 = 0;
		int mData1 = 0;
		int mData2 = 0;
		int mData3 = 0;
		int mData4 = 0;
		if (!data0.getText().toString().equals("")) {
			mData0 = Integer.valueOf(data0.getText().toString());
		}
		if (!data1.getText().toString().equals("")) {
			mData1 = Integer.valueOf(data1.getText().toString());
		}
		if (!data2.getText().toString().equals("")) {
			mData2 = Integer.valueOf(data2.getText().toString());
		}
		if (!data3.getText().toString().equals("")) {
			mData3 = Integer.valueOf(data3.getText().toString());
		}
		if (!data4.getText().toString().equals("")) {
			mData4 = Integer.valueOf(data4.getText().toString());
		}
		Count = mData0 + mData1 + mData2 + mData3 + mData4;
		BigDecimal mBigDecimal = new BigDecimal(Count + "");
		BigDecimal mValue = mBigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
		dataMoney.setText(Count + "");
	}

	/**
	 * Ends the analytics page timing started in onResume under the same page name.
	 */
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("OffCarPayMoneyActivity");
		super.onPause();
	}

	/**
	 * Starts analytics page timing for this screen. onPause closes it with the same name.
	 */
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("OffCarPayMoneyActivity");
		super.onResume();
	}
}
