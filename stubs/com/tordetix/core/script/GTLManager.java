package com.tordetix.core.script;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the script VM's manager of loaded games, which is not in this repository.
 */
public class GTLManager {
	private static final Map<String, Object> games = new HashMap<String, Object>();

	/** The VM registers a game that it has loaded. */
	public static synchronized void addVMGame(String name, Object game) {
		games.put(name, game);
	}

	/** The loaded game of that name, or null. */
	public static synchronized Object getVMGame(String name) {
		return games.get(name);
	}
}
