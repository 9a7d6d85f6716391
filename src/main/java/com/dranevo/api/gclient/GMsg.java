/*
 * Wraps one push message that arrives as JSON text, and defines the numeric event codes and JSON
 * key names that callers compare it against. The constructor holds all the logic. It keeps the raw
 * text, parses it, and reads the evtype key into type. It reads status only when type is 0, then
 * stores the parsed object in data so callers can read further keys. Parse errors are printed and
 * swallowed, so the constructor does not throw an Exception, and callers must check data for null.
 */
package com.dranevo.api.gclient;

import org.json.JSONObject;

/**
 * 接收消息体
 */
public class GMsg {

    //一言成交回调常量
	public final static int ONLINE_SNTOQIANGDAN = 70; //抢单推送
	public final static int ONLINE_SNQIANGDAN = 200000;//抢单返回结果
	public final static int ONLINE_SNTIMEOUT = 25;//抢单超时
	public final static int ONLINE_KF_GAIPAIL = 24; //客服派单改派
	public final static int ONLINE_SYS_NOTICE = 87; //系统通知
	/*
	 * 发送心跳
	 */
	public final static int SRVTYPE_KEEPALIVE = 20;
	
	/*
	 * 司机位置
	 */
	public final static int SRVTYPE_GPS = 30;
	
	/*
	 * 注册推送
	 */
	public final static int SRVTYPE_PUSH = 10;
	
	/*司机上下线返回，表示司机服务已结束*/
    public final static int NOTIFY_TYPE_ONLINE       = 10000;
    /*防止重复登入返回，表示当前用户多次操作 不能重复*/
    public final static int NOTIFY_TYPE_LOGIN_STATUS_CHANGE = 0;
    /*功能服务请求后返回*/
    public final static int NOTIFY_TYPE_RESOPNE      = 1;
    /*位置返回*/
    public final static int NOTIFY_TYPE_DRIVER_LOCATION = 100;
    /*热门地址*/
    public final static int NOTIFY_TYPE_ADV_HOT      = 700;
    /*附近司机*/
    public final static int NOTIFY_TYPE_ADV_NEARBY   = 701;
    /*推荐地址*/
    public final static int NOTIFY_TYPE_ADV_RECOMMEND= 702;
    /*登陆结果*/
    public final static int NOTIFY_lOGIN_OK          = 2;
    /*用于帐号在其他设备登陆，致使本设备须重新登陆*/
    public final static int NOTIFY_BE_lOGIN          = 4;
    /*本设备为旧版本，需要更新*/
    public final static int OFFLINE                  = 10000;
    
    /**
     * These are JSON key names. Only msg_evtype and msg_status are read in this class; the rest
     * are for code that reads further keys from data.
     */
    public static String msg_evtype   = "evtype";
    public static String msg_status   = "status";
    public static String msg_jmsg     = "jmsg";
    public static String msg_cid      = "cid";
    public static String msg_sn       = "sn";
    public static String msg_type     = "type";
    public static String msg_data     = "data";
    public static String msg_time     = "time";
    public static String msg_msgs     = "msgs";
    public static String msg_text     = "text";
    
    public static String msg_list     = "list";
    public static String msg_order_id = "order_id";
    public static String msg_position = "position";
    public static String msg_srvtype   = "srvtype";
    public static String msg_code      = "code";
	
    /*
     * 在线单
     */
    public final static int ONLINE_ACTIVITY     = 100000;
    
    /*
     * 服务类型  乘客下单、司机抢单、取消订单、客服改单、客服 接单、司机上车、司机下车、支付完成、预算价格确认。
     */
    public final static int ONLINE_CANCEL       = 2;  
    public final static int ONLINE_KF_CANCEL_ORDER = 23; //客服取消接单
    public final static int ONLINE_FINISH       = 7;  	//支付完成
    public final static int ONLINE_POSITION     = 100;  //司机位置回传

    public final static int ONLINE_RELOGIN      = 4;  	//强制重新登录
    public final static int ONLINE_BUSY         = 8; 	//司机已在服务中
    public final static int ONLINE_XIADAN       = 202; 	//司机已在服务中重新下单
    public final static int ONLINE_ONCAR        = 5;  	//司机上车
    public final static int ONLINE_SJ_GAIPAIL   = 21;  	//获取改派列表
    public final static int ONLINE_OFFCAR       = 6;  	//司机下车
    public final static int ONLINE_GAIPAI       = 3; 	//司机改派
    public final static int ONLINE_PAIDAN       = 1;    //司机坐车
    public final static int ONLINE_NEW_ORDER   = 100;  	//够抢单信息
    public final static int ONLINE_START        = 99;
    public final static int ONLINE_BG_ORDER     = 30;
    
    /*
     * KF =Kefu 缩写
     */
    public final static int ONLINE_OFFCAR_BY_KF = 6; //客服下车
    /**
     * Several codes share a value. ONLINE_ONCAR, ONLINE_ONCAR_BY_KF and ONLINE_KF_ONCAR are all 5,
     * and the three OFFCAR names plus ONLINE_OFFCAR are all 6, so a type of 5 or 6 cannot tell
     * them apart, and a switch may list only one name per value.
     */
    public final static int ONLINE_ONCAR_BY_KF = 5;  //客服上车
    public final static int ONLINE_KF_CANCEL = 20;  //客服取消订单
    public final static int ONLINE_KF_OFFCAR = 6;  	//点击下车
    public final static int ONLINE_KF_ONCAR = 5;  	//点击上车

	public final static int ONLINE_KF_PAY_ONLINE = 81;//确定线上支付
    public final static int ONLINE_KF_CHANGE_Order_Price = 82;	//确定司机抢单的价格
    public final static int ONLINE_KF_CHANGE_ORDER = 83;//客服给司机重新指定地址
    public final static int ONLINE_KF_CHANGE_AUTOPRICE = 86;//恢复按系统计算的预估价格
    public final static int ONLINE_KF_CHANGE_PRICE = 84;//客服给司机重新指定价格
    public final static int ONLINE_KF_CHANGE_PRICE2 = 86;//客服给司机重新指定价格
    public final static int ONLINE_KF_CHANGE = 82;  //抢单确定询价价格 修改预算价格
    public final static int ONLINE_KF_StandBy = 51;  //开启待命推送
    public final static int ONLINE_KF_STANDY = 51;
    public final static int ONLINE_KF_CANCEL1 = 23;  //客服取消 开始待命
    public final static int ONLINE_KF_CANCEL_StandBy = 50; //客服取消 结束待命
    public final static int ONLINE_KF_STANDY_CANCEL = 50;
    
    /**
     * The value 81 has three names here. In the same way, 82, 83, 84 and 86 each have more than
     * one name above and below.
     */
    public final static int ONLINE_ONTLINE_PAY_SUCC = 81;//线上支付成功
    public final static int ONLINE_ONLINE_PAY_SUCC = 81;//线上支付成功
	public final static int ONLINE_CHANGE_PRICE_BY_KF = 82;//客服给司机重新指定价格
	public final static int ONLINE_CHANGE_BASEPRICE_BY_KF = 84;//客服给司机重新指定价格
	public final static int ONLINE_CHANGE_ORDER_KF  = 83;
	public final static int ONLINE_ENTER_COUPON = 40;//录入优惠码 
	public final static int ONLINE_DRIVERCN = 71;//司机抢单中取消
	public final static int ONLINE_DRIVER_AUTORECHARGE = 85;//司机充值变更
	
	/*后台线程短信推送*/
	public final static int ONLINE_OFFICIAL_TEXTMSG = 9999;
	
	
	
	public final static int BANKINFO_NOTIFY = 88; //银行变更信息
	
	/*
	 * 网络，公网预约单
	 */
	public final static int ONLINE_OFFICIAL_PAIDAN = 1101;
	public final static int ONLINE_OFFICIAL_CANCEL = 1102;
	public final static int ONLINE_OFFICIAL_GAIPAIL = 1103; //改派
	public final static int ONLINE_OFFICIAL_PAY = 1181; //完成
	public final static int ONLINE_OFFICIAL_COMMENT = 1182; //评论
	
	//公网订单
	public final static int OFFICAIL_ONLINE_PAIDAN = 1001;
	public final static int OFFICAIL_ONLINE_CANCEL = 1002;
	public final static int OFFICAIL_ONLINE_GAIPAI = 1003;
	public final static int OFFICAIL_ONLINE_ONCAR = 1004;
	public final static int OFFICAIL_ONLINE_ARRIVE = 1005;
	public final static int OFFICAIL_ONLINE_OFFCAR = 1006;//下车
	public final static int OFFICAIL_ONLINE_FINISH = 1081;
	public final static int OFFICAIL_ONLINE_PRICE = 1080;
	public final static int OFFICAIL_ONLINE_ROUND_TRIP = 1079;
	/*
	 * 公网 司机主动推送到达
	 */
	public final static int OFFICAIL_AA = 9999;
	
	/*
	 * 后台线程等待派单，返回
	 */
	public final static int ONLINE_NEW_UNPROCESSED = 200; //code返回200
	public final static int ONLINE_UNPROCESSED_RESULT = 201;//派单返回 
	/**
	 * The value 100 is also ONLINE_NEW_ORDER, ONLINE_POSITION and NOTIFY_TYPE_DRIVER_LOCATION, so
	 * type alone does not say which is meant.
	 */
	public final static int ONLINE_NEW_ORDER_TEST = 100;

	/**
	 * code is never set in this class. msg is assigned before parsing, so the raw text survives a
	 * parse failure.
	 */
	public String code;
	public String msg;
	public int type;
	/**
	 * This is read only for type 0; it stays 0 for every other type and on failure.
	 */
	public int stauts;
	/**
	 * Holds the parsed JSONObject, typed as Object. It is null whenever a read before its
	 * assignment failed.
	 */
	public Object data;

	/**
	 * 解析推送消息，状态变化消息额外读取 status
	 */
	public GMsg(String msg) {
		try {
			this.msg = msg;
			JSONObject json = new JSONObject(msg);
			// evtype is read as a string and parsed as decimal, so {"evtype":"70"} gives 70
			// (ONLINE_SNTOQIANGDAN). A missing key or non-numeric text jumps to the catch and
			// leaves type at 0.
			type = Integer.parseInt(json.getString(msg_evtype));
			// A failed parse also leaves type at 0. So type 0 with data still null means failure,
			// not a status change.
			if (type == NOTIFY_TYPE_LOGIN_STATUS_CHANGE) {
				stauts = Integer.parseInt(json.getString(msg_status));
			}
			// Assigned last, so data is non-null only when every read above succeeded.
			data = json;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
