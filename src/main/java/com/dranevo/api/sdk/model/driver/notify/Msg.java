package com.dranevo.api.sdk.model.driver.notify;

/**
 * 一条推送消息: data carries the payload as JSON text.
 */
public class Msg {
	public String id;
	public int type;
	public Object data;
}
