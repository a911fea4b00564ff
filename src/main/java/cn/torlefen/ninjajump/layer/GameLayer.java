package cn.torlefen.ninjajump.layer;

import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.engine.ui.UiButton;
import cn.torlefen.jump.Promo;
import org.andengine.input.touch.TouchEvent;

/**
 * A menu layer: where its layout has them, btnRank opens the leaderboard and btnTip offers tips.
 */
public class GameLayer extends PanelLayer {

	@Override
	public void onEnter() {
		super.onEnter();
		if (getChild("btnRank") != null) {
			addButton("btnRank");
		}
		if (getChild("btnTip") != null) {
			addButton("btnTip");
		}
	}

	@Override
	public void onClick(UiButton button, TouchEvent event) {
		super.onClick(button, event);
		if (button.name.equals("btnRank")) {
			SceneManager.open(new WinRankLayer());
		} else if (button.name.equals("btnTip")) {
			Promo.showPromo(3, 0);
		}
	}
}
