package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

/**
 * 订单其他信息
 */
public class OrderInfo {
}
