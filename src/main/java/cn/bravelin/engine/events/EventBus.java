/*
 * Contract for registering listeners by string event type and dispatching events to them.
 */
package cn.bravelin.engine.events;

public interface EventBus {
	void addListener(String type, EventListener listener);

	void removeListener(String type, EventListener listener);

	boolean hasListener(String type);

	void dispatchEvent(GameEvent event);

	void clearListeners();
}
