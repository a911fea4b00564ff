package cn.bravelin.platform.model.api.usr;

import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.platform.model.api.GameServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game server's request: makes a role with a new uid (from 1) and makes it this
 * device's.
 */
public class CreateRole {
	public CreateRole(CreateRoleListener listener) {
		try {
			JSONObject players = GameServer.players();
			int uid = players.length() + 1;
			players.put(String.valueOf(uid), new JSONObject().put("name", "忍者" + uid).put("best", 0)
					.put("than", 0).put("day", 0).put("dayBest", 0));
			GameServer.save(players);
			GameServer.setMyUid(uid);
			listener.onUserCreated(uid);
		} catch (JSONException e) {
			SceneManager.dispatch(10002);
		}
	}
}
