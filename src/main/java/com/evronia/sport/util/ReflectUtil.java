package com.evronia.sport.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reads a bean's property by name, e.g. the sign-up field named by the server ("cardno").
 */
public class ReflectUtil {

	/**
	 * The value of the field fieldName of obj, declared in its class or a superclass (any
	 * access); if there is no such field, the result of its public getter (getCardno or
	 * isCardno for "cardno"). Null when obj or fieldName is null, nothing matches, or the read
	 * fails.
	 */
	public static Object getFieldValue(Object obj, String fieldName) {
		if (obj == null || fieldName == null || fieldName.length() == 0) {
			return null;
		}
		// Walks up from the object's own class, so a subclass field hides one of the same name
		// above it; Object itself is not searched.
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(fieldName);
				if (Modifier.isStatic(field.getModifiers())) {
					// Static fields are skipped so only the object's own state is read.
					continue;
				}
				field.setAccessible(true);
				return field.get(obj);
			} catch (NoSuchFieldException e) {
				// Look in the superclass.
			} catch (Exception e) {
				return null;
			}
		}
		String suffix = Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
		for (String name : new String[] { "get" + suffix, "is" + suffix }) {
			try {
				// getMethod finds only public methods, inherited ones included.
				Method getter = obj.getClass().getMethod(name);
				return getter.invoke(obj);
			} catch (NoSuchMethodException e) {
				// Try the next name.
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}
}
