/*
 * Part of the local stand-in for the app's server (see LocalApiServer). Nothing here is the real
 * server's code.
 */
package localserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Everything the local server holds, in memory: records of each kind (a JSON object with an "id",
 * kept in insertion order) and the uploaded files. Every method locks the store; API handlers run
 * inside one {@code synchronized (store)} block so that a call sees and leaves a consistent state.
 */
public class Store {

	private final Map<String, LinkedHashMap<String, JsonObject>> tables = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, String> fileTypes = new HashMap<>();
	private long lastId = 1000;

	/** A new id, unique over all kinds. */
	public synchronized String newId() {
		return String.valueOf(++lastId);
	}

	/** Stores a record under its "id", giving it a new id when it has none. Returns the record. */
	public synchronized JsonObject put(String kind, JsonObject record) {
		if (!record.has("id") || record.get("id").isJsonNull() || record.get("id").getAsString().isEmpty()) {
			record.addProperty("id", newId());
		}
		table(kind).put(record.get("id").getAsString(), record);
		return record;
	}

	/** The stored record itself (not a copy), or null. */
	public synchronized JsonObject get(String kind, String id) {
		return id == null ? null : table(kind).get(id);
	}

	/** The stored records of a kind, oldest first (a new list of the stored objects). */
	public synchronized List<JsonObject> all(String kind) {
		return new ArrayList<>(table(kind).values());
	}

	public synchronized List<JsonObject> find(String kind, Predicate<JsonObject> test) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : table(kind).values()) {
			if (test.test(o)) {
				out.add(o);
			}
		}
		return out;
	}

	public synchronized JsonObject first(String kind, Predicate<JsonObject> test) {
		for (JsonObject o : table(kind).values()) {
			if (test.test(o)) {
				return o;
			}
		}
		return null;
	}

	public synchronized boolean remove(String kind, String id) {
		return id != null && table(kind).remove(id) != null;
	}

	public synchronized int removeIf(String kind, Predicate<JsonObject> test) {
		int before = table(kind).size();
		table(kind).values().removeIf(test);
		return before - table(kind).size();
	}

	public synchronized void putFile(String key, byte[] bytes, String contentType) {
		files.put(key, bytes);
		fileTypes.put(key, contentType);
	}

	public synchronized byte[] file(String key) {
		return files.get(key);
	}

	public synchronized String fileType(String key) {
		return fileTypes.get(key);
	}

	private LinkedHashMap<String, JsonObject> table(String kind) {
		return tables.computeIfAbsent(kind, k -> new LinkedHashMap<>());
	}
}
