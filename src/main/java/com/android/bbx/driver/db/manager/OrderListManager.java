/*
 * Keeps the driver's orders and official messages in two local SQLite tables, order_list and
 * msg_list, behind one shared instance. Most operations get a handle through getWritableDatabase
 * or getReadableDatabase and give it back with closeDatabase. A reference counter opens the
 * database on the first acquire and closes it on the last release, so those calls must stay
 * paired. Orders are stored as raw JSON plus separate id and status columns, and readers rebuild
 * objects from the JSON and then overwrite those fields from the columns. On-car and arrived
 * orders are first merged with trip data fetched through KvGetTask; each save that follows such a
 * fetch runs MileTaskUtil.fareMeter and sends an action_notify_adapter1 broadcast.
 */
package com.android.bbx.driver.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.db.DBComm;
import com.android.bbx.driver.db.helper.DBHelper;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.net.task.KvGetTask;
import com.android.bbx.driver.util.MileTaskUtil;
import com.android.bbx.driver.util.PosUtil;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.official.driver.KvSetBuild;
import com.dranevo.api.sdk.model.official.driver.returns.KvGet;
import com.dranevo.api.sdk.model.official.driver.returns.KvValue;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialMessage;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.dranevo.api.sdk.net.base.JsonBuild;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderListManager implements DBComm, CommValues {
	/**
	 * Context of the first caller of getInstance; contexts passed by later callers are ignored. It
	 * is used for uid lookups, KvGetTask and the broadcasts.
	 */
	protected Context context;
	/**
	 * Lazily created singleton. It is public and static, so code that reads it directly sees null
	 * until initializeInstance or getInstance has run.
	 */
	public static OrderListManager instance;
	/**
	 * Shared handle that every caller reuses while mOpenCounter is above zero. Whichever acquire
	 * raises the counter from 0 to 1 decides which helper method opened it.
	 */
	private SQLiteDatabase mDatabase;
	/**
	 * Number of outstanding acquires: each getWritableDatabase or getReadableDatabase adds one,
	 * and each closeDatabase removes one.
	 */
	private AtomicInteger mOpenCounter;
	/**
	 * Static, and reassigned by the constructor with the uid ForSDk gives at that moment, so the
	 * helper keeps that uid for as long as the singleton lives.
	 */
	public static SQLiteOpenHelper mDatabaseHelper;

	/**
	 * Only reached through initializeInstance, which holds the class lock, so one instance creates
	 * one helper.
	 */
	private OrderListManager(Context context) {
		mOpenCounter = new AtomicInteger();
		Log.e("instance", "---------OrderListManager---getInstance-----1:"
				+ ForSDk.getUid(context));
		this.context = context;
		String uid = ForSDk.getUid(context);
		mDatabaseHelper = new DBHelper(context, uid);
	}

	/**
	 * Creates the instance only when none exists; later calls, whatever context they pass, do
	 * nothing.
	 */
	public static synchronized void initializeInstance(Context context) {
		if (instance == null) {
			instance = new OrderListManager(context);
		}
	}

	/**
	 * This method and initializeInstance both synchronize on the class, so the nested call
	 * re-enters the lock it already holds without blocking.
	 */
	public static synchronized OrderListManager getInstance(Context context) {
		if (instance == null) {
			initializeInstance(context);
		}
		return instance;
	}

	/**
	 * 打开或创建数据库
	 * 
	 * @return
	 */
	public synchronized SQLiteDatabase getWritableDatabase() {
		// Only the first acquire opens the database; later ones return mDatabase as it is.
		// Example: with two holders the counter is 2, and this call makes it 3 and returns the
		// existing handle.
		if (mOpenCounter.incrementAndGet() == 1) {
			// Opening new database
			mDatabase = mDatabaseHelper.getWritableDatabase();
		}
		return mDatabase;
	}

	public synchronized SQLiteDatabase getReadableDatabase() {
		// Counts the same way as getWritableDatabase. If a writable acquire opened the handle,
		// this returns that same writable handle.
		if (mOpenCounter.incrementAndGet() == 1) {
			// Opening new database
			mDatabase = mDatabaseHelper.getReadableDatabase();
		}
		return mDatabase;
	}

	public synchronized void closeDatabase() {
		// The database is closed only when the count falls from 1 to 0. Example: 3 → 2 leaves it
		// open for the other two holders, which is why each acquire needs exactly one matching
		// release.
		if (mOpenCounter.decrementAndGet() == 0) {
			// Closing database
			mDatabase.close();

		}
	}

	/**
	 * Upserts each list in the map through insert(List), so every list gets and releases its own
	 * handle; keys serve only to look the lists up.
	 */
	public synchronized int insert(Map<String, List<OfficialOrder>> mapOrders) {
		Iterator iter = mapOrders.keySet().iterator();
		String key = null;
		int count = 0;
		while (iter.hasNext()) {
			key = (String) iter.next();
			insert(mapOrders.get(key));
		}
		return count;
	}

	/**
	 * Upsert keyed by order_id on the caller's handle; it neither acquires nor releases. Any
	 * exception, such as one from a null order, is printed and swallowed.
	 */
	public synchronized void insert(SQLiteDatabase db, OfficialOrder retOrder) {
		try {
			if (hasExit(db, retOrder.order_id)) {
				updataOrder(db, retOrder);
			} else {
				insertOrder(db, retOrder);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Writes only the id, status and raw JSON columns and makes no existence check, so callers
	 * must already know the id is absent.
	 */
	private synchronized void insertOrder(SQLiteDatabase db, OfficialOrder order)
			throws IllegalAccessException {
		Log.e("xxx", "-----------insertOrder---------");
		ContentValues val = new ContentValues();
		val.put("order_id", order.order_id);
		val.put("order_status", order.order_status);
		val.put("order_json", order.jsonData);
		db.insert("order_list", null, val);

	}

	/**
	 * Saves a batch of orders. On-car and arrived orders are not written inside this loop; they
	 * are written from the KvGetTask callbacks once trip data is merged. All other orders are
	 * upserted directly with the handle taken here.
	 */
	public synchronized void insert(List<OfficialOrder> list) {
		SQLiteDatabase db = getWritableDatabase();
		// The handle is taken before the null check, so this early return has to release it.
		if (list == null) {
			closeDatabase();
			return;
		}
		try {
			for (int i = 0; i < list.size(); i++) {
				OfficialOrder order = list.get(i);
				// Null entries and blank ids are skipped, so no row is written without a key.
				if (order == null || TextUtils.isEmpty(order.order_id)) {
					continue;
				}
				// 状态4/5的订单先从kv取回计程数据，失败时最多再重试两次
				if(Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ONCAR||Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ARRIVE){
					 // The kv field is the uid and the order id joined by an underscore, e.g. uid
					 // 88 and order 1001 give 88_1001. Every retry rebuilds the same key.
					 KvSetBuild bulid =new KvSetBuild(context);
					 bulid.uid =ForSDk.getUid(context);
					 bulid.field =bulid.uid+"_"+order.order_id;				 
					 // Each callback takes and releases its own handle instead of using db, which
					 // this method's finally block releases.
					 new  KvGetTask(this.context, bulid, 
							 new BaseBBXTask.Back() {						
								@Override
								public void success(Object object) {
									// A non-KvGet result, a null value or an unparsable KvValue
									// leaves the order as received, and it is still saved further
									// down.
									if(object !=null&&object instanceof KvGet){
										KvGet mKvGet =(KvGet)object;
										if(mKvGet.value !=null){
											// The KvGet value is itself a JSON string, parsed here
											// into KvValue.
											KvValue mKvValue =new JsonBuild().getData(KvValue.class, mKvGet.value);
											if(mKvValue!=null){
												// A stored arrive_time wins. Otherwise the current
												// time is filled in only for an arrived order; an
												// on-car order keeps its existing value.
												if(!TextUtils.isEmpty(mKvValue.arrive_time)){
													order.arrive_time =mKvValue.arrive_time;
												}else{
													if(Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ARRIVE){
														order.arrive_time =TimeUtil.getTime();
													}
												}
												// Same rule as arrive_time: a stored start_time
												// wins, otherwise the current time is used only when
												// the order is on-car.
												if(!TextUtils.isEmpty(mKvValue.start_time)){
													order.start_time =mKvValue.start_time;
												}else{
													if(Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ONCAR){
														order.start_time =TimeUtil.getTime();
													}
												}
												// miles is copied as stored, and wait_minutes is
												// multiplied by 60 (a stored 2.5 becomes 150.0).
												// That value stands unless the distance check below
												// adds elapsed time.
												order.miles =mKvValue.miles;
												order.wait_minutes =mKvValue.wait_minutes*60.0;
												// The stored location becomes the order's current
												// location. The elapsed-time adjustment applies only
												// to on-car orders that also have a location_time.
												if(mKvValue.location !=null){													
													order.currentGpsLocation =mKvValue.location;
													if(Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ONCAR){
													if(!TextUtils.isEmpty(mKvValue.location_time)){
														// The device position comes from the GPS getters
														// when isOpenGPS1 is set and from
														// ForSDk.getLat/getLng otherwise. The chosen pair is
														// also saved to SharedPreferences under that
														// source's key pair.
														GpsInfo myLocation = new GpsInfo(BaseApplication.mInstance.context);
														if (BaseApplication.mInstance.isOpenGPS1) {
															myLocation.lat = ForSDk.getGpsLat(BaseApplication.mInstance.context);
															myLocation.lng = ForSDk.getGpsLng(BaseApplication.mInstance.context);
															if(!TextUtils.isEmpty(mKvValue.location_time)){
															SharedPreUtil.putStringValue(BaseApplication.mInstance.context,"last_lat_baidu",
																				myLocation.lat+"");
															SharedPreUtil.putStringValue(
																						BaseApplication.mInstance.context,
																						"last_lng_baidu",
																						myLocation.lng+"");				
															}
														}else{
															myLocation.lat = ForSDk.getLat(BaseApplication.mInstance.context);
															myLocation.lng = ForSDk.getLng(BaseApplication.mInstance.context);
															if(!TextUtils.isEmpty(mKvValue.location_time)){
															SharedPreUtil.putStringValue(
																		BaseApplication.mInstance.context,
																		"last_lat_lbb_gps",
																		myLocation.lat+"");
															SharedPreUtil
																		.putStringValue(
																				BaseApplication.mInstance.context,
																				"last_lng_lbb_gps",
																				myLocation.lng+"");													
															}
														}
														// The empty branch skips the adjustment if either
														// position fails its checks: a coordinate at or
														// below 0, with absolute value under 0.5, or equal
														// to Double.MIN_VALUE. Only coordinates of at least
														// 0.5 pass.
														if(((myLocation == null||myLocation.lat <= 0|| myLocation.lng <=0||Math.abs(myLocation.lat) < .5|| Math.abs(myLocation.lng) < .5|| myLocation.lat == Double.MIN_VALUE|| myLocation.lng == Double.MIN_VALUE)||
																(order.currentGpsLocation == null|| (order.currentGpsLocation.lat <= 0)|| (order.currentGpsLocation.lng <= 0)|| (Math.abs(order.currentGpsLocation.lat) < .5)|| (Math.abs(order.currentGpsLocation.lng) < .5)))){
														}else{
															// distance is the DistanceUtil result between the
															// device and the stored location, truncated to a
															// long.
															long 	distance = (long) DistanceUtil.getDistance(
																		PosUtil.get(myLocation.lat, myLocation.lng),
																		PosUtil.get(order.currentGpsLocation.lat, order.currentGpsLocation.lng));
															// mtime is the value TimeUtil.beforeTime1 derives
															// from location_time and the current time, both in
															// yyyy-MM-dd HH:mm:ss format.
															long  mtime =TimeUtil.beforeTime1("yyyy-MM-dd HH:mm:ss", mKvValue.location_time, TimeUtil.getTime());
															// mtime is added to the wait only when distance is
															// at most mtime × 3.333. Example: a stored wait of 2
															// gives 120.0, and with mtime 300 the limit is
															// 999.9, so a distance of 800 yields 420.0 while
															// 1200 keeps 120.0.
															if(distance<=mtime*3.333){
																order.wait_minutes =mKvValue.wait_minutes*60.0+mtime;
															}
														}
														
														}
													}
												}
											}
										}										
									}
									// The order is saved on every path through this callback, with
									// or without kv data. jsonData is rebuilt from the merged
									// fields, the row is upserted, fareMeter runs, and the list is
									// told to refresh.
									order.jsonData =null;
									order.jsonData =new JsonBuild().setModel(order).getJsonString1();
									// The getWritableDatabase call here raises the counter, so the
									// handle is open for this upsert even after the batch method
									// has released its own.
									insert(getWritableDatabase(), order);
									closeDatabase();
									MileTaskUtil.fareMeter(order.order_id);
									context.sendBroadcast(new Intent(
											"action_notify_adapter1"));
								}

								// First failure: repeats the fetch with the same key and the same
								// merge logic.
								@Override
								public void fail(int status, String msg,
										Object object) {
								    KvSetBuild bulid =new KvSetBuild(context);
									bulid.uid =ForSDk.getUid(context);
									bulid.field =bulid.uid+"_"+order.order_id;	
									new  KvGetTask(context, bulid, 
											 new BaseBBXTask.Back() {						
												@Override
												public void success(Object object) {
													if(object !=null&&object instanceof KvGet){
														KvGet mKvGet =(KvGet)object;
														if(mKvGet.value !=null){
															KvValue mKvValue =new JsonBuild().getData(KvValue.class, mKvGet.value);
															if(mKvValue!=null){
																if(!TextUtils.isEmpty(mKvValue.arrive_time)){
																	order.arrive_time =mKvValue.arrive_time;
																}else{
																	if(Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ARRIVE){
																		order.arrive_time =TimeUtil.getTime();
																	}
																}
																if(!TextUtils.isEmpty(mKvValue.start_time)){
																	order.start_time =mKvValue.start_time;
																}else{
																	if(Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ONCAR){
																		order.start_time =TimeUtil.getTime();
																	}
																}
																order.miles =mKvValue.miles;
																order.wait_minutes =mKvValue.wait_minutes*60.0;
																if(mKvValue.location !=null){													
																	order.currentGpsLocation =mKvValue.location;
																	if(Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ONCAR){
																	if(!TextUtils.isEmpty(mKvValue.location_time)){
																		GpsInfo myLocation = new GpsInfo(BaseApplication.mInstance.context);
																		if (BaseApplication.mInstance.isOpenGPS1) {
																			myLocation.lat = ForSDk.getGpsLat(BaseApplication.mInstance.context);
																			myLocation.lng = ForSDk.getGpsLng(BaseApplication.mInstance.context);
																			if(!TextUtils.isEmpty(mKvValue.location_time)){
																			SharedPreUtil.putStringValue(BaseApplication.mInstance.context,"last_lat_baidu",
																								myLocation.lat+"");
																			SharedPreUtil.putStringValue(
																										BaseApplication.mInstance.context,
																										"last_lng_baidu",
																										myLocation.lng+"");				
																			}
																		}else{
																			myLocation.lat = ForSDk.getLat(BaseApplication.mInstance.context);
																			myLocation.lng = ForSDk.getLng(BaseApplication.mInstance.context);
																			if(!TextUtils.isEmpty(mKvValue.location_time)){
																			SharedPreUtil.putStringValue(
																						BaseApplication.mInstance.context,
																						"last_lat_lbb_gps",
																						myLocation.lat+"");
																			SharedPreUtil
																						.putStringValue(
																								BaseApplication.mInstance.context,
																								"last_lng_lbb_gps",
																								myLocation.lng+"");													
																			}
																		}
																		if(((myLocation == null||myLocation.lat <= 0|| myLocation.lng <=0||Math.abs(myLocation.lat) < .5|| Math.abs(myLocation.lng) < .5|| myLocation.lat == Double.MIN_VALUE|| myLocation.lng == Double.MIN_VALUE)||
																				(order.currentGpsLocation == null|| (order.currentGpsLocation.lat <= 0)|| (order.currentGpsLocation.lng <= 0)|| (Math.abs(order.currentGpsLocation.lat) < .5)|| (Math.abs(order.currentGpsLocation.lng) < .5)))){
																			}else{
																				long 	distance = (long) DistanceUtil.getDistance(
																							PosUtil.get(myLocation.lat, myLocation.lng),
																							PosUtil.get(order.currentGpsLocation.lat, order.currentGpsLocation.lng));
																				long  mtime =TimeUtil.beforeTime1("yyyy-MM-dd HH:mm:ss", mKvValue.location_time, TimeUtil.getTime());
																				if(distance<=mtime*3.333){
																					order.wait_minutes =mKvValue.wait_minutes*60.0+mtime;
																				}
																			}
																		}
																	}
																}
															}
														}										
													}
													order.jsonData =null;
													order.jsonData =new JsonBuild().setModel(order).getJsonString1();
													insert(getWritableDatabase(), order);
													closeDatabase();
													MileTaskUtil.fareMeter(order.order_id);
													context.sendBroadcast(new Intent(
															"action_notify_adapter1"));
												}

												// Second failure: the third and last attempt, again
												// with the same key and merge logic.
												@Override
												public void fail(int status,
														String msg, Object object) {
													KvSetBuild bulid =new KvSetBuild(context);
													bulid.uid =ForSDk.getUid(context);
													bulid.field =bulid.uid+"_"+order.order_id;
													new  KvGetTask(context, bulid,
															 new BaseBBXTask.Back() {
																@Override
																public void success(Object object) {
																	if(object !=null&&object instanceof KvGet){
																		KvGet mKvGet =(KvGet)object;
																		if(mKvGet.value !=null){
																			KvValue mKvValue =new JsonBuild().getData(KvValue.class, mKvGet.value);
																			if(mKvValue!=null){
																				if(!TextUtils.isEmpty(mKvValue.arrive_time)){
																					order.arrive_time =mKvValue.arrive_time;
																				}else{
																					if(Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ARRIVE){
																						order.arrive_time =TimeUtil.getTime();
																					}
																				}
																				if(!TextUtils.isEmpty(mKvValue.start_time)){
																					order.start_time =mKvValue.start_time;
																				}else{
																					if(Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ONCAR){
																						order.start_time =TimeUtil.getTime();
																					}
																				}
																				order.miles =mKvValue.miles;
																				order.wait_minutes =mKvValue.wait_minutes*60.0;
																				if(mKvValue.location !=null){
																					order.currentGpsLocation =mKvValue.location;
																					if(Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ONCAR){
																					if(!TextUtils.isEmpty(mKvValue.location_time)){
																						GpsInfo myLocation = new GpsInfo(BaseApplication.mInstance.context);
																						if (BaseApplication.mInstance.isOpenGPS1) {
																							myLocation.lat = ForSDk.getGpsLat(BaseApplication.mInstance.context);
																							myLocation.lng = ForSDk.getGpsLng(BaseApplication.mInstance.context);
																							SharedPreUtil.putStringValue(BaseApplication.mInstance.context,"last_lat_baidu",
																												myLocation.lat+"");
																							SharedPreUtil.putStringValue(
																														BaseApplication.mInstance.context,
																														"last_lng_baidu",
																														myLocation.lng+"");
																						}else{
																							myLocation.lat = ForSDk.getLat(BaseApplication.mInstance.context);
																							myLocation.lng = ForSDk.getLng(BaseApplication.mInstance.context);
																							SharedPreUtil.putStringValue(
																										BaseApplication.mInstance.context,
																										"last_lat_lbb_gps",
																										myLocation.lat+"");
																							SharedPreUtil
																										.putStringValue(
																												BaseApplication.mInstance.context,
																												"last_lng_lbb_gps",
																												myLocation.lng+"");
																						}
																						if(((myLocation == null||myLocation.lat <= 0|| myLocation.lng <=0||Math.abs(myLocation.lat) < .5|| Math.abs(myLocation.lng) < .5|| myLocation.lat == Double.MIN_VALUE|| myLocation.lng == Double.MIN_VALUE)||
																								(order.currentGpsLocation == null|| (order.currentGpsLocation.lat <= 0)|| (order.currentGpsLocation.lng <= 0)|| (Math.abs(order.currentGpsLocation.lat) < .5)|| (Math.abs(order.currentGpsLocation.lng) < .5)))){
																							}else{
																								long 	distance = (long) DistanceUtil.getDistance(
																											PosUtil.get(myLocation.lat, myLocation.lng),
																											PosUtil.get(order.currentGpsLocation.lat, order.currentGpsLocation.lng));
																								long  mtime =TimeUtil.beforeTime1("yyyy-MM-dd HH:mm:ss", mKvValue.location_time, TimeUtil.getTime());
																								if(distance<=mtime*3.333){
																									order.wait_minutes =mKvValue.wait_minutes*60.0+mtime;
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																	order.jsonData =null;
																	order.jsonData =new JsonBuild().setModel(order).getJsonString1();
																	insert(getWritableDatabase(), order);
																	closeDatabase();
																	MileTaskUtil.fareMeter(order.order_id);
																	context.sendBroadcast(new Intent(
																			"action_notify_adapter1"));
																}

																// Last failure: the order is saved as received,
																// without kv data, so it still reaches the table.
																@Override
																public void fail(int status,
																		String msg, Object object) {
																	order.jsonData =null;
																	order.jsonData =new JsonBuild().setModel(order).getJsonString1();
																	insert(getWritableDatabase(), order);
																	closeDatabase();
																	MileTaskUtil.fareMeter(order.order_id);
																	context.sendBroadcast(new Intent(
																			"action_notify_adapter1"));
																}
															}).start();
												}
											}).start();
									
								}
							}).start();
				}else{
				// Orders in any other state are upserted at once on this method's handle.
				insert(db, order);
				}
			}
		} catch (Exception e) {
			// A non-numeric order_status makes parseInt throw inside the loop, which ends it and
			// leaves the remaining orders unsaved.
			e.printStackTrace();
		} finally {
			// Releases the handle taken at the top on every path except the null-list return,
			// which releases it itself.
			closeDatabase();
		}
	}

	/**
	 * Returns null when no row matches. Otherwise the JSON is parsed when present, and the id and
	 * status columns override what the JSON held, because onOrderStatue updates only the column.
	 */
	public synchronized OfficialOrder getOrder(String orderId) {
		OfficialOrder order = null;
		String sql = "select  * from order_list where  order_id = ?";
		Cursor cursor = getReadableDatabase().rawQuery(sql,
				new String[] { String.valueOf(orderId) });
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				int count = cursor.getCount();
				String orderJsons = null;
				if (count > 0) {
					try {
						order = new OfficialOrder();
						orderJsons = cursor.getString(cursor
								.getColumnIndex("order_json"));
						// With empty JSON the result is a blank OfficialOrder carrying only the
						// id, status and jsonData from the row.
						if (!TextUtils.isEmpty(orderJsons)) {
							order = new JsonBuild().getData(
									OfficialOrder.class, orderJsons);
						}
						order.order_status = cursor.getString(cursor
								.getColumnIndex("order_status"));
						order.order_id = cursor.getString(cursor
								.getColumnIndex("order_id"));
						order.jsonData =orderJsons;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		this.closeDatabase();
		this.closeCurosr(cursor);
		return order;
	}

	/**
	 * Lists the current driver's orders, sorted by order_id descending.
	 */
	public synchronized List<OfficialOrder> getOrders() {
		List<OfficialOrder> mapOrder = new ArrayList<OfficialOrder>();
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from order_list order by order_id desc ";
		Cursor cursor = db.rawQuery(sql, null);
		if (null != cursor) {
			try {
				if (cursor.moveToFirst()) {
					int count = cursor.getCount();
					if (count != 0) {
						do {
							OfficialOrder order = new OfficialOrder();
							order.order_status = cursor.getString(cursor
									.getColumnIndex("order_status"));
							// Keeps only rows whose status column is at most STATUS_OFFCAR and
							// whose JSON is non-empty; all other rows are dropped.
							if(Integer.parseInt(order.order_status)<=OfficialOrder.STATUS_OFFCAR){
							String orderJsons = cursor.getString(cursor
									.getColumnIndex("order_json"));
							if (!TextUtils.isEmpty(orderJsons)) {
								order = new JsonBuild().getData(
									OfficialOrder.class, orderJsons);
							order.order_status = cursor.getString(cursor
									.getColumnIndex("order_status"));
							order.order_id = cursor.getString(cursor
									.getColumnIndex("order_id"));
							order.jsonData =orderJsons;
							// Orders whose JSON has no driver_id, or a driver_id different from
							// the current uid, are left out.
							if (order.driver_id != null&&order.driver_id.equals(ForSDk.getUid(context))) {
							   mapOrder.add(order);
							}
							}
							}						
						} while (cursor.moveToNext());
					}
		    	}
			} catch (Exception e) {
				// An exception, such as one from a non-numeric status, stops the scan and returns
				// the orders collected so far.
				e.printStackTrace();
			} finally {
				closeCurosr(cursor);
				closeDatabase();
			}
		} else {
			// rawQuery gave no cursor, so only the handle needs releasing.
			closeDatabase();
		}

		return mapOrder;
	}

// 是否存在

public boolean hasExit(SQLiteDatabase db, String order_id) {
		// Works on the caller's handle and leaves the open counter alone; it closes only its own
		// cursor.
		String sql = "select  * from order_list where  order_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(order_id) });
		boolean isExit = false;
		if (cursor.getCount() > 0) {
			isExit = true;
		}
		closeCurosr(cursor);
		return isExit;
	}

	

	/**
	 * 是否存在
	 */
	public boolean hasExit(String order_id) {
		// A blank id counts as absent, and the database is never opened for it.
		if (TextUtils.isEmpty(order_id)) {
			return false;
		}
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select  * from order_list where  order_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { order_id });
		boolean isExit = false;
		if (cursor.getCount() > 0) {
			isExit = true;
		}
		closeCurosr(cursor);
		closeDatabase();
		return isExit;
	}

	
	/**
	 * 更新数据信息
	 */
	public synchronized void updataOrder(SQLiteDatabase db, OfficialOrder retOrder) {
		// Rewrites all three columns of the row matching the id. When no row matches, update
		// returns 0 and nothing is inserted.
		try {
			Log.e("lbb", "-----updataOrder----");
			ContentValues val = new ContentValues();
			val.put("order_id", retOrder.order_id);
			val.put("order_status", retOrder.order_status);
			val.put("order_json", retOrder.jsonData);
			int result = db.update("order_list", val, "order_id=?",
					new String[] { String.valueOf(retOrder.order_id) });
			Log.e("lbb", "insert resut=" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新数据信息
	 */
	public synchronized void updapteOrder(OfficialOrder retOrder) {
		// Wraps updataOrder in its own acquire and release, for callers that hold no handle.
		SQLiteDatabase db = getWritableDatabase();
		updataOrder(db, retOrder);
		closeDatabase();
	}

	/**
	 * Changes only order_status, so order_json keeps the older status; getOrder and getOrders
	 * therefore read the status from the column.
	 */
	public void onOrderStatue(String order_id, int statue) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("order_status", statue);
		db.update("order_list", values, "order_id = ?", new String[] { order_id });
		closeDatabase();
	}

	// 检车
	public void checkCar(String order_id) {
		// Moves the order to STATUS_CKECKED through onOrderStatue.
		onOrderStatue(order_id, OfficialOrder.STATUS_CKECKED);
	}

	/**
	 * 到达约定地
	 */
	public void arriveCar(String order_id) {
		onOrderStatue(order_id, OfficialOrder.STATUS_ARRIVE);
	}

	public void onCar(String order_id) {
		onOrderStatue(order_id, OfficialOrder.STATUS_ONCAR);
	}

	/**
	 * 放客
	 */
	public void offCar(String order_id) {
		onOrderStatue(order_id, OfficialOrder.STATUS_OFFCAR);
	}

	/**
	 * Finishing deletes the row rather than setting a status, then asks BaseApplication to reload.
	 */
	public void finishCar(String order_id) {
		delete(order_id);
		BaseApplication.mInstance.reload();
	}

	public void cancelCar(String order_id) {
		onOrderStatue(order_id, OfficialOrder.STATUS_DRIVER_CANCEL);
	}
	
	/**
	 * 后返
	 */
	public void reBackCar(String orderId, int stateId) {
		// Writes whatever state the caller passes, unlike the fixed-status helpers above.
		onOrderStatue(orderId, stateId);
	}


	/**
	 * 删数据
	 */

	public void deletedAll() {
		// Removes every order row; msg_list is left as it is.
		SQLiteDatabase db = getWritableDatabase();
		String sql = "delete from order_list";
		db.execSQL(sql);
	}

	
	
	public void delete(String order_id) {
		Log.e("lbb", "----------delete----");
		SQLiteDatabase db = getWritableDatabase();
		db.delete("order_list", "order_id= ?", new String[] { order_id });
		closeDatabase();
	}

	/**
	 * 删数据
	 * 
	 */

	public void delete() {
		// Runs the same statement as deletedAll.
		SQLiteDatabase db = getWritableDatabase();
		String sql = "delete from order_list";
		db.execSQL(sql);
	}

	/**
	 * Accepts null and already closed cursors without error.
	 */
	private void closeCurosr(Cursor cursor) {
		if (null != cursor) {
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	

	/**
	 * Batch upsert of messages keyed by msg_id, all sharing one handle; null entries and blank
	 * msg_id values are skipped.
	 */
	public synchronized void inserts(List<OfficialMessage> list) {
		SQLiteDatabase db = getWritableDatabase();
		if (list == null) {
			closeDatabase();
			return;
		}
		try {
			for (int i = 0; i < list.size(); i++) {
				OfficialMessage mOfficialMessage = list.get(i);
				if (mOfficialMessage == null || TextUtils.isEmpty(mOfficialMessage.msg_id)) {
					continue;
				}
				insert(db, mOfficialMessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
	}

	/**
	 * Upsert on the caller's handle. Exceptions are printed and swallowed, so one bad message does
	 * not stop the batch.
	 */
	public void insert(SQLiteDatabase db, OfficialMessage mOfficialMessage) {
		try {
			if (hasExitOfficialMessage(db, mOfficialMessage.msg_id)) {
				updataOfficialMessage(db, mOfficialMessage);
			} else {
				insertOfficialMessage(db, mOfficialMessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes no existence check; insert decides between this method and updataOfficialMessage.
	 */
	private synchronized void insertOfficialMessage(SQLiteDatabase db,
			OfficialMessage mOfficialMessage) throws IllegalAccessException {
		Log.e("xxx", "-----------insertOfficialMessage---------");
		ContentValues val = new ContentValues();
		val.put("msg_createtime", mOfficialMessage.msg_createtime);
		val.put("msg_isshow", mOfficialMessage.msg_isshow);
		val.put("msg_isread", mOfficialMessage.msg_isread);
		val.put("msg_id", mOfficialMessage.msg_id);
		val.put("msg_type", mOfficialMessage.msg_type);
		val.put("msg_json", mOfficialMessage.jsonData);
		db.insert("msg_list", null, val);

	}

	/**
	 * 更新数据信息
	 */
	public synchronized void updataOfficialMessage(SQLiteDatabase db,
			OfficialMessage mretOfficialMessage) {
		// Writes the same six columns as insertOfficialMessage to the row matching msg_id; no row
		// matched means nothing changes.
		try {
			Log.e("lbb", "-----updataOfficialMessage----");
			ContentValues val = new ContentValues();
			val.put("msg_createtime", mretOfficialMessage.msg_createtime);
			val.put("msg_isshow", mretOfficialMessage.msg_isshow);
			val.put("msg_isread", mretOfficialMessage.msg_isread);
			val.put("msg_id", mretOfficialMessage.msg_id);
			val.put("msg_type", mretOfficialMessage.msg_type);
			val.put("msg_json", mretOfficialMessage.jsonData);
			int result = db.update("msg_list", val, "msg_id=?",
					new String[] { String.valueOf(mretOfficialMessage.msg_id) });
			Log.e("lbb", "insert OfficialMessage resut=" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新数据信息
	 */
	public synchronized void updapteOfficialMessage(
			OfficialMessage mretOfficialMessage) {
		// Wraps updataOfficialMessage in its own acquire and release.
		SQLiteDatabase db = getWritableDatabase();
		updataOfficialMessage(db, mretOfficialMessage);
		closeDatabase();
	}

	/**
	 * Uses the caller's handle with no counting and closes only its cursor.
	 */
	public boolean hasExitOfficialMessage(SQLiteDatabase db, String msg_id) {
		String sql = "select  * from msg_list where  msg_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(msg_id) });
		boolean isExit = false;
		if (cursor.getCount() > 0) {
			isExit = true;
		}
		closeCurosr(cursor);
		return isExit;
	}

	/**
	 * 是否存在
	 */
	public boolean hasExitOfficialMessage(String msg_id) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select  * from msg_list where  msg_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(msg_id) });
		boolean isExit = false;
		if (cursor.getCount() > 0) {
			isExit = true;
		}
		closeCurosr(cursor);
		closeDatabase();
		return isExit;
	}

	/**
	 * Newest first by db_id. Rows with empty msg_json are skipped, and only messages whose msg_to
	 * equals the current uid are returned.
	 */
	public List<OfficialMessage> getOfficialMessages() {
		List<OfficialMessage> messages = new ArrayList<OfficialMessage>();
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from msg_list order by db_id desc ";
		Cursor cursor = db.rawQuery(sql, null);
		if (null != cursor) {
			try {
				if (cursor.moveToFirst()) {
					int count = cursor.getCount();
					if (count != 0) {
						do {
							OfficialMessage message = new OfficialMessage();
							String messageJson = cursor.getString(cursor
									.getColumnIndex("msg_json"));
							if (!TextUtils.isEmpty(messageJson)) {
								message = new JsonBuild().getData(
										OfficialMessage.class, messageJson);
								// The column values for id, type, read and show flags and creation
								// time override the ones parsed from the JSON.
								message.msg_id = cursor.getString(cursor
										.getColumnIndex("msg_id"));
								message.msg_type = cursor.getString(cursor
										.getColumnIndex("msg_type"));
								message.msg_isread = cursor.getString(cursor
										.getColumnIndex("msg_isread"));
								message.msg_isshow = cursor.getString(cursor
										.getColumnIndex("msg_isshow"));
								message.msg_createtime = cursor.getString(cursor
										.getColumnIndex("msg_createtime"));
								message.jsonData =messageJson;							
								if (message.msg_to != null&&message.msg_to.equals(ForSDk.getUid(context))) {
							   messages.add(message);
							}
							}	
							

						} while (cursor.moveToNext());
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeCurosr(cursor);
				closeDatabase();
			}
		} else {
			closeDatabase();
		}

		return messages;
	}

	/**
	 * Unlike getOfficialMessages, keeps a row with empty JSON, returning a blank message with its
	 * column fields, and does not filter by msg_to. Returns null when nothing matches.
	 */
	public OfficialMessage getOfficialMessage(String msg_id) {
		OfficialMessage message = null;
		String sql = "select  * from msg_list where  msg_id = ?";
		Cursor cursor = getReadableDatabase().rawQuery(sql,
				new String[] { String.valueOf(msg_id) });
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				int count = cursor.getCount();
				String messageJson = null;
				if (count > 0) {
					message = new OfficialMessage();
					messageJson = cursor.getString(cursor
							.getColumnIndex("msg_json"));
					if (!TextUtils.isEmpty(messageJson)) {
						message = new JsonBuild().getData(
								OfficialMessage.class, messageJson);
					}
					message.msg_type = cursor.getString(cursor
							.getColumnIndex("msg_type"));
					message.msg_id = cursor.getString(cursor
							.getColumnIndex("msg_id"));
					message.msg_isread = cursor.getString(cursor
							.getColumnIndex("msg_isread"));
					message.msg_isshow = cursor.getString(cursor
							.getColumnIndex("msg_isshow"));
					message.msg_createtime = cursor.getString(cursor
							.getColumnIndex("msg_createtime"));
						message.jsonData =messageJson;	
				}
			}
		}
		this.closeDatabase();
		this.closeCurosr(cursor);
		return message;
	}


}
