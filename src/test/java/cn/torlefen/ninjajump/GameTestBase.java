package cn.torlefen.ninjajump;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.engine.ui.UiNode;
import cn.torlefen.c1.vo.Point;
import cn.torlefen.c1.vo.Rect;
import cn.torlefen.jump.JumpGame;

import com.celtgame.sdk.CeltAgent;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as its launcher does, and plays it through frames and touches.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	ActivityController<GameActivity> controller;
	GameActivity activity;
	JumpGame game;

	@Before
	public void start() {
		CeltAgent.billingCode = 1;
		CeltAgent.getInstance().events.clear();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		game = JumpGame.instance;
	}

	@After
	public void end() {
		controller.destroy();
	}

	void restart() {
		controller.destroy();
		start();
	}

	void frames(int millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	// A touch at a point of the 640 x 1136 reference screen.
	void touch(int action, float x, float y) {
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * screen.widthPixels / 640,
				y * screen.heightPixels / 1136, 0));
	}

	UiNode top() {
		return SceneManager.top();
	}

	void click(String button) {
		UiNode node = top().getChild(button);
		touch(MotionEvent.ACTION_DOWN, node.x + 5, node.y + 5);
		touch(MotionEvent.ACTION_UP, node.x + 5, node.y + 5);
		frames(20);
	}

	// From the start menu: character 0, Play, and the intro scroll.
	void play() {
		while (top().getChild("spSwitch").frameIndex != 0) {
			click("btnSwitch");
		}
		click("btnPlay");
		frames(500);
	}

	void jump(int crossed) {
		crouch(crossed);
		release();
	}

	/**
	 * A full crouch. With crossed > 0, that pillar ahead is moved under the jump's landing and
	 * those before it are lowered out of the way; pillars beyond are moved far off.
	 */
	void crouch(int crossed) {
		int from = game.platforms.indexOf(game.landing);
		float x = 0;
		for (Point point : game.predictTrajectory(game.player.x, game.landing.y - 61, 1f)) {
			if (x == 0 && point.y + game.player.height > game.landing.y) {
				x = point.x;
			}
		}
		for (int i = from + 1; i < game.platforms.size(); i++) {
			Rect pillar = game.platforms.get(i);
			pillar.y = i < from + crossed ? 1100 : game.landing.y;
			pillar.x = i == from + crossed ? x - 10 : pillar.x + (i > from + crossed ? 3000 : 0);
		}
		touch(MotionEvent.ACTION_DOWN, 320, 600);
		frames(1100);
	}

	void release() {
		touch(MotionEvent.ACTION_UP, 320, 600);
		frames(2000);
	}
}
