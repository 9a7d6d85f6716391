/*
 * Handles push messages that reach the driver app and turns each one into local storage updates,
 * dialogs and list refreshes. Most entry points pull the payload string out of a JSONObject, or
 * out of a Msg, parse it into an order model, and use OrderListManager to read or update the
 * stored order and its OfficialMessage. Cancel and reassign messages run after a delay on a
 * Handler, then drop the order from BaseApplication's list. On-car, off-car and price-change
 * messages update storage and call reload. newOrderDialog stores incoming orders, shows and speaks
 * a summary, and starts an order-check request per order once a button is pressed.
 */
package com.android.bbx.driver.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.activity.HavedGotOrderActivity;
import com.android.bbx.driver.activity.MainActivity;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.net.task.OrderCheckTask;
import com.android.bbx.driver.services.Notify;
import com.android.bbx.driver.view.widget.MyAlertDailog;
import com.baidu.navisdk.R;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.driver.notify.Msg;
import com.dranevo.api.sdk.model.driver.order.OrderPayOnline;
import com.dranevo.api.sdk.model.driver.order.OrderPriceChanged;
import com.dranevo.api.sdk.model.official.driver.OrderCheckBuild;
import com.dranevo.api.sdk.model.official.driver.returns.NotifyDispatch;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialMessage;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.dranevo.api.sdk.model.official.driver.returns.OrderCancel;
import com.dranevo.api.sdk.net.base.JsonBuild;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderNotifyUtils implements CommValues{
	
	
	// /////////////////////////////// 司机收到为官方推送消息begin ///////////////////////////////
	/**
	 * 收到被迫接单消息
	 * 
	 * @param context
	 */
	public static void onOrderStart(final Context context) {
		
		// Shows a fixed dialog built from resource strings. No OnAction callback is passed, so
		// nothing here reacts to the driver's choice.
		NotifyDialogUtil.create(context, context.getString(R.id.bnav_rg_rem_dist_icon), context.getString(R.id.bnav_rg_next_road_name), R.id.nsdk_rg_space_search_gas_station_btn, -1,
				null);
	}
	
	/**
	 * 收到取消待命
	 * 
	 * @param context
	 */
	public static void cancleStandbyStart(final Context context) {
		
		NotifyDialogUtil.create(context, context.getString(R.id.bnav_rg_rem_dist_icon), context.getString(R.id.bnav_rg_remain_info_panel), R.id.nsdk_rg_space_search_gas_station_btn,
				-1, null);
	}
	
	/**
	 * 收到待命
	 * 
	 * @param context
	 */
	public static void standbyStart(final Context context) {
		
		NotifyDialogUtil.create(context, context.getString(R.id.bnav_rg_rem_dist_icon), context.getString(R.id.bnav_rg_remain_dist), R.id.nsdk_rg_space_search_gas_station_btn, -1, null);
	}
	
	public static void isReLogin(final Context context, String msg) {
		LoginUtil.isReLogin(context, msg);
	}
	
	/**
	 * 司机收到为取消订单消息
	 * 
	 * @param context
	 * @param object
	 */
	public static void cancelOrder(final Context context, Object object) {
		// getGmsg returns "" when object is not a JSONObject or has no GMsg.msg_data key, so this
		// guard makes the call a no-op in those cases.
		String gmsg = getGmsg(object);
		if (TextUtils.isEmpty(gmsg))
			return;
		// Tag 0 selects the cancellation branch of onOrderAction, which does its work one second
		// later.
		onOrderAction(context, object, gmsg, R.id.bnav_rg_remain_total_dist, 0);
	}
	
	
	/**
	 * 司机收到为取消订单消息
	 * 
	 * @param context
	 * @param msg
	 */
	public static void cancelOrder1(final Context context, Msg msg) {
		Logs.e();
		// msg and msg.data must be non-null here; there is no check before toString.
		String gmsg = msg.data.toString();
		if (TextUtils.isEmpty(gmsg))
			return;
		try {
			// Serializes the whole Msg back into a JSONObject so that onOrderAction can find the
			// stored OfficialMessage through its "id" key, the same way as on the plain JSONObject
			// path.
			JSONObject jsonObject = new JSONObject(new JsonBuild().setModel(msg).getJsonString1());
			onOrderAction(context, jsonObject, gmsg, R.id.bnav_rg_remain_total_dist, 0);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 司机收到系统为改派消息
	 * 
	 * @param context
	 * @param object
	 */
	public static void changeByService(final Context context, Object object) {
		String gmsg = getGmsg(object);
		if (TextUtils.isEmpty(gmsg))
			return;
		// Tag 1 selects the reassignment branch, which waits three seconds, shows no dialog and
		// only updates the stored message and removes the order.
		onOrderAction(context, object, gmsg, R.id.bnav_rg_ic_satelite_num, 1);// 改派
	}
	
	/**
	 * 司机收到系统为改派消息
	 * 
	 * @param context
	 * @param msg
	 */
	public static void changeByService1(final Context context, Msg msg) {
		String gmsg = msg.data.toString();
		if (TextUtils.isEmpty(gmsg))
			return;
		try {
			JSONObject jsonObject = new JSONObject(new JsonBuild().setModel(msg).getJsonString1());
			onOrderAction(context, jsonObject, gmsg, R.id.bnav_rg_ic_satelite_num, 1);// 改派
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 司机收到系统为下车消息
	 * 
	 * @param context
	 * @param object
	 */
	public static void offcarByService(final Context context, Object object) {
		String gmsg = getGmsg(object);
		if (TextUtils.isEmpty(gmsg))
			return;
		// The payload is parsed as OrderCancel purely to get order_id; offCarAction then marks the
		// order off-car and reloads.
		offCarAction(context, gmsg, R.id.bnav_rg_ic_satelite_num_text);
	}
	
	/**
	 * 司机收到系统为上车消息
	 * 
	 * @param context
	 * @param object
	 */
	public static void oncarByService(final Context context, Object object) {
		String gmsg = getGmsg(object);
		if (TextUtils.isEmpty(gmsg))
			return;
		// Same flow as the off-car case, but it marks the order on-car through
		// OrderListManager.onCar.
		onCarAction(context, gmsg, R.id.bnav_rg_remain_time);
	}
	
	/**
	 * 司机收到系统为线上支付消息
	 * 
	 * @param context
	 * @param object
	 */
	public static void payOnline(final Context context, Object object) {
		String gmsg = getGmsg(object);
		if (TextUtils.isEmpty(gmsg))
			return;
		// Only shows a dialog for a locally known order; payOnlineAction changes no stored data.
		payOnlineAction(context, gmsg, R.id.bnav_rg_rem_time_icon);
	}
	
	/**
	 * 司机收到系统为改价消息
	 * 
	 * @param context
	 * @param object
	 */
	public static void changePrice(final Context context, Object object) {
		String gmsg = getGmsg(object);
		if (TextUtils.isEmpty(gmsg))
			return;
		// changgePriceAction writes the new prices into the stored order before it shows the
		// dialog.
		changgePriceAction(context, gmsg, R.id.bnav_rg_remain_total_time);
	}
	
	// /////////////////////////////// 司机收到为官方推送消息end ///////////////////////////////
	
	/**
	 * 司机收到新的被迫消息
	 * 
	 * @param context
	 * @param object
	 */
	public static void newOrder(final Context context, Object object) {
		
		// object.toString() runs before any check, so object must be non-null.
		Log.e("lbb", "-------object-------:"+object.toString());
		final String json = getGmsg(object);
		Log.e("lbb", "-------json-------:"+json);
		if (TextUtils.isEmpty(json))
			return;
		OfficialMessage msg = null;
		// The stored message lookup is optional: if it fails or finds nothing, msg stays null and
		// is still passed to getDispatchList.
		if (object != null&&object instanceof JSONObject) {
			try {
				JSONObject jsonObject=(JSONObject)object;
				Log.e("lbb", "-------newOrder---msg.id-------:"+jsonObject.getString("id"));
				msg = OrderListManager.getInstance(context).getOfficialMessage(jsonObject.getString("id"));
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
		}
		// Only a NotifyDispatch with a non-empty order_id triggers the dispatch fetch.
		NotifyDispatch data = new JsonBuild().getData(NotifyDispatch.class, json);
		if (data != null && !TextUtils.isEmpty(data.order_id))
			// 如果推送的新订单
			BaseApplication.mInstance.getDispatchList(msg, data.order_id, data.passenger_id, true);
	}
	
	
	/**
	 * 司机收到新的被迫消息
	 * 
	 * @param context
	 * @param msg
	 * @param object
	 */
	public static void newOrder1(final Context context, Msg msg,Object object) {
		
		Log.e("lbb", "-------object-------:"+object.toString());
		
		final String json = object.toString();
		Log.e("lbb", "-------json-------:"+json);
		if (TextUtils.isEmpty(json))
			return;
		// Looks the message up directly by msg.id, where newOrder reads the id from the JSON "id"
		// key.
		OfficialMessage message = OrderListManager.getInstance(context).getOfficialMessage(msg.id);
		NotifyDispatch data = new JsonBuild().getData(NotifyDispatch.class, json);
		if (data != null && !TextUtils.isEmpty(data.order_id))
			// 如果推送的新订单
			BaseApplication.mInstance.getDispatchList(message, data.order_id, data.passenger_id, true);
	}
	

	/**
	 * Holds the last formatted new-order title. It is written only when newOrderDialog runs with
	 * play true, and it is read for the speech text.
	 */
	public static String titles;
	
	/**
	 * 新订单弹框及语音播报
	 * 
	 * @param context
	 * @param orders
	 * @param play
	 */
	public static void newOrderDialog(final Context context,final List<OfficialOrder> orders,boolean play) {
		// A null or empty list returns at once, so notifyAction is not called either.
		if (orders == null || orders.isEmpty())
			return;
		// With play false, the orders are neither stored nor shown; only
		// OrderStatusUtil.notifyAction runs.
		if(play){
			titles=context.getString(R.id.bnav_rg_zoom_and_fullview_panel);
			titles=String.format(titles, orders.size());
		
			// Orders are inserted before the dialog appears, so the checkCar calls in the button
			// callbacks find them in storage.
			OrderListManager.getInstance(context).insert(orders);
			final MyAlertDailog dialog = new MyAlertDailog(context);
			String msgT="";
			String contentT=null;
			// If any order has order_origin "1" and own_expense "1", the self-pay note is set. The
			// note is a fixed text, so several matching orders give the same result as one.
			for (OfficialOrder order : orders) {
				if(!TextUtils.isEmpty(order.order_origin)&&order.order_origin.equals("1")&&!TextUtils.isEmpty(order.own_expense)&&order.own_expense.equals("1")){
					contentT="订单来源：后台自费出行订单，请线下收款。";
					msgT="。后台自费出行订单，请线下收款。";
				}
			}
			dialog.setContentT(contentT);
			dialog.setTitle("新订单通知");
			dialog.setContent1(""+Notify.OrderDialogBuildUtil.getOrderNotifys(context, orders));
			dialog.setLeftButtonText("暂不查看");
			dialog.setRightButtonText("查看详情");
			// The dialog was created just above, so the null test always passes; only the
			// isShowing check can skip show.
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
			// Both buttons dismiss the dialog and send one OrderCheckTask per non-null order. The
			// left button does not open any screen.
			dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
	
				@Override
				public void onClickLeft() {
					dialog.dismiss();
					for (final OfficialOrder mOrder : orders) {
						if (mOrder != null) {
							OrderCheckBuild build = new OrderCheckBuild(context);
							build.order_id = mOrder.order_id;
							build.passenger_id = mOrder.passenger_id;
							new OrderCheckTask(context, build, new BaseBBXTask.Back() {
	
								@Override
								public void success(Object object) {
									// Once the server accepts the check, the order is marked in
									// storage and a broadcast tells list adapters to refresh.
									// Failures are ignored, so the order stays unmarked.
									OrderListManager.getInstance(context).checkCar(mOrder.order_id);
									context.sendBroadcast(new Intent("action_notify_adapter1"));
									
								}
								
								@Override
								public void fail(int status, String msg, Object object) {
								}
							}).start();
							
						}
					}
				}
			});
			dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
	
				@Override
				public void onClickRight() {
					dialog.dismiss();
					// Opens the order screen through MainActivity.instance only when it is not
					// already running. MainActivity.instance must be set at this point.
					if (!SystemUtil.isActRunning(context, HavedGotOrderActivity.class.getName())) {
						MainActivity.instance.toActivity(HavedGotOrderActivity.class);
					}
					for (final OfficialOrder mOrder : orders) {
						
						if (mOrder != null) {
							OrderCheckBuild build = new OrderCheckBuild(context);
							build.order_id = mOrder.order_id;
							build.passenger_id = mOrder.passenger_id;
							new OrderCheckTask(context, build, new BaseBBXTask.Back() {
	
								@Override
								public void success(Object object) {
									OrderListManager.getInstance(context).checkCar(mOrder.order_id);
									context.sendBroadcast(new Intent("action_notify_adapter1"));
								}
								
								@Override
								public void fail(int status, String msg, Object object) {
								}
							}).start();
							
						}
					}
				}
			});
			
			
			// Speaks the title, the same summary shown in the dialog, and msgT, which is empty
			// unless a self-pay order was found.
			BaiduTTSUtil.play(context, titles+","+Notify.OrderDialogBuildUtil.getOrderNotifys(context, orders)+msgT);
		}
		// Runs whether or not play is true.
		OrderStatusUtil.notifyAction(context);
		
		
	}
	
	/**
	 * 得到信息
	 * 
	 * @param object
	 * @return
	 */
	public static String getGmsg(Object object) {
		// The instanceof check also rejects null. Any JSONException, like a missing key, ends in
		// the "" return.
		try {
			if (object != null && object instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject) object;
				if (jsonObject.has(GMsg.msg_data))
					return jsonObject.getString(GMsg.msg_data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 为自己的订单 ，系统订单为自己的订单弹框处理
	 * 
	 * @param context
	 * @param object
	 * @param json
	 * @param title
	 *            弹框左Title
	 * @param tag
	 */
	public static void onOrderAction(final Context context, final Object object, final String json, final int title, final int tag) {
		
		// Tags other than 0 and 1 do nothing. The Handler binds to the calling thread's Looper, so
		// the caller must be on a thread that has one.
		if (tag == 0) {
			// The cancellation work waits 1000 ms before it reads storage.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					OfficialMessage message = null;
					try {
						if (object != null && object instanceof JSONObject) {
							JSONObject jsonObject = (JSONObject) object;
							// If the JSON has no "id", getString throws. The catch below then
							// skips the whole rest of the runnable, including the remove call.
							message = OrderListManager.getInstance(context).getOfficialMessage(jsonObject.getString("id"));
							Log.e("lbb", "------msg----msg_id："+(message != null ? message.msg_id : null));
						}
					
					OrderCancel data = new JsonBuild().getData(OrderCancel.class, json);
					Log.e("lbb", "------msg1----：");
					if (data != null && !TextUtils.isEmpty(data.order_id)) {
						OfficialOrder order = OrderListManager.getInstance(context).getOrder(data.order_id);// 获取完整订单
						if (order != null) {
							// Rewrites the stored message text as the cancel prefix, then
							// appoint_time as MM-dd and HH:mm, then the start and end addresses.
							if (message != null) {// 更新消息
								message.msg_context = "乘客已取消订单：";
								message.msg_context += TimeUtil.changeTimeFormat(order.appoint_time, "MM-dd") + " ";
								message.msg_context += TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm") + "从" + order.getStartAddress() + "至" + order.getEndAddress() + "。";
								// jsonData is cleared first so that the rebuilt JSON is made
								// without the previous jsonData value.
								message.jsonData = null;
								message.jsonData = new JsonBuild().setModel(message).getJsonString1();
								OrderListManager.getInstance(context).updapteOfficialMessage(message);// 更新推送消息成功！
								OrderStatusUtil.notifyAction(context);
								
							}
							// The dialog appears only when the full order exists locally.
							NotifyDialogUtil.create(context, title, Notify.OrderDialogBuildUtil.getOrderNotify1(context, order), R.id.bnav_rg_btn_zoom_in, -1, new NotifyDialogUtil.OnAction() {
								
								@Override
								public void onOk() {
									
								}
								
								@Override
								public void onCancel() {
									
								}
							});
						}
						// Removal needs only a non-empty order_id; it runs even when the order was
						// not found locally.
						BaseApplication.mInstance.remove(data.order_id);
					}
						
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}, 1000);
			
		
		} else if (tag == 1) {
			// The reassignment branch waits 3000 ms. It updates the message text with the
			// reassignment prefix and shows no dialog.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					OfficialMessage message = null;
					try {
						if (object != null && object instanceof JSONObject) {
							JSONObject jsonObject = (JSONObject) object;
							message = OrderListManager.getInstance(context).getOfficialMessage(jsonObject.getString("id"));
							Log.e("lbb", "------msg2----msg_id："+(message != null ? message.msg_id : null));
						}
						OrderCancel data = new JsonBuild().getData(OrderCancel.class, json);
						Log.e("lbb", "------msg2----：");
						if (data != null && !TextUtils.isEmpty(data.order_id)) {
							
							OfficialOrder order = OrderListManager.getInstance(context).getOrder(data.order_id);// 获取完整订单
							if (order != null) {
								if (message != null) {// 更新
									message.msg_context = "您已改派订单：";
									message.msg_context += TimeUtil.changeTimeFormat(order.appoint_time, "MM-dd") + " ";
									message.msg_context += TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm") + "从" + order.getStartAddress() + "至" + order.getEndAddress() + "。";
									message.jsonData = null;
									message.jsonData = new JsonBuild().setModel(message).getJsonString1();
									OrderListManager.getInstance(context).updapteOfficialMessage(message);// 更新推送消息成功！
									OrderStatusUtil.notifyAction(context);
									
								}
							}
							BaseApplication.mInstance.remove(data.order_id);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
				};
			}, 3000);
			
			
			
		}
	}
	
	/**
	 * 下车
	 * 
	 * @param context
	 * @param json
	 * @param title
	 */
	public static void offCarAction(final Context context, final String json, final int title) {
		
		// OrderCancel is used only for its order_id. The order is searched in the list returned by
		// getOrders.
		OrderCancel data = new JsonBuild().getData(OrderCancel.class, json);
		
		if (data != null && !TextUtils.isEmpty(data.order_id)) {
			OfficialOrder order = OrderUtil.getOrderById(OrderListManager.getInstance(context).getOrders(), data.order_id);
			if (order != null) {
				NotifyDialogUtil.create(context, title, Notify.OrderDialogBuildUtil.getOrderNotify(context, order), R.id.bnav_rg_btn_zoom_in, -1, new NotifyDialogUtil.OnAction() {
					
					@Override
					public void onOk() {
						
					}
					
					@Override
					public void onCancel() {
						
					}
				});
			}
			// offCar and reload run even when no local order matched, provided order_id is
			// non-empty.
			OrderListManager.getInstance(context).offCar(data.order_id);
			BaseApplication.mInstance.reload();
		}
		
	}
	
	/**
	 * 上车
	 * 
	 * @param context
	 * @param json
	 * @param title
	 */
	public static void onCarAction(final Context context, final String json, final int title) {
		
		OrderCancel data = new JsonBuild().getData(OrderCancel.class, json);
		
		if (data != null && !TextUtils.isEmpty(data.order_id)) {
			OfficialOrder order = OrderUtil.getOrderById(OrderListManager.getInstance(context).getOrders(), data.order_id);
			if (order != null) {
				NotifyDialogUtil.create(context, title, Notify.OrderDialogBuildUtil.getOrderNotify(context, order), R.id.bnav_rg_btn_zoom_in, -1, new NotifyDialogUtil.OnAction() {
					
					@Override
					public void onOk() {
						
					}
					
					@Override
					public void onCancel() {
						
					}
				});
			}
			// Marks the order as on-car in storage, then reloads BaseApplication's data so the new
			// state is picked up.
			OrderListManager.getInstance(context).onCar(data.order_id);
			BaseApplication.mInstance.reload();
		}
		
	}
	
	/**
	 * 线上支付
	 * 
	 * @param context
	 * @param json
	 * @param title
	 */
	public static void payOnlineAction(final Context context, final String json, final int title) {
		// Nothing is stored for this message; the payload only selects which local order the
		// dialog describes.
		OrderPayOnline data = new JsonBuild().getData(OrderPayOnline.class, json);
		
		if (data != null && !TextUtils.isEmpty(data.order_id)) {
			OfficialOrder order = OrderUtil.getOrderById(OrderListManager.getInstance(context).getOrders(), data.order_id);
			if (order != null) {
				NotifyDialogUtil.create(context, title, Notify.OrderDialogBuildUtil.getOrderNotify(context, order), R.id.bnav_rg_btn_zoom_in, -1, new NotifyDialogUtil.OnAction() {
					
					@Override
					public void onOk() {
						
					}
					
					@Override
					public void onCancel() {
						
					}
				});
			}
		}
	}
	
	/**
	 * 乘客改价
	 * 
	 * @param context
	 * @param json
	 * @param title
	 */
	public static void changgePriceAction(final Context context, final String json, final int title) {
		OrderPriceChanged data = new JsonBuild().getData(OrderPriceChanged.class, json);
		
		if (data != null && !TextUtils.isEmpty(data.order_id)) {
			OfficialOrder order = OrderUtil.getOrderById(OrderListManager.getInstance(context).getOrders(), data.order_id);
			if (order != null) {
				if (data != null && data.price_detail != null) {// 数据库更新
					// Prices are stored as strings. For example, a total of 35.5 is saved as
					// "35.5", and actual_price is copied the same way.
					order.price = data.price_detail.total + "";
					order.actual_price = data.price_detail.actual_price + "";
					order.jsonData = null;
					// As in onOrderAction, jsonData is cleared before the order is serialized into
					// it again.
					order.jsonData = new JsonBuild().setModel(order).getJsonString1();
					OrderListManager.getInstance(context).updapteOrder(order);// 存
					BaseApplication.mInstance.reload();
					OrderStatusUtil.notifyAction(context);
				}
				// Shown whether or not price_detail was present. When it was, the summary already
				// reflects the updated prices.
				NotifyDialogUtil.create(context, title, Notify.OrderDialogBuildUtil.getOrderNotify(context, order), R.id.bnav_rg_btn_zoom_in, -1, new NotifyDialogUtil.OnAction() {
					
					@Override
					public void onOk() {
						
					}
					
					@Override
					public void onCancel() {
						
					}
				});
			}
		}
	}
	
}
