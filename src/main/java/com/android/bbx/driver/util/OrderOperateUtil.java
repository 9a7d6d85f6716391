/*
 * Shows the modal dialogs a driver uses to move an order through its stages: reassigning it with a
 * cancel reason, confirming arrival at the pickup point, confirming the passenger or goods are on
 * board, and confirming cash was collected. Each confirm button dismisses its dialog, fills a
 * request build object from the order, and starts an asynchronous task whose Back callback reports
 * the result. On success the order's local record is updated through OrderListManager, and a
 * broadcast ("action_notify_adapter" or "action_notify_adapter1") tells listeners to refresh. The
 * arrival and on-board handlers also capture the current location, save it to shared preferences,
 * and, on success, send a zero-valued price sync and a key/value record for the order. The
 * on-board handler builds its price sync from the arrive_time that the arrival handler stored, so
 * the arrival step is expected to run first.
 */
package com.android.bbx.driver.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.adapter.HavedGotOrderAdapter;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.net.task.KvSetTask;
import com.android.bbx.driver.net.task.OrderArriveTask;
import com.android.bbx.driver.net.task.OrderCancelTask;
import com.android.bbx.driver.net.task.OrderOncarTsk;
import com.android.bbx.driver.net.task.OrderpayCashTask;
import com.android.bbx.driver.net.task.SynPriceTask;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.official.driver.KvSetBuild;
import com.dranevo.api.sdk.model.official.driver.OrderArriveBuild;
import com.dranevo.api.sdk.model.official.driver.OrderCancelBuild;
import com.dranevo.api.sdk.model.official.driver.OrderOncarBuild;
import com.dranevo.api.sdk.model.official.driver.OrderpayCashBuild;
import com.dranevo.api.sdk.model.official.driver.SynPriceBuild;
import com.dranevo.api.sdk.model.official.driver.returns.ArriveDetail;
import com.dranevo.api.sdk.model.official.driver.returns.KvValue;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.dranevo.api.sdk.model.official.driver.returns.OncarDetail;
import com.dranevo.api.sdk.model.official.driver.returns.SynPrice;
import com.dranevo.api.sdk.model.official.driver.returns.Vehicle;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * All methods are static and the class has no fields, so each call inflates a fresh dialog and no
 * state is shared between dialogs.
 */
public class OrderOperateUtil implements CommValues {

	/**
	 * 改派订单
	 * 
	 */
	public static void createChangeOrderDialog(final Context context,
			final OfficialOrder order, int pos,
			HavedGotOrderAdapter mHavedGotOrderAdapter) {

		// Shows a single-choice list of five reassign reasons; confirming cancels the order
		// locally at once and rolls that back if the server rejects the cancel.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 加载布局
		View view = inflater.inflate(R.layout.dialog_orderchange_layout, null);
		final TextView tv_reason1 = (TextView) view
				.findViewById(R.id.tv_reason1);
		final TextView tv_reason2 = (TextView) view
				.findViewById(R.id.tv_reason2);
		final TextView tv_reason3 = (TextView) view
				.findViewById(R.id.tv_reason3);
		final TextView tv_reason6 = (TextView) view
				.findViewById(R.id.tv_reason6);
		final TextView tv_reason7 = (TextView) view
				.findViewById(R.id.tv_reason7);
		ImageView closeDialog = (ImageView) view.findViewById(R.id.closeDialog);
		TextView btnOK = (TextView) view.findViewById(R.id.btn_ok);

		// Reason 1 starts out selected and highlighted, so exactly one reason is always selected:
		// each listener below acts only when its view is not yet selected, then selects it and
		// clears the other four.
		tv_reason1.setTextColor(context.getResources()
				.getColor(R.color.maincolor));
		tv_reason1.setSelected(true);
		tv_reason2.setSelected(false);
		tv_reason3.setSelected(false);
		tv_reason6.setSelected(false);
		tv_reason7.setSelected(false);
		// 创建dialog
		final Dialog dialog = new Dialog(context, R.style.alert_dialog);
		// Touches outside the dialog are ignored, so only the close icon, the confirm button or
		// the back key can dismiss it.
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);

		// Each reason listener repaints its own view in maincolor and the other four in
		// contentcolor, then updates the selected flags. The confirm handler reads only those
		// flags, never the colours.
		tv_reason1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!v.isSelected()) {
					tv_reason1.setTextColor(context.getResources().getColor(
							R.color.maincolor));
					tv_reason2.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason3.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason6.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason7.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason1.setSelected(true);
					tv_reason2.setSelected(false);
					tv_reason3.setSelected(false);
					tv_reason6.setSelected(false);
					tv_reason7.setSelected(false);
				}
			}
		});
		tv_reason2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!v.isSelected()) {
					tv_reason1.setSelected(false);
					tv_reason2.setTextColor(context.getResources().getColor(
							R.color.maincolor));
					tv_reason1.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason3.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason6.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason7.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason2.setSelected(true);
					tv_reason3.setSelected(false);
					tv_reason6.setSelected(false);
					tv_reason7.setSelected(false);
				}
			}
		});
		tv_reason3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!v.isSelected()) {
					tv_reason1.setSelected(false);
					tv_reason2.setSelected(false);
					tv_reason3.setTextColor(context.getResources().getColor(
							R.color.maincolor));
					tv_reason1.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason2.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason6.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason7.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason3.setSelected(true);
					tv_reason6.setSelected(false);
					tv_reason7.setSelected(false);
				}
			}
		});
		tv_reason6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!v.isSelected()) {
					tv_reason1.setSelected(false);
					tv_reason2.setSelected(false);
					tv_reason3.setSelected(false);
					tv_reason6.setTextColor(context.getResources().getColor(
							R.color.maincolor));
					tv_reason1.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason2.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason3.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason7.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason6.setSelected(true);
					tv_reason7.setSelected(false);
				}
			}
		});
		tv_reason7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!v.isSelected()) {
					tv_reason1.setSelected(false);
					tv_reason2.setSelected(false);
					tv_reason3.setSelected(false);
					tv_reason6.setSelected(false);
					tv_reason7.setSelected(true);
					tv_reason7.setTextColor(context.getResources().getColor(
							R.color.maincolor));
					tv_reason1.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason2.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason3.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
					tv_reason6.setTextColor(context.getResources().getColor(
							R.color.contentcolor));
				}
			}
		});
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The local cancel happens before the server call, so the list shows the order as
				// reassigned right away. The fail callback below undoes it.
				dialog.dismiss();
					OrderListManager.getInstance(context).cancelCar(order.order_id);
				// Maps the selected view to its text and a numeric reason_type code; for example,
				// selecting reason 3 sends its label with type 13. The defaults of 0 and "" would
				// only be sent if no reason were selected, which the listeners above prevent.
				int type = 0;
				String reason = "";
				if(tv_reason1.isSelected()){
					reason = tv_reason1.getText().toString();
					type =102;
				}else if(tv_reason2.isSelected()){
					reason = tv_reason2.getText().toString();
					type =12;
				}else if(tv_reason3.isSelected()){
					reason = tv_reason3.getText().toString();
					type =13;
				}else if(tv_reason6.isSelected()){
					reason = tv_reason6.getText().toString();
					type =14;
				}else if(tv_reason7.isSelected()){
					reason = tv_reason7.getText().toString();
					type =104;
				}
				
				// 这里进行取消订单操作
				OrderCancelBuild build = new OrderCancelBuild(context);
				build.order_id = order.order_id;
				build.passenger_id = order.passenger_id;
				build.cancel_reason = reason;
				build.reason_type = type;
				// The task runs asynchronously, so the dialog is already gone when success or fail
				// is called.
				new OrderCancelTask(context, build, new BaseBBXTask.Back() {
					@Override
					public void success(Object object) {
						ToastUtil.showToast(context, "改派成功");
						// Broadcasts "action_notify_adapter" so receivers can redraw the order
						// list after the reassignment.
						context.sendBroadcast(new Intent("action_notify_adapter"));
					}

					@Override
					public void fail(int status, String msg, Object object) {
						// order_status must hold an integer string, because it is parsed to
						// restore the order's previous state through reBackCar.
						Logs.e("order_status : "+order.order_status);
						// The rollback restores the state the order had before the local cancel.
						ToastUtil.showToast(context, msg);
						// 改派失败回滚订单状态
							OrderListManager.getInstance(context).reBackCar(
									order.order_id,Integer.parseInt(order.order_status));
					}
				}).start();
			}
		});

		// The close icon only dismisses the dialog and sends no request, so the order is left
		// unchanged.
		closeDialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Listeners are attached before show(), so the buttons work as soon as the dialog appears.
		dialog.show();
	}

	/**
	 * Summarises a reassigned order with the passenger's name, a trip-type label and a button to
	 * call the line's service phone. The dialog is purely informational, and OK only closes it.
	 */
	private static void createChangeOrderSuccessDialog(final Context context,
			final OfficialOrder order) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_changeorder_success,
				null);
		TextView name = (TextView) layout.findViewById(R.id.name);
		TextView peoplenum = (TextView) layout.findViewById(R.id.peoplenum);
		ImageView btnCall = (ImageView) layout.findViewById(R.id.btnCall);
		TextView btnOK = (TextView) layout.findViewById(R.id.btnOK);
		// Labels are filled only when the order has details; otherwise the layout's default text
		// stays.
		if (order.getOrder_detail() != null) {
			name.setText(order.getStartNameSex());
			if (order.getOrder_type() == OfficialOrder.CARPOOL) {
				peoplenum.setText("拼车");
			} else if (order.getOrder_type() == 4
					|| order.getOrder_type() == OfficialOrder.OFFICIAL) {
				// Order type 4 is handled together with OFFICIAL. own_expense equal to "1" gives
				// the self-paid label, and any other value, including null, gives the
				// public-expense label.
				if (order.own_expense != null
						&& order.own_expense.equals("1")) {
					peoplenum.setText("自费出行");
				} else {
					peoplenum.setText("公费出行");
				}
			} else if (order.getOrder_type() == OfficialOrder.CHARTERED) {
				peoplenum.setText("包车");
			} else if (order.getOrder_type() == OfficialOrder.GOODS) {
				peoplenum.setText("货物");
			} else if (order.getOrder_type() == OfficialOrder.TAXI) {
				peoplenum.setText("市内");
			} else {
				// For an unrecognised type, placeholder text is set and the label is hidden.
				peoplenum.setText("0人");
				peoplenum.setVisibility(View.GONE);
			}
		}
		// 创建dialog
		final Dialog dialog = new Dialog(context, R.style.alert_dialog);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);

		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnCall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens if no "line_service_phone" value is stored. ACTION_DIAL only
				// opens the dialer with the number filled in and does not place the call.
				String servicePhone = SharedPreUtil.getStringValue(context, "line_service_phone",
						null);
				if (servicePhone != null) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + servicePhone));
					// NEW_TASK lets the dial screen start even when the given context is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});
		dialog.show();
	}

	/**
	 * Tips:正常上车
	 */
	public static void createOnCarDialog(final Context context,
			final OfficialOrder order,String title,String name,String num,
			String addressStart,String addressEnd,
			HavedGotOrderAdapter mHavedGotOrderAdapter) {
		// Shows a confirmation filled with the caller's title, name, passenger count and
		// addresses; the order itself is used only when building the request and handling its
		// result.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 加载布局
		View view = inflater.inflate(R.layout.dialog_oncar_layout, null);
		TextView tvtitle = (TextView) view.findViewById(R.id.title);
		TextView tvname = (TextView) view.findViewById(R.id.name);
		TextView tvnum = (TextView) view.findViewById(R.id.peoplenum);
		TextView tvaddressStart = (TextView) view.findViewById(R.id.addressStart);
		TextView tvaddressEnd = (TextView) view.findViewById(R.id.addressEnd);
		tvtitle.setText(title);
		tvname.setText(name);
		tvnum.setText(num);
		tvaddressStart.setText(addressStart);
		tvaddressEnd.setText(addressEnd);
		TextView btnOK = (TextView) view.findViewById(R.id.btnOK);
		TextView btnCancle = (TextView) view.findViewById(R.id.btnCancle);
		final Dialog dialog = new Dialog(context, R.style.alert_dialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		// The time and location are captured when OK is tapped. The same values go into the
		// request and, on success, into the local order, the price sync and the key/value record.
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				OrderOncarBuild build = new OrderOncarBuild(context);
				build.passenger_id = order.passenger_id;
				build.order_id = order.order_id;
				OncarDetail oncar_detail = new OncarDetail();
				final String time = TimeUtil.getTime();
				oncar_detail.start_time = time;
				final GpsInfo location = new GpsInfo();
				// The coordinate source depends on isOpenGPS1. Each branch saves the coordinates
				// as strings under its own pair of preference keys, so the last fix from each
				// source is kept separately.
				if(BaseApplication.mInstance.isOpenGPS1){
					location.lat =ForSDk.getGpsLat(context);
					location.lng =ForSDk.getGpsLng(context);
					
					SharedPreUtil.putStringValue(BaseApplication.mInstance.context , "last_lat_baidu", location.lat+"");
					SharedPreUtil.putStringValue(BaseApplication.mInstance.context , "last_lng_baidu", location.lng+"");
				}else{
					location.lat = ForSDk.getLat(BaseApplication.mInstance.context);
					location.lng = ForSDk.getLng( BaseApplication.mInstance.context);
					SharedPreUtil.putStringValue(BaseApplication.mInstance.context , "last_lat_lbb_gps", location.lat+"");
					SharedPreUtil.putStringValue(BaseApplication.mInstance.context , "last_lng_lbb_gps", location.lng+"");
				}
				oncar_detail.location = location;
				build.oncar_detail = oncar_detail;
				new OrderOncarTsk(context, build, new BaseBBXTask.Back() {

					@Override
					public void success(Object object) {
						BaiduTTSUtil.play(context, "已上车");
						// The spoken message is the same for every order type, but the toast text
						// depends on whether the order carries goods or passengers.
						if (order.getOrder_type() != OfficialOrder.GOODS) {
							ToastUtil.showToast(context, "已确定乘客上车");
						} else {
							ToastUtil.showToast(context, "已确定货物上车");
						}

						// onCar changes the stored order's state. The order is then reloaded so
						// start_time and the regenerated jsonData are written onto the stored
						// copy, not onto the possibly stale order passed in.
						OrderListManager.getInstance(context).onCar(order.order_id);
						OfficialOrder mOrder = OrderListManager.getInstance(context).getOrder(order.order_id);
						mOrder.start_time = time;
						mOrder.jsonData = null;
						mOrder.jsonData = new JsonBuild().setModel(mOrder).getJson2();
						Logs.e("-------mOrder.jsonData---:"+mOrder.jsonData);
						OrderListManager.getInstance(context).updapteOrder(mOrder);
						// The order is reloaded after the update, so the price sync and the
						// key/value record below use the persisted values.
						mOrder = OrderListManager.getInstance(context).getOrder(order.order_id);
						
						
						// Vehicles whose stored type is 5 skip the price sync. For others, the
						// sync starts every fee and the distance at zero at the boarding location.
						if (SharedPreUtil.getIntValue(context,"VehicleInfo_vtype", 0) != 5) { // 上车后发
							SynPriceBuild build = new SynPriceBuild(context);
							SynPrice mSynPrice = new SynPrice();
							mSynPrice.distance =  0.0D;
							mSynPrice.distanceprice = 0; // 里程计费
							mSynPrice.timeprice =0; // 行程累计时间等待计费
							mSynPrice.totalprice = 0; // 总费用
							mSynPrice.wait_minutes = 0.0D;
							mSynPrice.lat = location.lat;
							mSynPrice.lon = location.lng;
							// owner_type is copied only when vehicle info is held by the
							// application; otherwise the SynPrice default is sent.
							Vehicle info = (Vehicle) BaseApplication.mInstance.get("key_VehicleInfo");
							if(info!=null){
								mSynPrice.owner_type = info.otype;
							}
							// The fare timer start is taken from arrive_time, which the arrival
							// handler stores, not from the boarding time just captured.
							mSynPrice.timerStart= TimeUtil.getStringToDate(mOrder.arrive_time);
							build.order_id = mOrder.order_id;
							build.passenger_id = mOrder.passenger_id;
							build.price_detail = mSynPrice;
							new SynPriceTask(context,build).start();
						}
						
						KvSetBuild kvSetBuild = new KvSetBuild(context);
						kvSetBuild.uid = ForSDk.getUid(context);
						// The key/value field combines uid and order id, for example uid 42 and
						// order 1001 give "42_1001", so each driver's record for each order has
						// its own field.
						kvSetBuild.field = ForSDk.getUid(context)+"_"+mOrder.order_id;
						
						KvValue mKvValue = new KvValue();
						mKvValue.arrive_time = mOrder.arrive_time;
						mKvValue.start_time = mOrder.start_time;
						mKvValue.miles = mOrder.miles;
						mKvValue.location = location;
						// location_time is read again here, so it can be slightly later than
						// start_time.
						mKvValue.location_time = TimeUtil.getTime();
						
						// The value is the KvValue serialised to a JSON string through JsonBuild.
						kvSetBuild.value = new JsonBuild().setModel(mKvValue).getJsonString1();
						
						new KvSetTask(context,kvSetBuild).start();
						
						context.sendBroadcast(new Intent("action_notify_adapter"));
						
						// isStartQuest is set to true on the shared application instance after a
						// successful boarding.
						BaseApplication.mInstance.isStartQuest = true;
						
						// Passes only the order id to MileTaskUtil.fareMeter, after the local
						// order has been updated.
						MileTaskUtil.fareMeter(order.order_id);

					}

					// On failure only the server message is shown. The local order is not touched,
					// so the driver can try again.
					@Override
					public void fail(int status, String msg, Object object) {
						ToastUtil.showToast(context, msg);
					}
				}).start();
			}
		});
		btnCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 到达上车地点按钮
	 */
	public static void createArriveDialog(final Context context,
			final OfficialOrder order, HavedGotOrderAdapter mHavedGotOrderAdapter) {
		// Reuses the generic pay layout and replaces its title and text with the arrival question.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_pay_layout, null);
		TextView title = (TextView) layout.findViewById(R.id.title);
		TextView tvcontent = (TextView) layout.findViewById(R.id.tvcontent);
		title.setText("到达乘车地确认");
		tvcontent.setText("是否确定到达乘车地？");
		TextView btnOK = (TextView) layout.findViewById(R.id.btnOK);
		TextView btnCancle = (TextView) layout.findViewById(R.id.btnCancle);
		// 创建dialog
		final Dialog dialog = new Dialog(context, R.style.alert_dialog);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		btnCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flow mirrors boarding: capture the time and location, send them, then update
				// the local order and sync on success.
				dialog.dismiss();
				OrderArriveBuild build = new OrderArriveBuild(context);
				build.passenger_id = order.passenger_id;
				build.order_id = order.order_id;
				ArriveDetail arrive_detail = new ArriveDetail();
				// This time becomes the order's arrive_time, which the later boarding step reads
				// back as its fare timer start.
				final String time = TimeUtil.getTime();
				arrive_detail.arrive_time = time;
				final GpsInfo location = new GpsInfo();
				// Same source choice and preference keys as the boarding handler, so both steps
				// overwrite the same last-known coordinates.
				if(BaseApplication.mInstance.isOpenGPS1){
					location.lat =ForSDk.getGpsLat(context);
					location.lng =ForSDk.getGpsLng(context);
					SharedPreUtil.putStringValue(BaseApplication.mInstance.context , "last_lat_baidu", location.lat+"");
					SharedPreUtil.putStringValue(BaseApplication.mInstance.context , "last_lng_baidu", location.lng+"");
				}else{
					location.lat = ForSDk.getLat(BaseApplication.mInstance.context);
					location.lng = ForSDk.getLng( BaseApplication.mInstance.context);
					SharedPreUtil.putStringValue(BaseApplication.mInstance.context , "last_lat_lbb_gps", location.lat+"");
					SharedPreUtil.putStringValue(BaseApplication.mInstance.context , "last_lng_lbb_gps", location.lng+"");
				}
				arrive_detail.location = location;
				build.arrive_detail = arrive_detail;

				new OrderArriveTask(context, build, new BaseBBXTask.Back() {

					@Override
					public void success(Object object) {
						BaiduTTSUtil.play(context, "已到达上车地点");
						// arriveCar sets the stored state, then start_time is cleared and
						// arrive_time set before jsonData is rebuilt and saved, so the record
						// shows arrival without a boarding time.
						OrderListManager.getInstance(context).arriveCar(order.order_id);
						OfficialOrder mOrder = OrderListManager.getInstance(context).getOrder(order.order_id);
						mOrder.start_time=null;
						mOrder.arrive_time=time;
						mOrder.jsonData = null;
						mOrder.jsonData = new JsonBuild().setModel(mOrder).getJson2();
						OrderListManager.getInstance(context).updapteOrder(mOrder);
						mOrder = OrderListManager.getInstance(context).getOrder(order.order_id);
						// The vehicle type 5 check and the zeroed fees match the boarding handler;
						// timerStart here comes from the arrive_time just saved.
						if (SharedPreUtil.getIntValue(context,"VehicleInfo_vtype", 0) != 5) {
							SynPriceBuild build = new SynPriceBuild(context);
							SynPrice mSynPrice = new SynPrice();
							mSynPrice.distance =  0.0D;
							mSynPrice.distanceprice = 0; // 里程计费
							mSynPrice.timeprice =0; // 行程累计时间等待计费
							mSynPrice.totalprice = 0; // 总费用
							mSynPrice.wait_minutes = 0.0D;
							mSynPrice.lat = location.lat;
							mSynPrice.lon = location.lng;
							Vehicle info = (Vehicle) BaseApplication.mInstance.get("key_VehicleInfo");
							if(info!=null){
								mSynPrice.owner_type = info.otype;
							}
							mSynPrice.timerStart= TimeUtil.getStringToDate(mOrder.arrive_time);
							build.order_id = mOrder.order_id;
							build.passenger_id = mOrder.passenger_id;
							build.price_detail = mSynPrice;
							new SynPriceTask(context,build).start();
						}
						
						KvSetBuild kvSetBuild = new KvSetBuild(context);
						kvSetBuild.uid = ForSDk.getUid(context);
						// The field key matches the one used at boarding, so the record written at
						// boarding replaces this one.
						kvSetBuild.field = ForSDk.getUid(context)+"_"+mOrder.order_id;
						
						// start_time is null here because it was just cleared, and no
						// location_time is set at this step.
						KvValue mKvValue = new KvValue();
						mKvValue.arrive_time = mOrder.arrive_time;
						mKvValue.start_time = mOrder.start_time;
						mKvValue.miles = mOrder.miles;
						mKvValue.location = location;
						
						kvSetBuild.value = new JsonBuild().setModel(mKvValue).getJsonString1();
						
						new KvSetTask(context,kvSetBuild).start();
						// Arrival broadcasts "action_notify_adapter1", not the
						// "action_notify_adapter" sent after boarding and reassignment.
						context.sendBroadcast(new Intent("action_notify_adapter1"));
					}

					@Override
					public void fail(int status, String msg, Object object) {
						ToastUtil.showToast(context, msg);
					}
				}).start();
			}
		});
		dialog.show();
	}

	/**
	 * Asks the driver to confirm that cash was collected offline, then reports it to the server
	 * and marks the order finished locally.
	 */
	public static void createPayCashDialog(final Context context,
			final OfficialOrder order) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The pay layout's own title and text are shown as they are, because this method does not
		// change them.
		View layout = inflater.inflate(R.layout.dialog_pay_layout, null);

		TextView btnOK = (TextView) layout.findViewById(R.id.btnOK);
		TextView btnCancle = (TextView) layout.findViewById(R.id.btnCancle);
		// 创建dialog
		final Dialog dialog = new Dialog(context, R.style.alert_dialog);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		btnCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the passenger and order ids are sent; no amount is taken from this dialog.
				dialog.dismiss();
				OrderpayCashBuild build = new OrderpayCashBuild(context);
				build.passenger_id = order.passenger_id;
				build.order_id = order.order_id;
				new OrderpayCashTask(context, build, new BaseBBXTask.Back() {

					@Override
					public void success(Object object) {
						BaiduTTSUtil.play(context, "线下收款成功！");
						// finishCar runs only after the server accepts the cash payment; on
						// failure just the message is shown and the local order is unchanged.
						OrderListManager.getInstance(context).finishCar(
								order.order_id);
						// Uses the same "action_notify_adapter1" broadcast as arrival, so the same
						// receivers refresh after the payment.
						context.sendBroadcast(new Intent("action_notify_adapter1"));
					}

					@Override
					public void fail(int status, String msg, Object object) {
						ToastUtil.showToast(context, msg);
					}
				}).start();
			}
		});
		dialog.show();
	}

}
