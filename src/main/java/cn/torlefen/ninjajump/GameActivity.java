/*
 * Hosts the game in one activity. onCreate wires the engine to it, builds the model and play scene
 * and opens the start menu. A main-thread Handler then runs a frame roughly every 16 ms, advancing
 * the model, scene and open layers by the real time elapsed. Touches go to the top layer, or
 * straight to the game when no layer is open.
 */
package cn.torlefen.ninjajump;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import cn.bravelin.engine.GameEngine;
import cn.bravelin.engine.asset.AppContext;
import cn.bravelin.engine.core.SceneManager;
import cn.torlefen.jump.BillingListener;
import cn.torlefen.jump.JumpGame;
import cn.torlefen.ninjajump.layer.PlayLayer;
import cn.torlefen.ninjajump.layer.WinStartLayer;

import com.celtgame.sdk.CeltAgent;
import org.andengine.input.touch.TouchEvent;

/**
 * The start: sets the engine going, shows the start menu over the first pillars, runs the frames
 * and hands on the touches.
 */
public class GameActivity extends Activity implements Runnable {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private JumpGame game;
	PlayLayer scene;
	private long lastFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, since dialogs and toasts use this activity.
		AppContext.activity = this;
		GameEngine engine = GameEngine.getInstance();
		engine.setContext(this);
		engine.setHandler(handler);
		engine.initEvents();
		DisplayMetrics screen = getResources().getDisplayMetrics();
		engine.updateScale(screen.widthPixels, screen.heightPixels, 640, 1136);
		CeltAgent.getInstance().init(new BillingListener());
		// The model is built before the play scene because the scene's base class reads
		// JumpGame.instance when it is constructed.
		game = new JumpGame();
		scene = new PlayLayer();
		game.attachCallback(scene);
		// The scene is attached and listening before restartGame, so whatever the restart reports
		// reaches it.
		scene.onEnter();
		game.restartGame();
		SceneManager.open(new WinStartLayer());
		lastFrame = SystemClock.uptimeMillis();
		handler.post(this);
	}

	// A frame: the game, then the play scene and the open layers.
	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		// Seconds since the last frame: a 33 ms gap gives 0.033.
		float elapsed = (now - lastFrame) / 1000f;
		lastFrame = now;
		game.update(elapsed);
		scene.update(elapsed);
		SceneManager.update(elapsed);
		handler.postDelayed(this, 16);
	}

	// The top layer takes the touch; with none open, a touch crouches and its release jumps.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		DisplayMetrics screen = getResources().getDisplayMetrics();
		GameEngine engine = GameEngine.getInstance();
		// Pixel coordinates are scaled into the engine's screen size. With a 1080-pixel-wide
		// display and a width of 640, x = 540 becomes 320.
		TouchEvent touch = new TouchEvent(event.getActionMasked(),
				event.getX() * engine.getScreenWidth() / screen.widthPixels,
				event.getY() * engine.getScreenHeight() / screen.heightPixels);
		if (!SceneManager.touch(touch)) {
			if (touch.action == MotionEvent.ACTION_DOWN) {
				game.onPress();
			} else if (touch.action == MotionEvent.ACTION_UP) {
				game.onRelease();
			}
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(this);
		// Closing each layer runs its onExit, which unregisters its message listeners before the
		// engine is released.
		while (SceneManager.top() != null) {
			SceneManager.close(SceneManager.top());
		}
		scene.onExit();
		GameEngine.getInstance().release();
		super.onDestroy();
	}
}
