/*
 * Keeps an ordered listener list per event type and, on dispatch, calls the list for the event's
 * type in the order the listeners were added.
 */
package cn.bravelin.engine.events;

import java.util.ArrayList;
import java.util.HashMap;

public class EventDispatcher implements EventBus {
	private final HashMap<String, ArrayList<EventListener>> listeners = new HashMap<String, ArrayList<EventListener>>();

	@Override
	public void addListener(String type, EventListener listener) {
		// A listener added twice is called twice, and a single remove takes out only one
		// occurrence.
		if (!listeners.containsKey(type)) {
			listeners.put(type, new ArrayList<EventListener>());
		}
		listeners.get(type).add(listener);
	}

	@Override
	public void removeListener(String type, EventListener listener) {
		if (listeners.containsKey(type)) {
			listeners.get(type).remove(listener);
		}
	}

	@Override
	public boolean hasListener(String type) {
		// Lists emptied by removal stay in the map, so the list's emptiness is checked as well.
		return listeners.containsKey(type) && !listeners.get(type).isEmpty();
	}

	/**
	 * Goes through a copy, since a listener may remove itself (a layer closing on a message).
	 */
	@Override
	public void dispatchEvent(GameEvent event) {
		if (hasListener(event.type)) {
			for (EventListener listener : new ArrayList<EventListener>(listeners.get(event.type))) {
				listener.onEvent(event);
			}
		}
	}

	@Override
	public void clearListeners() {
		// Drops every type and listener at once.
		listeners.clear();
	}
}
