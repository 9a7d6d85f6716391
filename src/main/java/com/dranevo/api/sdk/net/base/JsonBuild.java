package com.dranevo.api.sdk.net.base;

import com.google.gson.Gson;

/**
 * JSON 转换: field-based Gson, so the keys are the field names (static and transient fields are
 * left out). Every getJson* variant gives the same plain JSON.
 */
public class JsonBuild {

	private Object model;

	public JsonBuild setModel(Object model) {
		this.model = model;
		return this;
	}

	public String getJson() {
		return new Gson().toJson(model);
	}

	public String getJson1() {
		return getJson();
	}

	public String getJson2() {
		return getJson();
	}

	public String getJsonString() {
		return getJson();
	}

	public String getJsonString1() {
		return getJson();
	}

	/**
	 * Parses json into cls; null when json is null, empty or does not fit cls.
	 */
	public <T> T getData(Class<T> cls, String json) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}
}
