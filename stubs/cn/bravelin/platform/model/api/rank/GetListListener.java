package cn.bravelin.platform.model.api.rank;

import java.util.ArrayList;

import cn.torlefen.c1.vo.ORankItem;

// Stand-in for the game server's answer to GetList.
public interface GetListListener {
	void onRankLoaded(ArrayList<ORankItem> items);
}
