package com.zensalix.supermaxadventure.resource;

/**
 * Text switches of the game.
 */
public final class StringResource {
	/** "true": the world map shows its world select bar. */
	public static String worldmapSelect = "true";

	private StringResource() {
	}
}
