package com.tordetix.core.world;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game world's event queue, which is not in this repository.
 */
public class EventManager {
	public static class Event {
		public final int id;
		public final int param;
		public final boolean flag;

		Event(int id, int param, boolean flag) {
			this.id = id;
			this.param = param;
			this.flag = flag;
		}
	}

	private static final List<Event> queue = new ArrayList<Event>();

	public static synchronized void addEvent(int id, int param, boolean flag) {
		queue.add(new Event(id, param, flag));
	}

	/** The world takes the queued events, in the order they were added. */
	public static synchronized List<Event> takeEvents() {
		List<Event> events = new ArrayList<Event>(queue);
		queue.clear();
		return events;
	}
}
