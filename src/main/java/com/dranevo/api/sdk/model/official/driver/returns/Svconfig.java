package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 服务配置: time is handed to the push client's setTime.
 */
public class Svconfig {
	public long time;
}
