/*
 * Comment-list answer; list stays null when the reply has no list key.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

import java.util.List;

/**
 * 评价列表
 */
public class DevaluateList {
	public List<Comment> list;
}
