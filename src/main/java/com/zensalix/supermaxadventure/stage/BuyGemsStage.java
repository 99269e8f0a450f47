/*
 * Dialog whose watch button asks the platform for a rewarded video under the VideoReward
 * placement, tagged with a reward of 5 gems, then closes.
 */
package com.zensalix.supermaxadventure.stage;

import com.zensalix.supermaxadventure.helper.AdPlacement;
import com.zensalix.supermaxadventure.helper.PlatformBridge;

/**
 * A rewarded video for 5 gems.
 */
public class BuyGemsStage extends DialogStage {

	public BuyGemsStage() {
		super("Watch a video for 5 gems", "watch", "close");
	}

	@Override
	protected void onButton(String name) {
		PlatformBridge.getInstance().showRewardedVideo(AdPlacement.VideoReward.name(), true, "gem", 5);
		back();
	}
}
