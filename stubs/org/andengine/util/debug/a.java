package org.andengine.util.debug;

import android.util.Log;

// Stand-in for the engine's debug log.
public class a {
	public static void g(String message) {
		Log.d("AndEngine", message);
	}

	public static void e(String message) {
		Log.e("AndEngine", message);
	}
}
