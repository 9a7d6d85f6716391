/*
 * Shows a running fare breakdown for a trip in progress: distance, distance fee, duration,
 * duration fee and total, in views inflated from my_layout. A Timer posts a message every seven
 * seconds to a Handler created on the constructing thread. The handler reloads the order from
 * OrderListManager and rewrites the texts, but only while type is 1 and the application's
 * isStartQuest flag is set. setDatas supplies the order id and start time and turns the refresh
 * on; stop and any non-visible setVisibility turn it off. notifys refreshes the three fee fields
 * on demand, and detaching the view cancels the timer.
 */
package com.android.bbx.driver.view.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.dranevo.api.sdk.model.official.driver.returns.Vehicle;

import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyLinearLayout extends LinearLayout implements CommValues{
	/**
	 * Refresh switch read by the handler: 1 lets ticks update the texts, and 0 makes them do
	 * nothing. setDatas, stop and setVisibility write it.
	 */
	private int type =0;
	TextView mileageTime;
	TextView mileageMoney;
	TextView durationTime;
	TextView durationMoney;
	TextView totalMoney;
	TextView tv1;
	TextView tv2;
	/**
	 * Kept for resource lookups and for reaching OrderListManager.
	 */
	private Context context;
	/**
	 * Order last loaded by a tick or by notifys; each path overwrites the other's value.
	 */
	private OfficialOrder mOrder;
	/**
	 * Trip start as a "yyyy-MM-dd HH:mm:ss" string, used by both duration calculations in the
	 * handler.
	 */
	private String startTime;
	private String orderId;
	private String time4;
	private String time5;
	/**
	 * One timer per view, started by the constructor and cancelled on detach.
	 */
	private Timer timer=new Timer();
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view. Messages
	 * from the timer thread are therefore handled there, and the TextViews are only touched on
	 * that thread.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				if(type==1){
					if(BaseApplication.mInstance.isStartQuest){
				
					// The order is looked up by orderId on every tick.
					mOrder = OrderListManager.getInstance(context).getOrder(orderId);
						if(mOrder!=null){
					// miles is turned into a string so BigDecimal keeps it exactly, then divided
					// by 1000 to two places with half-up rounding; for example, 12345 shows as
					// 12.35.
					BigDecimal bigDecimal1 = new BigDecimal(mOrder.miles + "");
					BigDecimal bigDecimal2 = new BigDecimal(1000);
					BigDecimal divide = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_UP);
					mileageTime.setText("里程费(" + divide.toString() + "公里):+");
						}
					if(mOrder!=null){
						Log.e("lbb", "1");
					// The vehicle is read from the application's shared store under
					// "key_VehicleInfo" on every tick, so a change there shows on the next
					// refresh.
					Vehicle vehicle = (Vehicle) BaseApplication.mInstance.get("key_VehicleInfo");
					if (vehicle!=null&&vehicle.otype==1) {
						// Vehicles with otype 1 show wait_minutes divided by 60 and truncated, so
						// 150 shows 2. Other vehicles show the time elapsed since startTime, read as
						// "yyyy-MM-dd HH:mm:ss".
						durationTime.setText("时长费("+  (long)(mOrder.wait_minutes/60.0)+ "分钟):+");
					} else {
						durationTime.setText("时长费(" + TimeUtil.beforeTime("yyyy-MM-dd HH:mm:ss", startTime, TimeUtil.getTime()) + "分钟):+");
					}
					}
					
					if(mOrder!=null){
						Log.e("lbb", "2");
						// Each amount is the order's price_detail value divided by 100; when there
						// is no price_detail, the field shows 0.
						mileageMoney.setText((mOrder.getPrice_detail()!=null?mOrder.getPrice_detail().off_distance_price/100:0)+"");
					}
					
					if(mOrder!=null){
						Log.e("lbb", "3");
						long beforeTime1 = TimeUtil.beforeTime1("yyyy-MM-dd HH:mm:ss", startTime, TimeUtil.getTime());
						// A beforeTime1 result from 0 to 59 since startTime shows a duration fee of 0.
						// Negative or larger values show off_time_price.
						if(beforeTime1>=0&&beforeTime1<60) {
							durationMoney.setText(0+"");
						}else{
							durationMoney.setText((mOrder.getPrice_detail()!=null?mOrder.getPrice_detail().off_time_price/100:0)+"");
						}
					}
					
					if(mOrder!=null){
						Log.e("lbb", "4");
						// The total is read from price_detail rather than added up from the two
						// fee fields.
						totalMoney.setText((mOrder.getPrice_detail()!=null?mOrder.getPrice_detail().total/100:0)+"");
					}
					
					Log.e("lbb", "lbb__5");
					}
					Log.e("lbb", "lbb__6");
				}
				Log.e("lbb", "lbb__7");
				
			}
			super.handleMessage(msg);
		}};
	private TimerTask task=new TimerTask() {
		
		@Override
		public void run() {
			// The timer thread only sends message 1; all view work stays in the handler.
			Message msg=new Message();
			msg.what=1;
			handler.sendMessage(msg);
		}
	};
	/**
	 * All four constructors repeat the same setup: inflate my_layout into this view, look up the
	 * seven TextViews, keep the context and start the timer. A change to the setup has to be made
	 * in each of them.
	 */
	public MyLinearLayout(Context context) {
		super(context);

		LayoutInflater flater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		flater.inflate(R.layout.my_layout, this);

		mileageTime = (TextView) findViewById(R.id.mileageTime);
		mileageMoney = (TextView) findViewById(R.id.mileageMoney);

		durationTime = (TextView) findViewById(R.id.durationTime);
		durationMoney = (TextView) findViewById(R.id.durationMoney);

		totalMoney = (TextView) findViewById(R.id.totalMoney);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		this.context=context;
		// The first tick comes at once, then every 7000 ms. Ticks keep arriving after stop(), and
		// the handler ignores them while type is 0, until the view leaves its window.
		timer.schedule(task, 0, 1000*7);
		Log.e("lbb", "------------MyLinearLayout-----------");
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater flater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		flater.inflate(R.layout.my_layout, this);

		mileageTime = (TextView) findViewById(R.id.mileageTime);
		mileageMoney = (TextView) findViewById(R.id.mileageMoney);

		durationTime = (TextView) findViewById(R.id.durationTime);
		durationMoney = (TextView) findViewById(R.id.durationMoney);

		totalMoney = (TextView) findViewById(R.id.totalMoney);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		this.context=context;
		timer.schedule(task, 0, 1000*7);
		Log.e("lbb", "------------MyLinearLayout-----------");
	}

	public MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater flater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		flater.inflate(R.layout.my_layout, this);

		mileageTime = (TextView) findViewById(R.id.mileageTime);
		mileageMoney = (TextView) findViewById(R.id.mileageMoney);

		durationTime = (TextView) findViewById(R.id.durationTime);
		durationMoney = (TextView) findViewById(R.id.durationMoney);

		totalMoney = (TextView) findViewById(R.id.totalMoney);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		this.context=context;
		timer.schedule(task, 0, 1000*7);
		Log.e("lbb", "------------MyLinearLayout-----------");
	}

	/**
	 * Uses the four-argument LinearLayout constructor, which exists only from Lollipop;
	 * SuppressLint silences the API-level check.
	 */
	@SuppressLint("NewApi")
	public MyLinearLayout(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);

		LayoutInflater flater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		flater.inflate(R.layout.my_layout, this);

		mileageTime = (TextView) findViewById(R.id.mileageTime);
		mileageMoney = (TextView) findViewById(R.id.mileageMoney);

		durationTime = (TextView) findViewById(R.id.durationTime);
		durationMoney = (TextView) findViewById(R.id.durationMoney);

		totalMoney = (TextView) findViewById(R.id.totalMoney);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		this.context=context;
		timer.schedule(task, 0, 1000*7);
		Log.e("lbb", "------------MyLinearLayout-----------");
	}
	/**
	 * If the application's isOffCar flag is set, the texts are first reset to zeros and the flag
	 * is cleared. The method then sets isStartQuest, which the handler also requires before it
	 * refreshes.
	 */
	public void setDatas(String startTime,String orderId,String time4,String time5){
		if(BaseApplication.mInstance!=null&&BaseApplication.mInstance.isOffCar){
			setStartDatas();
			BaseApplication.mInstance.isOffCar=false;
		}
		BaseApplication.mInstance.isStartQuest=true;
		// type 1 together with isStartQuest enables the periodic refresh. startTime is when the
		// duration started.
		type=1;
		this.startTime=startTime;
		this.orderId=orderId;
		this.time4=time4;
		this.time5=time5;
	}
	/**
	 * Resets the texts, then hides the view. Hiding through the overridden setVisibility also sets
	 * type to 0, so ticks stop updating.
	 */
	public void stop(){
		setStartDatas();
		type=0;
		setVisibility(View.GONE);
	}

	/**
	 * 设置字体颜色
	 * @param color_id
	 */
	public void setTextColor(int color_id){
		// Colours only the two description labels and tv1 and tv2, leaving the amount fields
		// unchanged. color_id is a color resource id resolved through the context.
		mileageTime.setTextColor(context.getResources().getColor(color_id));
		durationTime.setTextColor(context.getResources().getColor(color_id));
		tv1.setTextColor(context.getResources().getColor(color_id));
		tv2.setTextColor(context.getResources().getColor(color_id));
	}
	/**
	 * Writes the zero state into every value field; any exception from the text updates is printed
	 * and swallowed.
	 */
	public void setStartDatas(){
		try {
			mileageTime.setText("里程费(0公里):+");
			mileageMoney.setText("0");
			durationTime.setText("时长费(0分钟):+");
			durationMoney.setText("0");
			totalMoney.setText("0");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Loads the order by id and, if none is found, scans all orders for a matching order_id. It
	 * then sets the three fee amounts the same way the timer does, regardless of type, and leaves
	 * the distance and duration labels unchanged. An empty id returns without changes.
	 */
	public void notifys(String orderId){
		Log.e("lbb", "-------MyLinearLayout-----notfy()---------");
		if(TextUtils.isEmpty(orderId)){
			return;
		}
		mOrder = OrderListManager.getInstance(context).getOrder(orderId);
		if(mOrder==null){
			Log.e("lbb", "notfy00");
			List<OfficialOrder> orders = OrderListManager.getInstance(context).getOrders();
			if(orders!=null&&!orders.isEmpty()){
				for(OfficialOrder order:orders){//查找订单
					if(order!=null&&order.order_id!=null){
						if(order.order_id.equals(orderId)){
							mOrder=order;
							break;
						}
					}
					}
				}
		}
		if(mOrder!=null){
			Log.e("lbb", "notfy002");
			mileageMoney.setText((mOrder.getPrice_detail()!=null?mOrder.getPrice_detail().off_distance_price/100:0)+"");
		}
		
		if(mOrder!=null){
			Log.e("lbb", "notfy003");
			durationMoney.setText((mOrder.getPrice_detail()!=null?mOrder.getPrice_detail().off_time_price/100:0)+"");
		}
		
		if(mOrder!=null){
			Log.e("lbb", "notfy004");
			totalMoney.setText((mOrder.getPrice_detail()!=null?mOrder.getPrice_detail().total/100:0)+"");
		}
	}
	@Override
	public void setVisibility(int visibility) {
		// VISIBLE turns the refresh on, and every other value turns it off, before the normal
		// visibility change applies.
		if(visibility==View.VISIBLE){
			type=1;
		}
		else if(visibility==View.GONE){
			type=0;
		}else {
			type=0;
		}
		super.setVisibility(visibility);
	}

	/**
	 * The view is removed or its screen destroyed: the timer's thread ends.
	 */
	@Override
	protected void onDetachedFromWindow() {
		// A cancelled Timer accepts no new tasks, so a view that is attached again after this will
		// not refresh.
		timer.cancel();
		super.onDetachedFromWindow();
	}
}
