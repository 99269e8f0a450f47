package com.zensalix.supermaxadventure;

import com.badlogic.gdx.Game;

/**
 * The game.
 */
public class SuperMaxAdventure extends Game {

	@Override
	public void create() {
	}
}
