/*
 * Login answer, parsed from the top level of the reply body beside status and message.
 */
package com.dranevo.api.sdk.model.official.driver;

/**
 * 登录结果
 */
public class Login {
	public String uid;
	public String access_token;
}
