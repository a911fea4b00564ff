package cn.bravelin.engine.core;

import java.util.ArrayList;

import cn.bravelin.engine.GameEngine;
import cn.bravelin.engine.events.GameEvent;
import cn.bravelin.engine.ui.UiNode;
import org.andengine.input.touch.TouchEvent;

/**
 * Carries the game's numbered messages on the engine's bus, and keeps the open layers, the last
 * opened on top.
 */
public class SceneManager {
	private static final ArrayList<UiNode> layers = new ArrayList<UiNode>();

	public static void send(int message) {
		send(message, null);
	}

	public static void send(int message, Object value) {
		GameEngine.getInstance().dispatchEvent(new GameEvent(String.valueOf(message), value));
	}

	public static void dispatch(int message) {
		send(message, null);
	}

	public static void dispatch(int message, Object value) {
		send(message, value);
	}

	public static void open(UiNode layer) {
		layers.add(layer);
		layer.onEnter();
	}

	public static void close(UiNode layer) {
		if (layers.remove(layer)) {
			layer.onExit();
		}
	}

	public static UiNode top() {
		return layers.isEmpty() ? null : layers.get(layers.size() - 1);
	}

	public static void update(float deltaTime) {
		for (UiNode layer : new ArrayList<UiNode>(layers)) {
			layer.update(deltaTime);
		}
	}

	/**
	 * Gives the touch to the top layer. Returns false when no layer is open.
	 */
	public static boolean touch(TouchEvent event) {
		UiNode layer = top();
		if (layer == null) {
			return false;
		}
		layer.touch(event);
		return true;
	}
}
