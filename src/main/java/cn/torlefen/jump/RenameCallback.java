/*
 * Applies a confirmed rename. The new name is stored on the user and reported to CeltAgent as
 * u_<uid>_<name>. The profile is then saved and message 20004 is dispatched.
 */
package cn.torlefen.jump;

import cn.torlefen.jump.constant.Events;
import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.engine.utils.Logger;
import cn.bravelin.platform.model.api.usr.RenameListener;

import com.celtgame.sdk.CeltAgent;

import org.json.JSONException;
import org.json.JSONObject;

class RenameCallback implements RenameListener {

	final JumpGame game;
	final String name;

	RenameCallback(final JumpGame instance, final String newName) {
		game = instance;
		name = newName;
	}

	@Override
	public void onRenamed() {

		game.user.name = name;

		// A JSON error only skips the SDK report; the save and the 20004 message still happen.
		try {
			JSONObject info = new JSONObject();
			info.put("name", "u_" + game.user.uid + "_" + game.user.name);
			CeltAgent.getInstance().setInfo(Events.USER_INFO, info);
		} catch (JSONException e) {
			Logger.log("DataCenter::reqCreateRole>>" + e);
		}

		game.saveData();
		SceneManager.dispatch(20004);
	}
}
