package com.evronia.sport.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deep copies through Java serialization.
 */
public class SerializeUtil {

	/**
	 * A deep copy of obj, made by serializing and reading it back, so the copy shares no
	 * mutable state with it. obj and everything it refers to must be Serializable; null gives
	 * null. Throws IllegalArgumentException when obj cannot be serialized.
	 */
	public static Object deepCopy(Object obj) {
		if (obj == null) {
			return null;
		}
		if (!(obj instanceof Serializable)) {
			throw new IllegalArgumentException(obj.getClass().getName() + " is not Serializable");
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(obj);
			// Closing flushes the buffered data, so the bytes below hold the whole object.
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			try {
				// The copy comes back as Object; callers cast it.
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException | ClassNotFoundException e) {
			// A member that is not Serializable shows up here as NotSerializableException, an
			// IOException.
			throw new IllegalArgumentException("cannot copy " + obj.getClass().getName(), e);
		}
	}
}
