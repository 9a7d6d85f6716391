package com.dranevo.api.sdk.model.base;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 日志上传: data holds the log lines; encode() turns them into Base64 (UTF-8) before sending.
 */
public class Log {
	public String uid;
	public String version;
	public String data;

	public void encode() {
		data = Base64.encodeToString(data.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}
