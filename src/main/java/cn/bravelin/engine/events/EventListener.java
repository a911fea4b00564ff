/*
 * Receives each event a bus dispatches for a type it registered.
 */
package cn.bravelin.engine.events;

public interface EventListener {
	void onEvent(GameEvent event);
}
