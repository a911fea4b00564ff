/*
 * Starts purchases by type. showPromo and pay first record the type as JumpGame's pending action
 * so the later billing result can be applied. When GameEngine.vibrateOn is set, they either
 * dispatch 1001 to show a prompt or order straight away; otherwise showPromo dispatches 1001 with
 * false and pay dispatches it with true. showPromo prompts for types 6 and 7 or whenever
 * needsPrompt holds, while pay always orders.
 */
package cn.torlefen.jump;

import cn.torlefen.jump.constant.Config;
import cn.torlefen.jump.constant.Events;
import cn.bravelin.engine.GameEngine;
import cn.bravelin.engine.asset.AppContext;
import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.engine.utils.Logger;

import com.celtgame.sdk.CeltAgent;

public class Promo {

	public final static void showPromo(final int type, final int value) {
		Logger.log("showPromo/" + type + "/" + value);
		JumpGame.instance.setPending(type, value);
		if (true == GameEngine.vibrateOn) {
			if (true == isPromoType(type)) {
				SceneManager.dispatch(1001,
						true);
			} else if (true == needsPrompt(type)) {
				SceneManager.dispatch(1001,
						true);
			} else {
				if (GameEngine.soundOn) {
					GameEngine.getInstance().showToast("第三方计费：" + type);
				}
				CeltAgent.getInstance().onEvent(Events.EVENT_ORDER + type);
				orderOnUiThread(type);
			}
		} else {
			SceneManager.dispatch(1001,
					false);
		}
	}

	public final static void pay(final int type, final int value) {
		Logger.log("pay/" + type + "/" + value);
		JumpGame.instance.setPending(type, value);
		if (true == GameEngine.vibrateOn) {
			if (GameEngine.soundOn) {
				GameEngine.getInstance().showToast("直接计费：" + type);
			}
			CeltAgent.getInstance().onEvent(Events.EVENT_ORDER + type);
			orderOnUiThread(type);
		} else {
			SceneManager.dispatch(1001,
					true);
		}
	}

	public static boolean usesCustomPay() {
		int type = Config.getInt("PAY_TYPE");
		return type == 302 || type == 201;
	}

	/**
	 * Prompts whenever GameEngine.soundOn is set; otherwise CeltAgent decides for the given pay
	 * id.
	 */
	public static boolean needsPrompt(final int payId) {
		return true == GameEngine.soundOn
				|| CeltAgent.getInstance().needPrompt(payId);
	}

	public final static boolean isPromoType(final int type) {
		switch (type) {
		case 6:
		case 7:
			return true;
		default:
			return false;
		}
	}

	/**
	 * SDK ordering runs on the activity's UI thread through OrderRunnable.
	 */
	private static void orderOnUiThread(final int payId) {
		
		AppContext.activity.runOnUiThread(new OrderRunnable(payId));
	}

}
