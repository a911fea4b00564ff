package cn.bravelin.engine.utils;

import android.graphics.Color;

public class ColorParser {
	// Seconds since 1970.
	public static long now() {
		return System.currentTimeMillis() / 1000L;
	}

	// "#RRGGBB" to a packed colour.
	public static int parse(String color) {
		return Color.parseColor(color);
	}
}
