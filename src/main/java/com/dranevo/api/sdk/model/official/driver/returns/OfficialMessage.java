package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 系统消息: jsonData is the message's own JSON as stored.
 */
public class OfficialMessage {
	public String msg_id;
	public String msg_type;
	public String msg_isread;
	public String msg_isshow;
	public String msg_createtime;
	public String msg_to;
	public String msg_time;
	public String msg_data;
	public String msg_title;
	public String msg_context;
	public String jsonData;
}
