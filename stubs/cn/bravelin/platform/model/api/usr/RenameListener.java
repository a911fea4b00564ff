package cn.bravelin.platform.model.api.usr;

// Stand-in for the game server's answer to Rename.
public interface RenameListener {
	void onRenamed();
}
