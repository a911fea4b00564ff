/*
 * Each test begins at the start menu that the base class's setup opens, then drives the game only
 * through clicks, frame time and scripted jumps. It checks the results in the saved preferences,
 * the SDK stub, the sound streams and the scene nodes. crouch arranges the pillars before each
 * jump, so the number passed to jump decides whether the player lands or falls.
 */
package cn.torlefen.ninjajump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import cn.bravelin.engine.GameEngine;
import cn.bravelin.engine.SoundManager;
import cn.bravelin.engine.ui.UiNode;
import cn.torlefen.c1.vo.OUser;
import cn.torlefen.ninjajump.layer.WinEndLayer;
import cn.torlefen.ninjajump.layer.WinStartLayer;

import com.celtgame.sdk.CeltAgent;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

public class PlayTest extends GameTestBase {

	@Test
	public void startShowsMenuAndSavesPlayer() throws Exception {
		assertTrue(top() instanceof WinStartLayer);
		OUser saved = new OUser();
		// The player is read back from the "game" preferences that the first launch wrote.
		saved.unserializeWithException(activity.getSharedPreferences("game", 0).getString("SO_USER", null));
		assertNotNull(saved.name);
		assertEquals(3, saved.getTipNum());
		assertEquals(Arrays.asList(0), saved.thanIds);
		assertTrue(saved.uid > 0);
		assertEquals(12102, CeltAgent.getInstance().notification.getInt("id"));
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		// The reference screen is fitted by its tighter side: 480x800 gives min(0.75, 0.704) =
		// 0.704.
		assertEquals(Math.min(screen.widthPixels / 640f, screen.heightPixels / 1136f), GameEngine.getInstance().getScale(), 1e-6f);
	}

	@Test
	public void brokenSaveStartsAsNewPlayer() {
		// A cut-off save is written and then reloaded by restart, so the player must come back
		// fresh: one switch goes from character 0 to 1, and the tips are 3 again.
		activity.getSharedPreferences("game", 0).edit().putString("SO_USER", "{name:").commit();
		restart();
		click("btnSwitch");
		assertEquals(1, game.user.currentThanId);
		assertEquals(3, game.user.getTipNum());
	}

	@Test
	public void switchCyclesAndPlayStartsRound() {
		UiNode sprite = top().getChild("spSwitch");
		for (int i = 0; i < 3; i++) {
			// The switch wraps over three characters, 0→1→2→0, so three clicks end where they
			// began.
			int next = (sprite.frameIndex + 1) % 3;
			click("btnSwitch");
			assertEquals(next, sprite.frameIndex);
			assertEquals(next, game.user.currentThanId);
			assertEquals(next != 0, sprite.getChild("txtPrice").visible);
		}
		play();
		assertNull(top());
		assertEquals(30, game.state);
		assertEquals(-144f, game.scrollOffset, 0f);
	}

	@Test
	public void jumpsScoreAndFallEndsRound() {
		String sound = "game123/sound/";
		Map<String, Integer> playing = SoundManager.getInstance().streams;
		playing.clear();
		play();
		// Crouching over two pillars lowers the next one out of the way and sets the second under
		// the landing. It also uses up one tip and draws the trajectory dots.
		crouch(2);
		assertEquals(Collections.singleton(sound + "compressing.mp3"), playing.keySet());
		assertEquals(31, game.state);
		assertEquals(2, game.user.getTipNum());
		assertFalse(activity.scene.getChild("dots").children.isEmpty());
		release();
		assertEquals(new HashSet<String>(Arrays.asList(sound + "jump.mp3", sound + "bonus.mp3", sound + "land.mp3")),
				playing.keySet());
		assertEquals(4, game.result.getScore());
		assertEquals("4", activity.scene.getChild("txtScore").text);
		game.selectThan(1);
		jump(1);
		assertEquals(6, game.result.getScore());
		assertEquals(game.platforms.size(), activity.scene.getChild("pillars").children.size());
		// With no pillar moved under the landing, this jump falls and ends the round on the end
		// layer.
		jump(0);
		assertTrue(playing.containsKey(sound + "fall.mp3"));
		assertTrue(top() instanceof WinEndLayer);
		assertEquals("6", top().getChild("txtScore").text);
		assertEquals("6", top().getChild("txtBestScore").text);
	}

	@Test
	public void retryAndHome() {
		play();
		jump(1);
		jump(0);
		click("btnRetry");
		assertNull(top());
		assertEquals(0, game.result.getScore());
		assertEquals(144f, game.landing.x, 0f);
		assertEquals(30, game.state);
		jump(0);
		click("btnHome");
		assertTrue(top() instanceof WinStartLayer);
		assertEquals(293f, game.landing.x, 0f);
		assertEquals(0, game.result.getScore());
	}
}
