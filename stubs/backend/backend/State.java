/** Stand-in for the app's backend: its in-memory state (drivers, orders, tokens, SMS codes, key-values, push messages), seeded from seed.json. */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class State {

	/** A failed call: the envelope's status and message. */
	public static class ApiError extends RuntimeException {
		public final int status;

		ApiError(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	/** Writes a line to a driver's live push connection; false when the driver is not connected. */
	interface Sink {
		boolean deliver(String uid, String line);
	}

	static class Driver {
		String uid, phone, name, vehicle_id, tc_id;
	}

	static class Fare {
		long start_price, start_metres, per_km, per_minute;
	}

	static class Version {
		String version, min_version, download_url;
	}

	static class Comment {
		String driver_id, content, create_time;
		int star, days_ago;
	}

	static class Message {
		long id;
		String to, time;
		int type;
		JsonObject data;
		boolean delivered;
	}

	/** Order statuses on the driver's current list (flag 1) and in the history (flag 2). */
	static final Set<Integer> CURRENT = new HashSet<>(Arrays.asList(0, 1, 2, 4, 5, 6, 10));
	static final Set<Integer> BEFORE_ARRIVAL = new HashSet<>(Arrays.asList(0, 1, 2, 6));

	private final Gson gson = new Gson();
	private final SecureRandom random = new SecureRandom();
	final Map<String, Driver> drivers = new LinkedHashMap<>();
	final Map<String, JsonObject> vehicles = new HashMap<>();
	final Map<String, JsonObject> centres = new LinkedHashMap<>();
	final Map<String, JsonObject> orders = new LinkedHashMap<>();
	final List<Comment> comments = new ArrayList<>();
	final Fare fare;
	final Version version;
	/** Codes that can still log in (one use each), and the last code sent to each phone. */
	final Map<String, String> smsCodes = new HashMap<>();
	final Map<String, String> lastCodes = new HashMap<>();
	final Map<String, String> tokens = new HashMap<>();
	final Map<String, String> replacedTokens = new HashMap<>();
	final Map<String, String> kv = new HashMap<>();
	final Map<String, List<JsonObject>> gps = new HashMap<>();
	final Map<String, JsonObject> syncedPrices = new HashMap<>();
	final Map<String, List<String>> logs = new HashMap<>();
	final List<Message> messages = new ArrayList<>();
	/** Message ids grow from the start time, so ids stay above any offline_id an app kept from an earlier run. */
	long lastMessageId = System.currentTimeMillis();
	Sink sink = (uid, line) -> false;

	State(Path seed) throws IOException {
		JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
		fare = gson.fromJson(root.get("fare"), Fare.class);
		version = gson.fromJson(root.get("version"), Version.class);
		for (JsonElement e : root.getAsJsonArray("centres")) {
			centres.put(str(e.getAsJsonObject(), "tc_id"), e.getAsJsonObject());
		}
		for (JsonElement e : root.getAsJsonArray("vehicles")) {
			vehicles.put(str(e.getAsJsonObject(), "vehicle_id"), e.getAsJsonObject());
		}
		for (JsonElement e : root.getAsJsonArray("drivers")) {
			Driver d = gson.fromJson(e, Driver.class);
			drivers.put(d.uid, d);
		}
		long now = System.currentTimeMillis();
		for (JsonElement e : root.getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			for (String k : new String[] {"appoint", "start", "arrive"}) {
				if (o.has(k + "_in_minutes")) {
					o.addProperty(k + "_time", time(now + o.remove(k + "_in_minutes").getAsLong() * 60000));
				}
			}
			long appoint = parseTime(str(o, "appoint_time"));
			o.addProperty("order_time", time(appoint - 2 * 3600000L));
			for (String k : new String[] {"price_detail", "pay_detail"}) {
				if (o.has(k) && o.get(k).isJsonObject()) {
					o.addProperty(k, o.get(k).toString());
				}
			}
			if (!o.has("round_trip")) {
				o.addProperty("round_trip", "0");
			}
			if (!o.has("price")) {
				o.addProperty("price", String.valueOf(estimate(o)));
			}
			if (o.has("driver_id")) {
				assign(o, drivers.get(str(o, "driver_id")), time(appoint - 3600000L));
			}
			orders.put(str(o, "order_id"), o);
		}
		for (JsonElement e : root.getAsJsonArray("comments")) {
			Comment c = gson.fromJson(e, Comment.class);
			c.create_time = time(now - c.days_ago * 86400000L);
			comments.add(c);
		}
	}

	// ---------------------------------------------------------------- account

	/** Sends a new 4-digit code to the phone: here it goes to the server's console. */
	synchronized String sendCode(String phone) {
		if (phone == null || phone.isEmpty()) {
			throw new ApiError(-1, "请输入手机号");
		}
		String code = String.format("%04d", random.nextInt(10000));
		smsCodes.put(phone, code);
		lastCodes.put(phone, code);
		System.out.println("[sms] code for " + phone + ": " + code);
		return code;
	}

	synchronized JsonObject login(JsonObject b) {
		Driver d = driverByPhone(str(b, "phone"));
		if (d == null) {
			throw new ApiError(-3, "您的手机号尚未被授权");
		}
		String code = smsCodes.get(d.phone);
		if (code == null || !code.equals(str(b, "vcode"))) {
			throw new ApiError(-2, "验证码错误");
		}
		smsCodes.remove(d.phone);
		String token = UUID.randomUUID().toString().replace("-", "");
		boolean replaced = false;
		for (Map.Entry<String, String> t : new ArrayList<>(tokens.entrySet())) {
			if (t.getValue().equals(d.uid)) {
				tokens.remove(t.getKey());
				replacedTokens.put(t.getKey(), d.uid);
				replaced = true;
			}
		}
		tokens.put(token, d.uid);
		if (replaced) {
			// a device still connected with the old token hears of the new login (push type 4, online only)
			JsonObject data = new JsonObject();
			data.addProperty("access_token", token);
			sink.deliver(d.uid, pushLine(newMessage(d.uid, 4, data)));
		}
		JsonObject r = ok();
		r.addProperty("uid", d.uid);
		r.addProperty("access_token", token);
		return r;
	}

	/** The driver's uid for a token: -11 for an unknown token, -10105 for one a later login replaced. */
	synchronized String auth(String token) {
		if (token != null && tokens.containsKey(token)) {
			return tokens.get(token);
		}
		if (token != null && replacedTokens.containsKey(token)) {
			throw new ApiError(-10105, "登录已过期，请重新登录");
		}
		throw new ApiError(-11, "登录信息无效，请重新登录");
	}

	synchronized JsonObject checkToken(JsonObject b) {
		String uid = auth(str(b, "access_token"));
		if (!uid.equals(str(b, "uid"))) {
			throw new ApiError(-11, "登录信息无效，请重新登录");
		}
		return ok();
	}

	synchronized JsonObject version(JsonObject b) {
		String sent = str(b, "version");
		JsonObject r = ok();
		r.addProperty("version", version.version);
		r.addProperty("download_url", version.download_url);
		r.addProperty("updata", compareVersions(sent, version.version) < 0);
		r.addProperty("force", compareVersions(sent, version.min_version) < 0);
		return r;
	}

	// ---------------------------------------------------------------- driver

	synchronized JsonObject tcenter(String uid) {
		JsonObject c = centres.get(driver(uid).tc_id);
		JsonArray list = new JsonArray();
		JsonObject x = new JsonObject();
		x.addProperty("tc_id", str(c, "tc_id"));
		x.addProperty("name", str(c, "name"));
		list.add(x);
		JsonObject r = ok();
		r.add("list", list);
		return r;
	}

	synchronized JsonObject driverInfo(String uid) {
		Driver d = driver(uid);
		JsonObject info = new JsonObject();
		info.addProperty("driver_id", d.uid);
		info.addProperty("name", d.name);
		info.addProperty("phone", d.phone);
		info.addProperty("tc_id", d.tc_id);
		info.addProperty("vehicle_id", d.vehicle_id);
		info.addProperty("car_NO", str(vehicles.get(d.vehicle_id), "car_NO"));
		JsonObject r = ok();
		r.add("info", info);
		return r;
	}

	/** The requested centre, or the driver's own when the app sends none or an unknown one. */
	synchronized JsonObject tcInfo(String uid, JsonObject b) {
		JsonObject c = centres.get(str(b, "tc_id"));
		if (c == null) {
			c = centres.get(driver(uid).tc_id);
		}
		JsonObject r = ok();
		r.add("info", c.deepCopy());
		return r;
	}

	/** The requested vehicle, or the driver's own when the app sends no known vehicle_id. */
	synchronized JsonObject vehicleInfo(String uid, JsonObject b) {
		JsonObject v = vehicles.get(str(b, "vehicle_id"));
		if (v == null) {
			v = vehicles.get(driver(uid).vehicle_id);
		}
		JsonObject r = ok();
		for (Map.Entry<String, JsonElement> e : v.entrySet()) {
			r.add(e.getKey(), e.getValue());
		}
		return r;
	}

	/** Mean of the driver's comment stars (0..100), 0 without comments. */
	synchronized JsonObject star(String uid) {
		double sum = 0;
		int n = 0;
		for (Comment c : comments) {
			if (c.driver_id.equals(uid)) {
				sum += c.star;
				n++;
			}
		}
		JsonObject r = ok();
		r.addProperty("star", n == 0 ? 0 : Math.round(sum / n * 10) / 10.0);
		return r;
	}

	synchronized JsonObject comments(String uid, JsonObject b) {
		List<Comment> mine = new ArrayList<>();
		for (Comment c : comments) {
			if (c.driver_id.equals(uid)) {
				mine.add(c);
			}
		}
		mine.sort(Comparator.comparing((Comment c) -> c.create_time).reversed());
		JsonArray list = new JsonArray();
		for (Comment c : page(mine, b)) {
			JsonObject x = new JsonObject();
			x.addProperty("content", c.content);
			x.addProperty("create_time", c.create_time);
			x.addProperty("star", c.star);
			list.add(x);
		}
		JsonObject r = ok();
		r.add("list", list);
		r.addProperty("count", mine.size());
		return r;
	}

	synchronized JsonObject uploadLog(JsonObject b) {
		logs.computeIfAbsent(String.valueOf(str(b, "uid")), k -> new ArrayList<>()).add(str(b, "data"));
		return ok();
	}

	// ---------------------------------------------------------------- orders

	/** flag 1: current orders, soonest first; flag 2: history (off car, finished, cancelled), newest first; both paged by pos/limit within order_time_start..end. */
	synchronized JsonObject orderList(String uid, JsonObject b) {
		boolean history = intOf(b, "flag", 1) == 2;
		String from = str(b, "order_time_start"), to = str(b, "order_time_end");
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject o : orders.values()) {
			int s = status(o);
			String t = str(o, "appoint_time");
			if (uid.equals(str(o, "driver_id")) && (history ? s >= 10 : CURRENT.contains(s))
					&& (from == null || from.isEmpty() || t.compareTo(from) >= 0)
					&& (to == null || to.isEmpty() || t.compareTo(to) <= 0)) {
				mine.add(o);
			}
		}
		Comparator<JsonObject> byTime = Comparator.comparing(o -> str(o, "appoint_time"));
		mine.sort(history ? byTime.reversed() : byTime);
		List<JsonObject> part = page(mine, b);
		return orderListReply(part, mine.size(), intOf(b, "pos", 0) + part.size());
	}

	/** The dispatched order, in the order list's shape. */
	synchronized JsonObject orderInfo(String uid, JsonObject b) {
		JsonObject o = myOrder(uid, b);
		return orderListReply(Arrays.asList(o), 1, 1);
	}

	private JsonObject orderListReply(List<JsonObject> part, int count, int idx) {
		JsonArray list = new JsonArray();
		for (JsonObject o : part) {
			list.add(o.deepCopy());
		}
		JsonObject r = ok();
		r.add("list", list);
		r.addProperty("count", count);
		r.addProperty("idx", idx);
		return r;
	}

	/** Moves the driver's order from one of the allowed statuses to the next; the detail fields are kept on the order. */
	synchronized JsonObject step(String uid, JsonObject b, String path) {
		JsonObject o = myOrder(uid, b);
		switch (path) {
		case "check":
			move(o, BEFORE_ARRIVAL, 6);
			break;
		case "arrive":
			move(o, BEFORE_ARRIVAL, 5);
			JsonObject arrive = obj(b, "arrive_detail");
			o.addProperty("arrive_time", arrive != null && str(arrive, "arrive_time") != null ? str(arrive, "arrive_time") : time(System.currentTimeMillis()));
			break;
		case "oncar":
			move(o, set(5), 4);
			JsonObject oncar = obj(b, "oncar_detail");
			o.addProperty("start_time", oncar != null && str(oncar, "start_time") != null ? str(oncar, "start_time") : time(System.currentTimeMillis()));
			break;
		case "offcar":
			JsonObject price = obj(b, "price_detail");
			if (price == null) {
				throw new ApiError(-1, "缺少价格明细");
			}
			move(o, set(4), 10);
			o.addProperty("price_detail", price.toString());
			o.addProperty("price", String.valueOf(longOf(price, "total")));
			o.addProperty("actual_price", String.valueOf(longOf(price, "actual_price")));
			JsonObject off = obj(b, "offcar_detail");
			if (off != null) {
				o.addProperty("off_miles", String.valueOf(longOf(off, "miles")));
			}
			break;
		case "paycash":
			move(o, set(10), 100);
			o.addProperty("pay_detail", "{\"gateway\":\"line\"}");
			break;
		case "cancel":
			move(o, BEFORE_ARRIVAL, 21);
			o.addProperty("cancel_reason", str(b, "cancel_reason"));
			o.addProperty("reason_type", String.valueOf(intOf(b, "reason_type", 0)));
			break;
		case "settrip":
			if (status(o) > 10) {
				throw new ApiError(-5, "订单已结束");
			}
			o.addProperty("round_trip", String.valueOf(intOf(b, "round_trip", 0)));
			break;
		case "conn/oncar":
			move(o, set(0, 1, 2, 5, 6), 4);
			o.addProperty("start_time", time(System.currentTimeMillis()));
			break;
		case "conn/offcar":
			move(o, set(4), 10);
			break;
		case "conn/finishcar":
			move(o, set(10), 100);
			break;
		default:
			throw new ApiError(-404, "no such step");
		}
		return ok();
	}

	/** The fare for a trip so far: start price covers start_metres, then per km and per minute (minutes = waiting for owner type 1, else since start). */
	synchronized JsonObject priceInfo(JsonObject b) {
		double miles = dbl(b, "miles");
		long startTime = longOf(b, "start_time");
		if (startTime > 0 && startTime < 100000000000L) {
			startTime *= 1000;
		}
		long minutes = intOf(b, "owner_type", 0) != 1 && startTime > 0
				? Math.max(0, (System.currentTimeMillis() - startTime) / 60000) : longOf(b, "wait_minutes");
		long mileprice = Math.round(Math.max(0, miles - fare.start_metres) * fare.per_km / 1000.0);
		long minuteprice = minutes * fare.per_minute;
		JsonObject detail = new JsonObject();
		detail.addProperty("miles", miles);
		detail.addProperty("mileprice", mileprice);
		detail.addProperty("minuteprice", minuteprice);
		detail.addProperty("start_price", String.valueOf(fare.start_price));
		detail.addProperty("minutes", minutes);
		JsonObject r = ok();
		r.addProperty("price", fare.start_price + mileprice + minuteprice);
		r.add("price_detail", detail);
		return r;
	}

	synchronized JsonObject syncPrice(String uid, JsonObject b) {
		JsonObject o = myOrder(uid, b);
		JsonObject p = obj(b, "price_detail");
		syncedPrices.put(str(o, "order_id"), p == null ? new JsonObject() : p);
		return ok();
	}

	synchronized JsonObject kv(String uid, JsonObject b, String op) {
		String field = str(b, "field");
		if (field == null) {
			throw new ApiError(-1, "缺少field");
		}
		String key = uid + "/" + field;
		JsonObject r = ok();
		if (op.equals("set")) {
			kv.put(key, str(b, "value"));
		} else if (op.equals("get")) {
			r.addProperty("value", kv.get(key));
		} else {
			kv.remove(key);
		}
		return r;
	}

	// ---------------------------------------------------------------- dispatch office

	/** Dispatches a waiting order (the first in the pool when orderId is null) to the driver and pushes 1101. */
	synchronized String dispatch(String uid, String orderId) {
		JsonObject o = null;
		for (JsonObject x : orders.values()) {
			if (!x.has("driver_id") && (status(x) == 0 || status(x) == 3) && (orderId == null || orderId.equals(str(x, "order_id")))) {
				o = x;
				break;
			}
		}
		if (o == null) {
			throw new ApiError(-4, orderId == null ? "没有待派订单" : "订单不在待派队列: " + orderId);
		}
		return dispatchTo(driver(uid), o);
	}

	/** Creates a new order from the given fields (order_detail with start and end required) and dispatches it. */
	synchronized String dispatch(String uid, JsonObject spec) {
		Driver d = driver(uid);
		JsonObject detail = obj(spec, "order_detail");
		if (detail == null || obj(detail, "start") == null || obj(detail, "end") == null) {
			throw new ApiError(-1, "缺少order_detail.start/end");
		}
		JsonObject o = spec.deepCopy();
		long max = 0;
		for (String id : orders.keySet()) {
			try {
				max = Math.max(max, Long.parseLong(id));
			} catch (NumberFormatException e) {
				// not a numeric id
			}
		}
		o.addProperty("order_id", String.valueOf(max + 1));
		String now = time(System.currentTimeMillis());
		o.addProperty("order_time", now);
		if (!o.has("appoint_time")) {
			o.addProperty("appoint_time", now);
		}
		for (String[] field : new String[][] {{"order_type", "1000"}, {"own_expense", "0"}, {"order_origin", "0"}, {"round_trip", "0"},
				{"passenger_id", "p" + (max + 1)}}) {
			if (!o.has(field[0])) {
				o.addProperty(field[0], field[1]);
			}
		}
		if (!o.has("price")) {
			o.addProperty("price", String.valueOf(estimate(o)));
		}
		orders.put(str(o, "order_id"), o);
		return dispatchTo(d, o);
	}

	private String dispatchTo(Driver d, JsonObject o) {
		assign(o, d, time(System.currentTimeMillis()));
		o.addProperty("order_status", "2");
		push(d.uid, 1101, o.deepCopy());
		return str(o, "order_id");
	}

	/** The passenger cancels: status 20, and 1102 to the driver. */
	synchronized void cancel(String orderId) {
		JsonObject o = order(orderId);
		move(o, set(0, 1, 2, 3, 5, 6), 20);
		if (o.has("driver_id")) {
			push(str(o, "driver_id"), 1102, o.deepCopy());
		}
	}

	/** Takes the order from its driver (1103) and gives it to newUid (1101), or back to the pool (status 3) when newUid is null. */
	synchronized void reassign(String orderId, String newUid) {
		JsonObject o = order(orderId);
		move(o, set(0, 1, 2, 5, 6), 3);
		String old = str(o, "driver_id");
		if (old != null) {
			push(old, 1103, o.deepCopy());
		}
		for (String k : new String[] {"driver_id", "driver_name", "driver_phone", "car_NO", "dispatch_time"}) {
			o.remove(k);
		}
		if (newUid != null) {
			dispatchTo(driver(newUid), o);
		}
	}

	/** The passenger (or the office for monthly accounts) paid an order waiting for payment: status 100, and 1181 to the driver. */
	synchronized void markPaid(String orderId, String gateway) {
		JsonObject o = order(orderId);
		move(o, set(10), 100);
		JsonObject pay = new JsonObject();
		pay.addProperty("gateway", gateway);
		o.addProperty("pay_detail", pay.toString());
		JsonObject data = new JsonObject();
		data.addProperty("order_id", str(o, "order_id"));
		data.addProperty("passenger_phone", str(obj(obj(o, "order_detail"), "start"), "phone"));
		data.addProperty("price", str(o, "actual_price") != null ? str(o, "actual_price") : str(o, "price"));
		data.addProperty("gateway", gateway);
		data.addProperty("appoint_time", str(o, "appoint_time"));
		push(str(o, "driver_id"), 1181, data);
	}

	synchronized void sendText(String uid, String text) {
		driver(uid);
		JsonObject data = new JsonObject();
		data.addProperty("text", text);
		push(uid, 9999, data);
	}

	// ---------------------------------------------------------------- push channel

	/** Stores a message for the driver and writes it to the live connection if there is one; otherwise it waits for the next pull. */
	private void push(String uid, int type, JsonObject data) {
		Message m = newMessage(uid, type, data);
		messages.add(m);
		m.delivered = sink.deliver(uid, pushLine(m));
	}

	private Message newMessage(String uid, int type, JsonObject data) {
		Message m = new Message();
		m.id = ++lastMessageId;
		m.to = uid;
		m.type = type;
		// the app stores it as msg_time and reads it as epoch milliseconds
		m.time = String.valueOf(System.currentTimeMillis());
		m.data = data;
		return m;
	}

	private static String pushLine(Message m) {
		JsonObject jmsg = new JsonObject();
		jmsg.addProperty("type", m.type);
		jmsg.addProperty("id", String.valueOf(m.id));
		jmsg.addProperty("to", m.to);
		jmsg.addProperty("time", m.time);
		jmsg.add("data", m.data);
		JsonObject line = new JsonObject();
		line.addProperty("evtype", "10000");
		line.add("jmsg", jmsg);
		return line.toString();
	}

	/** The srvtype 10 batch: the driver's undelivered messages from startId on, each data as JSON text; they count as delivered. */
	synchronized JsonObject pull(String uid, long startId) {
		JsonArray msgs = new JsonArray();
		for (Message m : messages) {
			if (m.to.equals(uid) && !m.delivered && m.id >= startId) {
				JsonObject x = new JsonObject();
				x.addProperty("id", String.valueOf(m.id));
				x.addProperty("type", m.type);
				x.addProperty("data", m.data.toString());
				msgs.add(x);
				m.delivered = true;
			}
		}
		JsonObject jmsg = new JsonObject();
		jmsg.add("msgs", msgs);
		jmsg.addProperty("maxid", String.valueOf(lastMessageId));
		jmsg.addProperty("cmd", 4);
		return jmsg;
	}

	synchronized void storeGps(String uid, JsonObject position) {
		gps.computeIfAbsent(uid, k -> new ArrayList<>()).add(position);
	}

	// ---------------------------------------------------------------- helpers

	private void assign(JsonObject o, Driver d, String dispatchTime) {
		if (d == null) {
			throw new ApiError(-6, "司机不存在");
		}
		JsonObject v = vehicles.get(d.vehicle_id);
		JsonObject c = centres.get(d.tc_id);
		o.addProperty("driver_id", d.uid);
		o.addProperty("driver_name", d.name);
		o.addProperty("driver_phone", d.phone);
		o.addProperty("tc_id", d.tc_id);
		o.addProperty("line_id", d.tc_id);
		o.addProperty("tc_name", str(c, "name"));
		o.addProperty("car_NO", str(v, "car_NO"));
		o.addProperty("dispatch_time", dispatchTime);
	}

	/** Straight-line estimate from start to end with the fare rule, in fen. */
	private long estimate(JsonObject o) {
		JsonObject detail = obj(o, "order_detail");
		JsonObject a = obj(obj(detail, "start"), "location"), b = obj(obj(detail, "end"), "location");
		double metres = a == null || b == null ? 0 : distance(dbl(a, "lat"), dbl(a, "lng"), dbl(b, "lat"), dbl(b, "lng"));
		return fare.start_price + Math.round(Math.max(0, metres - fare.start_metres) * fare.per_km / 1000.0);
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private void move(JsonObject o, Set<Integer> from, int to) {
		if (!from.contains(status(o))) {
			throw new ApiError(-5, "订单当前状态(" + status(o) + ")不能进行该操作");
		}
		o.addProperty("order_status", String.valueOf(to));
	}

	private static Set<Integer> set(Integer... s) {
		return new HashSet<>(Arrays.asList(s));
	}

	private static int status(JsonObject o) {
		return Integer.parseInt(str(o, "order_status"));
	}

	JsonObject order(String orderId) {
		JsonObject o = orderId == null ? null : orders.get(orderId);
		if (o == null) {
			throw new ApiError(-4, "订单不存在: " + orderId);
		}
		return o;
	}

	private JsonObject myOrder(String uid, JsonObject b) {
		JsonObject o = order(str(b, "order_id"));
		if (!uid.equals(str(o, "driver_id"))) {
			throw new ApiError(-4, "订单不属于该司机: " + str(b, "order_id"));
		}
		return o;
	}

	Driver driver(String uid) {
		Driver d = uid == null ? null : drivers.get(uid);
		if (d == null) {
			throw new ApiError(-6, "司机不存在: " + uid);
		}
		return d;
	}

	Driver driverByPhone(String phone) {
		for (Driver d : drivers.values()) {
			if (d.phone.equals(phone)) {
				return d;
			}
		}
		return null;
	}

	private static <T> List<T> page(List<T> all, JsonObject b) {
		int pos = Math.max(0, intOf(b, "pos", 0));
		int limit = intOf(b, "limit", 20);
		if (limit <= 0) {
			limit = 20;
		}
		return new ArrayList<>(all.subList(Math.min(pos, all.size()), Math.min(pos + limit, all.size())));
	}

	/** Compares dotted version numbers part by part ("1.10" is after "1.9"); a missing version counts as oldest. */
	static int compareVersions(String a, String b) {
		if (a == null || a.isEmpty()) {
			return -1;
		}
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parseIntOr(x[i]) : 0, q = i < y.length ? parseIntOr(y[i]) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}

	private static int parseIntOr(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D.*", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static JsonObject ok() {
		JsonObject r = new JsonObject();
		r.addProperty("status", 0);
		r.addProperty("message", "ok");
		return r;
	}

	static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ms);
	}

	static long parseTime(String t) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
		} catch (ParseException | NullPointerException e) {
			return System.currentTimeMillis();
		}
	}

	static String str(JsonObject o, String k) {
		return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString();
	}

	static JsonObject obj(JsonObject o, String k) {
		return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
	}

	static int intOf(JsonObject o, String k, int def) {
		try {
			return str(o, k) == null ? def : (int) Double.parseDouble(str(o, k));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static long longOf(JsonObject o, String k) {
		try {
			return str(o, k) == null ? 0 : (long) Double.parseDouble(str(o, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double dbl(JsonObject o, String k) {
		try {
			return str(o, k) == null ? 0 : Double.parseDouble(str(o, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
