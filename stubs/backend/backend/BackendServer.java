/** Stand-in for the app's backend: the HTTP API (the paths of HttpComm plus admin/*) and the push server, on 127.0.0.1. */
package backend;

import com.dranevo.api.sdk.net.base.HttpComm;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every API call is a POST of a JSON object; the reply is {"status":0,"message":...,payload fields} or a negative status
 * with a message. Calls other than code/login/token/version/svconfig/log need the driver's token (header access_token,
 * else the body's access_token). Admin paths (no token): admin/sms {phone}, admin/dispatch {uid|phone, order_id | order},
 * admin/cancel {order_id}, admin/reassign {order_id, to_uid|to_phone}, admin/paid {order_id, gateway}, admin/text
 * {uid|phone, text}, admin/order {order_id}. GET download/<file name> serves a file of stubs/backend/download.
 */
public class BackendServer {

	public static final Path DEFAULT_SEED = Paths.get("stubs/backend/seed.json");
	/** The files served under download/: placeholders for the published builds that seed.json's download_url names. */
	public static final Path DOWNLOADS = Paths.get("stubs/backend/download");

	private final State state;
	private final HttpServer http;
	private final ExecutorService pool;
	private final PushServer push;

	private BackendServer(Path seed, int httpPort, int pushPort) throws IOException {
		state = new State(seed);
		push = new PushServer(state, pushPort);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-http");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts both servers (port 0 picks a free port) with the seed data of stubs/backend/seed.json. */
	public static BackendServer start(int httpPort, int pushPort) throws IOException {
		return start(httpPort, pushPort, DEFAULT_SEED);
	}

	public static BackendServer start(int httpPort, int pushPort, Path seed) throws IOException {
		return new BackendServer(seed, httpPort, pushPort);
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
		push.stop();
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int pushPort() {
		return push.port();
	}

	// ---------------------------------------------------------------- API for tests (failures throw State.ApiError)

	/** The last SMS code sent to the phone, or null. */
	public String lastSmsCode(String phone) {
		synchronized (state) {
			return state.lastCodes.get(phone);
		}
	}

	/** Dispatches a waiting order of the pool (the first one when orderId is null) to the driver; pushes 1101. */
	public String dispatch(String uid, String orderId) {
		return state.dispatch(uid, orderId);
	}

	/** Creates an order from the given fields (order_detail.start/end required) and dispatches it; pushes 1101. */
	public String dispatch(String uid, JsonObject order) {
		return state.dispatch(uid, order);
	}

	/** Passenger cancel: status 20; pushes 1102. */
	public void cancel(String orderId) {
		state.cancel(orderId);
	}

	/** Pushes 1103 to the order's driver; the order goes to newUid (1101) or back to the pool when newUid is null. */
	public void reassign(String orderId, String newUid) {
		state.reassign(orderId, newUid);
	}

	/** An order waiting for payment (10) is paid: status 100; pushes 1181 with the gateway (weixin, alipay, line, monthly, ...). */
	public void markPaid(String orderId, String gateway) {
		state.markPaid(orderId, gateway);
	}

	/** Pushes a 9999 text message {"text": text}. */
	public void sendText(String uid, String text) {
		state.sendText(uid, text);
	}

	/** A copy of the order as the server holds it. */
	public JsonObject order(String orderId) {
		synchronized (state) {
			return state.order(orderId).deepCopy();
		}
	}

	/** The positions the driver uploaded over the push channel (srvtype 30), oldest first. */
	public List<JsonObject> gpsReports(String uid) {
		synchronized (state) {
			return new ArrayList<>(state.gps.getOrDefault(uid, new ArrayList<>()));
		}
	}

	public boolean isOnline(String uid) {
		return push.isOnline(uid);
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
		if (path.startsWith("download/")) {
			download(ex, DOWNLOADS.resolve(path.substring("download/".length())));
			return;
		}
		JsonObject reply;
		int code = 200;
		try {
			String text = read(ex.getRequestBody());
			JsonObject body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
			reply = route(path, body, ex.getRequestHeaders());
		} catch (State.ApiError e) {
			reply = error(e.status, e.getMessage());
			code = e.status == -404 ? 404 : 200;
		} catch (JsonParseException | IllegalStateException e) {
			reply = error(-1, "请求体不是JSON对象");
		}
		System.out.println("[http] " + path + " -> " + reply.get("status"));
		byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** GET download/<file name>: the file's bytes, or 404 for a name the folder doesn't hold. */
	private static void download(HttpExchange ex, Path file) throws IOException {
		boolean held = Files.isRegularFile(file);
		System.out.println("[http] download " + file.getFileName() + " -> " + (held ? 200 : 404));
		ex.sendResponseHeaders(held ? 200 : 404, held ? Files.size(file) : -1);
		if (held) {
			try (OutputStream os = ex.getResponseBody()) {
				Files.copy(file, os);
			}
		}
		ex.close();
	}

	private JsonObject route(String path, JsonObject b, Headers h) {
		switch (path) {
		case HttpComm.CODE:
			state.sendCode(State.str(b, "phone"));
			return State.ok();
		case HttpComm.LOGIN:
			return state.login(b);
		case HttpComm.TOKEN:
			return state.checkToken(b);
		case HttpComm.VERSION:
			return state.version(b);
		case HttpComm.SVCONFIG:
			JsonObject r = State.ok();
			r.addProperty("time", System.currentTimeMillis());
			return r;
		case HttpComm.LOG_UP:
			return state.uploadLog(b);
		case HttpComm.DRIVER_TCENTER:
			return state.tcenter(auth(h, b));
		case HttpComm.DRIVER_INFO:
			return state.driverInfo(auth(h, b));
		case HttpComm.TC_INFO:
			return state.tcInfo(auth(h, b), b);
		case HttpComm.VEHICLE_INFO:
			return state.vehicleInfo(auth(h, b), b);
		case HttpComm.DEVALUATE_STAR:
			return state.star(auth(h, b));
		case HttpComm.DEVALUATE_LIST:
			return state.comments(auth(h, b), b);
		case HttpComm.ORDER_LIST:
			return state.orderList(auth(h, b), b);
		case HttpComm.ORDER_INFO:
			return state.orderInfo(auth(h, b), b);
		case HttpComm.PRICE_INFO:
			auth(h, b);
			return state.priceInfo(b);
		case HttpComm.PRICE_SYN:
			return state.syncPrice(auth(h, b), b);
		case HttpComm.KV_SET:
			return state.kv(auth(h, b), b, "set");
		case HttpComm.KV_GET:
			return state.kv(auth(h, b), b, "get");
		case HttpComm.KV_DEL:
			return state.kv(auth(h, b), b, "del");
		case HttpComm.ORDER_CHECK:
			return state.step(auth(h, b), b, "check");
		case HttpComm.ORDER_ARRIVE:
			return state.step(auth(h, b), b, "arrive");
		case HttpComm.ORDER_ONCAR:
			return state.step(auth(h, b), b, "oncar");
		case HttpComm.ORDER_OFFCAR:
			return state.step(auth(h, b), b, "offcar");
		case HttpComm.ORDER_PAYCASH:
			return state.step(auth(h, b), b, "paycash");
		case HttpComm.ORDER_CANCEL:
			return state.step(auth(h, b), b, "cancel");
		case HttpComm.ORDER_SETTRIP:
			return state.step(auth(h, b), b, "settrip");
		case HttpComm.ORDER_SRVSTATUS:
			auth(h, b);
			return State.ok();
		case HttpComm.ON_CAR:
			return state.step(auth(h, b), b, "conn/oncar");
		case HttpComm.OFF_CAR:
			return state.step(auth(h, b), b, "conn/offcar");
		case HttpComm.FINISH_CAR:
			return state.step(auth(h, b), b, "conn/finishcar");
		default:
			if (path.startsWith("admin/")) {
				return admin(path.substring("admin/".length()), b);
			}
			throw new State.ApiError(-404, "no such path: " + path);
		}
	}

	private String auth(Headers h, JsonObject b) {
		String token = h.getFirst("access_token");
		return state.auth(token != null && !token.isEmpty() ? token : State.str(b, "access_token"));
	}

	private JsonObject admin(String op, JsonObject b) {
		JsonObject r = State.ok();
		switch (op) {
		case "sms":
			r.addProperty("code", lastSmsCode(State.str(b, "phone")));
			break;
		case "dispatch":
			String uid = driverOf(b, "uid", "phone");
			r.addProperty("order_id", State.obj(b, "order") != null ? dispatch(uid, State.obj(b, "order")) : dispatch(uid, State.str(b, "order_id")));
			break;
		case "cancel":
			cancel(State.str(b, "order_id"));
			break;
		case "reassign":
			reassign(State.str(b, "order_id"), b.has("to_uid") || b.has("to_phone") ? driverOf(b, "to_uid", "to_phone") : null);
			break;
		case "paid":
			markPaid(State.str(b, "order_id"), b.has("gateway") ? State.str(b, "gateway") : "monthly");
			break;
		case "text":
			sendText(driverOf(b, "uid", "phone"), State.str(b, "text"));
			break;
		case "order":
			r.add("order", order(State.str(b, "order_id")));
			break;
		default:
			throw new State.ApiError(-404, "no such admin path: " + op);
		}
		return r;
	}

	private String driverOf(JsonObject b, String uidKey, String phoneKey) {
		if (b.has(uidKey)) {
			return State.str(b, uidKey);
		}
		synchronized (state) {
			State.Driver d = state.driverByPhone(State.str(b, phoneKey));
			if (d == null) {
				throw new State.ApiError(-6, "司机不存在");
			}
			return d.uid;
		}
	}

	private static JsonObject error(int status, String message) {
		JsonObject r = new JsonObject();
		r.addProperty("status", status);
		r.addProperty("message", message);
		return r;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0; ) {
			buf.write(b, 0, n);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	/** java backend.BackendServer [httpPort pushPort [seed.json]]: defaults 12580, 13000, stubs/backend/seed.json. */
	public static void main(String[] args) throws Exception {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 12580;
		int pushPort = args.length > 1 ? Integer.parseInt(args[1]) : 13000;
		Path seed = args.length > 2 ? Paths.get(args[2]) : DEFAULT_SEED;
		BackendServer s = start(httpPort, pushPort, seed);
		System.out.println("backend stand-in: HTTP http://127.0.0.1:" + s.httpPort() + "/, push 127.0.0.1:" + s.pushPort());
		synchronized (s.state) {
			for (State.Driver d : s.state.drivers.values()) {
				System.out.println("  driver " + d.uid + " " + d.name + " phone " + d.phone);
			}
		}
		System.out.println("SMS codes are printed here as [sms] lines.");
		Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
		Thread.currentThread().join();
	}
}
