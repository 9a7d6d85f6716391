package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * Typed form of OfficialOrder1.price_detail. All amounts are whole numbers (long).
 */
public class PriceDetail {
	public long off_base_price; //起步价
	public long off_time_price; //计时价格
	public long off_distance_price; //计程价格
	public long package_fee; //派车费
	public long child_fee;  //儿童座椅费
	public long over_distance; //空驶里程
	public long highwey_fee; //过路费
	public long total; //总价格
	public long actual_price; //实际价格
	public long discountAmt;
}
