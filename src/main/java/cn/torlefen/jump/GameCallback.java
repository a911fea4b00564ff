/*
 * Receives the game's numbered notifications, each with an optional payload.
 */
package cn.torlefen.jump;

public interface GameCallback {
	void onGameEvent(int event, Object value);
}
