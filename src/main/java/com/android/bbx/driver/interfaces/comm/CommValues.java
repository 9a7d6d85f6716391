/*
 * Holds the constants the driver app shares across classes: intent extra keys, saved-state keys
 * (the SHA_ names), broadcast action names, storage paths, input patterns and timing limits. The
 * path constants are built once, when the interface is first initialized, from the device's SD
 * card path. Several values are stored or passed between components, so their string values, not
 * just their names, must stay fixed for data saved earlier to be found again.
 */
package com.android.bbx.driver.interfaces.comm;

import android.net.Uri;

import com.dranevo.androidapi.util.SystemUtil;

import java.io.File;

/**
 * Every field of an interface is implicitly public, static and final, so callers read them as
 * CommValues.NAME, as MoreFragment does.
 */
public interface CommValues {

	public static final long LOGO_TIME_DELAY = 2000;
	public static final long LOGO_TIME_DELAY1 = 2500;

	/**
	 * The fallback coordinates are strings, so callers must parse them before doing arithmetic.
	 */
	public static final String DEFAULT_LAT = "24.486372";
	public static final String DEFAULT_LNG = "118.108563";

	public static final String BBX_FIELS = "official_driver";

	public static final String KEY_ACTION = "key_action";
	public static final String KEY_ORDER = "key_order";
	public static final String KEY_ORDER_NEARBY = "key_order_nearny";
	public static final String KEY_NEW_ORDER = "key_new_order";
	public static final String KEY_ACCOUNT = "key_account";
	public static final String KEY_INFO = "key_info";
	public static final String KEY_DRIVER_LINE = "key_place";

	public static final String KEY_G_GPS = "key_g_gps";
	public static final String KEY_NEW_ORDER_LATLNG = "key_neW_order_latlng";

	public static final String KEY_ORDER_DEAIL = "key_order_deails";
	public static final String KEY_TAKEODRE_DISPATCH_ID = "key_takeorder_dispatch_id";

	/**
	 * INTENT_ values name intent extras, so the sender and the receiver of an extra must use the
	 * same constant.
	 */
	public static final String INTENT_TYPE = "intent_type";
	public static final String INTENT_ORDER = "order";
	public static final String INTENT_ORDER_ID = "order_id";
	public static final String INTENT_IS_ORDER = "isOrder";
	public static final String INTENT_IS_FROM = "isFrom";
	public static final String INTENT_URL = "intent_url";
	public static final String INTENT_TITLE = "title";
	public static final String INTENT_VERSION = "intent_version";
	public static final String INTENT_UPDATA = "intent_updata";
	public static final String INTENT_DATE = "date";
	public static final String INTENT_TIME_START = "time_start";
	public static final String INTENT_TIME_END = "time_end";
	public static final String INTENT_LAT = "navi_lat";
	public static final String INTENT_LNG = "nvai_lng";
	public static final String INTENT_END = "nvai_end";
	public static final String INTENT_GET_PLACE = "get_place";
	public static final String INTENT_NAVI_KEY = "intent_navi_key";
	public static final String INTENT_ISSHOW_LEFT_MENU = "intent_show_ment";

	public static final String INTENT_IS_SINGLE_NAVI = "intnet_is_single_navi";
	public static final String INTENT_MD5 = "intnet_md5";
	public static final String INTENT_LOCATION_CITY = "intnet_locationCity";
	public static final String INTENT_SMS_NO = "sms_no";
	public static final String INTENT_SMS_BODY = "sms_body";

	public static final String KEY_FIRSTUSER = "key_usring_lbb";
	public static final String KEY_REASON = "key_reason";

	public static final String KEY_PoiSearch = "key_poisearch";
	public static final String KEY_NAVI_DATA = "intent_navi_data";
	public static final String KEY_NAVI_SINGLE = "key_navi_single";
	public static final String KEY_NAVI_POI = "key_navi_poi";

	public static final String KEY_VehicleInfo = "key_VehicleInfo";
	public static final String KEY_DriverInfo = "key_DriverInfo";
	public static final String KEY_Driver_stars = "key_driver_star";
	public static final String SHA_VehicleInfo_VTYPE = "VehicleInfo_vtype";

	public static final String KEY_WORK = "key_work";
	public static final String KEY_WORK_SINGLE = "key_single";
	public static final String KEY_WORKS = "key_works";

	public static final String KEY_CALLER = "key_caller";
	public static final String KEY_Notify_New_Order = "key_notify_new_order";
	public static final String KEY_CHANENEL_UMENG = "UMENG_CHANNEL";
	

	/**
	 * SHA_ values are the keys under which data is persisted. Changing one leaves anything saved
	 * under the old key unreachable.
	 */
	public static final String SHA_FIRSTUSER = "first_usring_lbb";
	public static final String SHA_DISPATCH_ID = "dispatch_id";

	public static final String SHA_DATA_TAG = "data_";
	public static final String SHA_LINE_SERVICE_PHONE = "line_service_phone";
	public static final String SHA_DATA_LINE = "data_line";
	public static final String SHA_DATA_INFO = "data_info";
	public static final String SHA_DATA_REASON = "data_reason";
	public static final String SHA_LAST_ACTION = "last_action";
	public static final String SHA_IS_ERROR = "is_error";
	public static final String SHA_LAST_LINE_VERSION = "last_line_version";
	public static final String SHA_PHONE = "sha_phone_lbb";
	public static final String SHA_PHONE_C = "sha_phone_c_lbb";

	public static final String SHA_TOKEN = "access_token_lbb";

	public static final String SHA_ROUNT_MOD = "rount_mod";

	public static final String SHA_LAST_ADDR = "last_addr_lbb";
	public static final String SHA_LAST_CITY = "last_city_lbb";
	public static final String SHA_LAST_LAT = "last_lat_lbb";
	public static final String SHA_LAST_LNG = "last_lng_lbb";
	public static final String SHA_LAST_LAT_GPS = "last_lat_lbb_gps";
	public static final String SHA_LAST_LNG_GPS = "last_lng_lbb_gps";
	public static final String SHA_LAST_LAT_BUIDU = "last_lat_baidu";
	public static final String SHA_LAST_LNG_BUIDU = "last_lng_baidu";
	public static final String SHA_MAC = "imei_lbb";
	public static final String SHA_MAXID = "maxid_lbb";
	public static final String SHA_OPENID = "open_id";
	public static final String SHA_UID = "open_uid_lbb";
	public static final String SHA_TC_ID = "tc_id_lbb";
	/**
	 * MoreFragment reads and writes the service phone number under this key. Changing the string
	 * would make it see an empty value and fetch the number from the server again.
	 */
	public static final String SHA_TC_SERVICE_TEL = "tc_service_tel_lbb";
	public static final String SHA_LAST_OFFLINE_ID = "offline_id_lbb";
	public static final String SHA_NET_ERROR_DAILOG_ISSHOWING = "net_error_dailog_isShowing";

	public static final String SHA_SERVICE = "service";
	public static final String SHA_REASON = "reason";

	/**
	 * Computed once at class initialization from SystemUtil.getSDCardPath(), with a separator
	 * appended, and every path below builds on it.
	 */
	public static final String SD_PATH = SystemUtil.getSDCardPath()
			+ File.separator;

	/**
	 * SD_PATH followed by the official_driver directory and a trailing separator.
	 */
	public static final String BBX_PATH = CommValues.SD_PATH + BBX_FIELS
			+ File.separator;

	/**
	 * LOG_TXT is declared further down but is a compile-time constant, so it already holds its
	 * value here. The result is BBX_PATH + "log" + separator + "official_driver_logs".
	 */
	public static final String LOG_PATH = CommValues.BBX_PATH + "log"
			+ File.separator + CommValues.LOG_TXT;

	public static final String UPDATA_PATH = BBX_PATH + "/apk/";

	public static final String LOG_TXT = "official_driver_logs";

	public static final String FRAGMENT_ORDER_LIST = "order_list";

	public static final String FRAGMENT_ORDER_MAP = "order_map";

	public static final String FRAGMENT_ORDER_CHAT = "order_chat";

	public static final String FRAGMENT_ACCOUNT = "account";

	public static final String MAP_ROUNT = "map_rount";

	/**
	 * The service numbers are kept as strings so every digit, including the leading zero of
	 * SERVICE2_CALL, is preserved.
	 */
	public static final String SERVICE_CALL = "4000000000";

	public static final String SERVICE2_CALL = "05960000000";

	/**
	 * 网络错误提示
	 */
	public static final int WHAT_TOAST_ERR_NET = 1;
	public static final String ACTION_NET_ERROR = "action_net_error";

	/**
	 * WHAT_TOAST_ERR_NET and WHAT_SMS have distinct values, 1 and 2, so code switching on them can
	 * tell them apart.
	 */
	public static final int WHAT_SMS = 2;

	/**
	 * Describes eleven characters: a 1 followed by ten more digits.
	 */
	public static final String RULE_PHONE = "1\\d{10}";

	public static final String MSG_REGLE = "\\d+";

	/**
	 * Four digits, the same count as RULE_VERIFY_LENGTH, so changing one means changing the other.
	 */
	public static final String RULE_VERIFY = "\\d{4}";

	public static final int RULE_VERIFY_LENGTH = 4;

	public static final int MSG_MIN_LENGTH = 4;

	/**
	 * Root URI of the platform SMS content provider.
	 */
	public static final Uri SMS_INBOX = Uri.parse("content://sms/");

	public static final String ACTION_CLOSE_POP = "action_close_pop";
	public static final String ACTION_CANCEL_CALLER = "action_cancel_caller";

	public static final String ACTION_POISEARCH = "action_poisearch_data";
	public static final String ACTION_BACK_FROM_MAP = "action_back_from_map";
	public static final String ACTION_BACK_FROM_MAP1 = "action_back_from_map1";

	public static final String ACTION_RENAVI = "action_renavi";
	public static final String ACTION_CANCEL = "action_cacel";
	public static final String ACTION_COMPLETE = "action_complete";

	public static final String ACTION_NOTIFY_ADAPTER = "action_notify_adapter";
	public static final String ACTION_NOTIFY_ADAPTER1 = "action_notify_adapter1";

	public static final String ACTION_NOTIFY_REPORT = "action_notify_report";
	public static final String ACTION_NOTIFY_REPORT1 = "action_notify_report1";

	/**
	 * ACTION_NET, ACTION_PHONE_STATE and ACTION_PHONE_OUT_CALL repeat Android system broadcast
	 * action strings. The other ACTION_ values are app-defined names that receivers match exactly.
	 */
	public static final String ACTION_NET = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final String ACTION_SCREEN = "action_screen";

	public static final String ACTION_PAY_ONLINE = "action_pay_online";
	/**
	 * MoreFragment registers for both ACTION_PAY_ONLINE_TO and ACTION_PAY_ONLINE_TO1 and counts
	 * unread payment messages again on either one.
	 */
	public static final String ACTION_PAY_ONLINE_TO = "action_pay_online_to";
	public static final String ACTION_PAY_ONLINE_TO1 = "action_pay_online_to1";

	public static final String ACTION_PHONE_STATE = "android.intent.action.PHONE_STATE";

	public static final String ACTION_PHONE_OUT_CALL = "android.intent.action.NEW_OUTGOING_CALL";

	public static final String ACTION_TELEPHONY = "action.TELEPHONY";

	public static final String ACTION_OPEN_GPS = "action_open_gps";

	public static final String ACTION_BE_LOGIN = "action_be_login";// 被T线

	public static final String ACTION_NOTIFY_NEW_ORDER = "action_notify_new_order";// 新订单通知

	/**
	 * Sent by the back control in MoreFragment's title bar.
	 */
	public static final String ACTION_TO_MAIN = "action_to_mainfragment";// 回到首页

	public static final String ACTION_TO_MINE = "action_to_minefragment";// 回到我的

	public static final String ACTION_TO_MORE = "action_to_morefragment";// 回到更多

	public static final String ACTION_OFF_LINE = "action_off_line";// 下线

	public static final String ACTION_OFF_LINE_TO = "action_off_line_to";// 下线广播反馈

	public static final String ACTION_ON_LINE = "action_on_line";// 上线

	public static final String ACTION_ON_LINE_TO = "action_on_line_to";// 上线广播反馈

	public static final String ACTION_TAKE_NEW_ORDER = "action_take_new_order";// 抢单完成

	public static final String ACTION_ORDER_NEARBY = "action_order_nearby";// 附近订单上下线广播标示

	public static final String ACTION_REFRESH_LIST = "action_refresh_list";// 订单列表刷新

	public static final String ACTION_GET_INFO = "action_get_info";
	public static final String ACTION_GET_INFO_TO = "action_get_info_to";
	public static final String ACTION_GET_STAR = "action_get_star";
	public static final String ACTION_GET_STAR_TO = "action_get_star_to";
	public static final String ACTION_GET_ORDER = "action_get_order";
	public static final String ACTION_GET_REASON = "action_get_reason";
	public static final String ACTION_GET_SMS = "action_get_SMS";

	public static final int CONNECTION_TIMEOUT = 20000;

	public static final int SO_TIMEOUT = 20000;

	public static final int TAKE_ORDER_TIME = 15000;

	/**
	 * As a constant false, any branch guarded only by this flag never runs.
	 */
	public static final boolean IS_DEBUG_FOR_NAVI = false;

	public static final int MAX_NAVI_COUNT = 5;

	public static final int MAX_NAVI_DISTANCE = 50;
}
