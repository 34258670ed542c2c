package com.evronia.lib.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * JSON conversion with one shared Gson. Parse methods return null for null or empty text and
 * throw Gson's JsonParseException (a RuntimeException) for malformed text.
 */
public class JsonUtil {

	/**
	 * A Gson instance holds no per-call state and can be shared across threads.
	 */
	private static final Gson GSON = new Gson();

	private static boolean isBlank(String json) {
		// Text of only whitespace counts as blank too and yields null rather than a parse error.
		return json == null || json.trim().length() == 0;
	}

	/**
	 * Parses one object of class clazz. The result type is taken from the assignment, so
	 * {@code T obj = fromJsonClass(json, obj.getClass())} works without a cast.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T fromJsonClass(String json, Class<?> clazz) {
		if (isBlank(json)) {
			return null;
		}
		// The unchecked cast means a wrong target type fails with ClassCastException at the
		// caller's assignment, not here.
		return (T) GSON.fromJson(json, clazz);
	}

	/** Parses text of any type, a class or a TypeToken's type such as List&lt;Info&gt;. */
	public static <T> T fromJson(String json, Type typeOfT) {
		if (isBlank(json)) {
			return null;
		}
		return GSON.fromJson(json, typeOfT);
	}

	/** Parses an array with the given list type, e.g. {@code new TypeToken<List<Info>>(){}.getType()}. */
	public static <T> List<T> fromJsonList(String json, Type listType) {
		return fromJson(json, listType);
	}

	/** Parses an array whose elements are of class elementClass, e.g. "[{...},{...}]". */
	public static <T> List<T> parseListOf(String json, Class<T> elementClass) {
		// Builds List<elementClass> at runtime, so elements become elementClass rather than Gson's
		// default maps.
		return fromJson(json, TypeToken.getParameterized(List.class, elementClass).getType());
	}

	/** Parses a JSON object into a tree; null when the text is empty or not an object. */
	public static JsonObject parseJsonObject(String json) {
		if (isBlank(json)) {
			return null;
		}
		JsonElement element = JsonParser.parseString(json);
		// Arrays and plain values give null here; malformed text still throws from parseString.
		return element.isJsonObject() ? element.getAsJsonObject() : null;
	}

	/** Same as parseJsonObject. */
	public static JsonObject parseObject(String json) {
		return parseJsonObject(json);
	}

	/** Same as parseJsonObject: the text of a JSON object as a tree. */
	public static JsonObject toJsonObject(String json) {
		return parseJsonObject(json);
	}

	/** Parses a JSON object into a map of its members (nested objects become maps, numbers doubles). */
	public static Map<String, Object> parseMap(String json) {
		// Gson reads untyped numbers as Double, so a member of 3 comes back as 3.0.
		return fromJson(json, new TypeToken<Map<String, Object>>() {
		}.getType());
	}

	/** Serializes obj to JSON text. */
	public static String toJson(Object obj) {
		return GSON.toJson(obj);
	}

	/** Same as toJson. */
	public static String toJson2(Object obj) {
		return toJson(obj);
	}

	/**
	 * JSON text of a value that may already be JSON: a String is taken to be JSON text and
	 * returned unchanged, anything else (a map, a bean, a Gson tree) is serialized.
	 */
	public static String toJsonCached(Object obj) {
		if (obj instanceof String) {
			// The string is not quoted or escaped, so a plain value like a name must not be passed
			// here as if it were data.
			return (String) obj;
		}
		return toJson(obj);
	}

	/** Same as toJsonCached. */
	public static String toJSONArray(Object obj) {
		return toJsonCached(obj);
	}
}
