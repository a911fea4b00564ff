package cn.bravelin.platform.model.api;

import android.content.SharedPreferences;
import cn.bravelin.engine.asset.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's server, run in process by the requests beside it. Its players, by uid,
 * are kept in the app's "server" preferences; this device's role is the one made last here.
 */
public class GameServer {
	static SharedPreferences store() {
		return AppContext.activity.getSharedPreferences("server", 0);
	}

	public static JSONObject players() throws JSONException {
		return new JSONObject(store().getString("players", "{}"));
	}

	public static void save(JSONObject players) {
		store().edit().putString("players", players.toString()).commit();
	}

	public static String myUid() {
		return String.valueOf(store().getInt("me", 0));
	}

	public static void setMyUid(int uid) {
		store().edit().putInt("me", uid).commit();
	}

	// Days since 1970, for today's list.
	public static long today() {
		return System.currentTimeMillis() / 86400000L;
	}
}
