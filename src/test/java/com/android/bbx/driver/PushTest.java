package com.android.bbx.driver;

import static com.android.bbx.driver.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.android.bbx.driver.activity.MainActivity;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.notify.Publisher;
import com.android.bbx.driver.services.NotifyService;
import com.android.bbx.driver.util.LoginUtil;
import com.android.bbx.driver.util.OrderNotifyUtils;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialMessage;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The push connection of NotifyService and the order pushes it hands to the app's observer. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private BaseApplication app;
	private MainActivity main;
	/**
	 * Wall-clock time at setUp; the offline-pull marker under offline_id_lbb is compared with it
	 * to show that a pull happened in this test.
	 */
	private long startedAt;
	/**
	 * Filled by the receiver registered in setUp in arrival order; tests clear it before the push
	 * they check so that broadcasts from connecting don't satisfy sent().
	 */
	private final List<String> actions = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		startedAt = System.currentTimeMillis();
		startBackend();
		app = BaseApplication.mInstance;
		// These are the three actions the tests look for: the message-list refresh, the
		// online-payment notice and the off-line round.
		IntentFilter filter = new IntentFilter("action_notify_adapter");
		filter.addAction("action_pay_online");
		filter.addAction("action_off_line");
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				actions.add(intent.getAction());
			}
		}, filter);
		// The session must be stored before MainActivity is built and before loginSuccess reads
		// the token on the next lines.
		loginDriver();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginUtil.loginSuccess(main, UID, ForSDk.getToken(app));
		// Order 200103 is one of the three seeded orders, so its presence means the list fetched
		// after login is stored and every test starts with all three.
		waitFor("the driver's orders", () -> store().getOrder("200103") != null);
	}

	@After
	public void tearDown() {
		resetApp();
	}

	private OrderListManager store() {
		return OrderListManager.getInstance(app);
	}

	private NotifyService connect() {
		// The wait keeps a test from pushing before the push login is done; loginflag 1 is the
		// only sign of a finished connection that the test uses.
		NotifyService service = Robolectric.buildService(NotifyService.class).create().startCommand(0, 0).get();
		waitFor("the push connection", () -> ForSDk.loginflag == 1);
		return service;
	}

	/**
	 * Scans every stored message for the title and returns null when none matches, so a caller's
	 * msg_context then fails the test with a NullPointerException.
	 */
	private OfficialMessage message(String title) {
		for (OfficialMessage m : store().getOfficialMessages())
			if (title.equals(m.msg_title))
				return m;
		return null;
	}

	/**
	 * Index 1 of the main pager is the home tab; the id picks a TextView on it.
	 */
	private String home(int id) {
		return ((TextView) tab(main, 1).findViewById(id)).getText().toString();
	}

	/** The push dropped the order: it is gone from the stored orders the lists show and from the home tab's count. */
	private void assertDropped(String orderId) {
		// Three orders are seeded, so dropping one leaves the count at 2; the recount is not
		// immediate, so the wait comes before the store check.
		waitFor("the current orders recounted", () -> home(R.id.count).equals("2"));
		assertNull(store().getOrder(orderId));
	}

	private boolean sent(String action) {
		return actions.contains(action);
	}

	/**
	 * Checks every dialog shown so far, not only the latest, because pushes can stack dialogs;
	 * hidden ones don't count.
	 */
	private static boolean shown(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text))
				return true;
		return false;
	}

	@Test
	public void connectingPullsOfflineMessagesAndUploadsTheGps() {
		SharedPreUtil.putStringValue(app, "last_lat_lbb", "26.0889");
		SharedPreUtil.putStringValue(app, "last_lng_lbb", "119.303");
		connect();
		assertTrue(server.isOnline(UID));
		// An unset marker reads 0; a value above startedAt shows that the pull on connect stored a
		// newer one.
		waitFor("the offline pull", () -> SharedPreUtil.getLongValue(app, "offline_id_lbb", 0) > startedAt);
		waitFor("a GPS report", () -> !server.gpsReports(UID).isEmpty());
		// The first report must carry the position stored before connect, compared with a 1e-9
		// tolerance.
		JsonObject position = server.gpsReports(UID).get(0).getAsJsonObject("position");
		assertEquals(UID, position.get("uid").getAsString());
		assertEquals(26.0889, position.getAsJsonObject("location").get("lat").getAsDouble(), 1e-9);
		assertEquals(119.303, position.getAsJsonObject("location").get("lng").getAsDouble(), 1e-9);
	}

	@Test
	public void dispatchedOrderShowsTheNewOrderDialogAndIsChecked() {
		connect();
		server.dispatch(UID, "200301");
		waitFor("the new-order dialog", () -> dialogTexts().contains("新订单通知"));
		Dialog dialog = lastDialog();
		// The dialog must be built on the main activity rather than the application context; its
		// context only wraps the activity.
		assertSame(main, ((ContextWrapper) dialog.getContext()).getBaseContext());
		assertTrue(dialogTexts().contains("福州市鼓楼区省政府北门"));
		// A freshly dispatched order is stored with status 2; the click below checks it, and the
		// server and then the store must both reach 6.
		assertEquals("2", store().getOrder("200301").order_status);
		assertTrue(message("新订单通知").msg_context.contains("从福州市鼓楼区省政府北门至福州市闽侯县福州大学城"));
		dialog.findViewById(R.id.alert_left).performClick();
		waitFor("the order check", () -> "6".equals(server.order("200301").get("order_status").getAsString()));
		waitFor("the stored order checked", () -> "6".equals(store().getOrder("200301").order_status));
	}

	@Test
	public void cancelShowsTheOrderRewritesItsMessageAndDropsIt() {
		connect();
		// Drops the broadcasts from connecting so sent() sees only those caused by the cancel.
		actions.clear();
		server.cancel("200101");
		waitFor("the cancel dialog", () -> shown("起点：福州市鼓楼区东街88号市政府大院"));
		assertTrue("the stored message is rewritten", sent("action_notify_adapter"));
		// The rewritten text is a cancel prefix, any text, then the route from start to end.
		assertTrue(message("订单已取消").msg_context.matches("乘客已取消订单：.*从福州市鼓楼区东街88号市政府大院至福州市仓山区福州南站。"));
		assertDropped("200101");
	}

	@Test
	public void reassignRewritesItsMessageAndDropsTheOrder() {
		connect();
		actions.clear();
		// null sends the order back to the pool rather than to another driver, so this phone sees
		// only the reassign push.
		server.reassign("200102", null);
		// A reassign shows no dialog here, so the wait is on the message-list refresh.
		waitFor("the message rewrite", () -> sent("action_notify_adapter"));
		assertTrue(message("订单已改派").msg_context.matches("您已改派订单：.*从福州市台江区五一中路18号至福州市晋安区福州火车站。"));
		assertDropped("200102");
	}

	@Test
	public void orderPushesWhoseBodyIsNoOrderChangeNothing() throws Exception {
		// The data field is a plain string rather than an order object.
		JSONObject push = new JSONObject().put("id", "900001").put("data", "订单已取消");
		// Types 2 and 8 go through the Publisher; idleFor gives their handlers 3 s of looper time
		// before the store is read.
		Publisher.publish(2, push);
		Publisher.publish(8, push);
		idleFor(3000);
		// The same body also goes straight to the off-car and on-car handlers; none of these paths
		// may add or remove an order, so the three seeded ones remain.
		OrderNotifyUtils.offcarByService(main, push);
		OrderNotifyUtils.oncarByService(main, push);
		assertEquals(3, store().getOrders().size());
	}

	@Test
	public void paidOrderShowsThePaymentNotice() {
		NotifyService service = connect();
		// The seeded total of 4600 fen shows as 46 yuan, and the gateway picks the payment label
		// in brackets.
		server.markPaid("200103", "weixin");
		waitFor("the payment notice", () -> shown("福州市鼓楼区五四路158号"));
		assertTrue(sent("action_pay_online"));
		String text = message("已完成订单通知").msg_context;
		assertTrue(text, text.contains("来自尾号0003的乘客，金额共46元，该乘客已【微信支付】"));

		// the same push for an amount with fen, as the push client hands on the server's line
		service.onNotify(new GMsg("{\"evtype\":\"10000\",\"jmsg\":{\"type\":1181,\"id\":\"9001\",\"to\":\"" + UID
				+ "\",\"time\":\"" + startedAt + "\",\"data\":{\"order_id\":\"200103\",\"price\":\"1250\",\"gateway\":\"weixin\"}}}"));
		// onNotify handles the raw line before returning, so message 9001 is stored at once; price
		// 1250 fen divided by 100 gives 12.5.
		text = store().getOfficialMessage("9001").msg_context;
		assertTrue(text, text.contains("金额共12.5元"));
	}

	@Test
	public void textMessageIsShown() {
		connect();
		server.sendText(UID, "请于18点前回中心加油");
		waitFor("the text", () -> shown("请于18点前回中心加油"));
		assertTrue(dialogTexts().contains("系统消息"));
	}

	@Test
	public void droppedConnectionGoesOffLineAndComesBack() throws Exception {
		connect();
		// The active connection is kept so networkBack can restore the same one.
		NetworkInfo connected = networkOff();
		// Stopping the backend closes the push socket, which starts the first off-line round.
		server.stop();
		waitFor("the off-line broadcast", () -> sent("action_off_line"));
		assertEquals(0, ForSDk.loginflag);
		waitFor("the home tab off line", () -> home(R.id.tv_status).equals("，您已离线！"));
		// The push login that fails to connect is not a second drop: each drop starts one round (off-line
		// broadcast, token check, push login), and the app waits for its own retries while all stays away.
		for (int i = 0; i < 120; i++) {
			idleFor(100);
			Thread.sleep(5);
		}
		// 120 steps of 100 ms give 12 s of looper time; more than two rounds would mean failed
		// reconnects were counted as new drops.
		long rounds = actions.stream().filter("action_off_line"::equals).count();
		assertTrue("off-line rounds in 12 s: " + rounds, rounds <= 2);

		// The new backend starts again from the seed, so loginDriver stores a token that it
		// accepts.
		startBackend();
		loginDriver();
		// Restoring the network sends the connectivity broadcast that starts the reconnect.
		networkBack(connected);
		waitFor("the home tab back on line", () -> home(R.id.tv_status).equals("，欢迎您回来！"));
		assertTrue(server.isOnline(UID));
	}

	@Test
	public void offlineMessagesArriveWithThePullOnConnect() {
		// Both pushes come before the app connects, so they can only arrive through the pull on
		// connect.
		server.dispatch(UID, "200301");
		server.cancel("200101");
		connect();
		waitFor("the new-order dialog", () -> shown("新订单通知") && shown("福州市鼓楼区省政府北门"));
		waitFor("the cancel dialog", () -> shown("起点：福州市鼓楼区东街88号市政府大院"));
		assertEquals("2", store().getOrder("200301").order_status);
		assertTrue(SharedPreUtil.getLongValue(app, "offline_id_lbb", 0) >= startedAt + 3);
	}
}
