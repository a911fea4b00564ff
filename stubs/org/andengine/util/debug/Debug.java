package org.andengine.util.debug;

import android.util.Log;

// Stand-in for AndEngine's debug log.
public class Debug {
	public static void d(String message) {
		Log.d("AndEngine", message);
	}

	public static void e(String message) {
		Log.e("AndEngine", message);
	}
}
