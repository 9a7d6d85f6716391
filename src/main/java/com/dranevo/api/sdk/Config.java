/*
 * Holds the endpoints and platform settings for one server environment and hands out a shared
 * instance. The constructor switches on Env to fill the URL, push IP and port, and platform
 * fields. As side effects it overwrites the static APP_STYPE and LogUtils.isDebug. Afterwards the
 * dranevo.host system property may redirect hosts. All of this happens once, when getInstance()
 * first builds the instance; fields a case does not set keep their empty-string or zero defaults.
 */
package com.dranevo.api.sdk;

import com.dranevo.api.util.LogUtils;

/**
 * 环境配置
 */
public class Config {
	
	public static Config ins;
	
	/*
	 * 推送类型判断
	 */
	public static String APP_STYPE = "android_drive_mobile_port_2016";
	
	/*公网 与 新官网改进*/
	public String BASE_URL          = "";
	/**
	 * Only cases 3 to 6 set BASE2_URL through BASE5_URL; every other case leaves them empty.
	 */
	public String BASE2_URL         = "";
	public String BASE3_URL         = "";
	public String BASE4_URL          = "";
	public String BASE5_URL          = "";
	/*
	 * 公网 接口url
	 */
	public String IP                = "";
	/**
	 * IP and PORT are the push server address that SDK.login passes to the client. PORT stays 0 if
	 * Env matches no case.
	 */
	public int PORT                 = 0;
	
	
	public String USER_HELP_API     = "";        //使用帮助
	public String ACCOUNT_API       = "";
	public String APP_PLATFORM      = "";
	public String kEY               = "";
	public String BASE_ACCOUNT_URL  = "";
	/**
	 * Package-private; SDK.login passes it unchanged as a login argument.
	 */
	static String DEFAULT    			    = "test0001";
	/**
	 * Cases set it to "0", "1" or "3". With no matching case it keeps "0".
	 */
	public String TPYE="0";
	String VER              = "1.0";
	
	public int APP_ACCOUNT_PASSANGER = 0;
	public int APP_ACCOUNT_DRIVER = 1;
	public int APP_PLATFROM_DRIVER = 2;
	public int APP_PLATFROM_PASSANGER = 0;
	public int APP_PLATFROM_DRIVER_PORT = 3; //司机版本 后台配置  
	
	public int APP_PLATFROM_OFFICIAL_PASSANGER = 1001;
	public int APP_PLATFROM_OFFICIAL_DRIVER = 1002;//新官网司机侧
	
	public int SERVICE_TYPE_PULL    = 10;
	public int SERVICE_TYPE_UP_GPS   = 30;
	
	public static int UP_LOG_MAX_LINE = 200;
	
	
	/**
	 * 环境切换
	 */
	public int Env = 6;
	
	public boolean DEBUG_FLAG     = true;
	/**
	 * Field initializers, including Env = 6, run before this body, so the switch sees the value
	 * written in source. Changing Env after construction selects nothing new.
	 */
	public Config() {
		// An Env outside 0 to 8 matches no case, which leaves every URL empty and PORT at 0.
		switch (Env) {
		case 0://开发
			BASE_URL = "http://203.0.113.10:8080/api/";	
			IP              = "203.0.113.20";
			PORT            = 43000;
			
			ACCOUNT_API     = "http://alpha.example:10880?uid=";
			APP_PLATFORM    = "bbx_port";
			// Every case also sets the global LogUtils.isDebug; only case 5 turns it off.
			LogUtils.isDebug = true;
			BASE_ACCOUNT_URL = "http://192.168.9.233:6060/paymanage-web/";
			TPYE = "0";
			APP_STYPE = "android_drive_mobile_port_2016";
			break;
		case 1://测试
			BASE_URL = "http://203.0.113.20:8080/api/";
			IP              = "203.0.113.20";
			PORT            = 23000;
			ACCOUNT_API     = "http://beta.example:10890/uid=";
			APP_PLATFORM    = "bbx_port";
			LogUtils.isDebug = true;
			BASE_ACCOUNT_URL = "http://203.0.113.40:6060/paymanage-web/";
			kEY              = "YOUR_TEST_PAY_KEY";
			USER_HELP_API = "http://203.0.113.20:10890/usagevetical/index";
			TPYE = "0";
			APP_STYPE = "android_drive_mobile_port_2016";
			break;
		
		case 2://线上
			BASE_URL = "http://gamma.example:80/api/";
			IP              = "delta.example";
			PORT            = 13000;
			ACCOUNT_API     = "http://epsilon.example:10880?uid=";
			APP_PLATFORM    = "bbx_port";
			LogUtils.isDebug = true;
			BASE_ACCOUNT_URL = "http://zeta.example:80/paymanage-web/";
			kEY              = "YOUR_PAY_KEY";
			USER_HELP_API = "http://epsilon.example:10880/usagevetical/index";
			TPYE = "0";
			APP_STYPE = "android_drive_mobile_port_2016";
			break;
		case 3://线上新官网测试
			/*
			 * 接口 url
			 */
			BASE_URL         = "http://203.0.113.10:12580/";
			BASE2_URL        = "http://203.0.113.10:18203/";
			BASE3_URL         = "http://203.0.113.20:45678/";
			BASE4_URL        = "http://203.0.113.10:23333/";
			BASE5_URL          = "http://203.0.113.10:8080/api/";
			/*
			 * 公网 接口url
			 */
			IP               = "203.0.113.20";
			PORT             = 43000;
			
			ACCOUNT_API      = "http://alpha.example:10880?uid=";
			APP_PLATFORM     = "official_port";
			LogUtils.isDebug = true;
			
			TPYE = "1";
			APP_STYPE = "android_drive_mobile_port_2016_bbxgwc";
			break;
		case 4://线上新官网测试
			/*
			 * 接口 url
			 */
			BASE_URL         = "http://eta.example:12581/";
			BASE2_URL        = "http://theta.example:18204/";
			BASE3_URL         = "http://iota.example:45678/";
			BASE4_URL        = "http://203.0.113.10:23334/";
			BASE5_URL          = "http://203.0.113.20:8080/api/";
			/*
			 * 公网 接口url
			 */
			IP               = "203.0.113.20";
			PORT             = 23000;
			
			ACCOUNT_API      = "http://alpha.example:10880?uid=";
			APP_PLATFORM     = "official_port";
			LogUtils.isDebug = true;
			
			TPYE = "1";
			APP_STYPE = "android_drive_mobile_port_2016_bbxgwc";
			break;
		case 5://线上新官网正式版
			
			/*
			 * 接口 url   生产
			 */
			BASE_URL         = "http://kappa.example:12580/";
			BASE2_URL        = "http://lambda.example:18203/";
			BASE3_URL         = "http://mu.example:45678/";
			BASE4_URL        = "http://nu.example:23333/";
			BASE5_URL          = "http://gamma.example:80/api/";
			/*
			 * 公网 接口url
			 */
			IP               = "delta.example";
			PORT             = 13000;
			
			ACCOUNT_API      = "http://alpha.example:10880?uid=";
			APP_PLATFORM     = "official_port";
			LogUtils.isDebug = false;
			
			TPYE = "1";
			APP_STYPE = "android_drive_mobile_port_2016_bbxgwc";
			break;
		case 6://全局官网测试版
			
			/*
			 * 接口 url
			 */
			BASE_URL         = "http://203.0.113.30:12580/";
			BASE2_URL        = "http://203.0.113.30:18203/";
			BASE3_URL         = "http://203.0.113.30:45678/";
			BASE4_URL        = "http://203.0.113.30:23333/";
			BASE5_URL          = "http://gamma.example:80/api/";
			/*
			 * 公网 接口url
			 */
			IP               = "203.0.113.30";
			PORT             = 13000;
			
			ACCOUNT_API      = "http://alpha.example:10880?uid=";
			APP_PLATFORM     = "official_port_gwc";
			LogUtils.isDebug = true;
			// Only this case changes the official driver platform code from its default of 1002.
			APP_PLATFROM_OFFICIAL_DRIVER = 3101;
			TPYE = "1";
			APP_STYPE = "android_drive_mobile_port_2016_qzgwc";
			break;
		case 7://乐帝官网测试版
			BASE_URL = "http://203.0.113.20:8080/api/";
			IP              = "203.0.113.20";
			PORT            = 23000;
			ACCOUNT_API     = "http://beta.example:10890/uid=";
			APP_PLATFORM    = "bbx_port_ledi";
			LogUtils.isDebug = true;
			BASE_ACCOUNT_URL = "http://203.0.113.40:6060/paymanage-web/";
			kEY              = "YOUR_TEST_PAY_KEY";
			USER_HELP_API = "http://203.0.113.20:10890/usagevetical/index";
			TPYE = "3";
			APP_STYPE = "android_drive_mobile_port_2016_ledi";
			break;
		case 8://乐帝官网正式版
			BASE_URL = "http://gamma.example:80/api/";
			IP              = "delta.example";
			PORT            = 13000;
			ACCOUNT_API     = "http://epsilon.example:10880?uid=";
			APP_PLATFORM    = "bbx_port_ledi";
			LogUtils.isDebug = true;
			BASE_ACCOUNT_URL = "http://zeta.example:80/paymanage-web/";
			kEY              = "YOUR_PAY_KEY";
			USER_HELP_API = "http://epsilon.example:10880/usagevetical/index";
			TPYE = "3";
			APP_STYPE = "android_drive_mobile_port_2016_ledi";
			break;
		}
		// -Ddranevo.host=<host>: every URL and the push IP point at that host (ports and paths stay)
		String host = System.getProperty("dranevo.host");
		// Only BASE_URL through BASE5_URL and IP are rewritten. ACCOUNT_API, BASE_ACCOUNT_URL,
		// USER_HELP_API and PORT keep the values set by the case.
		if (host != null) {
			BASE_URL = BASE_URL.replaceFirst("//[^:/]+", "//" + host);
			BASE2_URL = BASE2_URL.replaceFirst("//[^:/]+", "//" + host);
			BASE3_URL = BASE3_URL.replaceFirst("//[^:/]+", "//" + host);
			BASE4_URL = BASE4_URL.replaceFirst("//[^:/]+", "//" + host);
			BASE5_URL = BASE5_URL.replaceFirst("//[^:/]+", "//" + host);
			IP = host;
		}
	}
	
	/**
	 * Creates the instance on the first call and returns the same one afterwards. The public ins
	 * field can also be read or replaced directly.
	 */
	public static Config getInstance() {
		if(ins == null)
			ins = new Config();
		return ins;
	}
}
