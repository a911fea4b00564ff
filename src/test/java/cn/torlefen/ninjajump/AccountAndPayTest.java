/*
 * Drives the whole game through the activity to check accounts, the leaderboard, ranking and
 * payments. Helpers play rounds, restart as a fresh device while the separate "server" preferences
 * persist, make server reads fail, and confirm the latest dialog. Setting CeltAgent.billingCode to
 * 0 makes a payment succeed, and tests that do not set it expect the payment to fail.
 */
package cn.torlefen.ninjajump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import cn.bravelin.engine.ui.UiNode;
import cn.torlefen.c1.vo.OUser;

import com.celtgame.sdk.CeltAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountAndPayTest extends GameTestBase {

	// A round that lands `crossed` pillars ahead once, then falls.
	void round(int crossed) {
		play();
		jump(crossed);
		jump(0);
	}

	// The game started anew on another device, against the same server.
	void newDevice() {
		controller.destroy();
		// Only the "game" preferences are wiped; the "server" ones survive, so earlier roles and
		// scores are still seen.
		activity.getSharedPreferences("game", 0).edit().clear().commit();
		start();
	}

	void serverDown() {
		// Marking the players as down makes server reads fail until the "server" preferences are
		// cleared.
		activity.getSharedPreferences("server", 0).edit().putString("players", "down").commit();
	}

	void ok(String name) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (name != null) {
			((EditText) shadowOf(dialog).getView()).setText(name);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Frames run after confirming so that results and toasts settle before the assertions.
		frames(50);
	}

	void selectCharacter(int character) {
		// Clicks until the switch sprite shows the wanted frame; a frame that is never reached
		// would loop forever.
		while (top().getChild("spSwitch").frameIndex != character) {
			click("btnSwitch");
		}
	}

	List<String> rowNames() {
		List<String> names = new ArrayList<String>();
		// Leaderboard rows are the children of the top layer's last child.
		for (UiNode row : top().children.get(top().children.size() - 1).children) {
			names.add(row.getChild("txtName").text);
		}
		return names;
	}

	OUser saved() throws Exception {
		OUser user = new OUser();
		user.unserializeWithException(activity.getSharedPreferences("game", 0).getString("SO_USER", null));
		return user;
	}

	@Test
	public void gameOverRanksAgainstOthersAndShares() {
		round(1);
		// The second device plays the better round, which ranks it above the first device's
		// player.
		newDevice();
		round(2);
		assertEquals("超越全国100%的玩家", top().getChild("txtRank").text);
		click("btnShare");
		assertTrue(CeltAgent.getInstance().shareText.contains("获得了4分！超过全宇宙100%玩家"));
	}

	@Test
	public void leaderboardListsRolesSwitchesTabsAndRenames() throws Exception {
		round(1);
		newDevice();
		round(2);
		click("btnRank");
		assertEquals(Arrays.asList(game.user.name + "(我)", "忍者1"), rowNames());
		// Each tab button hides itself and shows the other, and both tabs hold the same two rows.
		click("btnRankMe");
		assertFalse(top().getChild("btnRankMe").visible);
		assertTrue(top().getChild("btnRankTop").visible);
		assertEquals(2, rowNames().size());
		click("btnRename");
		ok("影子");
		assertEquals("影子(我)", rowNames().get(0));
		assertEquals("改名成功", ShadowToast.getTextOfLatestToast());
		assertEquals("影子", saved().name);
	}

	@Test
	public void createUserWhenNoRole() {
		serverDown();
		// Starting with the server down leaves no role, so the rank button later asks for a new
		// one.
		newDevice();
		assertNull(game.user.uuid);
		activity.getSharedPreferences("server", 0).edit().clear().commit();
		round(1);
		click("btnRank");
		ok("踏云");
		assertEquals("创建用户成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("踏云(我)"), rowNames());
	}

	@Test
	public void leaderboardWithServerDownToastsNetworkError() {
		round(1);
		serverDown();
		click("btnRank");
		assertEquals("网络异常，无法读取数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lockedCharacterUnpaidStartsAsFirst() {
		selectCharacter(1);
		click("btnPlay");
		// Confirms the purchase without billing success, so the locked character falls back to the
		// first one.
		ok(null);
		frames(500);
		assertNull(top());
		assertEquals(0, game.user.currentThanId);
		assertEquals(Arrays.asList(0), game.user.thanIds);
		assertTrue(CeltAgent.getInstance().events.contains("pay_failed_1"));
	}

	@Test
	public void lockedCharacterPaidIsKeptWithPlayerAfterRestart() throws Exception {
		CeltAgent.billingCode = 0;
		selectCharacter(1);
		click("btnPlay");
		ok(null);
		frames(500);
		assertNull(top());
		assertEquals(1, game.user.currentThanId);
		jump(1);
		jump(0);
		OUser before = game.user;
		// After the restart, the same name and uid, owned characters, tips and best score are
		// loaded back.
		restart();
		assertEquals(before.name, game.user.name);
		assertEquals(before.uid, game.user.uid);
		assertEquals(1, game.user.getTipNum());
		assertEquals(Arrays.asList(0, 1), game.user.thanIds);
		assertEquals(2, game.user.bestScore);
	}

	@Test
	public void firstPayPaidAddsTipsAndHidesOffer() throws Exception {
		CeltAgent.billingCode = 0;
		click("btnFirstPay");
		ok(null);
		assertFalse(top().getChild("btnFirstPay").visible);
		// The first-pay pack raises tips to 11, hides its offer and is saved.
		assertEquals(11, game.user.getTipNum());
		assertTrue(saved().hasBuyFrist);
	}

	@Test
	public void tipPackOnGameOverRevives() {
		round(1);
		CeltAgent.billingCode = 0;
		click("btnTip");
		ok(null);
		assertNull(top());
		// Buying tips at game over closes the menu and revives the player with the score kept.
		assertEquals(30, game.state);
		assertEquals(1, game.result.getScore());
		assertEquals(11, game.user.getTipNum());
	}

	@Test
	public void promoAfterJumpsWithoutTipsOrders() {
		play();
		game.user.setTipNum(0);
		// Ten jumps with no tips bring up the promo offer, which ok(null) confirms.
		for (int i = 0; i < 10; i++) {
			jump(1);
		}
		ok(null);
		assertTrue(CeltAgent.getInstance().events.contains("order_6"));
		assertTrue(CeltAgent.getInstance().events.contains("pay_failed_6"));
	}
}
