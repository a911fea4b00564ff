package cn.bravelin.platform.model.api.usr;

// Stand-in for the game server's answer to CreateRole.
public interface CreateRoleListener {
	void onUserCreated(int uid);
}
