package cn.bravelin.engine.asset;

import android.app.Activity;

public class AppContext {
	// Set by the start; toasts, dialogs and orders run on it.
	public static Activity activity;
}
