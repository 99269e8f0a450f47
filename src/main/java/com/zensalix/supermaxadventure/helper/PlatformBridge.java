package com.zensalix.supermaxadventure.helper;

import com.zensalix.supermaxadventure.analytics.AnalyticsEvent;
import com.zensalix.supermaxadventure.resource.Inventory;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's door to the platform's ads, store, sign-in and analytics. The launcher that starts
 * the game sets the instance.
 */
public abstract class PlatformBridge {

	private static PlatformBridge instance;

	public static PlatformBridge getInstance() {
		return instance;
	}

	public static void setInstance(PlatformBridge bridge) {
		instance = bridge;
	}

	public void showAd(String adSpace) {
		showAd(adSpace, false, null, 0);
	}

	/** Shows the space's first ready ad; with none ready, loads the space for next time. */
	public abstract void showAd(String adSpace, boolean needReward, String rewardKey, int rewardAmount);

	public abstract void loadAd(String adSpace);

	public abstract void closeAd(String adSpace);

	/** The reward is given when the video reports its end. */
	public abstract void showRewardedVideo(String adSpace, boolean needReward, String rewardKey, int rewardAmount);

	public abstract void purchaseRemoveAds();

	public abstract void purchase(int coins, Inventory button);

	public abstract boolean isSignedIn();

	public abstract void signIn();

	public abstract void showToast(String text);

	public abstract boolean isNetworkAvailable();

	public abstract void logEvent(String event, Map<String, String> params);

	public final void logEvent(AnalyticsEvent event) {
		logEvent(event.name(), null);
	}

	public final void logEvent(AnalyticsEvent event, Map<String, String> params, int value) {
		Map<String, String> all = new HashMap<String, String>(params);
		all.put("value", String.valueOf(value));
		logEvent(event.name(), all);
	}
}
