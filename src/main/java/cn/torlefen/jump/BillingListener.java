/*
 * Maps each billing result code from the SDK to a message id: codes 0 and 2 give 30001, and every
 * other code gives 30002. Codes 7 to 10 also show a toast. The id is handed to JumpGame, whose
 * update loop applies it.
 */
package cn.torlefen.jump;

import cn.bravelin.engine.GameEngine;

import com.celtgame.sdk.CeltListener;

public class BillingListener implements CeltListener {

	@Override
	public void onInitFinish(int code) {
		
	}

	@Override
	public void onConfirmExit(boolean confirmed) {
		
	}

	@Override
	public void onShareResult(int code) {
		
	}

	@Override
	public void onBillingFinish(int code) {
		// Any code not listed, including 7 to 10, keeps 30002.
		int result = 30002;
		switch (code) {
		case 0:
			result = 30001;
		case 2:
			//支付成功
			result = 30001;
			break;
		case 7:
			//支付被禁止
			GameEngine.getInstance().showToast("支付被禁止！");
			break;
		case 8:
			// 限额问题 ，计费额已超支付限额
			GameEngine.getInstance().showToast("尊敬的用户，您好，您今天充值已经超过限额，请理性消费，明天再来充值，谢谢。");
			break;
		case 9:
			//计费操作进行中
			GameEngine.getInstance().showToast("支付过程尚未结束，请等待！");
			break;
		case 10:
			// 计费点不存在
			GameEngine.getInstance().showToast("计费点不存在！");
			break;
		}
		JumpGame.instance.setPendingMessage(result);
	}

}
