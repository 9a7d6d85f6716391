/*
 * Checks the map of the driver's current orders and the navigation started from it. storeOrders
 * loads the orders into the local store through OrderListTak and waits for the wanted count, and
 * openMap grants fine location, feeds a GPS position at DRIVER and builds the map, so every test
 * starts from stored orders and a known driver position. The Baidu map and navigator calls here
 * record what the screens asked for: markers, route points, spoken prompts and the page jump that
 * ends guidance.
 */
package com.android.bbx.driver;

import static com.android.bbx.driver.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.android.bbx.driver.activity.BaiduNaviActivity;
import com.android.bbx.driver.activity.BaiduRountActivity;
import com.android.bbx.driver.activity.HavedGotOrderActivity;
import com.android.bbx.driver.activity.MapListOrderActivity;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.net.task.OrderListTak;
import com.android.bbx.driver.util.BaiduNaviUtil;
import com.android.bbxpc_official_driver.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.dranevo.api.sdk.model.official.driver.OrderListBuild;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** The map of the driver's orders and navigation from it: route preview, countdown, guidance and its end. */
@RunWith(RobolectricTestRunner.class)
public class MapNaviTest {
	/**
	 * The driver's simulated position; the map centres here after 定位 and the planned route starts
	 * here.
	 */
	private static final LatLng DRIVER = new LatLng(26.08, 119.30);

	@Before
	public void setUp() throws Exception {
		startBackend();
		loginDriver();
	}

	@After
	public void tearDown() {
		resetApp();
	}

	/** Loads the driver's current orders into the local store as the login does. */
	private static void storeOrders(int count) {
		Context app = BaseApplication.mInstance;
		OrderListBuild build = new OrderListBuild(app);
		new OrderListTak(app, build, false).start();
		// Counts include orders dispatched by a test before loading, as the seven-order test
		// relies on.
		waitFor(count + " stored orders", () -> OrderListManager.getInstance(app).getOrders().size() == count);
	}

	/** Opens the map with a GPS fix and lets the driver tap 定位. */
	private static MapListOrderActivity openMap() {
		BaseApplication app = BaseApplication.mInstance;
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(DRIVER.latitude);
		fix.setLongitude(DRIVER.longitude);
		fix.setTime(System.currentTimeMillis());
		// The position is in place before the activity is built, so the first 定位 tap has a
		// location to centre on.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		MapListOrderActivity map = Robolectric.buildActivity(MapListOrderActivity.class).setup().get();
		click(map.findViewById(R.id.btn_location));
		return map;
	}


	private static BaiduMap baiduMap(MapListOrderActivity map) {
		return ((MapView) map.findViewById(R.id.bmapView)).getMap();
	}

	private static String text(MapListOrderActivity map, int id) {
		return ((TextView) map.findViewById(id)).getText().toString();
	}

	@Test
	public void mapShowsOrderMarkersAndPanelForTopRankedOrder() {
		storeOrders(3);
		MapListOrderActivity map = openMap();
		assertEquals(DRIVER, baiduMap(map).getMapStatus().target);
		List<String> points = new ArrayList<>();
		for (Marker m : baiduMap(map).getMarkers())
			points.add(m.getPosition().latitude + "," + m.getPosition().longitude);
		Collections.sort(points);
		// Three stored orders give these six marker points, sorted as text so the order they are
		// drawn in does not matter.
		assertEquals(Arrays.asList("25.935,119.663", "25.992,119.39", "26.071,119.309", "26.086,119.306",
				"26.0889,119.303", "26.112,119.316"), points);
		assertEquals(View.VISIBLE, map.findViewById(R.id.bottomLayout).getVisibility());
		// The panel shows the top-ranked order, which has no arrival yet: the arrive button is
		// shown and the pay button hidden.
		assertEquals("福州市鼓楼区东街88号市政府大院", text(map, R.id.order_address));
		assertEquals("王先生", text(map, R.id.order_name));
		assertEquals(View.VISIBLE, map.findViewById(R.id.m_btnArriver).getVisibility());
		assertEquals(View.GONE, map.findViewById(R.id.m_btnPays).getVisibility());
		LatLng browsed = new LatLng(25.99, 119.39);
		baiduMap(map).simulateUserMove(browsed);
		// The map must not snap back to the driver on its own; only the next 定位 tap does that.
		assertEquals("the map stays where the driver moved it", browsed, baiduMap(map).getMapStatus().target);
		click(map.findViewById(R.id.btn_location));
		assertEquals(DRIVER, baiduMap(map).getMapStatus().target);
	}

	@Test
	public void naviButtonPlansRouteToPickupAndGuidanceEndReturns() {
		storeOrders(3);
		MapListOrderActivity map = openMap();
		click(map.findViewById(R.id.m_btnNavi));
		BaiduRountActivity route = follow(map, BaiduRountActivity.class);
		assertTrue(texts(route.getWindow().getDecorView()).contains("福州市鼓楼区东街88号市政府大院"));
		// The preview opens guidance by itself when its countdown ends, which finishes the
		// preview.
		waitFor("the countdown to open guidance", route::isFinishing);
		BaiduNaviActivity navi = follow(route, BaiduNaviActivity.class);
		assertTrue(BNavigator.getInstance().isNavigating());
		// The route has two points: the driver's longitude, then 119.3030 of the pickup, matching
		// the marker at 26.0889,119.303; the latitudes below follow the same order.
		assertArrayEquals(new double[] { DRIVER.longitude, 119.3030 },
				BNavigator.getInstance().getRouteParams().getDoubleArray(BaiduNaviManager.KEY_ROUTE_LONGITUDES), 1e-9);
		assertArrayEquals(new double[] { DRIVER.latitude, 26.0889 },
				BNavigator.getInstance().getRouteParams().getDoubleArray(BaiduNaviManager.KEY_ROUTE_LATITUDES), 1e-9);
		// Clearing earlier broadcasts means the check below sees only what ending guidance sent.
		shadowOf(BaseApplication.mInstance).clearBroadcastIntents();
		// Page jump 1 from the navigator's listener ends guidance, which must finish the guidance
		// screen and broadcast the return to the map.
		BNavigator.getInstance().getListener().onPageJump(1, null);
		assertTrue(navi.isFinishing());
		assertTrue(broadcasts().contains("action_back_from_map"));
	}

	@Test
	public void naviForAnOrderTheListRefreshDroppedSaysThereIsNone() {
		storeOrders(3);
		MapListOrderActivity map = openMap();
		click(map.findViewById(R.id.top_right));
		HavedGotOrderActivity list = follow(map, HavedGotOrderActivity.class);
		// The previous network state is kept so networkBack can restore it at the end.
		NetworkInfo had = networkOff();
		// A 400-pixel drag triggers the list's pull-to-refresh, which fails while the network is
		// off.
		drag(list.findViewById(R.id.pullToRefreshLayout), 400);
		waitFor("the failed refresh", () -> BNTTSPlayer.getSpokenTexts().contains("订单列表刷新失败！"));
		click(list.findViewById(R.id.top_left_layout));
		click(map.findViewById(R.id.m_btnNavi));
		// After the failed refresh the map has no order to route to, so it shows a toast and
		// starts nothing.
		assertEquals("订单为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(map).getNextStartedActivity());
		networkBack(had);
	}

	@Test
	public void afterArrivalNaviButtonRoutesToTheDestination() {
		storeOrders(3);
		MapListOrderActivity map = openMap();
		click(map.findViewById(R.id.m_btnArriver));
		// Confirming arrival moves the order to boarding, after which navigation targets the
		// destination instead of the pickup.
		click(lastDialog().findViewById(R.id.btnOK));
		waitFor("the boarding button", () -> map.findViewById(R.id.m_btnOncar).getVisibility() == View.VISIBLE);
		click(map.findViewById(R.id.m_btnNavi));
		BaiduRountActivity route = follow(map, BaiduRountActivity.class);
		assertTrue(texts(route.getWindow().getDecorView()).contains("福州市仓山区福州南站"));
		assertFalse(texts(route.getWindow().getDecorView()).contains("福州市鼓楼区东街88号市政府大院"));
	}

	@Test
	public void leavingThePreviewDuringCountdownOpensNoGuidance() {
		storeOrders(3);
		MapListOrderActivity map = openMap();
		click(map.findViewById(R.id.m_btnNavi));
		BaiduRountActivity route = follow(map, BaiduRountActivity.class);
		idleFor(2000);
		click(route.findViewById(R.id.top_left_layout));
		assertTrue(route.isFinishing());
		assertTrue(broadcasts().contains("action_back_from_map"));
		// Ten seconds is well past the countdown, so no guidance screen appears even late, from
		// either the preview or the application.
		idleFor(10000);
		assertNull(shadowOf(route).getNextStartedActivity());
		assertNull(shadowOf(BaseApplication.mInstance).getNextStartedActivity());
	}

	@Test
	public void routePlanningSkipsANullEntryAndAnOrderWithoutItsPoint() {
		storeOrders(3);
		MapListOrderActivity map = openMap();
		OfficialOrder first = OrderListManager.getInstance(map).getOrders().get(0);
		// The null entry is skipped rather than failing the plan.
		assertTrue(BaiduNaviUtil.startRountPlan2(map, Arrays.asList(first, null), ""));
		// An order built empty has no point, so only the first order is kept.
		assertEquals(1, BaiduNaviUtil.getOrders(Arrays.asList(first, new OfficialOrder())).size());
	}

	@Test
	public void mapShowsAtMostSevenOrdersAndSaysSoOnce() {
		JsonObject detail = server.order("200201").getAsJsonObject("order_detail");
		for (int i = 0; i < 5; i++) {
			JsonObject order = new JsonObject();
			order.add("order_detail", detail);
			// Five new orders with the same detail as 200201 join the three seeded ones, making
			// the eight awaited below.
			server.dispatch(UID, order);
		}
		storeOrders(8);
		MapListOrderActivity map = openMap();
		// 14 markers mean seven orders, twice the six markers of three, so the eighth stored order
		// is not drawn.
		assertEquals(14, baiduMap(map).getMarkers().size());
		waitFor("the prompt", () -> BNTTSPlayer.getSpokenTexts().contains("地图模式最多显示七笔订单！"));
		// A refresh broadcast redraws the markers but must not say the seven-order limit again;
		// the prompt is spoken once in all.
		map.sendBroadcast(new Intent("action_notify_adapter"));
		idleFor(500);
		assertEquals(14, baiduMap(map).getMarkers().size());
		assertEquals(1, Collections.frequency(BNTTSPlayer.getSpokenTexts(), "地图模式最多显示七笔订单！"));
	}

	@Test
	public void closingTheMapEndsItsFarePanelAndWaitTimeTimers() {
		storeOrders(3);
		// Threads alive before the map opens are taken as a snapshot, so only threads the map
		// starts count.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<MapListOrderActivity> map = Robolectric.buildActivity(MapListOrderActivity.class).setup();
		List<Thread> timers = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).collect(Collectors.toList());
		assertEquals(2, timers.size());
		map.pause().stop().destroy();
		// Destroying the map has to cancel both timers, ending their threads.
		waitFor("the timers' threads to end", () -> timers.stream().noneMatch(Thread::isAlive));
	}

	private static List<String> broadcasts() {
		List<String> actions = new ArrayList<>();
		for (Intent i : shadowOf(BaseApplication.mInstance).getBroadcastIntents())
			actions.add(i.getAction());
		return actions;
	}
}
