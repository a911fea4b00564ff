package cn.bravelin.platform.model.api.rank;

import java.util.Iterator;

import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.platform.model.api.GameServer;
import cn.torlefen.c1.vo.OUserResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game server's request: records a round of this device's role and answers the
 * share of the other players whose best score is lower.
 */
public class SetResult {
	public SetResult(OUserResult result, SetResultListener listener) {
		try {
			JSONObject players = GameServer.players();
			JSONObject me = players.getJSONObject(GameServer.myUid());
			int score = result.getScore();
			long today = GameServer.today();
			me.put("dayBest", Math.max(score, me.getLong("day") == today ? me.getInt("dayBest") : 0));
			me.put("best", Math.max(score, me.getInt("best"))).put("than", result.thanId).put("day", today);
			GameServer.save(players);
			int others = 0;
			int beaten = 0;
			for (Iterator<String> uids = players.keys(); uids.hasNext();) {
				JSONObject player = players.getJSONObject(uids.next());
				if (player != me) {
					others++;
					beaten += player.getInt("best") < score ? 1 : 0;
				}
			}
			listener.onSetResult(others == 0 ? 0f : 100f * beaten / others);
		} catch (JSONException e) { // no role yet, or a broken store
			SceneManager.dispatch(10002);
		}
	}
}
