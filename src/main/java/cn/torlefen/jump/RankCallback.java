/*
 * Receives a loaded rank list and caches it in the game's day or total slot, chosen at
 * construction. It then dispatches 20002 with the list, the same message loadRank sends for cached
 * lists.
 */
package cn.torlefen.jump;

import cn.torlefen.c1.vo.ORankItem;
import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.platform.model.api.rank.GetListListener;

import java.util.ArrayList;

class RankCallback implements GetListListener {

	final JumpGame game;
	final boolean day;

	RankCallback(final JumpGame _game, final boolean isToday) {
		game = _game;
		day = isToday;
	}

	@Override
	public void onRankLoaded(final ArrayList<ORankItem> items) {
		if (day) {
			game.dayRank = items;
		} else {
			game.totalRank = items;
		}
		SceneManager.dispatch(20002, items);
	}
}
