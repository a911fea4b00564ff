/*
 * Completes role creation. The server uid becomes both uid and uuid, so loadData stops requesting
 * a role, and the profile is saved. Message 20003 is dispatched unless silent, and the name set by
 * createRole is reported to CeltAgent.
 */
package cn.torlefen.jump;

import cn.torlefen.jump.constant.Events;
import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.engine.utils.Logger;
import cn.bravelin.platform.model.api.usr.CreateRoleListener;

import com.celtgame.sdk.CeltAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.andengine.util.debug.Debug;

class RoleCallback implements CreateRoleListener {

	final JumpGame game;
	final String name;
	final boolean silent;

	RoleCallback(final JumpGame _game, final String _name,
			final boolean isSilent) {
		game = _game;
		name = _name;
		silent = isSilent;
	}

	@Override
	public void onUserCreated(final int uid) {
		game.user.uid = uid;
		game.user.uuid = String.valueOf(uid);
		game.saveData();
		Debug.e("DataCenter::reqAutoCreateRole>>" + uid + "_" + name);
		// loadData creates the first role silently, so no scene is notified of it.
		if (!silent) {
			SceneManager.dispatch(20003);
		}
		try {
			JSONObject info = new JSONObject();
			info.put("name", "u_" + game.user.uid + "_" + game.user.name);
			CeltAgent.getInstance().setInfo(Events.USER_INFO, info);
		} catch (JSONException e) {
			Logger.log("DataCenter::reqCreateRole>>" + e);
		}
	}
}
