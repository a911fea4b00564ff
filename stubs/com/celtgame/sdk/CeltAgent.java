package com.celtgame.sdk;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Stand-in for the publisher's SDK (billing, sharing, analytics, notifications). Nothing leaves
 * the device: it keeps what it is told, and an order is answered unpaid.
 */
public class CeltAgent {
	public static final int SHARE_QQ_ZONE = 2;
	// The code an order is answered with: 1, a failed payment. Only a test sets another.
	public static int billingCode = 1;

	private static CeltAgent instance;
	private CeltListener listener;

	public JSONObject notification;
	public int notificationDelay;
	public final HashMap<String, JSONObject> info = new HashMap<String, JSONObject>();
	public final ArrayList<String> events = new ArrayList<String>();
	public String shareText;

	public static CeltAgent getInstance() {
		if (instance == null) {
			instance = new CeltAgent();
		}
		return instance;
	}

	public void init(CeltListener listener) {
		this.listener = listener;
		listener.onInitFinish(0);
	}

	public void setNotification(JSONObject json, int delaySeconds) {
		notification = json;
		notificationDelay = delaySeconds;
	}

	public boolean isMusicEnabled() {
		return true;
	}

	public boolean needPrompt(int payId) {
		return true;
	}

	public void setInfo(String key, JSONObject value) {
		info.put(key, value);
	}

	public void onBegin(String name) {
		events.add("begin:" + name);
	}

	public void onCompleted(String name) {
		events.add("completed:" + name);
	}

	public void onEvent(String name) {
		events.add(name);
	}

	public void order(int payId, int price) {
		listener.onBillingFinish(billingCode);
	}

	public void onShare(int channel, String title, String text, int image) {
		shareText = text;
		listener.onShareResult(0);
	}
}
