/*
 * Tests the accepted-order actions on the list screen against the backend started in setUp. setUp
 * logs in and runs the splash until it finishes. It then waits for three stored orders and a
 * vehicle entry, puts the driver at the first order's pickup, and opens the list. Tests tap row
 * buttons, confirm dialogs and compare the status held in OrderListManager with the status the
 * backend records. The waits in the tests expect status 2 to become 5 on arrival, 4 on board and
 * 10 on drop-off. The fare meter runs on its own loop after boarding, or is stepped by tick, and
 * distance comes from the coordinates that at stores.
 */
package com.android.bbx.driver;

import static com.android.bbx.driver.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bbx.driver.activity.HavedGotOrderActivity;
import com.android.bbx.driver.activity.OffCarPayMoneyActivity;
import com.android.bbx.driver.activity.WelcomeActivity;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.util.MileTaskUtil;
import com.android.bbxpc_official_driver.R;
import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.dranevo.api.sdk.model.official.driver.returns.PriceDetail;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The accepted orders' life cycle from the list's row buttons: arrive, on board, fare meter, bill, cash, reassign. The
 * app starts from its splash with a saved session, which loads the orders and starts the meter loop.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

	/** The seeded order at status 2, first on the list; its passenger waits at 26.0889, 119.3030. */
	private static final String ID = "200101";
	/**
	 * Used as the id of the row button tapped for the on-board step.
	 */
	private static final int ONCAR = com.baidu.navisdk.R.style.ListView_shortcutListEx;

	/**
	 * The list activity opened in setUp, which every test acts on.
	 */
	private HavedGotOrderActivity list;

	@Before
	public void setUp() throws Exception {
		startBackend();
		loginDriver();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor("the splash to move on", welcome::isFinishing);
		BaseApplication app = BaseApplication.mInstance;
		waitFor("the driver's orders and vehicle",
				() -> orders().getOrders().size() == 3 && app.get("key_VehicleInfo") != null);
		// The position is stored before the list opens, so the list starts with the driver at the
		// ID order's pickup.
		at(26.0889, 119.3030);
		list = Robolectric.buildActivity(HavedGotOrderActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		resetApp();
	}

	private static OrderListManager orders() {
		return OrderListManager.getInstance(BaseApplication.mInstance);
	}

	private static OfficialOrder local(String id) {
		return orders().getOrder(id);
	}

	private static String serverStatus(String id) {
		return server.order(id).get("order_status").getAsString();
	}

	/** The driver's position, as the location code stores it. */
	private static void at(double lat, double lng) {
		SharedPreUtil.putStringValue(BaseApplication.mInstance, "last_lat_lbb", String.valueOf(lat));
		SharedPreUtil.putStringValue(BaseApplication.mInstance, "last_lng_lbb", String.valueOf(lng));
	}

	/** One tick of the fare meter, run at once as if its loop had posted it. */
	private static void tick() {
		// Reads MileTaskUtil's private static handler by reflection. dispatchMessage runs
		// handleMessage on the calling thread right away, unlike sending the message to the
		// handler's queue.
		Handler meter = ReflectionHelpers.getStaticField(MileTaskUtil.class, "handler");
		meter.dispatchMessage(meter.obtainMessage(1));
	}

	private View row(int position) {
		// The idle lets pending list changes lay out first. getChildAt takes an on-screen index,
		// so a row scrolled off screen gives null.
		idleFor(100);
		ListView lv = (ListView) list.findViewById(R.id.MyListView);
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private void tap(int position, int button) {
		waitFor("the row's button", () -> row(position).findViewById(button).getVisibility() == View.VISIBLE);
		// The row is fetched again here because row() re-reads the list's children after idling.
		row(position).findViewById(button).performClick();
	}

	private void arriveAndBoard() {
		tap(0, R.id.tv_passanger_arrive);
		lastDialog().findViewById(R.id.btnOK).performClick();
		waitFor("arrival", () -> "5".equals(local(ID).order_status));
		tap(0, ONCAR);
		lastDialog().findViewById(R.id.btnOK).performClick();
		waitFor("on board", () -> "4".equals(local(ID).order_status));
	}


	@Test
	public void arriveThenBoardMovesTheOrderOnBothSidesAndPointsTheMeterAtIt() {
		tap(0, R.id.tv_passanger_arrive);
		lastDialog().findViewById(R.id.btnOK).performClick();
		waitFor("arrival", () -> "5".equals(local(ID).order_status));
		assertEquals("5", serverStatus(ID));
		assertNotNull(local(ID).arrive_time);

		tap(0, ONCAR);
		// While the on-board confirm dialog is open, the row's reassign button is invisible.
		assertEquals(View.INVISIBLE, row(0).findViewById(R.id.tv_change_order).getVisibility());
		lastDialog().findViewById(R.id.btnOK).performClick();
		waitFor("on board", () -> "4".equals(local(ID).order_status));
		assertEquals("4", serverStatus(ID));
		assertNotNull(local(ID).start_time);
		// Boarding points the meter at this order through MileTaskUtil.order_id.
		assertEquals(ID, MileTaskUtil.order_id);
		waitFor("the drop-off button", () -> row(0).findViewById(R.id.tv_passanger_offcar).getVisibility() == View.VISIBLE);
	}

	@Test
	public void fareMeterAddsTheDistanceDrivenAndRequotesThePrice() {
		arriveAndBoard();
		waitFor("the meter's first quote", () -> local(ID).getPrice_detail() != null);
		at(26.1339, 119.3030);
		// Moving 0.045 degrees of latitude north is about 5004 m, so the wait ends once more than
		// 4900 m has been added and a distance price has been quoted.
		waitFor("the 5 km driven and quoted", () -> local(ID).miles > 4900 && local(ID).getPrice_detail().off_distance_price > 0);
		OfficialOrder o = local(ID);
		assertEquals(5004, o.miles, 20);
		PriceDetail p = o.getPrice_detail();
		// The distance price is 0.25 fen per metre past the first 3000 m. For example, 5004 m
		// gives 2004 × 0.25 = 501 fen.
		assertEquals("250 fen a km past 3 km", Math.round((o.miles - 3000) * 0.25), p.off_distance_price);
		assertEquals(p.off_base_price + p.off_distance_price + p.off_time_price, p.total);
	}

	@Test
	public void ticksAheadOfTheirQuotesKeepTheDistanceAndSkipARemovedOrder() {
		arriveAndBoard();
		waitFor("the meter's first quote", () -> local(ID).getPrice_detail() != null);
		double before = local(ID).miles;
		// both ticks run before the first one's price request returns
		at(26.1339, 119.3030);
		tick();
		at(26.0889, 119.3030);
		// Each tick reads the stored position and adds the leg driven: about 5004 m north, then
		// 5004 m back.
		tick();
		requestsDone();
		idleFor(100);
		// Both legs must be counted, 10008 m within 40, even though the second tick ran before the
		// first tick's quote returned.
		assertEquals("5 km out and 5 km back", before + 10008, local(ID).miles, 40);

		// the order leaves, as on a cancel push, while the tick's price request is out
		tick();
		BaseApplication.mInstance.remove(ID);
		// The order is removed between two ticks, and a tick's reply arriving later must not put
		// it back into the store.
		tick();
		requestsDone();
		idleFor(100);
		assertNull(local(ID));
	}

	@Test
	public void reopenedSplashStartsNoSecondMeterLoop() {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// After a second splash, exactly one MeterThread may be alive.
		assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof MileTaskUtil.MeterThread).count());
	}

	@Test
	public void billConfirmSubmitsTheDropOffWithThePriceDetailShown() {
		arriveAndBoard();
		tap(0, R.id.tv_passanger_offcar);
		OffCarPayMoneyActivity bill = follow(list, OffCarPayMoneyActivity.class);
		// add1 adds one yuan (100 fen) of highway toll on the bill screen.
		bill.findViewById(R.id.add1).performClick();
		idleFor(100);
		bill.findViewById(R.id.btnConfirm).performClick();
		waitFor("the drop-off", () -> "10".equals(local(ID).order_status));
		assertEquals("10", serverStatus(ID));
		// The server keeps price_detail as a JSON string, so it is parsed before the fee and total
		// are read.
		JsonObject sent = JsonParser.parseString(server.order(ID).get("price_detail").getAsString()).getAsJsonObject();
		assertEquals("one yuan of highway toll", 100, sent.get("highwey_fee").getAsLong());
		assertEquals(sent.get("off_base_price").getAsLong() + sent.get("off_distance_price").getAsLong()
				+ sent.get("off_time_price").getAsLong() + 100, sent.get("total").getAsLong());
		assertEquals(sent.get("total").getAsLong(), local(ID).getPrice_detail().total);
		// Submitting the drop-off clears the meter's order id.
		assertNull("meter stopped", MileTaskUtil.order_id);
		assertTrue(bill.isFinishing());
	}

	@Test
	public void closedBillStopsReadingTheOrder() throws Exception {
		arriveAndBoard();
		waitFor("the meter's first quote", () -> local(ID).getPrice_detail() != null);
		tap(0, R.id.tv_passanger_offcar);
		ActivityController<OffCarPayMoneyActivity> bill = Robolectric.buildActivity(OffCarPayMoneyActivity.class,
				shadowOf(list).getNextStartedActivity()).setup();
		TextView distancePrice = bill.get().findViewById(R.id.off_distance_price);
		assertEquals("0", distancePrice.getText().toString());
		// The bill is closed with its top-left button and then taken through pause, stop and
		// destroy, before the driver moves 5 km.
		click(bill.get().findViewById(R.id.top_left_layout));
		bill.pause().stop().destroy();
		at(26.1339, 119.3030);
		waitFor("the 5 km driven", () -> local(ID).getPrice_detail().off_distance_price >= 500);
		for (int i = 0; i < 10; i++) { // the screen's 200 ms refresh steps, each on its own thread
			idleFor(200);
			Thread.sleep(20);
		}
		// Although the order's distance price has reached at least 500, the destroyed screen's
		// text must still read 0.
		assertEquals("0", distancePrice.getText().toString());
	}

	@Test
	public void cashForASelfPaidOrderFinishesIt() {
		// Dragging the list up 400 pixels brings the third row, order 200103, on screen so its
		// cash button can be tapped.
		drag(list.findViewById(R.id.MyListView), -400);
		tap(2, R.id.tv_pay);
		lastDialog().findViewById(R.id.btnOK).performClick();
		waitFor("the paid order to leave", () -> local("200103") == null);
		assertEquals("100", serverStatus("200103"));
	}

	@Test
	public void rowOfAnOrderWithoutAStartSaysSoOnCallAndNavigateStaysTappable() {
		ListView lv = (ListView) list.findViewById(R.id.MyListView);
		((OfficialOrder) lv.getItemAtPosition(0)).getOrder_detail().start = null;
		View row = lv.getAdapter().getView(0, null, lv);
		click(row.findViewById(R.id.tv_call));
		assertEquals("电话号码不存在！", ShadowToast.getTextOfLatestToast());
		click(row.findViewById(R.id.tv_navti));
		// The navigate button speaks its prompt rather than showing a toast, and it must stay
		// enabled afterwards.
		waitFor("the spoken prompt", () -> BNTTSPlayer.getSpokenTexts().contains("未获取到目的地位置，无法导航"));
		assertTrue(row.findViewById(R.id.tv_navti).isEnabled());
	}

	@Test
	public void reassignCancelsTheOrderWithTheChosenReason() {
		tap(0, R.id.tv_change_order);
		// tv_reason2 selects the reason; the server must then record reason_type 12 and that
		// reason's text.
		lastDialog().findViewById(R.id.tv_reason2).performClick();
		lastDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals("left locally at once", "21", local(ID).order_status);
		waitFor("the server's cancel", () -> "21".equals(serverStatus(ID)));
		JsonObject o = server.order(ID);
		assertEquals("12", o.get("reason_type").getAsString());
		assertEquals("路况拥堵，无法按时到达", o.get("cancel_reason").getAsString());
		// After the cancel, the store holds one order fewer.
		assertEquals(2, orders().getOrders().size());
	}

	@Test
	public void refusedReassignPutsTheOrderBack() {
		// server.cancel is called before the reassign. The local status first shows 21, then must
		// return to 2, while the server keeps 20.
		server.cancel(ID);
		tap(0, R.id.tv_change_order);
		lastDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals("21", local(ID).order_status);
		waitFor("the order restored", () -> "2".equals(local(ID).order_status));
		assertEquals("20", serverStatus(ID));
	}
}
