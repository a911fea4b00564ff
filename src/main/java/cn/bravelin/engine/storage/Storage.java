/*
 * Reads and writes named strings in the "game" shared preferences, fetched from the engine's
 * context on every call.
 */
package cn.bravelin.engine.storage;

import android.content.SharedPreferences;
import cn.bravelin.engine.GameEngine;

/**
 * Saved strings of the game, kept in its preferences.
 */
public class Storage {
	private static SharedPreferences preferences() {
		return GameEngine.getInstance().getContext().getSharedPreferences("game", 0);
	}

	public static String load(String key) {
		// Returns null when the key was never saved.
		return preferences().getString(key, null);
	}

	public static void save(String key, String value) {
		preferences().edit().putString(key, value).commit();
	}
}
