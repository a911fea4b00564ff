package cn.bravelin.platform.model.api.rank;

// Stand-in for the game server's answer to SetResult: the share of players beaten, in percent.
public interface SetResultListener {
	void onSetResult(float value);
}
