package com.zensalix.supermaxadventure.helper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What this session played, for the rate prompt.
 */
public class RateTracker {

	private static final RateTracker instance = new RateTracker();

	/** Stars of each level completed this session. */
	public final Map<Integer, Integer> levelStars = new HashMap<Integer, Integer>();
	public final Set<Integer> completedLevels = new HashSet<Integer>();
	public long startTime = System.currentTimeMillis();
	/** While set, the world map keeps its hub hidden. */
	public boolean suppressHub;

	public static RateTracker getInstance() {
		return instance;
	}
}
