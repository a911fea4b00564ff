/*
 * An event's type name and payload, both fixed at construction.
 */
package cn.bravelin.engine.events;

public class GameEvent {
	public final String type;
	public final Object data;

	public GameEvent(String type, Object data) {
		this.type = type;
		this.data = data;
	}
}
