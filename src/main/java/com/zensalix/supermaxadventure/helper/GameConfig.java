package com.zensalix.supermaxadventure.helper;

/**
 * Build-time switches of the game.
 */
public final class GameConfig {
	/** The world map shows the full menu (more games, sign-in, buy gems). */
	public static boolean extendedMenu = true;
	/** Level 0 starts by itself until the tutorial is finished. */
	public static boolean tutorialEnabled = false;
	/** The back key on the world map leaves the game. */
	public static boolean exitOnBack = true;

	private GameConfig() {
	}
}
