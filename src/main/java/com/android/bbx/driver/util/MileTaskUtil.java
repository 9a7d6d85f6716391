/*
 * Runs a trip meter for one on-car order at a time: MeterThread sends message 1 while order_id is
 * set and sleeps delay_time between checks, and the handler loads that order, measures movement
 * since its stored position, adds miles or waiting seconds, saves the order and asks the server
 * for a price. The quote's reply, or its failure, is written back to the order and pushed out as a
 * price sync and a key-value record. Static fields carry the state shared by fareMeter, the thread
 * and the handler. The handler also picks the next delay, so the tick rate follows the last tick's
 * outcome.
 */
package com.android.bbx.driver.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.net.task.GetPriceInfoTask3;
import com.android.bbx.driver.net.task.KvSetTask;
import com.android.bbx.driver.net.task.SynPriceTask;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.official.driver.GetPriceInfoBuild;
import com.dranevo.api.sdk.model.official.driver.KvSetBuild;
import com.dranevo.api.sdk.model.official.driver.SynPriceBuild;
import com.dranevo.api.sdk.model.official.driver.returns.GetPriceInfo;
import com.dranevo.api.sdk.model.official.driver.returns.KvValue;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.dranevo.api.sdk.model.official.driver.returns.PriceDetail;
import com.dranevo.api.sdk.model.official.driver.returns.SynPrice;
import com.dranevo.api.sdk.model.official.driver.returns.Vehicle;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * Per-order fare meter. A background thread posts ticks to a handler. On each tick the handler
 * adds distance and waiting time to the order named by order_id, stores it, then requests a fresh
 * price.
 */
public class MileTaskUtil implements CommValues {
	/**
	 * Milliseconds MeterThread sleeps after each check; the handler also adds delay_time/1000
	 * seconds to wait_minutes on a waiting tick, so a 2000 ms interval adds 2.
	 */
	public static int delay_time;
	/**
	 * Intervals the handler picks at the end of each tick: WAIT_TIME when no distance was
	 * measured, MOVE_TIME after a measured move, MID_TIME when the order could not be loaded, and
	 * IDLE_TIME when there is no order id.
	 */
	public static  int WAIT_TIME = 2  * 1000;
	public static  int MOVE_TIME = 8 * 1000;
	public static  int MID_TIME = 2 * 1000;//根据自己想要的更新频率修改
	public static  int IDLE_TIME = 1000;//根据自己想要的更新频率修改
	
	/**
	 * False while a MeterThread loop is running; the constructor and fareMeter start a new loop
	 * only when it is true.
	 */
	public  static boolean isStop = true;
	/**
	 * Order the handler meters; while it is null or empty the loop sends nothing. The handler
	 * clears it when the order is gone or no longer on car.
	 */
	public  static String order_id = null;
	static int numCount = 0;
	
	/**
	 * Each construction clears the current order and starts the loop thread unless one is running,
	 * as a second loop would tick twice per interval. The loop posts nothing until fareMeter sets an
	 * order id.
	 */
	public MileTaskUtil() {
		order_id = null ;
		if (isStop) {
			isStop = false;
			MeterThread meterThread = new MeterThread();
			meterThread.start();
		}
		delay_time = MOVE_TIME ;//每次延迟执行的时间间隔
	}
	
	/**
	 * Switches metering to orderId, and the running loop's next check picks up the new id. An
	 * empty id leaves the current order in place and only resets numCount.
	 */
	public static synchronized void fareMeter(String orderId){
		numCount = 0;
		if(TextUtils.isEmpty(orderId)){
			return ;
		}
		try{
		order_id = orderId;
		if (isStop) {
			// cleared before the loop starts, which ends at once while it is set
			isStop = false;
			MeterThread meterThread = new MeterThread();
			meterThread.start();
			delay_time = MOVE_TIME ;//每次延迟执行的时间间隔
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Order loaded on the latest tick; when it is null the handler chooses MID_TIME.
	 */
	protected static OfficialOrder mCurOrder = null;
	
	protected static GpsInfo currentGpsr = null;
	/**
	 * True only when this tick measured a distance between two valid positions; it selects
	 * MOVE_TIME and decides whether the new position replaces the order's stored one.
	 */
	static boolean isOK = false; 
	/**
	 * The no-arg Handler binds to the Looper of the thread that first loads this class, so that
	 * thread must have one. All tick work runs there, not on MeterThread.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any other message skips straight to the delay choice below.
			if(msg.what == 1){
					// Reloaded from the order store on every tick, so changes saved elsewhere
					// between ticks are picked up.
					mCurOrder = OrderListManager.getInstance(BaseApplication.mInstance.context).getOrder(order_id);
					if(mCurOrder == null){
						order_id = null;
					}else{
						// Only an order with the passenger on board is metered; any other status
						// ends metering by clearing order_id.
						if(mCurOrder.getOrder_status() == OfficialOrder.STATUS_ONCAR){
							GpsInfo currentGpsLocation = new GpsInfo(BaseApplication.mInstance.context);
							// The position source follows isOpenGPS1, and each source stores its
							// reading under its own pair of preference keys.
							if(BaseApplication.mInstance.isOpenGPS1){
								currentGpsLocation.lat = ForSDk.getGpsLat(BaseApplication.mInstance.context);
								currentGpsLocation.lng = ForSDk.getGpsLng(BaseApplication.mInstance.context);
								
								SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lat_baidu", currentGpsLocation.lat + "");
								SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lng_baidu", currentGpsLocation.lng + "");
								
							}else{
								currentGpsLocation.lat = ForSDk.getLat(BaseApplication.mInstance.context);
								currentGpsLocation.lng = ForSDk.getLng(BaseApplication.mInstance.context);
								
								SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lat_lbb_gps", currentGpsLocation.lat + "");
								SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lng_lbb_gps", currentGpsLocation.lng + "");
								
							}
							long  distanceTemp = 0;
							isOK = false;
							// A reading with a coordinate at or below zero, within 0.5 of zero, or
							// equal to Double.MIN_VALUE counts as no fix: the tick counts as
							// waiting and adds no distance.
							if(currentGpsLocation != null && (currentGpsLocation.lat <= 0  || currentGpsLocation.lng <= 0 
									|| Math.abs(currentGpsLocation.lat)  <0.5 ||  Math.abs(currentGpsLocation.lng) <0.5 
									|| currentGpsLocation.lat == Double.MIN_VALUE || currentGpsLocation.lng == Double.MIN_VALUE )){
								
								isOK = false;
								mCurOrder.wait_minutes +=delay_time/1000;
							}else if(mCurOrder.currentGpsLocation == null ||  mCurOrder.currentGpsLocation.lat <= 0  || mCurOrder.currentGpsLocation.lng <= 0  
									 || Math.abs(mCurOrder.currentGpsLocation.lat) <0.5 ||  Math.abs(mCurOrder.currentGpsLocation.lng) <0.5 ){
								
								// With a valid fix but no valid stored position, a fresh reading
								// becomes the order's starting point and the tick still counts as
								// waiting, so distance is measured from the next tick on.
								if(BaseApplication.mInstance.isOpenGPS1){
									currentGpsLocation.lat = ForSDk.getGpsLat(BaseApplication.mInstance.context);
									currentGpsLocation.lng = ForSDk.getGpsLng(BaseApplication.mInstance.context);
									mCurOrder.currentGpsLocation = currentGpsLocation;
									SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lat_baidu", currentGpsLocation.lat + "");
									SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lng_baidu", currentGpsLocation.lng + "");
									
								}else{
									currentGpsLocation.lat = ForSDk.getLat(BaseApplication.mInstance.context);
									currentGpsLocation.lng = ForSDk.getLng(BaseApplication.mInstance.context);
									mCurOrder.currentGpsLocation = currentGpsLocation;
									
									SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lat_lbb_gps", currentGpsLocation.lat + "");
									SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lng_lbb_gps", currentGpsLocation.lng + "");
								}
								isOK = false;
								mCurOrder.wait_minutes +=delay_time/1000;
							}else{
								// Straight-line metres between this fix and the stored one,
								// truncated to whole metres.
								distanceTemp = (long) DistanceUtil.getDistance(PosUtil.get(currentGpsLocation.lat,currentGpsLocation.lng), PosUtil.get(mCurOrder.currentGpsLocation.lat, mCurOrder.currentGpsLocation.lng));
								isOK = true;
								// Movement up to delay_time*0.003333 metres also counts as
								// waiting, about 3.3 m per second of interval: 26 m or less on an
								// 8000 ms tick, 6 m or less on a 2000 ms tick. The distance is
								// still added to miles.
								if (distanceTemp <= delay_time *0.003333) {  
									mCurOrder.wait_minutes +=delay_time/1000;
								} 
							}
							Log.e("Task", "-------distance2----移动了:"+distanceTemp +"米");
							Log.e("Task", "-------distance2----移动了:"+BaseApplication.mInstance.isOpenGPS1 +"米");

							// Metres go into miles on every tick; the amount is zero when no
							// distance was measured.
							mCurOrder.miles +=distanceTemp;
							
							// Without cached vehicle info the handler returns here, so this tick's
							// miles and wait are not saved and the delay below is not
							// recalculated.
							Vehicle vInfo = (Vehicle) BaseApplication.mInstance.get("key_VehicleInfo");
							if (vInfo == null) {
								return ;
							} 
							final GetPriceInfoBuild build= new GetPriceInfoBuild(BaseApplication.mInstance.context);
							build.car_level = vInfo.level;
							build.type = vInfo.vtype;
							build.owner_type = vInfo.otype;
							build.car_seats = vInfo.seat_num;
							build.tc_id = vInfo.tc_id;
							// round_trip defaults to 0 and is replaced below by the order's own
							// value when it has one; a non-numeric value makes Integer.parseInt
							// throw out of the handler.
							build.round_trip =0 ;
							build.bussiness_type = 0;
							build.is_estimated = 0;
							build.client_type = 0;
							build.client_version = "1.0";
							build.origin = 1;//正常接单
							if(!TextUtils.isEmpty(mCurOrder.start_time)){
								build.start_time = TimeUtil.getStringToDate(mCurOrder.start_time);
							}
							if(!TextUtils.isEmpty(mCurOrder.round_trip)){
								build.round_trip = Integer.parseInt(mCurOrder.round_trip);
							}
							build.miles = (long) mCurOrder.miles;
							build.order_id = mCurOrder.order_id;
							// The order's wait_minutes holds seconds, and whole minutes go into
							// the quote, so 150 s becomes 2.
							build.wait_minutes = (long) (mCurOrder.wait_minutes/60);
							
							// The stored position advances only on ticks that measured a distance;
							// after a bad fix it stays put, so the next valid fix is measured from
							// the last good one.
							if(isOK){
								mCurOrder.currentGpsLocation = currentGpsLocation;
							}
							// Stored now, as the next tick reloads the order before a slow quote returns.
							mCurOrder.jsonData = null;
							mCurOrder.jsonData = new JsonBuild().setModel(mCurOrder).getJson2();
							OrderListManager.getInstance(BaseApplication.mInstance.context).updapteOrder(mCurOrder);
							// The callbacks read the final local build for the order id, miles and
							// wait that this tick sent.
							new GetPriceInfoTask3(BaseApplication.mInstance.context, false,build ,new BaseBBXTask.Back() {
								@Override
								public void success(Object object) {
									// Read again by this quote's order id: a later tick may have cleared or switched the shared one.
									OfficialOrder mCurOrder = OrderListManager.getInstance(BaseApplication.mInstance.context).getOrder(build.order_id);
									if (mCurOrder != null && object != null && object instanceof GetPriceInfo) {
										GetPriceInfo info = (GetPriceInfo)object ;
										if (info != null) {
											
											// The quoted price fills both total and actual price;
											// start_price is a string that must parse as a long,
											// or the callback throws.
											PriceDetail mPriceDetail = new PriceDetail();
											mPriceDetail.total = info.price; 
											mPriceDetail.actual_price = info.price; 
											if (info.price_detail != null) {
												mPriceDetail.off_distance_price = info.price_detail.mileprice;
												mPriceDetail.off_time_price = info.price_detail.minuteprice;
												mPriceDetail.off_base_price = info.price_detail.start_price != null ? Long.parseLong(info.price_detail.start_price) : 0 ;
											}
											mCurOrder.setPriceDetail(mPriceDetail);
											
											mCurOrder.jsonData = null;
											mCurOrder.jsonData = new JsonBuild().setModel(mCurOrder).getJson2();
											OrderListManager.getInstance(BaseApplication.mInstance.context).updapteOrder(mCurOrder);
											// The price sync is skipped when the cached vehicle
											// type preference is 5; the key-value record below is
											// sent either way.
											if(SharedPreUtil.getIntValue(BaseApplication.mInstance.context, "VehicleInfo_vtype",0) != 5){
												SynPriceBuild synPriceBuild = new SynPriceBuild(BaseApplication.mInstance.context);
												SynPrice mSynPrice = new SynPrice();
												mSynPrice.wait_minutes = build.wait_minutes;
												if (info.price_detail != null ) {
													mSynPrice.distance = info.price_detail.miles;
													mSynPrice.distanceprice = info.price_detail.mileprice;
													mSynPrice.timeprice = info.price_detail.minuteprice;
												}
												mSynPrice.totalprice =  info.price ;
												if(mCurOrder.currentGpsLocation != null){
													mSynPrice.lat = mCurOrder.currentGpsLocation.lat;
													mSynPrice.lon = mCurOrder.currentGpsLocation.lng;
												}
												mSynPrice.timerStart = build.start_time ;
												mSynPrice.owner_type = build.owner_type;
	
												synPriceBuild.order_id = mCurOrder.order_id;
												synPriceBuild.passenger_id = mCurOrder.passenger_id;
												synPriceBuild.price_detail = mSynPrice;
												new SynPriceTask(BaseApplication.mInstance.context, synPriceBuild).start();
											}
											

											KvSetBuild mKvSetBuild = new KvSetBuild(BaseApplication.mInstance.context);
											mKvSetBuild.uid = ForSDk.getUid(BaseApplication.mInstance.context);
											// The record key joins user id and order id with an
											// underscore, so each driver and order pair has one
											// entry.
											mKvSetBuild.field = mKvSetBuild.uid + "_" + mCurOrder.order_id ;
											KvValue  mKvValue = new KvValue();
											mKvValue.arrive_time = mCurOrder.arrive_time;
											mKvValue.start_time = mCurOrder.start_time;
											if (info.price_detail != null) {
												mKvValue.miles = info.price_detail.miles;
											}
											mKvValue.wait_minutes = build.wait_minutes;
											mKvValue.location = mCurOrder.currentGpsLocation ;
											mKvValue.location_time = TimeUtil.getTime();
											
											mKvSetBuild.value = new JsonBuild().setModel(mKvValue).getJsonString1();
											new KvSetTask(BaseApplication.mInstance.context, mKvSetBuild).start();
										}
									}
								}
								@Override
								public void fail(int status, String msg, Object object) {
									// On failure, the order, read again as in success, is saved as
									// its tick stored it, and the last stored price detail is synced
									// instead of a new quote.
									OfficialOrder mCurOrder = OrderListManager.getInstance(BaseApplication.mInstance.context).getOrder(build.order_id);
									if (mCurOrder == null) {
										return ;
									}
									mCurOrder.jsonData = null;
									mCurOrder.jsonData = new JsonBuild().setModel(mCurOrder).getJson2();
									OrderListManager.getInstance(BaseApplication.mInstance.context).updapteOrder(mCurOrder);
									if(SharedPreUtil.getIntValue(BaseApplication.mInstance.context, "VehicleInfo_vtype",0) != 5){
										SynPriceBuild synPriceBuild = new SynPriceBuild(BaseApplication.mInstance.context);
										SynPrice mSynPrice = new SynPrice();
										mSynPrice.wait_minutes = build.wait_minutes;
										// Without a quote, the distance is the metres this tick
										// sent rather than the server's figure.
										mSynPrice.distance = build.miles;
										if (mCurOrder.getPrice_detail() != null ) {
											mSynPrice.distanceprice = mCurOrder.getPrice_detail().off_distance_price;
											mSynPrice.timeprice =mCurOrder.getPrice_detail().off_time_price;				
											mSynPrice.totalprice =  mCurOrder.getPrice_detail().total ;
										}
										if(mCurOrder.currentGpsLocation != null){
											mSynPrice.lat = mCurOrder.currentGpsLocation.lat;
											mSynPrice.lon = mCurOrder.currentGpsLocation.lng;
										}
										mSynPrice.timerStart = build.start_time ;
										mSynPrice.owner_type = build.owner_type;
		
										synPriceBuild.order_id = mCurOrder.order_id;
										synPriceBuild.passenger_id = mCurOrder.passenger_id;
										synPriceBuild.price_detail = mSynPrice;
										new SynPriceTask(BaseApplication.mInstance.context, synPriceBuild).start();
									}
									KvSetBuild mKvSetBuild = new KvSetBuild(BaseApplication.mInstance.context);
									mKvSetBuild.uid = ForSDk.getUid(BaseApplication.mInstance.context);
									mKvSetBuild.field = mKvSetBuild.uid + "_" + mCurOrder.order_id ;
									KvValue  mKvValue = new KvValue();
									mKvValue.arrive_time = mCurOrder.arrive_time ;
									mKvValue.start_time = mCurOrder.start_time; 
									mKvValue.miles = build .miles;
									mKvValue.wait_minutes = build.wait_minutes ;
									mKvValue.location = mCurOrder.currentGpsLocation ;
									mKvValue.location_time = TimeUtil.getTime();
									
									mKvSetBuild.value = new JsonBuild().setModel(mKvValue).getJsonString1();
									new KvSetTask(BaseApplication.mInstance.context, mKvSetBuild).start();
								}
							}).start();
						}else{
							order_id = null;
						}
					}

			}
			// With the default values, the next interval is 1 s with no order, 2 s when loading
			// failed, 8 s after a measured move, and 2 s otherwise.
			if(order_id == null){
				delay_time = IDLE_TIME;
			}else if(mCurOrder == null){
				delay_time = MID_TIME;
			}else if(isOK){
				delay_time = MOVE_TIME;//可以正常的时间间隔
			}else{
				delay_time = WAIT_TIME ;//结果为0的时间间隔
			}
		}
	};

	/**
	 * Loop that asks the handler for a tick while order_id is set. It runs until isStop becomes
	 * true; an interrupted sleep ends it through the catch, which prints the trace.
	 */
	public static class MeterThread extends Thread {
		public synchronized void run() {
			try {
				delay_time = MOVE_TIME;
				while (!isStop) {
					if (!TextUtils.isEmpty(order_id)) {
						handler.sendEmptyMessage(1);
					}
					Thread.sleep(delay_time);// 线程暂停delay_time，单位毫秒
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
