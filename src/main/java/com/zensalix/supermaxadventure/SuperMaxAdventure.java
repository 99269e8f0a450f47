/*
 * Sets up the game: the Back key is caught so the game receives it, the asset manager singleton is
 * created, and a GameScreen is opened on the world map stage.
 */
package com.zensalix.supermaxadventure;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.WorldMapStage;
import com.zensalix.supermaxadventure.screen.GameScreen;

/**
 * The game: loads the assets and shows the world map.
 */
public class SuperMaxAdventure extends Game {

	@Override
	public void create() {
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		// Only the side effect is wanted here: the singleton exists before WorldMapStage is built.
		NewAssetsManager.getInstance();
		setScreen(new GameScreen(new WorldMapStage()));
	}
}
