/*
 * Maps names like "R.drawable.splash" to int ids by reflection: the second part picks the nested
 * class R$drawable and the third its static field.
 */
package com.dalrator.sdk.engine;

/**
 * Resolves resource names written as "R.type.name" against the app's R class, set once with
 * setRClass. Until it is set every lookup throws.
 */
public class ResourceLookup {

	private static Class rClass;

	public static void setRClass(String className) {
		try {
			rClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(className, e);
		}
	}

	public static int getId(String name) {
		// A name with fewer than three dot-separated parts, or a missing rClass, ends in the catch
		// and becomes an IllegalArgumentException.
		String[] parts = name.split("\\.");
		try {
			return Class.forName(rClass.getName() + "$" + parts[1], true,
					rClass.getClassLoader()).getField(parts[2]).getInt(null);
		} catch (Exception e) {
			throw new IllegalArgumentException(name, e);
		}
	}

	public static int getResId(String name) {
		return getId(name);
	}

	/** 0 while no R class is set, else the package id of app resources (0x7f). */
	public static int getRPackageId() {
		return rClass == null ? 0 : 0x7f;
	}
}
