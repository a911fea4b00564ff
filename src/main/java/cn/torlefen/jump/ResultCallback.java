/*
 * Handles the reply to a submitted result. The value is logged, and only a positive value is
 * dispatched, as message 20001, so the scene can show it.
 */
package cn.torlefen.jump;

import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.platform.model.api.rank.SetResultListener;
import org.andengine.util.debug.Debug;

class ResultCallback implements SetResultListener {

	final JumpGame game;

	ResultCallback(final JumpGame instance) {
		game = instance;
	}

	@Override
	public void onSetResult(final float value) {
		Debug.e("DataCentener::reqSetResult>>" + value);
		if (0 < value) {
			SceneManager.dispatch(20001,
					value);
		}
	}
}
