package com.dranevo.api.sdk.net.base;

import android.content.Context;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.Config;
import com.dranevo.api.util.LogUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求基类: a subclass constructor posts its JSON body, synchronously, to
 * Config.getInstance().BASE_URL + its HttpComm path, with the stored uid and access_token as
 * headers, and reads the answer {"status":..., "message":..., ...payload at top level...}.
 */
public class BaseNetwork {

	/** No readable answer: a transport failure, or a body that is not the envelope. */
	public static final int NET_FAIL = -10000;

	private static final int TIMEOUT = 20000;

	protected Context context;
	private int code = NET_FAIL;
	private String msg;
	private Object data;
	private String string;

	private static class Envelope {
		Integer status;
		String message;
	}

	/**
	 * @param returnClass the model the body is parsed into for getData(), or null when the
	 *                    answer carries nothing the callers read
	 */
	public BaseNetwork(Context context, String json, String path, Class<?> returnClass) {
		this.context = context;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(Config.getInstance().BASE_URL + path).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			conn.setRequestProperty("uid", SharedPreUtil.getStringValue(context, "open_uid_lbb", ""));
			conn.setRequestProperty("access_token", SharedPreUtil.getStringValue(context, "access_token_lbb", ""));
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			string = read(conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream());
			Gson gson = new Gson();
			Envelope envelope = gson.fromJson(string, Envelope.class);
			Object model = returnClass != null ? gson.fromJson(string, returnClass) : null;
			msg = envelope.message;
			data = model;
			code = envelope.status;
		} catch (Exception e) {
			code = NET_FAIL;
			msg = e.toString();
			data = null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		LogUtils.debug("[" + path + "] " + json + " -> " + code + " " + string);
	}

	private static String read(InputStream in) throws Exception {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/** status 0 */
	public boolean getSuccess() {
		return code == 0;
	}

	/** the answer's status, or NET_FAIL */
	public int getCode() {
		return code;
	}

	/** the answer's message */
	public String getMsg() {
		return msg;
	}

	/** the body parsed into the request's return model (null when it has none) */
	public Object getData() {
		return data;
	}

	/** the raw body */
	public String getString() {
		return string;
	}
}
