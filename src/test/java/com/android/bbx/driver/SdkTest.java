package com.android.bbx.driver;

import static com.android.bbx.driver.TestSupport.*;
import static org.junit.Assert.*;

import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.net.base.BaseAsyncTask;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.net.task.OrderCheckTask;
import com.android.bbx.driver.net.task.OrderListTak;
import com.android.bbx.driver.net.task.TcInfoTask;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.official.driver.OrderCheckBuild;
import com.dranevo.api.sdk.model.official.driver.OrderListBuild;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.dranevo.api.sdk.model.official.driver.returns.TcInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The response envelope as the app's tasks receive it, and the order JSON the local store keeps. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {

	private BaseApplication app;

	/** What a task handed to its Back. */
	private static class Result implements BaseBBXTask.Back {
		/**
		 * Each callback sets it last, after the payload fields, so once the polling loop sees true
		 * the answer is complete; volatile makes a write from another thread visible to that loop.
		 */
		volatile boolean done;
		Object data;
		int status;
		String msg;

		@Override
		public void success(Object object) {
			data = object;
			done = true;
		}

		@Override
		public void fail(int status, String msg, Object object) {
			this.status = status;
			this.msg = msg;
			done = true;
		}
	}

	@Before
	public void setUp() throws Exception {
		startBackend();
		app = BaseApplication.mInstance;
		loginDriver();
	}

	@After
	public void tearDown() {
		resetApp();
	}

	/**
	 * Starts TcInfoTask and returns once it has answered, failing the test after 15 s.
	 */
	private Result tcInfo() {
		Result r = new Result();
		new TcInfoTask(app, r).start();
		waitFor("the task's answer", () -> r.done);
		return r;
	}

	@Test
	public void successHandsTheTypedModelOn() {
		Result r = tcInfo();
		assertEquals("0591-87110000", ((TcInfo) r.data).info.service_tel);
		// Success also saves the service phone under tc_service_tel_lbb, besides handing on the
		// model.
		assertEquals("0591-87110000", SharedPreUtil.getStringValue(app, "tc_service_tel_lbb", ""));
	}

	@Test
	public void failureStatusCarriesTheServersMessage() {
		OrderCheckBuild build = new OrderCheckBuild(app);
		build.order_id = "200201";
		build.passenger_id = "5007";
		Result r = new Result();
		new OrderCheckTask(app, build, r).start();
		waitFor("the task's answer", () -> r.done);
		// Order 200201 isn't the seeded driver's, so the server answers -4 with its own message
		// and the task passes both on unchanged.
		assertEquals(-4, r.status);
		assertEquals("订单不属于该司机: 200201", r.msg);
	}

	@Test
	public void replacedTokenIsReportedAsOuttimeToken() throws Exception {
		// A second login issues a new token; putting the first one back leaves the phone with a
		// token the server no longer accepts, which the task reports as OUTTIME_TOKEN.
		String first = ForSDk.getToken(app);
		loginDriver();
		SharedPreUtil.putStringValue(app, "access_token_lbb", first);
		Result r = tcInfo();
		assertEquals(BaseAsyncTask.OUTTIME_TOKEN, r.status);
		assertEquals("登录已过期，请重新登录", r.msg);
	}

	@Test
	public void unreachableServerIsANetworkError() {
		// With the server stopped the connection fails, which tasks report as -10000.
		server.stop();
		assertEquals(-10000, tcInfo().status);
	}

	@Test
	public void storedOrdersKeepTheirDetails() {
		OrderListBuild build = new OrderListBuild(app);
		new OrderListTak(app, build, false).start();
		OrderListManager store = OrderListManager.getInstance(app);
		waitFor("the stored orders", () -> store.getOrder("200103") != null);
		OfficialOrder order = store.getOrder("200103");
		assertEquals("福州市鼓楼区五四路158号", order.getStart().address);
		assertEquals("13905910003", order.getStart().phone);
		assertEquals(26.086, order.getStart().location.lat, 1e-9);
		assertEquals(119.663, order.getEnd().getLocation().lng, 1e-9);
		// Prices are in fen: 4600 is 46 yuan.
		assertEquals(4600, order.getPrice_detail().total);
		assertEquals(3000, order.getPrice_detail().off_distance_price);
		List<OfficialOrder> orders = store.getOrders();
		assertEquals(3, orders.size());
		for (OfficialOrder o : orders) {
			assertEquals(UID, o.driver_id);
			// Every stored order keeps an end location; the order id serves as the assertion
			// message.
			assertNotNull(o.order_id, o.getEnd().location);
		}
		assertEquals("福州市仓山区福州南站", store.getOrder("200101").getEndAddress());
	}
}
