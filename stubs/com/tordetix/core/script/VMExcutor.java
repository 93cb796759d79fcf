package com.tordetix.core.script;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's script VM, which is not in this repository: its global variables.
 */
public class VMExcutor {
	private static final Map<String, Object> globals = new HashMap<String, Object>();

	public static synchronized void setGlobalValue(String name, Object value) {
		globals.put(name, value);
	}

	/** What a script reads: the global of any type, null when it is unset. */
	public static synchronized Object getGlobalValue(String name) {
		return globals.get(name);
	}

	/** An unset or non-int global reads as 0. */
	public static synchronized int getGlobalInt(String name) {
		Object value = globals.get(name);
		return value instanceof Integer ? (Integer) value : 0;
	}
}
