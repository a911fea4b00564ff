/*
 * One leaderboard row with public fields; WinRankLayer treats uid 0 as the current player's own
 * row.
 */
package cn.torlefen.c1.vo;

import cn.bravelin.engine.core.JsonModel;

public class ORankItem extends JsonModel {
	public int rank;
	
	public String name;
	public int bestScore;
	public int thanId;
	public int uid;
}
