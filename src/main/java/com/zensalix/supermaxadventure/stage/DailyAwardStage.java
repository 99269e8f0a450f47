/*
 * Dialog that adds COINS coins and stamps the save's reward time when a claim falls on a later
 * server day than the last one.
 */
package com.zensalix.supermaxadventure.stage;

import com.zensalix.supermaxadventure.helper.PlayerDataManager;
import com.zensalix.supermaxadventure.helper.TimeUtil;

/**
 * The daily award: one claim of coins a day, by the server's time.
 */
public class DailyAwardStage extends DialogStage {

	public static final int COINS = 50;

	public DailyAwardStage() {
		super("Daily award: " + COINS + " coins", "claim", "close");
	}

	@Override
	protected void onButton(String name) {
		PlayerDataManager data = PlayerDataManager.getInstance();
		long now = TimeUtil.getServerTime();
		// The yyyyMMdd strings are fixed-width digits, so string order is day order; a second
		// claim on the same day compares equal and gives nothing.
		if ("claim".equals(name) && TimeUtil.format(now, "yyyyMMdd").compareTo(TimeUtil.format(data.saveData.rewardTime, "yyyyMMdd")) > 0) {
			data.saveData.rewardTime = now;
			data.addReward("coin", COINS);
		}
		back();
	}
}
