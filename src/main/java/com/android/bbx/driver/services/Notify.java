/*
 * Turns server push JSON into driver notifications: Response.onBack sorts offline-push and
 * location messages, and Message.onLineNotify sorts online messages by type. For each order,
 * cancel, reassign and payment message, onLineNotify first stores one OfficialMessage through
 * OrderListManager and then hands the raw message to Publisher. Relogin and text messages are
 * published without being stored. OrderDialogBuildUtil builds the multi-line order text shown to
 * the driver. Missing JSON keys or bad numbers throw out of these methods to the caller.
 */
package com.android.bbx.driver.services;

import android.content.Context;
import android.text.TextUtils;

import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.interfaces.comm.HttpComm;
import com.android.bbx.driver.interfaces.notify.Publisher;
import com.android.bbx.driver.util.Logs;
import com.dranevo.androidapi.util.DebugUtil;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.driver.jmsg.Jmsg;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialMessage;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.dranevo.api.sdk.model.official.driver.returns.Pay;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Notify implements HttpComm, CommValues{
	
	/**
	 * 网络请求后，返回的 处理结果
	 * 
	 * */
	public static class Response {
		
		/**
		 * 
		 * 离线消息
		 * 位置消息
		 * */
		public static void onBack(Context context,JSONObject jo) throws Exception{
			// Both the jmsg body and srvtype must be present; otherwise the message is dropped
			// without error.
			if (jo != null && jo.has(GMsg.msg_jmsg) && jo.has(GMsg.msg_srvtype)) {
				JSONObject jmsgJson = jo.getJSONObject(GMsg.msg_jmsg);
				int srvtype = jo.getInt(GMsg.msg_srvtype);
				Jmsg jmsg = new JsonBuild().getData(Jmsg.class, jmsgJson.toString());
				if (jmsg != null){
					switch(srvtype){
					case GMsg.SRVTYPE_PUSH://离线消息
						// A push with no messages (null or empty list) only advances the stored
						// offline cursor to maxid + 1, e.g. maxid "41" stores 42. A non-empty list
						// goes to onPush and does not move the cursor here. A null or non-numeric
						// maxid makes parseLong throw.
						if (jmsg.msgs != null){
							if ( !jmsg.msgs.isEmpty() ){
								onPush(context, jmsg);
							}else{
								SharedPreUtil.putLongValue(context, "offline_id_lbb", Long.parseLong(jmsg.maxid)+1);
							}
						}else{
							SharedPreUtil.putLongValue(context, "offline_id_lbb", Long.parseLong(jmsg.maxid)+1);
						}
						break;
					case GMsg.SRVTYPE_GPS://位置消息
						onGps(context, "");
						break;
					default:
						break;
					}
				}
			}
		}
		/**
		 * 
		 * 推送的消息
		 * */
		public static void onPush(Context context,Jmsg jmsg){

			// Only cmd 4 reaches subscribers; every other cmd is ignored.
			switch(jmsg.cmd){
			case 4:
				Publisher.publish(4, jmsg);
				break;
			default:
				break;
			}
		}
		/**
		 * 
		 *  定位问题
		 * */
		public static void onGps(Context context,String jmsgJson){
			
		}
	}
	/**
	 * 消息体
	 *
	 * */
	public static class Message {
		public static void onLineNotify(Context context,JSONObject jmsg) throws Exception{
			// The outer JSON must hold a jmsg object, and that object needs both type and data;
			// otherwise nothing happens.
			if (jmsg != null && jmsg.has(GMsg.msg_jmsg)) {
				JSONObject msgs = jmsg.getJSONObject(GMsg.msg_jmsg);
				if (msgs != null && msgs.has(GMsg.msg_type)) {
					int type = msgs.getInt(GMsg.msg_type);
					DebugUtil.printDebugInfo("获取消息类型：" + type);
					Logs.e("获取消息类型：[" + type+"]");
					if (msgs.has(GMsg.msg_data)) {
						switch (type) {
						
							case GMsg.ONLINE_RELOGIN:
								
								String datas = msgs.getString(GMsg.msg_data);
								String token =ForSDk.getToken(context);
								// The pushed data is parsed as a Token so its access_token can be
								// compared with the token ForSDk holds for this context.
								Token pushToken = new JsonBuild().getData(Token.class, datas);
								// Publishes 22 only when the pushed access_token differs from the
								// local token. A null access_token counts as different. pushToken being
								// null makes this line throw.
								if (!token.equals(pushToken.access_token)) {
									Publisher.publish(NOTIFY_RELOGIN, msgs);
								}
								
								
								break;
								
							case GMsg.ONLINE_OFFICIAL_PAIDAN:
								
								List<OfficialMessage> msgl = new ArrayList<OfficialMessage>();
								// The message is stored unshown; id, to and time are required
								// keys, and getString throws a JSONException if any is absent.
								OfficialMessage msg1 = new OfficialMessage();
								msg1.msg_createtime = TimeUtil.getTime();
								msg1.msg_isshow = "0";
								msg1.msg_id = msgs.getString("id");
								msg1.msg_type = msgs.getInt(GMsg.msg_type)+"";
								msg1.msg_to = msgs.getString("to");
								msg1.msg_time = msgs.getString("time");
								msg1.msg_data = msgs.getString(GMsg.msg_data);
								msg1.msg_title = "新订单通知";
								OfficialOrder order1 = new JsonBuild().getData(OfficialOrder.class, msgs.getString(GMsg.msg_data));
								String everys1 = "收到1笔新订单：";
								String tripText = "";
								String offlinePayNote="";
								// If data does not parse as an OfficialOrder, the text keeps only
								// the fixed prefix and suffix with no trip details.
								if (order1 != null) {
									tripText += TimeUtil.changeTimeFormat(order1.appoint_time,"MM-dd")+ " "+TimeUtil.changeTimeFormat(order1.appoint_time,"HH:mm")+"从"+order1.getStartAddress()+"至"+order1.getEndAddress();
									// The offline-payment note is added only when both
									// order_origin and own_expense equal "1".
									if (!TextUtils.isEmpty(order1.order_origin) && order1.order_origin.equals("1") && !TextUtils.isEmpty(order1.own_expense) && order1.own_expense.equals("1")) {
										offlinePayNote="后台自费出行订单，请线下收款。";
									}
								}
								msg1.msg_context = everys1+tripText+"，请及时联系乘客。"+offlinePayNote;
								// jsonData is cleared before the model serializes itself, so the
								// stored JSON does not carry a jsonData value of its own.
								msg1.jsonData = null;
								msg1.jsonData = new JsonBuild().setModel(msg1).getJsonString1();
								msgl.add(msg1);
								// The row is inserted before publishing, so a subscriber that
								// reads OrderListManager on the notification finds it.
								OrderListManager.getInstance(context).inserts(msgl);
								
								Publisher.publish(NOTIFY_NEW_ORDERS, msgs);
								break;
							case GMsg.ONLINE_OFFICIAL_CANCEL:
								List<OfficialMessage> msgl2 = new ArrayList<OfficialMessage>();
								OfficialMessage msg2 = new OfficialMessage();
								msg2.msg_createtime = TimeUtil.getTime();
								msg2.msg_isshow = "0";
								msg2.msg_type = msgs.getInt(GMsg.msg_type)+"";
								msg2.msg_to = msgs.getString("to");
								msg2.msg_id = msgs.getString("id");
								msg2.msg_time = msgs.getString("time");
								msg2.msg_data = msgs.getString(GMsg.msg_data);
								msg2.msg_title = "订单已取消";
								OfficialOrder order2 = new JsonBuild().getData(OfficialOrder.class, msgs.getString(GMsg.msg_data));
								String everys2 = "乘客已取消订单";
								// When the order data does not parse, msg_context stays unset and
								// the row is stored without body text; the reassign case below
								// does the same.
								if (order2 != null) {
									everys2+="："+TimeUtil.changeTimeFormat(order2.appoint_time,"MM-dd")+ " "+TimeUtil.changeTimeFormat(order2.appoint_time,"HH:mm")+"从"+order2.getStartAddress()+"至"+order2.getEndAddress()+"。";
									msg2.msg_context = everys2;
								}
								msg2.jsonData = null;
								msg2.jsonData = new JsonBuild().setModel(msg2).getJsonString1();
								msgl2.add(msg2);
								OrderListManager.getInstance(context).inserts(msgl2);
								
								Publisher.publish(NOTIFY_ORDER_CANCEL, msgs);
								break;
							case GMsg.ONLINE_OFFICIAL_GAIPAIL:
								List<OfficialMessage> msgl3 = new ArrayList<OfficialMessage>();
								OfficialMessage msg3 = new OfficialMessage();
								msg3.msg_createtime = TimeUtil.getTime();
								msg3.msg_isshow = "0";
								msg3.msg_type = msgs.getInt(GMsg.msg_type)+"";
								msg3.msg_to = msgs.getString("to");
								msg3.msg_id = msgs.getString("id");
								msg3.msg_time = msgs.getString("time");
								msg3.msg_data = msgs.getString(GMsg.msg_data);
								msg3.msg_title = "订单已改派";
								OfficialOrder order3 = new JsonBuild().getData(OfficialOrder.class, msgs.getString(GMsg.msg_data));
								String everys3 = "您已改派订单";
								if (order3 != null) {
									everys3+="："+TimeUtil.changeTimeFormat(order3.appoint_time,"MM-dd")+ " "+TimeUtil.changeTimeFormat(order3.appoint_time,"HH:mm")+"从"+order3.getStartAddress()+"至"+order3.getEndAddress()+"。";
									msg3.msg_context = everys3;
								}
								msg3.jsonData = null;
								msg3.jsonData = new JsonBuild().setModel(msg3).getJsonString1();
								msgl3.add(msg3);
								OrderListManager.getInstance(context).inserts(msgl3);
								
								Publisher.publish(NOTIFY_SERVICE_CHANGE, msgs);
								break;
								
							case GMsg.ONLINE_OFFICIAL_PAY:
								List<OfficialMessage> msgl4 = new ArrayList<OfficialMessage>();
								OfficialMessage msg4 = new OfficialMessage();
								msg4.msg_createtime = TimeUtil.getTime();
								msg4.msg_isshow = "0";
								// Only payment messages also start as unread.
								msg4.msg_isread = "0";
								msg4.msg_type = msgs.getInt(GMsg.msg_type)+"";
								msg4.msg_to = msgs.getString("to");
								msg4.msg_id = msgs.getString("id");
								msg4.msg_time = msgs.getString("time");
								msg4.msg_data = msgs.getString(GMsg.msg_data);
								msg4.msg_title = "收款通知";
								Pay p = new JsonBuild().getData(Pay.class, msgs.getString(GMsg.msg_data));
								if (p != null) {
									String time = "";
									if (!TextUtils.isEmpty(p.appoint_time)) {
										time = p.appoint_time;
									}
									// 乘客手机尾号
									String psn4 = "";
									// The four-digit phone tail comes from the local order when
									// order_id is set and the order is stored; otherwise it comes
									// from the passenger_phone in the push.
									if (p.order_id != null) {
										OfficialOrder order = OrderListManager.getInstance(context).getOrder(p.order_id);
										if (order != null) {
											psn4 = order.getStartPhone(false);
											// For 11 or more characters the tail is characters 7
											// to 10, which are the last four only when the length
											// is exactly 11: "13812345678" gives "5678". From 4 to
											// 10 characters the last four are taken.
											if (!TextUtils.isEmpty(psn4) && psn4.length() >= 11) {
												psn4 = psn4.substring(7, 11);
											}else if (!TextUtils.isEmpty(psn4) && psn4.length() >= 4) {
												psn4 = psn4.substring(psn4.length()-4, psn4.length());
											}else{
												// With a start phone shorter than four characters,
												// the driver_phone tail is used, and if that is also
												// short the start phone is shown as it is.
												psn4 = order.driver_phone;
												if (!TextUtils.isEmpty(psn4) && psn4.length() >= 4) {
													psn4 = psn4.substring(psn4.length()-4, psn4.length());
												}else{
													psn4 = order.getStartPhone(false);
												}
											}
										}else{
											if (!TextUtils.isEmpty(p.passenger_phone) && p.passenger_phone.length() >= 11) {
												psn4 = p.passenger_phone.substring(7, 11);
											}else if (!TextUtils.isEmpty(p.passenger_phone) && p.passenger_phone.length() >= 4) {
												psn4 = p.passenger_phone.substring(p.passenger_phone.length()-4, p.passenger_phone.length());
											}else{
												// A passenger_phone shorter than four characters, or
												// empty, is shown as it is, which may be null.
												psn4 = p.passenger_phone;
											}
										}
									}else{
										if (!TextUtils.isEmpty(p.passenger_phone) && p.passenger_phone.length() >= 11) {
											psn4 = p.passenger_phone.substring(7, 11);
										}else if (!TextUtils.isEmpty(p.passenger_phone) && p.passenger_phone.length() >= 4) {
											psn4 = p.passenger_phone.substring(p.passenger_phone.length()-4, p.passenger_phone.length());
										}else{
											psn4 = p.passenger_phone;
										}
									}
									
									String amountText="";
									if (p.price != null && !p.price.equals("")) {
										double amount = Integer.parseInt(p.price)/100.0;
										BigDecimal bb = new BigDecimal(amount+"");
										bb = bb.setScale(2, BigDecimal.ROUND_HALF_DOWN);
										// price is read as fen and shown in yuan to the fen,
										// without trailing zeros, so "1250" becomes "12.5元" and
										// "4600" "46元". A non-numeric price makes
										// Integer.parseInt throw.
										amountText = bb.stripTrailingZeros().toPlainString()+"元";
									}
									
									// Only the listed gateway strings set the completed-order
									// title and text; a null or other gateway keeps the default
									// payment title and leaves msg_context unset.
									if (p.gateway != null) {
										if (p.gateway.equals("weixin") || p.gateway.equals("wx_JSAPI")) {
											msg4.msg_title = "已完成订单通知";
											msg4.msg_context = "您有一笔"+TimeUtil.changeTimeFormat(time, "yyyy年MM月dd日")+",来自尾号"+psn4+"的乘客，金额共"+amountText+"，该乘客已【微信支付】。";
										}else if (p.gateway.equals("alipay")) {
											msg4.msg_title = "已完成订单通知";
											msg4.msg_context ="您有一笔"+TimeUtil.changeTimeFormat(time, "yyyy年MM月dd日")+",来自尾号"+psn4+"的乘客，金额共"+amountText+"，该乘客已【支付宝支付】。";
										}else if (p.gateway.equals("line")) {
											msg4.msg_title = "已完成订单通知";
											msg4.msg_context ="您有一笔"+TimeUtil.changeTimeFormat(time, "yyyy年MM月dd日")+",来自尾号"+psn4+"的乘客，金额共"+amountText+"，该乘客已【现金支付】。";
										}else if (p.gateway.equals("monthly") || p.gateway.equals("aa_monthly")) {
											// Both monthly gateways share one sentence and differ
											// only in the choice phrase.
											String monthlyChoice="选择【公务月结】";
											if (p.gateway.equals("aa_monthly")) {
												monthlyChoice="选择【公务月结-AA支付】";
											}
											msg4.msg_title = "已完成订单通知";
											msg4.msg_context ="您有一笔"+TimeUtil.changeTimeFormat(time, "yyyy年MM月dd日")+",来自尾号"+psn4+"的乘客，金额共"+amountText+"，该乘客已"+monthlyChoice+"。";
										}
									}
								}
								msg4.jsonData = null;
								msg4.jsonData = new JsonBuild().setModel(msg4).getJsonString1();
								msgl4.add(msg4);
								OrderListManager.getInstance(context).inserts(msgl4);
								
								Publisher.publish(NOTIFY_SERVICE_PAY_ONLINE, msgs);
								break;
							// Text messages are published without a stored row.
							case GMsg.ONLINE_OFFICIAL_TEXTMSG:
								Publisher.publish(NOTIFY_TEXTMSG, msgs);
								break;
							default:
								break;
						}
					}
				}
			}
			
		}
	}

	public static class OrderDialogBuildUtil{
		
		/**
		 * Joins each order's three-line text with no separator between orders; a null list throws.
		 */
		public static String getOrderNotify(Context context,List<OfficialOrder> orders){
			StringBuffer sb = new StringBuffer("");
			for (OfficialOrder order : orders) {
				sb.append(getOrderNotify(context,order));
			}
			return sb.toString();
		}
		/**
		 * Same as getOrderNotify for a list, but each entry uses the labelled time, start and end
		 * format of getOrderNotify1.
		 */
		public static String getOrderNotifys(Context context,List<OfficialOrder> orders){
			StringBuffer sb = new StringBuffer("");
			for (OfficialOrder order : orders) {
				sb.append(getOrderNotify1(context,order));
			}
			return sb.toString();
		}
		/**
		 * Returns start name, start address and end address on separate lines, or "" when the
		 * order or its start is null.
		 */
		public static String getOrderNotify(Context context,OfficialOrder order){
			if (order != null ) {
				if (order.getStart() != null) {
					return order.getStartName(false)+"  "+"\n"+
							order.getStartAddress()+"\n"+
							order.getEndAddress();
					
				}
			}
			return "";
		}
		/**
		 * Formats appoint_time as month-day and hour:minute on the first line, then labelled start
		 * and end addresses; returns "" when the order or its start is null.
		 */
		public static String getOrderNotify1(Context context,OfficialOrder order){
			if (order != null ) {
				if (order.getStart() != null) {
					return "时间："+TimeUtil.changeTimeFormat(order.appoint_time,"MM-dd")
							+"  "+
							TimeUtil.changeTimeFormat(order.appoint_time,"HH:mm")
							+"\n起点："+order.getStartAddress()+"\n"+
							"终点："+order.getEndAddress();
					
				}
			}
			return "";
		}
	}
	
}
