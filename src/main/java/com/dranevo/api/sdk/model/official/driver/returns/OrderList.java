/*
 * Order-list page; list holds OfficialOrder entries, with count and idx beside it.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

import java.util.List;

/**
 * 订单列表
 */
public class OrderList {
	public List<OfficialOrder> list;
	public int count;
	public int idx;
}
