package com.zensalix.supermaxadventure.resource;

import com.zensalix.supermaxadventure.helper.ProgressManager;

/**
 * Which worlds the player may enter.
 */
public class WorldProgress {

	private static final WorldProgress instance = new WorldProgress();

	public static WorldProgress getInstance() {
		return instance;
	}

	/** A world is unlocked when it exists and its first level is unlocked. */
	public boolean isUnlocked(int world) {
		return world >= 0 && world < ProgressManager.WORLDS
				&& WorldMapData.getInstance().isLevelUnlocked(world * ProgressManager.LEVELS_PER_WORLD);
	}
}
