/*
 * Fixed integer settings, filled once when the class loads and looked up by name.
 */
package cn.torlefen.jump.constant;

import java.util.HashMap;

/**
 * The game's settings.
 */
public class Config {
	private static final HashMap<String, Integer> values = new HashMap<String, Integer>();

	static {
		values.put("DEFAULT_TIP_NUM", 3);
		values.put("FREQUENCY_PROMO_TIP", 10);
		values.put("FREQUENCY_TRUE_TIP", 3);
		values.put("FREQUENCY_PROMO_THAN", 15);
		values.put("DEFAULT_SUPER_THAN_RATIO", 7000);
		values.put("PAY_TYPE", 0);
		values.put("HAS_FIRST_PAY", 1);
		values.put("HAS_SHARE", 1);
	}

	public static int getInt(String key) {
		// An unknown key gets null from the map, and unboxing that null throws
		// NullPointerException.
		return values.get(key);
	}
}
