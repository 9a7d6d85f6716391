package com.dranevo.api.sdk.model.passanger.Return.MyOrderList;

/**
 * 优惠
 */
public class Discount {
}
