// Stand-in for libGDX 0.9's Json: hands on to Gson.
package com.badlogic.gdx.utils;

import com.google.gson.Gson;

public class Json {
	private final Gson gson = new Gson();

	public <T> T fromJson(Class<T> type, String json) {
		return gson.fromJson(json, type);
	}

	/**
	 * knownType is ignored here; libGDX uses it to leave out the class field for that type.
	 */
	public String toJson(Object object, Class<?> knownType) {
		return gson.toJson(object);
	}
}
