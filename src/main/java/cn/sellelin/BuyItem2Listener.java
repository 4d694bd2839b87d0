/*
 * Starts a billing request for billing point "002" when its button is clicked, and the shared
 * callback receives the result.
 */
package cn.sellelin;

import android.view.View;

import cn.cmgame.billing.api.GameInterface;

final class BuyItem2Listener implements View.OnClickListener {
	final Demo demo;
	private final GameInterface.IPayCallback callback;

	BuyItem2Listener(Demo demo, GameInterface.IPayCallback payCallback) {
		this.demo = demo;
		this.callback = payCallback;
	}

	public final void onClick(View v) {
		GameInterface.doBilling(demo, true, false, "002", null,
				callback);
	}
}
