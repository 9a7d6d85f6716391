/*
 * Coupon usage conditions: time, type, order and pay mode as strings, usable lines as a list of
 * strings, and a lower sum limit. Accessors pass the fields through unchanged.
 */
package com.dranevo.api.sdk.model.passanger.Return.Coupon;

import java.util.List;

public class Metadata {
	public String usabletime;
	public String usabletype;
	public String usableorder;
	/**
	 * The list can be null or empty; nothing here fills in a default.
	 */
	public List<String> usableline;
	public String paymode;

	/**
	 * Kept as a String, so callers must parse it before comparing it with an order sum.
	 */
	public String sum_low_limit;

	public String getUsabletime() {
		return usabletime;
	}

	public void setUsabletime(String usabletime) {
		this.usabletime = usabletime;
	}

	public String getUsabletype() {
		return usabletype;
	}

	public void setUsabletype(String usabletype) {
		this.usabletype = usabletype;
	}

	public String getUsableorder() {
		return usableorder;
	}

	public void setUsableorder(String usableorder) {
		this.usableorder = usableorder;
	}

	public List<String>  getUsableline() {
		return usableline;
	}

	public void setUsableline(List<String>  usableline) {
		this.usableline = usableline;
	}

	public void setPaymode(String paymode) {
		this.paymode = paymode;
	}

	public String getPaymode() {
		return paymode;
	}

	public void setSum_low_limit(String limit) {
		this.sum_low_limit = limit;
	}
	public String getSum_low_limit() {
		return sum_low_limit;
	}
}
