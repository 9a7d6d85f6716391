package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 计价元素
 */
public class Elements {
}
