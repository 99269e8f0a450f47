/*
 * Keeps the player's lives, coins, gems and flags in memory and saves them in the "player"
 * preferences. The single instance reads every value once, when first created. Callers either
 * change the public fields and call save, or use restoreLives and addReward, which save for them.
 */
package com.zensalix.supermaxadventure.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's lives, wallet and flags, saved with libGDX Preferences.
 */
public class PlayerDataManager {

	private static PlayerDataManager instance;

	public final PlayerData playerData = new PlayerData();
	public final SaveData saveData = new SaveData();
	/**
	 * Opened while the instance is built, so Gdx.app must be up before the first getInstance.
	 */
	private final Preferences prefs = Gdx.app.getPreferences("player");

	public static class PlayerData {
		public int life;
		public boolean tutorialFinished;
		public boolean removeAd;
		public int coins;
		public int gems;
	}

	public static class SaveData {
		/** Server time of the last daily award claimed. */
		public long rewardTime;
	}

	private PlayerDataManager() {
		// A new player starts with 5 lives, no coins or gems and all flags off.
		playerData.life = prefs.getInteger("life", 5);
		playerData.tutorialFinished = prefs.getBoolean("tutorialFinished", false);
		playerData.removeAd = prefs.getBoolean("removeAd", false);
		playerData.coins = prefs.getInteger("coins", 0);
		playerData.gems = prefs.getInteger("gems", 0);
		saveData.rewardTime = prefs.getLong("rewardTime", 0);
	}

	public static synchronized PlayerDataManager getInstance() {
		if (instance == null) {
			instance = new PlayerDataManager();
		}
		return instance;
	}

	public void restoreLives(int lives) {
		playerData.life = lives;
		save();
	}

	/** Adds a reward: "coin" to the coins, "gem" to the gems. */
	public void addReward(String key, int amount) {
		// Any other key adds nothing, yet the data is still saved.
		if ("coin".equals(key)) {
			playerData.coins += amount;
		} else if ("gem".equals(key)) {
			playerData.gems += amount;
		}
		save();
	}

	public synchronized void save() {
		prefs.putInteger("life", playerData.life);
		prefs.putBoolean("tutorialFinished", playerData.tutorialFinished);
		prefs.putBoolean("removeAd", playerData.removeAd);
		prefs.putInteger("coins", playerData.coins);
		prefs.putInteger("gems", playerData.gems);
		prefs.putLong("rewardTime", saveData.rewardTime);
		prefs.flush();
	}
}
