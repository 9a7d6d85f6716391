/*
 * Driver rating answer; star is a double, 0.0 when absent.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 司机评分
 */
public class DevaluateStar {
	public double star;
}
