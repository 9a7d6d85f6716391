package com.dranevo.api.sdk.model.driver.jmsg;

import com.dranevo.api.sdk.model.driver.notify.Msg;

import java.util.List;

/**
 * 离线消息批次: the reply to an offline pull (maxid is the last message id).
 */
public class Jmsg {
	public List<Msg> msgs;
	public String maxid;
	public int cmd;
}
