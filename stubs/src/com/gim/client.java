/** Stand-in for the push client library: one TCP connection to the push server, one JSON object per line. */
package com.gim;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wire protocol (UTF-8, one JSON object per line):
 * client to server {"op":"login","uid","token","ver","def"}, {"op":"request","uid","sn","srvtype","data":"<json text>"},
 * {"op":"keepalive","uid","sn","srvtype"}, {"op":"logout","uid"};
 * server to client: the messages for the listener as they are ({"evtype":"0","status":"2"} once the login is accepted,
 * evtype 1 request replies, evtype 10000 pushes). The drop of a live connection is reported as status "0"; an attempt
 * that never came online is not, so the caller's own retries decide when to try again.
 */
public class client {

	private static String logPath;
	private static int logLevel;
	/** Server time minus local time, from setTime; used to stamp the log. */
	private static long timeOffset;

	private listener mListener;
	private Socket socket;
	private String uid;
	private boolean connected;
	private final ExecutorService writer = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "gim-client-writer");
			t.setDaemon(true);
			return t;
		}
	});

	public client() {
	}

	public void init(listener l) {
		mListener = l;
	}

	/** Connects in a background thread; a second call for the uid already connecting does nothing, one for the uid already connected reports the connection again. */
	public synchronized int login(final String ip, final int port, final String ver, int type, final String uid, final String def, final String token) {
		if (socket != null && uid != null && uid.equals(this.uid)) {
			// already connected: the state is reported again, for a caller that missed it
			if (connected && mListener != null) {
				mListener.handleMessage("{\"evtype\":\"0\",\"status\":\"2\"}");
			}
			return 0;
		}
		disconnect(this.uid);
		final Socket s = new Socket();
		socket = s;
		this.uid = uid;
		Thread reader = new Thread("gim-client-" + uid) {
			@Override
			public void run() {
				read(s, ip, port, ver, uid, def, token);
			}
		};
		reader.setDaemon(true);
		reader.start();
		return 0;
	}

	private void read(Socket s, String ip, int port, String ver, String uid, String def, String token) {
		boolean online = false;
		try {
			s.connect(new InetSocketAddress(ip, port), 10000);
			JSONObject line = new JSONObject();
			line.put("op", "login");
			line.put("uid", uid);
			line.put("token", token);
			line.put("ver", ver);
			line.put("def", def);
			write(s, line.toString());
			log("connect " + ip + ":" + port + " uid=" + uid);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			String msg;
			while ((msg = in.readLine()) != null) {
				if (msg.trim().isEmpty()) {
					continue;
				}
				String status = status(msg);
				if (status != null) {
					online = status.equals("2");
				}
				synchronized (this) {
					connected = socket == s && online;
				}
				log("recv " + msg);
				if (mListener != null) {
					mListener.handleMessage(msg);
				}
			}
		} catch (IOException | JSONException e) {
			log("error " + e);
		}
		boolean dropped;
		synchronized (this) {
			// A socket closed by disconnect() or replaced by a new login is not reported, nor one that never
			// came online (no connection, or the server's own refusal).
			dropped = socket == s;
			if (dropped) {
				socket = null;
				connected = false;
			}
		}
		close(s);
		if (dropped && online && mListener != null) {
			mListener.handleMessage("{\"evtype\":\"0\",\"status\":\"0\"}");
		}
	}

	/** The status of a connection-state message (evtype 0), else null. */
	private static String status(String msg) {
		try {
			JSONObject jo = new JSONObject(msg);
			return "0".equals(jo.optString("evtype")) ? jo.optString("status") : null;
		} catch (JSONException e) {
			return null;
		}
	}

	public synchronized void disconnect(String uid) {
		Socket s = socket;
		if (s == null) {
			return;
		}
		socket = null;
		connected = false;
		try {
			JSONObject line = new JSONObject();
			line.put("op", "logout");
			line.put("uid", uid);
			send(s, line.toString());
		} catch (JSONException e) {
			// not reached: plain strings
		}
		writer.execute(new Runnable() {
			@Override
			public void run() {
				close(s);
			}
		});
		log("disconnect uid=" + uid);
	}

	/** Sends a service request; the server's reply comes back to the listener as an evtype 1 message. */
	public synchronized int request(String uid, String sn, int srvType, String json) {
		if (socket == null || !connected) {
			return -1;
		}
		try {
			JSONObject line = new JSONObject();
			line.put("op", "request");
			line.put("uid", uid);
			line.put("sn", sn);
			line.put("srvtype", srvType);
			line.put("data", json);
			send(socket, line.toString());
			return 0;
		} catch (JSONException e) {
			return -1;
		}
	}

	public synchronized int keepAlive(String uid, String sn, int srvType) {
		if (socket == null || !connected) {
			return -1;
		}
		try {
			JSONObject line = new JSONObject();
			line.put("op", "keepalive");
			line.put("uid", uid);
			line.put("sn", sn);
			line.put("srvtype", srvType);
			send(socket, line.toString());
			return 0;
		} catch (JSONException e) {
			return -1;
		}
	}

	/** Writes on the client's own thread, never on the caller's (which may be the main thread). */
	private void send(final Socket s, final String line) {
		writer.execute(new Runnable() {
			@Override
			public void run() {
				try {
					write(s, line);
				} catch (IOException e) {
					log("send failed " + e);
				}
			}
		});
	}

	private static void write(Socket s, String line) throws IOException {
		synchronized (s) {
			OutputStream out = s.getOutputStream();
			out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
		}
	}

	private static void close(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
			// already closed
		}
	}

	public static void setLogpath(String path) {
		logPath = path;
	}

	public static void loglevel(int level) {
		logLevel = level;
	}

	public static void setTime(long serverTime) {
		timeOffset = serverTime - System.currentTimeMillis();
	}

	/** The stand-in speaks plain JSON, so these four hand the text back unchanged. */
	public static String encrypt(String data) {
		return data;
	}

	public static String decrypt(String data) {
		return data;
	}

	public static String aesEncrypt(String data) {
		return data;
	}

	public static String aesDecrypt(String data) {
		return data;
	}

	private static void log(String text) {
		String path = logPath;
		if (path == null || logLevel <= 0) {
			return;
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + timeOffset));
		try (FileWriter w = new FileWriter(path, true)) {
			w.write(time + " " + text + "\n");
		} catch (IOException e) {
			// no log file: nothing to record
		}
	}
}
