/*
 * Shows the driver's stored orders as start and end markers on a Baidu map, with a bottom panel of
 * actions for one selected order. initView registers a broadcast receiver, sets up the map and
 * calls addPoiToMap. addPoiToMap loads orders from OrderListManager, sorts them, rebuilds the
 * overlays, picks the first sorted order as order and calls setDatas, which shows or hides buttons
 * and layouts by order_status. Broadcasts, button clicks and map movement call addPoiToMap,
 * updataOrder1 or updataLocation again, and all of them read the shared fields order, orders and
 * isLocation. Leaving through back or the left title button finishes the activity and broadcasts
 * action_notify_adapter1.
 */
package com.android.bbx.driver.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.broadcast.BaseBroadcast;
import com.android.bbx.driver.interfaces.listener.MyOverlyManager;
import com.android.bbx.driver.statusbar.StatusBar;
import com.android.bbx.driver.util.BaiduNaviUtil;
import com.android.bbx.driver.util.BaiduTTSUtil;
import com.android.bbx.driver.util.MileTaskUtil;
import com.android.bbx.driver.util.OrderOperateUtil;
import com.android.bbx.driver.util.OrderUtil;
import com.android.bbx.driver.util.Util;
import com.android.bbx.driver.view.marker.MarkerUtil;
import com.android.bbx.driver.view.widget.MyLinearLayout;
import com.android.bbx.driver.view.widget.TimeView;
import com.android.bbxpc_official_driver.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.official.driver.returns.Address;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.dranevo.api.sdk.net.base.JsonBuild;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN) public class MapListOrderActivity extends BaseActivity {
	/**
	 * These fields are filled by MapListOrderActivity$$ViewInjector.inject from the id in each
	 * annotation and set back to null by its reset.
	 */
	@InjectView(R.id.m_btnNavi) TextView m_btnNavi;
	@InjectView(R.id.m_btnPays) TextView m_btnPay;
	@InjectView(R.id.order_peoplenum1) TextView order_peoplenum;
	@InjectView(R.id.m_btnOncar) TextView m_btnOncar;
	@InjectView(R.id.m_btnOffcar) TextView m_btnOffcar;
	@InjectView(R.id.bottomLayout) LinearLayout bottomLayout;
	@InjectView(R.id.m_btnArriver) TextView m_btnArriver;
	@InjectView(R.id.arriverLayout) LinearLayout arriverLayout;
	@InjectView(R.id.order_address) TextView order_address;
	@InjectView(R.id.bmapView) MapView mMapView;
	@InjectView(R.id.order_name) TextView order_name;
	@InjectView(R.id.oncarLayout) MyLinearLayout oncarLayout;
	@InjectView(R.id.priceLayout) LinearLayout priceLayout;
	@InjectView(R.id.btn_location) ImageView btn_location;
	@InjectView(R.id.arriverTime) TextView arriverTime;
	@InjectView(R.id.order_type) TextView order_type;// 类型
	@InjectView(R.id.waitTime) TimeView waitTime;// 等待计时
	/**
	 * Taken from mMapView in initMapview. addPoiToMap uses it for overlays and listeners, so
	 * initMapview must run first.
	 */
	private BaiduMap baidumap;
	/**
	 * When false, the next refreshMapViewLocation centres the map once on the app's position and
	 * sets it to true. The location button, the back-from-map broadcasts and initData use it to
	 * trigger or block that one-time centring.
	 */
	private boolean isLocation = false;
	/**
	 * Overlay manager from the last addPoiToMap, null before the first one. Each rebuild removes
	 * the old manager from the map before creating a new one.
	 */
	private MyOverlyManager allManager;
	/**
	 * allMarkers holds the markers of the current rebuild, and ordersMap groups the same markers by
	 * start or end address.
	 */
	private List<OverlayOptions> allMarkers = new ArrayList<OverlayOptions>();
	/**
	 * Map returned by OrderUtil.getMapOver(), keyed by address string. addPoiToMap clears it and
	 * then appends to the list under each marker's address.
	 */
	Map<String, List<OverlayOptions>> ordersMap = OrderUtil.getMapOver();// 过程订单
	/**
	 * Used as a boolean: 0 until the seven-order voice prompt has played, then 1.
	 */
	private int isLimitPromptPlayed = 0;
	/**
	 * The order shown in the bottom panel and acted on by every button. When it is null, setDatas
	 * hides the panel and the buttons show a toast instead.
	 */
	private OfficialOrder order = null;
	/**
	 * The stored orders in sorted order from the last addPoiToMap; order is set to its first
	 * element.
	 */
	private List<OfficialOrder> orders = new ArrayList<OfficialOrder>();

	/**
	 * The status bar and content view are set before super.onCreate, so the base onCreate finds
	 * the layout already in place.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {// 透明状态栏
		StatusBar.setTranslucentStatus(this, true, com.dranevo.api.R.color.white);
		setContentView(com.baidu.navisdk.R.layout.nsdk_layout_rg_hud_dialog);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Order matters here. The receiver is registered and the title bar set up first, then
	 * initMapview creates baidumap, and only then can addPoiToMap draw on it.
	 */
	@Override protected void initView() {
		receiver = new BaseBroadcast(this) {
			@Override public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				// On a connectivity change, a toast ("network disconnected") shows only when
				// SystemUtil reports no usable network.
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					boolean isgoodNetwork = SystemUtil.getNetworkStatus(context);
					if (!isgoodNetwork) {
						ToastUtil.showToast(context, "网络已断开");
					}
				} else if ("action_notify_adapter".equals(intent.getAction()) || "action_back_from_map".equals(intent.getAction())) {
					updataOrder();
					isLocation = false;
					BaseApplication.mInstance.startLocation();
					updataLocation();
				} else if ("action_back_from_map1".equals(intent.getAction())) {
					updataOrder1();
					isLocation = false;
					BaseApplication.mInstance.startLocation();
					updataLocation();
				} else if ("action_poisearch_data".equals(action)) {
					PoiInfo mPoiInfo = (PoiInfo) BaseApplication.mInstance.get("key_poisearch");
					if (mPoiInfo != null) {
						BaiduNaviUtil.startPointNavi(context, mPoiInfo);
					}
				} else if ("action_notify_adapter1".equals(action)) {
					if (order != null) {
						order = OrderListManager.getInstance(context).getOrder(order.order_id);
						setDatas();
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("action_notify_adapter");
		filter.addAction("action_back_from_map");
		filter.addAction("action_back_from_map1");
		filter.addAction("action_poisearch_data");
		filter.addAction("action_notify_adapter1");
		registerReceiver(receiver, filter);
		// Sets up the inherited title bar: back arrow and title visible, logo and tx_mine hidden,
		// and the right-hand text set to "列表" (list) in the main colour.
		mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(com.dranevo.api.R.color.white));
		top_left_back.setVisibility(View.VISIBLE);
		tx_mine.setVisibility(View.GONE);
		top_logo.setVisibility(View.GONE);
		tx_title.setVisibility(View.VISIBLE);
		tx_more.setTextColor(getResources().getColor(R.color.maincolor));
		tx_more.setText("列表");
		tx_title.setText("位置");
		tx_title.setTextColor(getResources().getColor(R.color.contentcolor));
		initMapview();// 地图初始化
		addPoiToMap(OrderListManager.getInstance(context).getOrders());// 地图点订单
	}

	/**
	 * isLocation is set to true even when updataLocation returned early for lack of a location. In
	 * that case later refreshes do not centre the map until something clears the flag.
	 */
	@Override protected void initData() {
		if (!isLocation) {
			updataLocation();
			isLocation = true;
		}
	}

	/**
	 * Stops oncarLayout before the base teardown runs.
	 */
	@Override protected void desotryItems() {
		oncarLayout.stop();
		super.desotryItems();
	}

	/**
	 * Dispatches by view id. The injector wires nine views here, and any other id goes to
	 * BaseActivity.onClick. Every order action shows the toast "订单为空" (order empty) when order is
	 * null, except pay, which then does nothing.
	 */
	@Override @OnClick({ R.id.top_right, R.id.top_left_layout, com.baidu.navisdk.R.style.ListView, R.id.btn_location, R.id.m_btnArriver, R.id.m_btnOncar, R.id.m_btnOffcar, R.id.m_btnPays, R.id.m_btnNavi }) public void onClick(View v) {
		switch (v.getId()) {
		// ACTION_DIAL only puts the start contact's phone number into the dialer; the user still
		// places the call.
		case com.baidu.navisdk.R.style.ListView:// 拨打电话
			if (order != null) {
				String number = order.getOrder_detail().start.phone;
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				ToastUtil.showToast(context, "订单为空");
			}
			break;
		// Clears isLocation and asks the application to start locating. updataLocation then
		// re-centres using whatever location data is already held.
		case R.id.btn_location:// 定位
			isLocation = false;
			BaseApplication.mInstance.startLocation();
			updataLocation();
			break;
		case R.id.m_btnArriver:// 确认到达
			if (order != null) {
				OrderOperateUtil.createArriveDialog(context, order, null);
			} else {
				ToastUtil.showToast(context, "订单为空");
			}
			break;
		// order_type is parsed as an int to choose the dialog's type label and title. For example,
		// GOODS gives "货物" with the title "上货确认", while every other listed type keeps "上车确认". Type
		// 4 and OFFICIAL share a branch that own_expense "1" splits into self-paid and
		// public-paid. An unlisted type leaves typeName empty, and a non-numeric order_type makes
		// parseInt throw NumberFormatException.
		case R.id.m_btnOncar:// 确认上车
			if (order != null) {
				String title = "上车确认", startName = "", typeName = "", startAddress = "", endAddress = "";
				startName = order.getStartNameSex();
				startAddress = order.getStartAddress();
				endAddress = order.getEndAddress();
				if (Integer.parseInt(order.order_type) == OfficialOrder.CARPOOL) {
					typeName = "拼车";
					title = "上车确认";
				} else if (Integer.parseInt(order.order_type) == 4 || Integer.parseInt(order.order_type) == OfficialOrder.OFFICIAL) {
					if (order.own_expense != null && order.own_expense.equals("1")) {
						typeName = "自费出行";
					} else {
						typeName = "公费出行";
					}
					title = "上车确认";
				} else if (Integer.parseInt(order.order_type) == OfficialOrder.CHARTERED) {
					typeName = "包车";
					title = "上车确认";
				} else if (Integer.parseInt(order.order_type) == OfficialOrder.GOODS) {
					typeName = "货物";
					title = "上货确认";
				} else if (Integer.parseInt(order.order_type) == OfficialOrder.TAXI) {
					typeName = "市内";
					title = "上车确认";
				}
				OrderOperateUtil.createOnCarDialog(context, order, title, startName, typeName, startAddress, endAddress, null);
			} else {
				ToastUtil.showToast(context, "订单为空");
			}
			break;
		// Opens OffCarPayMoneyActivity for this order id, with isFromHavedGot set to true.
		case R.id.m_btnOffcar:// 确认下车
			if (order != null) {
				Bundle bundle = new Bundle();
				bundle.putString("order_id", order.order_id);
				bundle.putBoolean("isFromHavedGot", true);
				startActivity(OffCarPayMoneyActivity.class, bundle);
			} else {
				ToastUtil.showToast(context, "订单为空");
			}
			break;
		// Opens the cash payment dialog only when the order status is STATUS_OFFCAR; in any other
		// case the click does nothing.
		case R.id.m_btnPays:
			if (order != null && Integer.parseInt(order.order_status) == OfficialOrder.STATUS_OFFCAR) {
				OrderOperateUtil.createPayCashDialog(context, order);
			}
			break;
		case R.id.m_btnNavi: // 导航
			// The order is reloaded before navigating and stored under key_notify_new_order; one
			// no longer stored counts as none. Statuses 4, 5 and 10 route to the end address, all
			// others to the start.
			if (order != null)
				order = OrderListManager.getInstance(context).getOrder(order.order_id);
			if (order != null) {
				BaseApplication.mInstance.put("key_notify_new_order", order);
				if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ARRIVE) {
					onStartNavi(order, false);
				} else if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ONCAR) {
					onStartNavi(order, false);
				} else if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_OFFCAR) {
					onStartNavi(order, false);
				} else {
					onStartNavi(order, true);
				}
			} else {
				ToastUtil.showToast(context, "订单为空");
			}
			break;
		// Same exit as the back key: finish, then broadcast action_notify_adapter1 so listeners
		// refresh.
		case R.id.top_left_layout:
			finish();
			sendBroadcast(new Intent("action_notify_adapter1"));
			break;
		// When this screen was opened with isFromHavedGot true, it finishes and returns rather
		// than opening another HavedGotOrderActivity on top.
		case R.id.top_right:// 列表页面
			boolean isFrom = getIntent().getBooleanExtra("isFromHavedGot", false);
			if (!isFrom) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFromMap", true);
				startActivity(HavedGotOrderActivity.class, bundle);
			} else {
				finish();
				sendBroadcast(new Intent("action_notify_adapter1"));
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * 地图初始化
	 */
	private void initMapview() {// 地图定位
		// Scans the MapView's children and hides the ZoomControls. INVISIBLE keeps their layout
		// space.
		for (int i = 0; i < mMapView.getChildCount(); i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls) {// 隐藏那个+-放大缩小
				child.setVisibility(View.INVISIBLE);
			}
		}
		baidumap = mMapView.getMap();
		baidumap.setMyLocationEnabled(true);
		// Each finished pan or zoom restarts location and calls updataLocation. Once isLocation is
		// true, this does not move the map again.
		baidumap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override public void onMapStatusChangeStart(MapStatus arg0) {
			}

			@Override public void onMapStatusChangeFinish(MapStatus arg0) {
				BaseApplication.mInstance.startLocation();
				updataLocation();
			}

			@Override public void onMapStatusChange(MapStatus arg0) {
			}
		});
		// The map zooms to level 18, then animates over 1000 ms to the LatLng stored under
		// key_neW_order_latlng, falling back to the application's current LatLng when none is
		// stored.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18);
		baidumap.setMapStatus(msu);
		// 定位到指定位置去
		LatLng ll = (LatLng) BaseApplication.mInstance.get("key_neW_order_latlng");
		if (ll == null) {
			ll = BaseApplication.mInstance.getLatLng();
		}
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll);
		baidumap.animateMapStatus(mMapStatusUpdate, 1000);

		// 定位设置
		baidumap.setMyLocationConfigeration(new MyLocationConfiguration(com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night)));
	}

	/**
	 * Returns without change while no location data exists yet or while the activity is finishing.
	 */
	public void updataLocation() {// 当前位置刷新
		final MyLocationData location = BaseApplication.mInstance.getLocationData();
		if (location == null || isFinishing())
			return;
		refreshMapViewLocation(location);
	}

	/**
	 * Reloads the current order by id and redraws the panel. It falls back to a full rebuild
	 * through updataOrder when there is no current order or the reload returns null. The panel
	 * rules below match setDatas step for step, so a change to one needs the same change in the
	 * other.
	 */
	public synchronized void updataOrder1() {
		if (order != null) {
			order = OrderListManager.getInstance(context).getOrder(order.order_id);
			if (order != null) {
				MileTaskUtil.fareMeter(order.order_id);
				if (Integer.parseInt(order.order_type) == OfficialOrder.CARPOOL) {
					order_type.setText("拼");
				} else if (Integer.parseInt(order.order_type) == 4 || Integer.parseInt(order.order_type) == OfficialOrder.OFFICIAL) {
					if (order.own_expense != null && order.own_expense.equals("1")) {
						order_type.setText("自");
					} else {
						order_type.setText("公");
					}
				} else if (Integer.parseInt(order.order_type) == OfficialOrder.CHARTERED) {
					order_type.setText("包");
				} else if (Integer.parseInt(order.order_type) == OfficialOrder.GOODS) {
					order_type.setText("货");
				} else if (Integer.parseInt(order.order_type) == OfficialOrder.TAXI) {
					order_type.setText("市");
				}
				order_address.setText(order.getOrder_detail().start.address);
				order_name.setText(order.getStartNameSex());
				order_peoplenum.setText("0人");
				bottomLayout.setVisibility(View.VISIBLE);
				// Statuses at or above STATUS_ONCAR, other than STATUS_CKECKED, enter the detailed
				// branch, where only ARRIVE, ONCAR and OFFCAR change visibilities. Any other
				// status shows only the arrive button.
				if (Integer.parseInt(order.order_status) >= OfficialOrder.STATUS_ONCAR && Integer.parseInt(order.order_status) != OfficialOrder.STATUS_CKECKED) {
					if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ARRIVE) {// 已到达
						m_btnArriver.setVisibility(View.GONE);
						m_btnOncar.setVisibility(View.VISIBLE);
						m_btnOffcar.setVisibility(View.GONE);
						m_btnPay.setVisibility(View.GONE);
						priceLayout.setVisibility(View.VISIBLE);

						arriverLayout.setVisibility(View.VISIBLE);
						oncarLayout.setVisibility(View.GONE);

						// If arrive_time is missing, it is stamped with the current time and the
						// stored copy is updated and saved with rebuilt JSON. order is then
						// replaced by that copy so the panel and the store agree.
						if (order.arrive_time == null || order.arrive_time.equals("")) {
							order.arrive_time = TimeUtil.getTime();
							OfficialOrder mOrder = OrderListManager.getInstance(context).getOrder(order.order_id);
							mOrder.arrive_time = TimeUtil.getTime();
							mOrder.jsonData = null;
							mOrder.jsonData = new JsonBuild().setModel(mOrder).getJson2();
							OrderListManager.getInstance(context).updapteOrder(mOrder);
							order = mOrder;
						}
						// The arrival label compares the time with TimeUtil's today and yesterday
						// references. A result of 0 or more against today gives "今天" (today) plus
						// HH:mm; otherwise 0 or more against yesterday gives "昨天" (yesterday);
						// otherwise the weekday from Util.getWeek is used.
						String info = TimeUtil.changeTimeFormat(order.arrive_time, "yyyy-MM-dd HH:mm:ss");
						String strToday = TimeUtil.getTodayTime();
						int biger = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", info, strToday);
						String strLast = TimeUtil.getYestTime();
						int biger2 = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", info, strLast);
						if (biger >= 0) {
							arriverTime.setText("今天" + TimeUtil.changeTimeFormat(order.arrive_time, "HH:mm"));
						} else if (biger < 0 && biger2 >= 0) {
							arriverTime.setText("昨天" + TimeUtil.changeTimeFormat(order.arrive_time, "HH:mm"));
						} else {
							String week = Util.getWeek("yyyy-MM-dd HH:mm:ss", info);
							arriverTime.setText(week + TimeUtil.changeTimeFormat(order.arrive_time, "HH:mm"));
						}
						// The text first shows the time elapsed since arrival, then setTime starts
						// the counter from arrive_time.
						waitTime.setText(TimeUtil.getBeforeTime("yyyy-MM-dd HH:mm:ss", order.arrive_time, TimeUtil.getTime()) + "");
						waitTime.setTime(0, order.arrive_time);
					} else if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ONCAR) {// 已上车
						order_address.setText(order.getOrder_detail().end.address);
						BaseApplication.mInstance.isStartQuest = true;
						m_btnArriver.setVisibility(View.GONE);
						m_btnOncar.setVisibility(View.GONE);
						m_btnOffcar.setVisibility(View.VISIBLE);
						m_btnPay.setVisibility(View.GONE);
						priceLayout.setVisibility(View.VISIBLE);
						arriverLayout.setVisibility(View.GONE);
						int vtype = SharedPreUtil.getIntValue(context, "VehicleInfo_vtype", 0);
						if (vtype != 5) {
							oncarLayout.setVisibility(View.VISIBLE);
						}
						oncarLayout.setTextColor(R.color.contentcolor);

						// Same stamping as for arrive_time, but for start_time.
						// oncarLayout.setDatas then receives start_time followed by order_id three
						// times.
						if (order.start_time == null || order.start_time.equals("")) {
							order.start_time = TimeUtil.getTime();
							OfficialOrder mOrder = OrderListManager.getInstance(context).getOrder(order.order_id);
							mOrder.start_time = TimeUtil.getTime();
							mOrder.jsonData = null;
							mOrder.jsonData = new JsonBuild().setModel(mOrder).getJson2();
							OrderListManager.getInstance(context).updapteOrder(mOrder);
							order = mOrder;
						}
						oncarLayout.setDatas(order.start_time, order.order_id, order.order_id, order.order_id);
					} else if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_OFFCAR) {// 支付
						order_address.setText(order.getOrder_detail().end.address);
						BaseApplication.mInstance.isStartQuest = false;
						m_btnArriver.setVisibility(View.GONE);
						m_btnOncar.setVisibility(View.GONE);
						m_btnOffcar.setVisibility(View.GONE);
						if (order.own_expense != null && order.own_expense.equals("1")) {
							m_btnPay.setVisibility(View.VISIBLE);
							bottomLayout.setVisibility(View.VISIBLE);
						} else {
							m_btnPay.setVisibility(View.GONE);
							bottomLayout.setVisibility(View.GONE);
						}

						priceLayout.setVisibility(View.GONE);
						arriverLayout.setVisibility(View.GONE);
						oncarLayout.setVisibility(View.GONE);
					}
				} else {
					m_btnArriver.setVisibility(View.VISIBLE);
					m_btnOncar.setVisibility(View.GONE);
					m_btnOffcar.setVisibility(View.GONE);
					m_btnPay.setVisibility(View.GONE);
					priceLayout.setVisibility(View.GONE);
					arriverLayout.setVisibility(View.GONE);
					oncarLayout.setVisibility(View.GONE);
				}
			} else {
				updataOrder();
			}
		} else {
			updataOrder();
		}
	}

	/**
	 * A full rebuild from the stored orders. Like updataOrder1, it is synchronized on the
	 * activity.
	 */
	public synchronized void updataOrder() {
		addPoiToMap(OrderListManager.getInstance(context).getOrders());
	}

	/**
	 * While isLocation is false, animates over 1000 ms to BaseApplication's current LatLng and
	 * then sets isLocation, so later calls skip the animation. Exceptions from the map calls are
	 * printed and swallowed.
	 */
	private void refreshMapViewLocation(MyLocationData location) {// 定位
		try {
			LatLng ll = new LatLng(location.latitude, location.longitude);
			if (!isLocation) {// 执行一次
				// 位置信息不为空时，定位到我的位置
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(BaseApplication.mInstance.getLatLng());
				baidumap.animateMapStatus(mapStatusUpdate, 1000);
				isLocation = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 刷新订单，添加各种状态的覆盖物
	private void addPoiToMap(List<OfficialOrder> orderList) {
		orders.clear();
		order = null;
		if (allManager != null) {
			allManager.removeFromMap();
			allManager.clear();
		}
		if (ordersMap != null) {
			ordersMap.clear();
		}
		if (allMarkers != null) {
			allMarkers.clear();
		}

		// Status ranking: ONCAR and ARRIVE come first and count as equal to each other, then
		// statuses below OFFCAR, then OFFCAR. Among OFFCAR orders, own_expense "1" comes first.
		// Any other pair compares as 0.
		Comparator<Object> statusComparator = new Comparator<Object>() {// 状态comparator
			@Override public int compare(Object lhs, Object rhs) {
				OfficialOrder p1 = (OfficialOrder) lhs;
				OfficialOrder p2 = (OfficialOrder) rhs;
				int result = 0;
				if ((Integer.parseInt(p1.order_status) == OfficialOrder.STATUS_ONCAR || Integer.parseInt(p1.order_status) == OfficialOrder.STATUS_ARRIVE) && (Integer.parseInt(p2.order_status) == OfficialOrder.STATUS_ONCAR || Integer.parseInt(p2.order_status) == OfficialOrder.STATUS_ARRIVE)) {
					result = 0;
				} else if (Integer.parseInt(p1.order_status) == OfficialOrder.STATUS_ONCAR || Integer.parseInt(p1.order_status) == OfficialOrder.STATUS_ARRIVE) {
					result = -1;
				} else if (Integer.parseInt(p2.order_status) == OfficialOrder.STATUS_ONCAR || Integer.parseInt(p2.order_status) == OfficialOrder.STATUS_ARRIVE) {
					result = 1;
				} else if (Integer.parseInt(p1.order_status) < OfficialOrder.STATUS_OFFCAR && Integer.parseInt(p2.order_status) == OfficialOrder.STATUS_OFFCAR) {
					result = -1;
				} else if (Integer.parseInt(p2.order_status) < OfficialOrder.STATUS_OFFCAR && Integer.parseInt(p1.order_status) == OfficialOrder.STATUS_OFFCAR) {
					result = 1;
				} else if (Integer.parseInt(p2.order_status) == OfficialOrder.STATUS_OFFCAR && Integer.parseInt(p1.order_status) == OfficialOrder.STATUS_OFFCAR) {
					if (p1.own_expense != null && p1.own_expense.equals("1") && p2.own_expense != null && p2.own_expense.equals("1")) {
					} else {
						if (p1.own_expense != null && p1.own_expense.equals("1")) {
							result = -1;
						} else if (p2.own_expense != null && p2.own_expense.equals("1")) {
							result = 1;
						}
					}
				}
				return result;
			}
		};

		// Compares appoint_time with TimeUtil.parserTime. A result of 2 is treated as equal, and
		// every other result, including -1 and 1, is returned as is.
		Comparator<Object> timeComparator = new Comparator<Object>() {// 时间comparator
			@Override public int compare(Object lhs, Object rhs) {
				OfficialOrder p1 = (OfficialOrder) lhs;
				OfficialOrder p2 = (OfficialOrder) rhs;
				int result = 0;
				int bigger = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", p1.appoint_time, p2.appoint_time);
				if (bigger == 2) {
					result = 0;
				} else if (bigger == -1) {
					result = -1;
				} else if (bigger == 1) {
					result = 1;
				} else {
					result = bigger;
				}
				return result;
			}
		};

		// Collections.sort is stable, so sorting by time and then by status keeps time order
		// within each status group. For example, A (OFFCAR, 09:00), B (ONCAR, 10:00) and C (below
		// OFFCAR, 08:00) sort by time to C, A, B, then by status to B, C, A.
		if (orderList != null && !orderList.isEmpty()) {
			Collections.sort(orderList, timeComparator);
			Collections.sort(orderList, statusComparator);
		}
		for (int i = 0; i < orderList.size(); i++) {
			OfficialOrder order = orderList.get(i);
			// Only list positions 0 to 6 get markers, so at most seven orders show. The voice
			// prompt plays once per activity instance, because isLimitPromptPlayed is never reset.
			if (i > 6) {
				if (isLimitPromptPlayed == 0) {
					BaiduTTSUtil.play(context, "地图模式最多显示七笔订单！");
					isLimitPromptPlayed = 1;
				}
				continue;
			}
			// Each order in positions 0 to 6 gives up to two markers, start then end, and each is
			// added only when its GpsInfo is non-null. MarkerUtil.get receives the list position
			// i.
			boolean[] startAndEnd = new boolean[] { true, false };
			for (boolean isStart : startAndEnd) {
				if (order == null) {
					continue;
				}
				// Orders with a status above STATUS_OFFCAR get no markers, yet they still use up
				// positions below 7. For example, if two of the first seven orders are past
				// OFFCAR, only five orders appear on the map.
				if (Integer.parseInt(order.order_status) > OfficialOrder.STATUS_OFFCAR) {// 已取消 //结束的就不显示了
					continue;
				}
				GpsInfo gps = null;
				if (isStart) {
					gps = order.getStartGps();
				} else {
					gps = order.getEndGps();
				}
				if (gps != null) {
					OverlayOptions option = MarkerUtil.get(order, isStart, i);
					allMarkers.add(option);
					if (isStart) {
						ordersMap.get(order.getStartAddress()).add(option);
					} else {
						ordersMap.get(order.getEndAddress()).add(option);
					}
				}
			}
		}
		// The overlay manager is rebuilt from allMarkers on every refresh and zoomed to fit all
		// markers. The previous manager was removed from the map at the top of this method.
		allManager = new MyOverlyManager(baidumap, allMarkers);
		allManager.addToMap();
		allManager.zoomToSpan();

		// 添加地图marker点击事件监听
		baidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override public boolean onMarkerClick(Marker marker) {
				return false;
			}
		});
		// The panel's order is taken from a fresh read of the store, sorted the same way, not from
		// orderList.
		List<OfficialOrder> storedOrders = OrderListManager.getInstance(context).getOrders();
		if (storedOrders != null && !storedOrders.isEmpty()) {
			Collections.sort(storedOrders, timeComparator);
			Collections.sort(storedOrders, statusComparator);
			orders.addAll(storedOrders);
		}
		if (orders != null && orders.size() > 0) {
			order = orders.get(0);
		}
		setDatas();
	}

	/**
	 * Fills the panel for order and chooses which buttons and layouts appear from order_status.
	 * When order is null, bottomLayout becomes INVISIBLE, so it keeps its space, and the price,
	 * arrival and on-car layouts are GONE.
	 */
	public void setDatas() {
		if (order != null) {
			MileTaskUtil.fareMeter(order.order_id);
			if (Integer.parseInt(order.order_type) == OfficialOrder.CARPOOL) {
				order_type.setText("拼");
			} else if (Integer.parseInt(order.order_type) == 4 || Integer.parseInt(order.order_type) == OfficialOrder.OFFICIAL) {
				if (order.own_expense != null && order.own_expense.equals("1")) {
					order_type.setText("自");
				} else {
					order_type.setText("公");
				}
			} else if (Integer.parseInt(order.order_type) == OfficialOrder.CHARTERED) {
				order_type.setText("包");
			} else if (Integer.parseInt(order.order_type) == OfficialOrder.GOODS) {
				order_type.setText("货");
			} else if (Integer.parseInt(order.order_type) == OfficialOrder.TAXI) {
				order_type.setText("市");
			}
			order_address.setText(order.getOrder_detail().start.address);
			order_name.setText(order.getStartNameSex());
			order_peoplenum.setText("0人");
			bottomLayout.setVisibility(View.VISIBLE);
			// Same status split as in updataOrder1: only ARRIVE, ONCAR and OFFCAR change
			// visibilities inside this branch.
			if (Integer.parseInt(order.order_status) >= OfficialOrder.STATUS_ONCAR && Integer.parseInt(order.order_status) != OfficialOrder.STATUS_CKECKED) {
				if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ARRIVE) {// 已到达
					m_btnArriver.setVisibility(View.GONE);
					m_btnOncar.setVisibility(View.VISIBLE);
					m_btnOffcar.setVisibility(View.GONE);
					m_btnPay.setVisibility(View.GONE);
					priceLayout.setVisibility(View.VISIBLE);

					arriverLayout.setVisibility(View.VISIBLE);
					oncarLayout.setVisibility(View.GONE);

					// A missing arrival time is stamped with the current time and saved to the
					// store, and order is replaced by the stored copy.
					if (order.arrive_time == null || order.arrive_time.equals("")) {
						order.arrive_time = TimeUtil.getTime();
						OfficialOrder mOrder = OrderListManager.getInstance(context).getOrder(order.order_id);
						mOrder.arrive_time = TimeUtil.getTime();
						mOrder.jsonData = null;
						mOrder.jsonData = new JsonBuild().setModel(mOrder).getJson2();
						OrderListManager.getInstance(context).updapteOrder(mOrder);
						order = mOrder;
					}
					String info = TimeUtil.changeTimeFormat(order.arrive_time, "yyyy-MM-dd HH:mm:ss");
					String strToday = TimeUtil.getTodayTime();
					int biger = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", info, strToday);
					String strLast = TimeUtil.getYestTime();
					int biger2 = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", info, strLast);
					if (biger >= 0) {
						arriverTime.setText("今天" + TimeUtil.changeTimeFormat(order.arrive_time, "HH:mm"));
					} else if (biger < 0 && biger2 >= 0) {
						arriverTime.setText("昨天" + TimeUtil.changeTimeFormat(order.arrive_time, "HH:mm"));
					} else {
						String week = Util.getWeek("yyyy-MM-dd HH:mm:ss", info);
						arriverTime.setText(week + TimeUtil.changeTimeFormat(order.arrive_time, "HH:mm"));
					}
					waitTime.setText(TimeUtil.getBeforeTime("yyyy-MM-dd HH:mm:ss", order.arrive_time, TimeUtil.getTime()) + "");
					waitTime.setTime(0, order.arrive_time);
				} else if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ONCAR) {// 已上车
					order_address.setText(order.getOrder_detail().end.address);
					BaseApplication.mInstance.isStartQuest = true;
					m_btnArriver.setVisibility(View.GONE);
					m_btnOncar.setVisibility(View.GONE);
					m_btnOffcar.setVisibility(View.VISIBLE);
					m_btnPay.setVisibility(View.GONE);
					priceLayout.setVisibility(View.VISIBLE);
					arriverLayout.setVisibility(View.GONE);
					int vtype = SharedPreUtil.getIntValue(context, "VehicleInfo_vtype", 0);
					if (vtype != 5) {
						oncarLayout.setVisibility(View.VISIBLE);
					}
					oncarLayout.setTextColor(R.color.contentcolor);

					// A missing start time is stamped and persisted in the same way before
					// oncarLayout is given its data.
					if (order.start_time == null || order.start_time.equals("")) {
						order.start_time = TimeUtil.getTime();
						OfficialOrder mOrder = OrderListManager.getInstance(context).getOrder(order.order_id);
						mOrder.start_time = TimeUtil.getTime();
						mOrder.jsonData = null;
						mOrder.jsonData = new JsonBuild().setModel(mOrder).getJson2();
						OrderListManager.getInstance(context).updapteOrder(mOrder);
						order = mOrder;
					}
					oncarLayout.setDatas(order.start_time, order.order_id, order.order_id, order.order_id);
				} else if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_OFFCAR) {// 支付
					order_address.setText(order.getOrder_detail().end.address);
					BaseApplication.mInstance.isStartQuest = false;
					m_btnArriver.setVisibility(View.GONE);
					m_btnOncar.setVisibility(View.GONE);
					m_btnOffcar.setVisibility(View.GONE);
					if (order.own_expense != null && order.own_expense.equals("1")) {
						m_btnPay.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
					} else {
						m_btnPay.setVisibility(View.GONE);
						bottomLayout.setVisibility(View.GONE);
					}

					priceLayout.setVisibility(View.GONE);
					arriverLayout.setVisibility(View.GONE);
					oncarLayout.setVisibility(View.GONE);
				}
			} else {
				m_btnArriver.setVisibility(View.VISIBLE);
				m_btnOncar.setVisibility(View.GONE);
				m_btnOffcar.setVisibility(View.GONE);
				m_btnPay.setVisibility(View.GONE);
				priceLayout.setVisibility(View.GONE);
				arriverLayout.setVisibility(View.GONE);
				oncarLayout.setVisibility(View.GONE);
			}
		} else {// 订单为空
			bottomLayout.setVisibility(View.INVISIBLE);
			priceLayout.setVisibility(View.GONE);
			arriverLayout.setVisibility(View.GONE);
			oncarLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 点导航
	 *
	 * @param order
	 * @param isFrom 起点还是终点
	 */
	public void onStartNavi(OfficialOrder order, boolean isFrom) {
		Address address = null;
		if (isFrom) {
			address = order.getStart();
		} else {
			address = order.getEnd();
		}
		if (address == null || address.location == null) {
			BaiduTTSUtil.play(context, com.baidu.navisdk.R.id.bnav_rg_scale_indicator);
			return;
		}
		order = order.Clone();
		order.isFrom = isFrom;
		BaiduNaviUtil.startPointNavi(context, order);
	}

	/**
	 * 多点导航
	 */
	public void onStartNavi() {
		if (orders != null) {
			BaiduNaviUtil.startRountPlan2(context, orders, "");
		} else {
			BaiduTTSUtil.play(context, com.baidu.navisdk.R.id.bnav_rg_scale_indicator);
		}
	}

	/**
	 * A back key press finishes the activity, broadcasts action_notify_adapter1 and consumes the
	 * event; every other key goes to the base handler.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// 按下键盘上返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			sendBroadcast(new Intent("action_notify_adapter1"));
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
