/*
 * Version-check answer; isUpdata and isForce just return their flags, which are false when absent.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 版本检查结果
 */
public class Version {
	public String version;
	public String download_url;
	public boolean updata;
	public boolean force;

	public boolean isUpdata() {
		return updata;
	}

	public boolean isForce() {
		return force;
	}
}
