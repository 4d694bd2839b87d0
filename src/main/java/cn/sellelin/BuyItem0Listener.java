/*
 * Starts a billing request for billing point "000" when its button is clicked, passing the
 * activity and the result callback shared by all five buttons.
 */
package cn.sellelin;

import android.view.View;

import cn.cmgame.billing.api.GameInterface;

final class BuyItem0Listener implements View.OnClickListener {
	final Demo demo;
	private final GameInterface.IPayCallback callback;

	BuyItem0Listener(Demo demo, GameInterface.IPayCallback payCallback) {
		this.demo = demo;
		this.callback = payCallback;
	}

	public final void onClick(View v) {
		// 计费接口调用
		GameInterface.doBilling(demo, true, false, "000", null,
				callback);
	}
}
