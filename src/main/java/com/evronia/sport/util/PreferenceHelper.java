package com.evronia.sport.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's settings, kept in the SharedPreferences file "com.evronia.sport" (the file the
 * first app version used too). Keys in use: login "user_name", "user_pwd", "userid",
 * "user" (the member object) and "user_save_time"; "first_pref"; the theme "theme_index",
 * "theme_name"; the profile "sex", "height", "weight"; sport settings "sport_type",
 * "sport_mode", "sport_time", "sport_vioce", "sport_vioce_type", "sport_vioce_rate",
 * "sport_privacy", "sport_autopause", "initstart", "assist_sport_ing", "sport_save_error";
 * a roadbook draft "obj". A value stored under a key with another type reads as the default.
 */
public class PreferenceHelper {

	/** The name of the SharedPreferences file. */
	public static final String PREFS_NAME = "com.evronia.sport";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		// apply() writes to disk in the background; the new value can be read at once within the
		// same process.
		prefs(context).edit().putString(key, value).apply();
	}

	/** The text stored under key, or defValue. */
	public static String getString(Context context, String key, String defValue) {
		try {
			// SharedPreferences throws ClassCastException when the key holds another type; that
			// reads as the default.
			return prefs(context).getString(key, defValue);
		} catch (ClassCastException e) {
			return defValue;
		}
	}

	/** Same as getString. */
	public static String getString3(Context context, String key, String defValue) {
		return getString(context, key, defValue);
	}

	/** The text stored under key, or null. */
	public static String readString(Context context, String key) {
		return getString(context, key, null);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	/** The number stored under key, or defValue. */
	public static int getInt(Context context, String key, int defValue) {
		try {
			return prefs(context).getInt(key, defValue);
		} catch (ClassCastException e) {
			return defValue;
		}
	}

	/** Same as getInt. */
	public static int getInt3(Context context, String key, int defValue) {
		return getInt(context, key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	/** The flag stored under key, or defValue. */
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		try {
			return prefs(context).getBoolean(key, defValue);
		} catch (ClassCastException e) {
			return defValue;
		}
	}

	/** The flag stored under key, or false. */
	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	/** Same as getBoolean(context, key, defValue). */
	public static boolean getBoolean3(Context context, String key, boolean defValue) {
		return getBoolean(context, key, defValue);
	}

	/**
	 * Stores a Serializable object (with everything it refers to) as Base64 text of its Java
	 * serialization; null removes the key. An object that cannot be serialized throws
	 * IllegalArgumentException and nothing is stored.
	 */
	public static void putObject(Context context, String key, Object value) {
		// Storing null removes the key, so getObject then returns null.
		if (value == null) {
			remove(context, key);
			return;
		}
		if (!(value instanceof Serializable)) {
			throw new IllegalArgumentException(value.getClass().getName() + " is not Serializable");
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			// Closing flushes the stream's buffer; reading the bytes before that would store a
			// cut-off object.
			out.close();
			// NO_WRAP keeps the text on one line; getObject decodes it with the same flag.
			putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot serialize " + value.getClass().getName(), e);
		}
	}

	/**
	 * The object stored by putObject under key; null when there is none or it can no longer be
	 * read (e.g. its class changed incompatibly).
	 */
	public static Object getObject(Context context, String key) {
		String text = getString(context, key, null);
		// An absent or empty value means nothing is stored.
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			// The stored object's class must still be present and compatible, or the read fails
			// and gives null.
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
			return null;
		}
	}

	/** Removes key whatever its type. */
	public static void remove(Context context, String key) {
		prefs(context).edit().remove(key).apply();
	}
}
