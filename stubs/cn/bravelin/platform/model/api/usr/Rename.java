package cn.bravelin.platform.model.api.usr;

import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.platform.model.api.GameServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game server's request: names this device's role.
 */
public class Rename {
	public Rename(String name, RenameListener listener) {
		try {
			JSONObject players = GameServer.players();
			JSONObject me = players.getJSONObject(GameServer.myUid());
			me.put("name", name);
			GameServer.save(players);
			listener.onRenamed();
		} catch (JSONException e) { // no role yet, or a broken store
			SceneManager.dispatch(10002);
		}
	}
}
