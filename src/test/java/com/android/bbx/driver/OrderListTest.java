/*
 * Tests the accepted-orders screen against the backend that setUp starts, with the driver logged
 * in. pulledList opens the list and drags its pull-to-refresh layout down to load orders. Rows are
 * read by on-screen index after a short idle, and stored counts the orders held by
 * OrderListManager, so tests can compare what is shown with what is kept. Paging is seen in two
 * ways: rows arrive page by page as the list is dragged up, and one log line is counted for each
 * page fetched. The GPS test toggles the provider and resumes the main screen to show or hide the
 * list's prompt.
 */
package com.android.bbx.driver;

import static com.android.bbx.driver.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bbx.driver.activity.HavedGotOrderActivity;
import com.android.bbx.driver.activity.MainActivity;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbxpc_official_driver.R;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The accepted-orders list: its rows and buttons by status, the pull-down refresh with its paging, the GPS prompt. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

	/**
	 * A minimal order with start and end details only, used as the body for each dispatch in the
	 * paging test.
	 */
	private static final String NEW_ORDER = "{\"order_detail\":{"
			+ "\"start\":{\"address\":\"福州市鼓楼区东街\",\"name\":\"李明\",\"phone\":\"13905919999\",\"location\":{\"lat\":26.08,\"lng\":119.30}},"
			+ "\"end\":{\"address\":\"福州市仓山区南站\",\"name\":\"李明\",\"phone\":\"13905919999\",\"location\":{\"lat\":26.00,\"lng\":119.39}}}}";

	@Before
	public void setUp() throws Exception {
		startBackend();
		loginDriver();
	}

	@After
	public void tearDown() {
		resetApp();
	}

	private static int stored() {
		return OrderListManager.getInstance(BaseApplication.mInstance).getOrders().size();
	}

	private static ListView listView(HavedGotOrderActivity list) {
		return (ListView) list.findViewById(R.id.MyListView);
	}

	private static int rows(HavedGotOrderActivity list) {
		// ListView's count includes footer views, so they are taken off to count order rows.
		return listView(list).getCount() - listView(list).getFooterViewsCount();
	}

	private static View row(HavedGotOrderActivity list, int position) {
		idleFor(100);
		// getChildAt takes an on-screen index, so the first visible position is subtracted.
		return listView(list).getChildAt(position - listView(list).getFirstVisiblePosition());
	}

	private static int shown(View row, int id) {
		return row.findViewById(id).getVisibility();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}


	private static HavedGotOrderActivity pulledList() {
		HavedGotOrderActivity list = Robolectric.buildActivity(HavedGotOrderActivity.class).setup().get();
		idleFor(100);
		// A 400-pixel downward drag on the refresh layout starts a refresh.
		drag(list.findViewById(R.id.pullToRefreshLayout), 400);
		return list;
	}

	@Test
	public void listShowsTheCurrentOrdersWithTheirButtonsByStatus() {
		HavedGotOrderActivity list = pulledList();
		// The first page shows 2 rows, while all 3 orders are already stored.
		waitFor("the first page of the list", () -> rows(list) == 2);
		assertEquals(3, stored());
		View assigned = row(list, 0);
		assertEquals("福州市鼓楼区东街88号市政府大院", text(assigned, R.id.tv_fromaddress));
		assertEquals("35.0", text(assigned, R.id.estimateMoney));
		assertEquals(View.VISIBLE, shown(assigned, R.id.tv_change_order));
		assertEquals(View.VISIBLE, shown(assigned, R.id.tv_passanger_arrive));
		assertEquals(View.GONE, shown(assigned, R.id.tv_passanger_offcar));
		assertEquals(View.GONE, shown(assigned, R.id.tv_pay));
		View checked = row(list, 1);
		assertEquals("福州市台江区五一中路18号", text(checked, R.id.tv_fromaddress));
		assertEquals(View.VISIBLE, shown(checked, R.id.tv_change_order));
		assertEquals("arrive is offered on the first row only", View.INVISIBLE, shown(checked, R.id.tv_passanger_arrive));

		drag(listView(list), -400);
		// Dragging the list up 400 pixels loads the next page, bringing the list to 3 rows.
		waitFor("the next page", () -> rows(list) == 3);
		View unpaid = row(list, 2);
		assertEquals("福州市鼓楼区五四路158号", text(unpaid, R.id.tv_fromaddress));
		assertEquals("待付款", text(unpaid, R.id.tv_status));
		assertEquals("46", text(unpaid, R.id.payMoney));
		((OfficialOrder) listView(list).getItemAtPosition(2)).setPrice_detail("{\"actual_price\":1299}");
		// Rebinding the same row view after setting actual_price to 1299 shows 12.99, so the paid
		// amount is shown in yuan, from fen divided by 100.
		assertEquals("12.99", text(listView(list).getAdapter().getView(2, unpaid, listView(list)), R.id.payMoney));
		assertEquals("self-paid: cash button", View.VISIBLE, shown(unpaid, R.id.tv_pay));
		assertEquals(View.INVISIBLE, shown(unpaid, R.id.tv_change_order));
	}

	@Test
	public void refreshStoresEveryPageOfALongOrderListOnce() {
		JsonObject order = JsonParser.parseString(NEW_ORDER).getAsJsonObject();
		// 40 dispatched orders plus the 3 seeded ones make 43 to store.
		for (int i = 0; i < 40; i++)
			server.dispatch(UID, order);
		// The log is cleared first, so only this refresh's page fetches are counted.
		ShadowLog.clear();
		pulledList();
		waitFor("all 43 orders stored", () -> stored() == 43);
		long pages = ShadowLog.getLogsForTag("lbb").stream().filter(l -> l.msg.equals("----------OrderListTak-----")).count();
		// Each fetched page logs this line once, so 43 orders at 20 per page give 3 lines.
		assertEquals("pages of 20, 20 and 3", 3, pages);
	}

	@Test
	public void gpsPromptOnTheListFollowsTheGpsSetting() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The main screen's button opens the list, and follow returns the started list activity.
		main.get().findViewById(R.id.btn_havedgotorder).performClick();
		HavedGotOrderActivity list = follow(main.get(), HavedGotOrderActivity.class);
		LocationManager lm = (LocationManager) BaseApplication.mInstance.getSystemService(Context.LOCATION_SERVICE);

		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// Pausing and resuming the main screen makes it check the GPS setting again, after the
		// provider was switched.
		main.pause().resume();
		idleFor(100);
		assertTrue("GPS off: prompt shown", list.dialog.isShowing());

		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		main.pause().resume();
		idleFor(100);
		assertFalse("GPS on: prompt gone", list.dialog.isShowing());
	}
}
