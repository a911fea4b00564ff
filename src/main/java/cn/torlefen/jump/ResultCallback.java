package cn.torlefen.jump;

import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.platform.model.api.rank.SetResultListener;

class ResultCallback implements SetResultListener {

	final JumpGame game;

	ResultCallback(final JumpGame instance) {
		game = instance;
	}

	@Override
	public void onSetResult(final float value) {
		org.andengine.util.debug.a.e("DataCentener::reqSetResult>>" + value);
		if (0 < value) {
			SceneManager.dispatch(20001,
					value);
		}
	}
}
