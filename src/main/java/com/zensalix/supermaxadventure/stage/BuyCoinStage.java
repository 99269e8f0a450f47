/*
 * Dialog whose buy button asks the platform for a 100-coin purchase and then closes; DialogStage
 * handles close itself.
 */
package com.zensalix.supermaxadventure.stage;

import com.zensalix.supermaxadventure.helper.PlatformBridge;

/**
 * Buys 100 coins through the store.
 */
public class BuyCoinStage extends DialogStage {

	public BuyCoinStage() {
		super("100 coins", "buy", "close");
	}

	@Override
	protected void onButton(String name) {
		PlatformBridge.getInstance().purchase(100, null);
		back();
	}
}
