/*
 * Group answer; the service phone sits at info.service_tel.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 集团信息
 */
public class TcInfo {
	public Tc info;

	public static class Tc {
		public String service_tel;
	}
}
