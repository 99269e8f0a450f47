package com.zensalix.supermaxadventure.desktop;

import com.badlogic.gdx.Gdx;
import com.zensalix.supermaxadventure.helper.PlatformBridge;
import com.zensalix.supermaxadventure.resource.Inventory;

import java.util.Map;

/**
 * Stand-in for the phone's ads, store and sign-in on the desktop, where none can be had: ad
 * calls and analytics are logged, the store answers unpaid and signing in succeeds locally.
 */
public class DesktopPlatformBridge extends PlatformBridge {

	private static final String TAG = "Platform";
	private boolean signedIn;

	@Override
	public void showAd(String adSpace, boolean needReward, String rewardKey, int rewardAmount) {
		Gdx.app.log(TAG, "show ad " + adSpace);
	}

	@Override
	public void loadAd(String adSpace) {
		Gdx.app.log(TAG, "load ad " + adSpace);
	}

	@Override
	public void closeAd(String adSpace) {
		Gdx.app.log(TAG, "close ad " + adSpace);
	}

	@Override
	public void showRewardedVideo(String adSpace, boolean needReward, String rewardKey, int rewardAmount) {
		Gdx.app.log(TAG, "rewarded video " + adSpace + ": no video, no " + rewardKey);
	}

	@Override
	public void purchaseRemoveAds() {
		Gdx.app.log(TAG, "remove ads: unpaid");
	}

	@Override
	public void purchase(int coins, Inventory button) {
		Gdx.app.log(TAG, coins + " coins: unpaid");
	}

	@Override
	public boolean isSignedIn() {
		return signedIn;
	}

	@Override
	public void signIn() {
		signedIn = true;
	}

	@Override
	public void showToast(String text) {
		Gdx.app.log(TAG, text);
	}

	@Override
	public boolean isNetworkAvailable() {
		return true;
	}

	@Override
	public void logEvent(String event, Map<String, String> params) {
		Gdx.app.log(TAG, event + " " + params);
	}
}
