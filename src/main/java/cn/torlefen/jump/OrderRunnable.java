/*
 * Carries a pay id onto the UI thread and places an order for it with CeltAgent.
 */
package cn.torlefen.jump;

import com.celtgame.sdk.CeltAgent;

final class OrderRunnable implements Runnable  {
	
	final int payId;
	
	OrderRunnable(final int id) {
		payId =id;
	}

	@Override
	public void run() {
		CeltAgent.getInstance().order(payId, 0);
	}

}
