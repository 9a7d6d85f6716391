/*
 * Coupon count and total; setTotalsum takes an int that widens into the double field, so fractions
 * must be set directly.
 */
package com.dranevo.api.sdk.model.passanger.Return;

public class CouponCount {
	public int cnt;
	public double totalsum;
	
	public void setCount(int count) {
		this.cnt = count;
	}
	
	public int getCount() {
		return cnt;
	}
	public void setTotalsum(int totalsum) {
		this.totalsum = totalsum;
	}
	public double getTotalsum() {
		return totalsum;
	}
	
}
