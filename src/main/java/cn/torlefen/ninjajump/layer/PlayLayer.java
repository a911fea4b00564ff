/*
 * Mirrors the game model on screen and turns bus messages into model calls. Through onGameEvent
 * the model creates and drops pillar nodes per Rect, rebuilds the trajectory dots, sets the ninja
 * frame and opens the end menu. Each frame, onUpdate places the pillars and the ninja at world
 * coordinates plus the model's scroll offset. onMessage opens and closes menus, resets, revives or
 * restarts the model, and answers payment offers.
 */
package cn.torlefen.ninjajump.layer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import cn.bravelin.engine.asset.AppContext;
import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.engine.ui.UiNode;
import cn.torlefen.c1.vo.Point;
import cn.torlefen.c1.vo.Rect;
import cn.torlefen.c1.vo.SpriteScroller;
import cn.torlefen.jump.GameCallback;
import cn.torlefen.jump.Promo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The play scene, under the menus: the scrolling background, the pillars, the ninja, the
 * trajectory and the texts, as the game reports them. Its messages open and close the menus,
 * start the rounds and prompt for payments.
 */
public class PlayLayer extends PanelLayer implements GameCallback {
	private final HashMap<Rect, UiNode> pillarNodes = new HashMap<Rect, UiNode>();
	private final UiNode pillars;
	private final UiNode ninja;
	private final UiNode dots;
	private final SpriteScroller scroller;
	private WinEndLayer endLayer;

	public PlayLayer() {
		super();
		loadLayout("game123/ui.json", "Play");
		mask.setAlpha(0f);
		// These child lookups need the layout loaded first.
		pillars = getChild("pillars");
		ninja = getChild("spNinja");
		dots = getChild("dots");
		scroller = new SpriteScroller(getChild("spBackground"), 20f, 0.3f, 640f);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		for (int message : new int[] { 1001, 1002, 1005, 2001, 2002, 2003, 2004, 3001, 3002 }) {
			registerMessage(message);
		}
	}

	@Override
	public void onGameEvent(int event, Object value) {
		switch (event) {
		case 201: // a pillar made ahead
			Rect rect = (Rect) value;
			UiNode pillar = new UiNode();
			pillar.y = rect.y;
			pillar.w = rect.width;
			pillar.h = rect.height;
			// Rect keeps Object's identity equality, so a node is found again only through the
			// same Rect instance; its x is set every frame in onUpdate.
			pillarNodes.put(rect, pillar);
			pillars.addChild(pillar);
			break;
		case 202: // a pillar dropped behind
			pillars.children.remove(pillarNodes.remove(value));
			break;
		case 301: // the trajectory while crouching
			dots.removeAllChildren();
			for (Point point : (ArrayList<Point>) value) {
				UiNode dot = new UiNode();
				// Trajectory points use world x and are shifted by the scroll offset, the same as
				// the pillars.
				dot.x = point.x + gameModel.scrollOffset;
				dot.y = point.y;
				dots.addChild(dot);
			}
			break;
		case 401:
			ninja.setFrame((Integer) value);
			break;
		case 501: // a round starts on new pillars
			// Removing keys through the keySet view also removes their map entries; after that,
			// only nodes that are still mapped are kept as children.
			pillarNodes.keySet().retainAll(gameModel.platforms);
			pillars.children.retainAll(pillarNodes.values());
			showTexts();
			break;
		case 304:
			// The reference is kept so message 2002 can close this end layer before the revive.
			endLayer = new WinEndLayer();
			SceneManager.open(endLayer);
			break;
		}
	}

	@Override
	public void onMessage(int message, Object value) {
		super.onMessage(message, value);
		switch (message) {
		case 1001: // an offer: the pay prompt, or at once a failed payment
			// The value must be a Boolean. false sets pending message 30002 at once, the same as
			// cancelling the prompt.
			if ((Boolean) value) {
				showPayPrompt();
			} else {
				gameModel.setPendingMessage(30002);
			}
			break;
		case 1002:
			SceneManager.open(new WinStartLayer());
			break;
		case 1005:
			// The value must be the layer to close.
			SceneManager.close((UiNode) value);
			break;
		case 2001:
			gameModel.resetAfterDeath();
			break;
		case 2002:
			SceneManager.close(endLayer);
			gameModel.revive();
			break;
		case 2003:
			gameModel.restartGame();
			break;
		case 2004:
			gameModel.resetState();
			break;
		case 3001:
		case 3002:
			showTexts();
			break;
		}
	}

	@Override
	protected void onUpdate(float deltaTime) {
		for (Map.Entry<Rect, UiNode> entry : pillarNodes.entrySet()) {
			// A pillar at world x 300 with a scroll offset of -120 is drawn at 180.
			entry.getValue().setX(entry.getKey().x + gameModel.scrollOffset);
		}
		ninja.setX(gameModel.player.x + gameModel.scrollOffset);
		ninja.setY(gameModel.player.y);
		// The dots survive only while the model's state stays 31; every other state clears them
		// each frame.
		if (gameModel.state != 31) {
			dots.removeAllChildren();
		}
		scroller.advance(gameModel.scrollOffset, deltaTime);
	}

	private void showTexts() {
		setText("txtScore", gameModel.result.getScore() + "");
		setText("txtTip", "提示 " + gameModel.user.getTipNum());
	}

	private void showPayPrompt() {
		// The prompt cannot be dismissed, so one of its two buttons always decides the pending
		// action.
		new AlertDialog.Builder(AppContext.activity).setTitle("购买").setMessage("确认购买吗？").setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Promo.pay(gameModel.pendingAction, -1);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						gameModel.setPendingMessage(30002);
					}
				}).show();
	}
}
