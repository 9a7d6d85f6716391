/*
 * Relative paths for the HTTP API. Each Net subclass passes one to BaseNetwork, which appends it
 * directly to Config.getInstance().BASE_URL. The paths have no leading slash, so BASE_URL has to
 * end in one to form a valid URL.
 */
package com.dranevo.api.sdk.net.base;

import com.dranevo.api.sdk.Config;

/**
 * 接口路径: every path of the HTTP API, under Config's BASE_URL. The backend stand-in serves
 * this same list.
 */
public class HttpComm {
	public static final String TOKEN = "driver/token";
	public static final String LOGIN = "driver/login";
	public static final String CODE = "driver/code";
	public static final String VERSION = "app/version";
	public static final String SVCONFIG = "svconfig";
	public static final String DRIVER_TCENTER = "driver/tcenter";
	public static final String DRIVER_INFO = "driver/info";
	public static final String TC_INFO = "tc/info";
	public static final String VEHICLE_INFO = "vehicle/info";
	public static final String DEVALUATE_STAR = "driver/star";
	public static final String DEVALUATE_LIST = "driver/comments";
	public static final String ORDER_LIST = "order/list";
	public static final String ORDER_INFO = "order/info";
	public static final String PRICE_INFO = "price/info";
	public static final String PRICE_SYN = "price/sync";
	/**
	 * kv/set, kv/get and kv/del all take a KvSetBuild body; only kv/get has a return model.
	 */
	public static final String KV_SET = "kv/set";
	public static final String KV_GET = "kv/get";
	public static final String KV_DEL = "kv/del";
	public static final String ORDER_ARRIVE = "order/arrive";
	public static final String ORDER_ONCAR = "order/oncar";
	public static final String ORDER_OFFCAR = "order/offcar";
	public static final String ORDER_CANCEL = "order/cancel";
	public static final String ORDER_CHECK = "order/check";
	public static final String ORDER_SETTRIP = "order/settrip";
	public static final String ORDER_SRVSTATUS = "order/srvstatus";
	public static final String ORDER_PAYCASH = "order/paycash";
	public static final String FINISH_CAR = "conn/finishcar";
	public static final String OFF_CAR = "conn/offcar";
	public static final String ON_CAR = "conn/oncar";
	/**
	 * Besides its use as a path, LOG_UP is joined to BASE_URL once, when this class is
	 * initialised. A later change to BASE_URL does not reach API_LOG_UP, and reading API_LOG_UP
	 * before Config is ready builds a wrong URL.
	 */
	public static final String LOG_UP = "log/up";

	/** 日志上传: read when LogTask posts, after Config has been built. */
	public static String API_LOG_UP = Config.getInstance().BASE_URL + LOG_UP;
}
