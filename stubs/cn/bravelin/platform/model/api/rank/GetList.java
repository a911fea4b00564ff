package cn.bravelin.platform.model.api.rank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.platform.model.api.GameServer;
import cn.torlefen.c1.vo.ORankItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game server's request: the players ranked by best score, of all time or of
 * those who played today by today's best. This device's row has uid 0.
 */
public class GetList {
	public GetList(boolean isToday, GetListListener listener) {
		try {
			JSONObject players = GameServer.players();
			String me = GameServer.myUid();
			players.getJSONObject(me); // throws when this device has no role
			long today = GameServer.today();
			ArrayList<ORankItem> items = new ArrayList<ORankItem>();
			for (Iterator<String> uids = players.keys(); uids.hasNext();) {
				String uid = uids.next();
				JSONObject player = players.getJSONObject(uid);
				if (!isToday || player.getLong("day") == today) {
					ORankItem item = new ORankItem();
					item.uid = uid.equals(me) ? 0 : Integer.parseInt(uid);
					item.name = player.getString("name");
					item.bestScore = player.getInt(isToday ? "dayBest" : "best");
					item.thanId = player.getInt("than");
					items.add(item);
				}
			}
			Collections.sort(items, new Comparator<ORankItem>() {
				@Override
				public int compare(ORankItem a, ORankItem b) {
					return b.bestScore - a.bestScore;
				}
			});
			for (int i = 0; i < items.size(); i++) {
				items.get(i).rank = i + 1;
			}
			listener.onRankLoaded(items);
		} catch (JSONException e) { // no role yet, or a broken store
			SceneManager.dispatch(10001);
		}
	}
}
