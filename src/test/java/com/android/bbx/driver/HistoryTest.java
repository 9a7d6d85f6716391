/*
 * Checks the history, comments and message screens of a logged-in driver against the orders seeded
 * on the backend. Expectations are derived from the backend rather than fixed: historyOn filters
 * HISTORY by each order's appoint_time for a day, yuan sums PAID for those ids, and loaded waits
 * until the list shows exactly those ids in order, or, for an empty day, until the no-orders toast
 * has appeared. Each test starts the backend and logs in first, and resetApp runs after it.
 */
package com.android.bbx.driver;

import static com.android.bbx.driver.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.bbx.driver.activity.MineCommentsActivity;
import com.android.bbx.driver.adapter.MineOrderHistoriesAdapter;
import com.android.bbx.driver.activity.MineOrdersActivity;
import com.android.bbx.driver.activity.OfficialMessageAcitivity;
import com.android.bbx.driver.activity.OrderDeailsActivity;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.services.NotifyService;
import com.android.bbxpc_official_driver.R;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialMessage;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The driver's history (orders by range, order details), comments and stored messages. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	/** The seeded history of driver 1001, newest first, with each order's actual price in fen. */
	private static final List<String> HISTORY = Arrays.asList("200103", "200090", "200080", "200070");
	/**
	 * PAID lines up with HISTORY by index: PAID[i] is the fen paid for HISTORY.get(i), so 200090
	 * paid 3200.
	 */
	private static final long[] PAID = { 4600, 3200, 1800, 0 };
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	@Before
	public void setUp() throws Exception {
		startBackend();
		loginDriver();
	}

	@After
	public void tearDown() {
		resetApp();
	}

	/** The seeded history orders appointed on that day, newest first. */
	private static List<String> historyOn(LocalDate day) {
		// Comparing the formatted texts works because the pattern is fixed width and zero padded,
		// so string order equals time order; the bounds are inclusive, and 23:59:59 is the day's
		// last matching second.
		String from = day.atStartOfDay().format(TIME), to = day.atTime(23, 59, 59).format(TIME);
		List<String> ids = new ArrayList<>();
		for (String id : HISTORY) {
			String t = server.order(id).get("appoint_time").getAsString();
			if (t.compareTo(from) >= 0 && t.compareTo(to) <= 0)
				ids.add(id);
		}
		return ids;
	}

	private static long yuan(List<String> ids) {
		long fen = 0;
		for (String id : ids)
			fen += PAID[HISTORY.indexOf(id)];
		// Integer division drops leftover fen; 200103 and 200090 together give 4600 + 3200 = 7800
		// fen, so 78. Every id passed must be in HISTORY, as indexOf decides the PAID slot.
		return fen / 100;
	}

	/** The order ids of the list's rows (header and footer excluded). */
	private static List<String> shown(ListView list) {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getItemAtPosition(i) instanceof OfficialOrder)
				ids.add(((OfficialOrder) list.getItemAtPosition(i)).order_id);
		return ids;
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}


	/** Opens the history (today's range), and picks 昨天 in the range dialog when the day is yesterday. */
	private static MineOrdersActivity history(LocalDate day) {
		MineOrdersActivity act = Robolectric.buildActivity(MineOrdersActivity.class).setup().get();
		// The screen first opens on today's range, so today's load is awaited even when another
		// day is wanted; otherwise the later wait could see the first load.
		loaded(act, LocalDate.now(), "今日暂无订单~");
		if (!day.equals(LocalDate.now())) {
			click(act.findViewById(R.id.orderhistories_mTextView));
			// tv_time2 is the 昨天 option, after which the list must reload with yesterday's orders
			// or show the 昨日 toast.
			click(lastDialog().findViewById(R.id.tv_time2));
			loaded(act, day, "昨日暂无订单~");
		}
		return act;
	}

	private static void loaded(MineOrdersActivity act, LocalDate day, String noOrders) {
		ListView list = act.findViewById(R.id.MyListView);
		List<String> expected = historyOn(day);
		// An empty expected list alone would match before any load, so an empty day also needs the
		// matching no-orders toast.
		waitFor("the history of " + day, () -> shown(list).equals(expected)
				&& (!expected.isEmpty() || noOrders.equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void historyListsTodaysOrdersWithTotals() {
		List<String> today = historyOn(LocalDate.now());
		MineOrdersActivity act = history(LocalDate.now());
		assertEquals("今天", text(act, R.id.orderhistories_mTextView));
		assertEquals("订单： " + today.size(), text(act, R.id.orderNum));
		assertEquals("总金额： " + yuan(today), text(act, R.id.orderMoney));
	}

	@Test
	public void rangePickerShowsYesterdaysOrders() {
		List<String> yesterday = historyOn(LocalDate.now().minusDays(1));
		MineOrdersActivity act = history(LocalDate.now().minusDays(1));
		assertFalse(lastDialog().isShowing());
		assertEquals("昨天", text(act, R.id.orderhistories_mTextView));
		assertEquals("订单： " + yesterday.size(), text(act, R.id.orderNum));
		assertEquals("总金额： " + yuan(yesterday), text(act, R.id.orderMoney));
	}

	@Test
	public void cancelledOrderRowHasNoStatusLabel() {
		// The first ten characters of appoint_time are the yyyy-MM-dd date of the cancelled order.
		LocalDate day = LocalDate.parse(server.order("200070").get("appoint_time").getAsString().substring(0, 10));
		MineOrdersActivity act = history(LocalDate.now());
		click(act.findViewById(R.id.orderhistories_mTextView));
		// Picks tv_time4 when that date falls before this week's Monday and tv_time3 otherwise, so
		// the chosen range covers the order whichever weekday the test runs on.
		click(lastDialog().findViewById(day.isBefore(LocalDate.now().with(DayOfWeek.MONDAY)) ? R.id.tv_time4 : R.id.tv_time3));
		ListView list = act.findViewById(R.id.MyListView);
		waitFor("the cancelled order", () -> shown(list).contains("200070"));
		int row = 0;
		// Walks forward from the first item, past the header and other orders, to the position
		// holding 200070.
		while (!(list.getItemAtPosition(row) instanceof OfficialOrder) || !"200070".equals(((OfficialOrder) list.getItemAtPosition(row)).order_id))
			row++;
		View view = list.getAdapter().getView(row, null, list);
		assertEquals("福州市仓山区金山大道", ((TextView) view.findViewById(R.id.tv_fromaddress)).getText().toString());
		assertEquals("", ((TextView) view.findViewById(R.id.tv_status)).getText().toString());
	}

	/** The status label of the history row bound to a finished order appointed now, reusing row[0] and keeping it there. */
	private static String status(Activity act, View[] row, String status, String ownExpense, String actualPrice, String payDetail) {
		OfficialOrder o = new OfficialOrder();
		o.order_type = "1000";
		o.appoint_time = LocalDateTime.now().format(TIME);
		o.order_status = status;
		o.own_expense = ownExpense;
		o.actual_price = actualPrice;
		o.pay_detail = payDetail;
		// Passing the previous row back as the convert view makes each later call rebind a
		// recycled row, so a label left from an earlier status would show up in the result.
		row[0] = new MineOrderHistoriesAdapter(act, Arrays.asList(o)).getView(0, row[0], null);
		return ((TextView) row[0].findViewById(R.id.tv_status)).getText().toString();
	}

	@Test
	public void paidRowsShowTheAmountToTheFenAndOtherStatusesNoLabel() {
		MineOrdersActivity act = history(LocalDate.now());
		View[] row = new View[1];
		// 1250 fen reads as 12.5元, with no trailing zero.
		assertEquals("已支付12.5元", status(act, row, "100", "1", "1250", null));
		assertEquals("已支付32.05元", status(act, row, "100", "0", "3205", "{\"gateway\":\"monthly\"}"));
		// With no actual_price the amount comes from aa_info: 800 + 650 = 1450 fen, shown as
		// 14.5元.
		assertEquals("已支付14.5元", status(act, row, "100", "0", null,
				"{\"gateway\":\"weixin\",\"aa_info\":{\"info\":[{\"price\":800},{\"price\":650}]}}"));
		// Status 22 is not a paid status, and the recycled row still holding a paid label must
		// come back with an empty one.
		assertEquals("", status(act, row, "22", "0", null, null));
	}

	@Test
	public void historyRowOpensThatOrdersDetails() {
		String appointed = server.order("200090").get("appoint_time").getAsString().substring(0, 10);
		MineOrdersActivity act = history(LocalDate.parse(appointed));
		ListView list = act.findViewById(R.id.MyListView);
		// ListView item positions count the header views, so the row index is offset by them.
		int row = list.getHeaderViewsCount() + shown(list).indexOf("200090");
		list.performItemClick(null, row, row);
		OrderDeailsActivity details = follow(act, OrderDeailsActivity.class);
		String texts = texts(details.getWindow().getDecorView());
		for (String s : new String[] { "福州市鼓楼区八一七北路68号", "福州市马尾区马尾新城", "公务月结", "费用（单程）", "10元", "2元", "20元" })
			assertTrue(s + " in " + texts, texts.contains(s));
		// The price for 200090 is 3200 fen, which shows as 32 followed by a line break.
		assertTrue(texts.contains("32\n"));
	}

	@Test
	public void commentsListTheDriversCommentsWithStars() {
		MineCommentsActivity act = Robolectric.buildActivity(MineCommentsActivity.class).setup().get();
		ListView list = act.findViewById(R.id.MyListView);
		// The footer view counts in the adapter's total, so it is taken off before comparing with
		// the three seeded comments.
		waitFor("the comments", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 3);
		String[] contents = { "师傅准时到达，开车很稳。", "路线熟悉，服务周到。", "车内干净，态度很好。" };
		float[] stars = { 5f, 4f, 5f };
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Each comment's content is shown after four leading spaces.
			assertTrue(texts(row).contains("    " + contents[i]));
			assertEquals(String.valueOf(stars[i]), ((TextView) row.findViewById(R.id.tv_Score)).getText().toString());
			assertEquals(stars[i], ((RatingBar) row.findViewById(R.id.rb_rating)).getRating(), 0.01);
		}
	}

	@Test
	public void messagesListStoredPushesAndMarkPayNoticesShown() {
		// The push service has to be connected before the backend can deliver the paid and
		// dispatch pushes.
		Robolectric.buildService(NotifyService.class).create().startCommand(0, 0);
		waitFor("the push connection", () -> server.isOnline(UID));
		server.markPaid("200103", "line");
		server.dispatch(UID, "200301");
		OrderListManager store = OrderListManager.getInstance(BaseApplication.mInstance);
		// Both pushes have to be in the local store before the screen opens, because the list is
		// read from it.
		waitFor("two stored messages", () -> store.getOfficialMessages().size() == 2);
		OfficialMessageAcitivity act = Robolectric.buildActivity(OfficialMessageAcitivity.class).setup().get();
		ListView list = act.findViewById(R.id.MyListView);
		String rows = texts(list.getAdapter().getView(0, null, list)) + texts(list.getAdapter().getView(1, null, list));
		assertTrue(rows, rows.contains("【新订单通知】收到1笔新订单："));
		assertTrue(rows, rows.contains("从福州市鼓楼区省政府北门至福州市闽侯县福州大学城，请及时联系乘客。"));
		assertTrue(rows, rows.contains("【已完成订单通知】您有一笔"));
		assertTrue(rows, rows.contains("金额共46元，该乘客已【现金支付】。"));
		// The idle time lets the screen's marking of shown messages reach the store before it is
		// checked.
		idleFor(100);
		for (OfficialMessage m : store.getOfficialMessages())
			assertEquals(m.msg_type, "1181".equals(m.msg_type) ? "1" : "0", m.msg_isshow);
	}
}
