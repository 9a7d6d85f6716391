package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * kv 值: value is the JSON of a KvValue.
 */
public class KvGet {
	public String value;
}
