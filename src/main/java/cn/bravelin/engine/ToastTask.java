/*
 * Runs on the UI thread for GameEngine.showToast: it cancels any toast still showing, then shows a
 * short toast with the engine's current toastText and stores it for the next cancel.
 */
package cn.bravelin.engine;

import android.widget.Toast;
import cn.bravelin.engine.asset.AppContext;

class ToastTask implements Runnable {
	final GameEngine engine;
	
	ToastTask(GameEngine engine){
		this.engine = engine;
	}

	@Override
	public void run() {
		if(engine.toast != null){
			engine.toast.cancel();
		}
		engine.toast = Toast.makeText(AppContext.activity, engine.toastText, Toast.LENGTH_SHORT);
		engine.toast.show();
	}
}
