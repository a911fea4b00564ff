package com.celtgame.sdk;

// Stand-in for the publisher SDK's listener: how the SDK answers the game.
public interface CeltListener {
	void onInitFinish(int code);

	void onConfirmExit(boolean confirmed);

	void onShareResult(int code);

	void onBillingFinish(int code);
}
