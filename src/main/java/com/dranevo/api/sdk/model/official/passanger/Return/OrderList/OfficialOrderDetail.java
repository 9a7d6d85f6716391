package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

/**
 * 订单详情
 */
public class OfficialOrderDetail {
}
