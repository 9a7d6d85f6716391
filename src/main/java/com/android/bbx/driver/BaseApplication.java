/*
 * Process-wide singleton that initialises the SDK, starts location tracking, keeps an in-memory
 * key/value store and dispatches push notifications. Push callbacks are moved to the main thread.
 * Online and offline changes become broadcasts; other types go to the topmost unfinished screen
 * from BaseActivity's shared list. Each location fix is saved to shared preferences, and a
 * background geocoder lookup saves the city name. Other code reaches the instance through
 * mInstance.
 */
package com.android.bbx.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.android.bbx.driver.activity.MainActivity;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.interfaces.comm.HttpComm;
import com.android.bbx.driver.interfaces.notify.Publisher;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.net.task.DispatchOrderTask;
import com.android.bbx.driver.util.Logs;
import com.android.bbx.driver.util.NotifyDialogUtil;
import com.android.bbx.driver.util.OrderNotifyUtils;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.driver.jmsg.Jmsg;
import com.dranevo.api.sdk.model.driver.notify.Msg;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialMessage;
import com.dranevo.api.sdk.model.official.driver.returns.OrderList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 应用入口：SDK初始化、推送分发、全局数据、定位
 */
public class BaseApplication extends Application implements CommValues {

	/**
	 * Assigned in onCreate, which runs before any activity is created, so screens and tasks can
	 * read it statically.
	 */
	public static BaseApplication mInstance;
	/**
	 * 检查更新方式：0 自己的更新服务(VersionNet)，2 360更新
	 */
	public static int isMode = 0;

	public Context context;

	public boolean isEngineInitSuccess;
	/** GPS是否打开(GPS提示框) */
	public boolean isOpenGPS;
	/** 是否使用GPS坐标 */
	public boolean isOpenGPS1;
	public boolean isonAppExit;
	/** 计价是否进行中 */
	public boolean isStartQuest;
	public boolean isOffCar;

	/** 全局数据 */
	private Map<String, Object> map = new HashMap<String, Object>();

	/**
	 * Bound to the main looper so push callbacks from worker threads can be posted to the UI
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		context = getApplicationContext();
		// sdk 初始化(必执行)
		ForSDk.init(this);
		// Runs after SDK init. Location starts only if permission is already granted, because
		// startLocation checks permissions but never requests them.
		startLocation();
	}

	public Object get(String key) {
		return map.get(key);
	}

	public void put(String key, Object value) {
		map.put(key, value);
	}

	/**
	 * 从本地订单中删除并刷新页面
	 */
	public void remove(String order_id) {
		OrderListManager.getInstance(this).delete(order_id);
		reload();
	}

	public void clear() {
		map.clear();
	}

	/**
	 * 从数据库刷新页面
	 */
	public void reload() {
		sendBroadcast(new Intent("action_notify_adapter1"));
	}

	/**
	 * 退出程序
	 */
	public void onAppExit() {
		// Iterates over a copy, so screens that remove themselves from the shared list cannot
		// disturb the loop.
		for (Activity act : new ArrayList<Activity>(BaseActivity.activityList)) {
			act.finish();
		}
	}

	// /////////////////////////////// 推送 ///////////////////////////////

	private Publisher.MyObserver appObserver;

	/**
	 * 注册推送的观察者
	 */
	public void addAppObserve() {
		// The observer is created once, so repeated calls hand the same instance to
		// Publisher.addOb.
		if (appObserver == null) {
			appObserver = new Publisher.MyObserver() {

				@Override
				public void onNotify(final int type, final Object jb) {
					// On the main thread the push is handled at once; otherwise it is posted.
					// Either way onPush runs on the UI thread, where dialogs can be shown.
					if (Looper.myLooper() == Looper.getMainLooper()) {
						onPush(type, jb);
					} else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								onPush(type, jb);
							}
						});
					}
				}
			};
		}
		Publisher.addOb(appObserver);
	}

	/**
	 * 当前显示的页面
	 */
	private Activity getTopActivity() {
		// Walks back from the most recently added screen and skips screens that are finishing. It
		// falls back to MainActivity.instance, and the caller still checks the result for null.
		for (int i = BaseActivity.activityList.size() - 1; i >= 0; i--) {
			Activity act = BaseActivity.activityList.get(i);
			if (!act.isFinishing())
				return act;
		}
		return MainActivity.instance;
	}

	private void onPush(int type, Object jb) {
		Logs.e("-------onPush-------type:" + type);
		try {
			switch (type) {
			// Online and offline changes only need a broadcast. They are handled before any screen
			// lookup, so they work even with no screen open.
			case HttpComm.NOTIFY_ACCOUNT_OFFLINE:// 下线
				sendBroadcast(new Intent(ACTION_OFF_LINE));
				return;
			case HttpComm.NOTIFY_ACCOUNT_ONLINE:// 上线
				sendBroadcast(new Intent(ACTION_ON_LINE));
				return;
			}
			Activity act = getTopActivity();
			if (act == null)
				return;
			switch (type) {
			case HttpComm.NOTIFY_NEW_ORDERS:// 新订单
				OrderNotifyUtils.newOrder(act, jb);
				break;
			case HttpComm.NOTIFY_ORDER_CANCEL:// 取消订单
				OrderNotifyUtils.cancelOrder(act, jb);
				break;
			case HttpComm.NOTIFY_SERVICE_CHANGE:// 改派
				OrderNotifyUtils.changeByService(act, jb);
				break;
			case HttpComm.NOTIFY_SERVICE_PAY_ONLINE:// 线上支付
				OrderNotifyUtils.payOnline(act, jb);
				sendBroadcast(new Intent(ACTION_PAY_ONLINE));
				break;
			case HttpComm.NOTIFY_RELOGIN:// 重新登录
				OrderNotifyUtils.isReLogin(act, OrderNotifyUtils.getGmsg(jb));
				break;
			case HttpComm.NOTIFY_TEXTMSG:// 文字消息
				// Example: data {"text":"Hi"} shows Hi. Plain text is shown as is. A JSON object
				// without a text key keeps the raw string. An empty result shows nothing.
				String text = OrderNotifyUtils.getGmsg(jb);
				// data为{"text": ...}时显示text
				if (text.startsWith("{"))
					text = new JSONObject(text).optString("text", text);
				if (!TextUtils.isEmpty(text))
					NotifyDialogUtil.create(act, "系统消息", text, "确定", "", null);
				break;
			// Offline batch: each message is dispatched by its own type, and other types are
			// skipped.
			case 4:// 离线消息
				Jmsg jmsg = (Jmsg) jb;
				if (jmsg.msgs != null) {
					for (Msg msg : jmsg.msgs) {
						switch (msg.type) {
						case GMsg.ONLINE_OFFICIAL_PAIDAN:
							OrderNotifyUtils.newOrder1(act, msg, msg.data);
							break;
						case GMsg.ONLINE_OFFICIAL_CANCEL:
							OrderNotifyUtils.cancelOrder1(act, msg);
							break;
						case GMsg.ONLINE_OFFICIAL_GAIPAIL:
							OrderNotifyUtils.changeByService1(act, msg);
							break;
						}
					}
				}
				// Stores one past the highest received id: maxid "120" saves 121. A non-numeric
				// maxid throws and is caught below, so no id is saved, although the messages were
				// already dispatched.
				SharedPreUtil.putLongValue(this, "offline_id_lbb", Long.parseLong(jmsg.maxid) + 1);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取推送的新订单并弹框
	 */
	public void getDispatchList(OfficialMessage msg, String order_id, String passenger_id, final boolean play) {
		// Runs the request asynchronously. When it returns an OrderList, the orders are shown in a
		// dialog on whichever screen is on top at that moment. The fail callback does nothing.
		new DispatchOrderTask(this, passenger_id, order_id, new BaseBBXTask.Back() {

			@Override
			public void success(Object object) {
				if (object != null && object instanceof OrderList) {
					Activity act = getTopActivity();
					if (act != null)
						OrderNotifyUtils.newOrderDialog(act, ((OrderList) object).list, play);
				}
			}

			@Override
			public void fail(int status, String msg, Object object) {
			}
		}).start();
	}

	// /////////////////////////////// 定位 ///////////////////////////////

	private Location lastLocation;
	/**
	 * Blocks a second geocoder thread while one is running; fixes that arrive meanwhile do not
	 * update the city.
	 */
	private boolean isGeocoding = false;

	private LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			onLocation(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private boolean hasPermission(String permission) {
		return checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 开始定位（GPS和网络）
	 */
	public void startLocation() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (lm == null)
			return;
		boolean fine = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
		// Fine permission implies coarse, so GPS needs fine while the network provider accepts
		// either.
		boolean coarse = fine || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
		if (fine && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			requestLocation(lm, LocationManager.GPS_PROVIDER);
		}
		if (coarse && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			requestLocation(lm, LocationManager.NETWORK_PROVIDER);
		}
	}

	private void requestLocation(LocationManager lm, String provider) {
		// 同一个监听器再次注册时替换上一次的注册
		lm.requestLocationUpdates(provider, 5000, 0, locationListener, Looper.getMainLooper());
		Location last = lm.getLastKnownLocation(provider);
		// The cached fix is used only while no fix has arrived yet, so a stale last-known position
		// never replaces a live one.
		if (lastLocation == null && last != null)
			onLocation(last);
	}

	private void onLocation(Location location) {
		lastLocation = location;
		String lat = String.valueOf(location.getLatitude());
		String lng = String.valueOf(location.getLongitude());
		SharedPreUtil.putStringValue(this, "last_lat_lbb", lat);
		SharedPreUtil.putStringValue(this, "last_lng_lbb", lng);
		// GPS fixes are also kept under separate keys, so the last satellite position survives
		// later network fixes.
		if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
			SharedPreUtil.putStringValue(this, "last_lat_lbb_gps", lat);
			SharedPreUtil.putStringValue(this, "last_lng_lbb_gps", lng);
		}
		getCity(location.getLatitude(), location.getLongitude());
	}

	/**
	 * 城市名（Geocoder有结果时）
	 */
	private void getCity(final double lat, final double lng) {
		if (isGeocoding || !Geocoder.isPresent())
			return;
		isGeocoding = true;
		new Thread() {
			@Override
			public void run() {
				try {
					// Runs on a worker thread because the lookup can block on the network. Only
					// one address is requested.
					List<Address> list = new Geocoder(BaseApplication.this, Locale.CHINA).getFromLocation(lat, lng, 1);
					if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list.get(0).getLocality())) {
						SharedPreUtil.putStringValue(BaseApplication.this, "last_city_lbb", list.get(0).getLocality());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reset after both success and failure, since exceptions are caught above.
				isGeocoding = false;
			}
		}.start();
	}

	/**
	 * 当前位置，未定位时为null
	 */
	public LatLng getLatLng() {
		if (lastLocation == null)
			return null;
		return new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
	}

	/**
	 * Same null rule as getLatLng; builds map data with only latitude and longitude from the last
	 * fix.
	 */
	public MyLocationData getLocationData() {
		if (lastLocation == null)
			return null;
		return new MyLocationData.Builder().latitude(lastLocation.getLatitude()).longitude(lastLocation.getLongitude()).build();
	}

}
