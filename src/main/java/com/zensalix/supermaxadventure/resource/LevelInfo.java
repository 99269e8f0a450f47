package com.zensalix.supermaxadventure.resource;

/**
 * A level on the world map.
 */
public class LevelInfo {
	public final int index;
	public final String name;
	/** 0 locked, 1 unlocked, 2 locked and its start was tried. */
	public int state;

	public LevelInfo(int index, String name, int state) {
		this.index = index;
		this.name = name;
		this.state = state;
	}
}
