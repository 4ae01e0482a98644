/*
 * Thin wrappers over one shared Gson instance, which is thread-safe, for turning objects into JSON
 * and back.
 */
package com.android.SYKnowingLife.Core.Utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON 转换 (Gson) */
public class JsonUtil {

	private static final Gson gson = new Gson();

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	/**
	 * For generic types, e.g. new TypeToken&lt;List&lt;MciRegionInfo&gt;&gt;() {}.getType(). A null or
	 * empty string gives null.
	 */
	public static <T> T json2Any(String json, Type type) {
		return gson.fromJson(json, type);
	}

	/**
	 * For plain classes; generic types such as lists need json2Any, because a Class cannot carry
	 * their element type.
	 */
	public static <T> T json2Obj(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}
}
