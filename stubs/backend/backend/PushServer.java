/** Stand-in for the app's push server: keeps each driver's TCP connection and speaks the line protocol of the com.gim client stand-in. */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Client lines: {"op":"login","uid","token",...} first, then {"op":"request","uid","sn","srvtype","data":"<json text>"},
 * {"op":"keepalive",...} and {"op":"logout"}. Server lines go to the app's listener as they are: {"evtype":"0","status":"2"}
 * (accepted), "1" (refused, then closed), "4" (replaced by a newer connection of the same driver, then closed);
 * {"evtype":"1","srvtype","sn","jmsg":{...}} request replies; {"evtype":"10000","jmsg":{...}} pushes.
 */
class PushServer implements State.Sink {

	private final State state;
	private final ServerSocket server;
	private final Thread acceptor;
	private final Map<String, Conn> online = new ConcurrentHashMap<>();
	private final Set<Conn> all = ConcurrentHashMap.newKeySet();

	private static class Conn {
		final Socket socket;
		volatile String uid;

		Conn(Socket socket) {
			this.socket = socket;
		}

		synchronized boolean send(String line) {
			try {
				OutputStream out = socket.getOutputStream();
				out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
				return true;
			} catch (IOException e) {
				return false;
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	PushServer(State state, int port) throws IOException {
		this.state = state;
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress("127.0.0.1", port));
		state.sink = this;
		acceptor = daemon("push-accept", this::accept);
	}

	int port() {
		return server.getLocalPort();
	}

	boolean isOnline(String uid) {
		return online.containsKey(uid);
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Conn c = new Conn(server.accept());
				all.add(c);
				daemon("push-conn", () -> serve(c));
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void serve(Conn c) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8));
			String text;
			while ((text = in.readLine()) != null) {
				JsonObject m;
				try {
					m = JsonParser.parseString(text).getAsJsonObject();
				} catch (RuntimeException e) {
					continue;
				}
				String op = State.str(m, "op");
				if ("login".equals(op)) {
					login(c, m);
				} else if (c.uid == null) {
					continue;
				} else if ("request".equals(op)) {
					request(c, m);
				} else if ("logout".equals(op)) {
					break;
				}
				// keepalive: the line itself is the sign of life
			}
		} catch (IOException e) {
			// connection dropped
		}
		if (c.uid != null && online.remove(c.uid, c)) {
			System.out.println("[push] driver " + c.uid + " offline");
		}
		all.remove(c);
		c.close();
	}

	private void login(Conn c, JsonObject m) {
		String uid = State.str(m, "uid");
		String refused = null;
		try {
			if (!state.auth(State.str(m, "token")).equals(uid)) {
				refused = "uid与token不符";
			}
		} catch (State.ApiError e) {
			refused = e.getMessage();
		}
		if (refused != null) {
			JsonObject r = status("1");
			r.addProperty("message", refused);
			c.send(r.toString());
			c.close();
			return;
		}
		c.uid = uid;
		Conn old = online.put(uid, c);
		if (old != null && old != c) {
			old.send(status("4").toString());
			old.close();
		}
		c.send(status("2").toString());
		System.out.println("[push] driver " + uid + " online");
	}

	private void request(Conn c, JsonObject m) {
		int srvtype = State.intOf(m, "srvtype", 0);
		JsonObject data;
		try {
			data = JsonParser.parseString(String.valueOf(State.str(m, "data"))).getAsJsonObject();
		} catch (RuntimeException e) {
			data = new JsonObject();
		}
		JsonObject jmsg = new JsonObject();
		if (srvtype == 10) {
			jmsg = state.pull(c.uid, State.longOf(data, "start_id"));
		} else if (srvtype == 30) {
			state.storeGps(c.uid, data);
		}
		JsonObject r = new JsonObject();
		r.addProperty("evtype", "1");
		r.addProperty("srvtype", srvtype);
		r.addProperty("sn", State.str(m, "sn"));
		r.add("jmsg", jmsg);
		c.send(r.toString());
	}

	@Override
	public boolean deliver(String uid, String line) {
		Conn c = online.get(uid);
		return c != null && c.send(line);
	}

	void stop() {
		try {
			server.close();
		} catch (IOException e) {
			// already closed
		}
		for (Conn c : all) {
			c.close();
		}
		try {
			// the port is free only once the blocked accept has returned
			acceptor.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static JsonObject status(String status) {
		JsonObject r = new JsonObject();
		r.addProperty("evtype", "0");
		r.addProperty("status", status);
		return r;
	}

	static Thread daemon(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
		return t;
	}
}
