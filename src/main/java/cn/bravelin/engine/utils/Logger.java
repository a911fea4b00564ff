/*
 * Writes debug messages to the Android log under the tag "Game".
 */
package cn.bravelin.engine.utils;

import android.util.Log;

public class Logger {
	public static void log(String message) {
		Log.d("Game", message);
	}
}
