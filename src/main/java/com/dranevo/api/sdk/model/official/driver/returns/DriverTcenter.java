/*
 * Group list answer; each Tcenter entry carries only its tc_id.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

import java.util.List;

/**
 * 司机所属集团
 */
public class DriverTcenter {
	public List<Tcenter> list;

	public static class Tcenter {
		public String tc_id;
	}
}
