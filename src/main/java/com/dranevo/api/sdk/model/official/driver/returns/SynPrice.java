package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 计价同步: prices in fen, timerStart in epoch ms.
 */
public class SynPrice {
	public double distance;
	public long distanceprice;
	public long timeprice;
	public long totalprice;
	public double wait_minutes;
	public double lat;
	public double lon;
	public int owner_type;
	public long timerStart;
}
