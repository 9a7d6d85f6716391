/*
 * Integer codes for server notification types (the NOTIFY_ names), command responses (the
 * CMD_TYPE_ names) and delay limits in milliseconds. The NOTIFY_ codes are not contiguous, since 4
 * and 10 through 15 are unused.
 */
package com.android.bbx.driver.interfaces.comm;

/**
 * The CMD_TYPE_ codes reuse NOTIFY_ values: 3 is also NOTIFY_ACCOUNT_OFFLINE and 5 is also
 * NOTIFY_ACCOUNT_ONLINE. A number therefore only has meaning once it is known which family it
 * belongs to. The delay limits run from 15000 to 60000.
 */
public interface HttpComm {

	/**
	 * 发送新订单
	 */
	public static final int NOTIFY_NEW_ORDERS = 1;

	/**
	 * 取消订单
	 */
	public static final int NOTIFY_ORDER_CANCEL = 2;

	/**
	 * 下线
	 */
	public static final int NOTIFY_ACCOUNT_OFFLINE = 3;

	/**
	 * 上线
	 */
	public static final int NOTIFY_ACCOUNT_ONLINE = 5;

	/**
	 * 司机已开始
	 */
	public static final int NOTIFY_DRIVER_START = 6;

	/**
	 * 行程服务已取消
	 */
	public static final int NOTIFY_SERVICE_CANCEL = 7;

	/**
	 * 行程改派
	 */
	public static final int NOTIFY_SERVICE_CHANGE = 8;

	/**
	 * 行程待抢单
	 */
	public static final int NOTIFY_TAKE_NEW_ORDERS = 9;

	/**
	 * 行程已上车
	 */
	public static final int NOTIFY_SERVICE_ONCAR = 16;

	/**
	 * 行程已下车
	 */
	public static final int NOTIFY_SERVICE_OFFCAR = 17;

	/**
	 * 行程已取消，待抢单
	 */
	public static final int NOTIFY_SERVICE_CANCEL_STANDBY = 18;

	/**
	 * 抢单成功行程待开始
	 */
	public static final int NOTIFY_SERVICE_STANDBY = 19;
	/**
	 * 行程已支付
	 */
	public static final int NOTIFY_SERVICE_PAY_ONLINE = 20;

	/**
	 * 行程改价
	 */
	public static final int NOTIFY_SERVICE_CHANGE_ORDER_PRICE = 21;

	/**
	 * 重新登录
	 */
	public static final int NOTIFY_RELOGIN = 22;
	
	/**
	 * 文字消息
	 */
	public static final int NOTIFY_TEXTMSG = 23;

	/**
	 * 执行上传GPS反馈
	 */
	public static final int CMD_TYPE_UPGPS_RESPONSE = 3;
	
	/**
	 * 执行下线反馈
	 */
	public static final int CMD_TYPE_OFFLINE_RESPONSE = 4;
	
	/**
	 * 执行下载GPS反馈
	 */
	public static final int CMD_TYPE_DOWNGPS_RESPONSE = 5;
	
	
	/**
	 * 15秒
	 */
	public static final int MIN_DELAY_TIME = 15 * 1000;
	
	/**
	 * 60秒
	 */
	public static final int MAX_DELAY_TIME = 60 * 1000;
	
	
	/**
	 * 验证码60秒
	 */
	public static final int MAX_VERIFY_TIM = 60 * 1000;

}
