/*
 * One entry of a DevaluateList; star is an integer rating.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 一条评价
 */
public class Comment {
	public String content;
	public String create_time;
	public int star;
}
