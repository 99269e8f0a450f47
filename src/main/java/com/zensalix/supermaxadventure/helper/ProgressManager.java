package com.zensalix.supermaxadventure.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.zensalix.supermaxadventure.resource.LevelInfo;
import com.zensalix.supermaxadventure.resource.WorldMapData;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's way through the worlds: stars per level, the world on the map and its current
 * level. Saved with libGDX Preferences.
 */
public class ProgressManager {

	public static final int WORLDS = 2;
	public static final int LEVELS_PER_WORLD = 2;

	private static ProgressManager instance;

	public final ProgressData data = new ProgressData();
	public int currentZone;
	/** The level the map's marker stands on. */
	public int currentLevel;
	private final Preferences prefs = Gdx.app.getPreferences("progress");

	public static class ProgressData {
		/** Level -> stars, both as strings. */
		public final Map<String, String> levelStarMap = new HashMap<String, String>();
	}

	private ProgressManager() {
		currentZone = prefs.getInteger("zone", 0);
		currentLevel = prefs.getInteger("level", 0);
		for (Map.Entry<String, ?> e : prefs.get().entrySet()) {
			if (e.getKey().startsWith("stars")) {
				data.levelStarMap.put(e.getKey().substring(5), e.getValue().toString());
			}
		}
	}

	public static synchronized ProgressManager getInstance() {
		if (instance == null) {
			instance = new ProgressManager();
		}
		return instance;
	}

	public int getCurrentWorld() {
		return currentZone;
	}

	public int getZone(int level) {
		return level / LEVELS_PER_WORLD;
	}

	public int getStars(int level) {
		String stars = data.levelStarMap.get(String.valueOf(level));
		return stars == null ? 0 : Integer.parseInt(stars);
	}

	/** Makes the level the map's current one; on the loaded map the marker walks there. */
	public void setLevel(int level) {
		LevelInfo info = WorldMapData.getInstance().getLevelInfo(level);
		if (info != null) {
			WorldMapData.getInstance().moveTo(info);
		} else {
			currentLevel = level;
			save();
		}
	}

	public void save() {
		prefs.putInteger("zone", currentZone);
		prefs.putInteger("level", currentLevel);
		for (Map.Entry<String, String> e : data.levelStarMap.entrySet()) {
			prefs.putString("stars" + e.getKey(), e.getValue());
		}
		prefs.flush();
	}
}
