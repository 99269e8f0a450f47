package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.Gdx;
import com.zensalix.supermaxadventure.helper.LinkHelper;

/**
 * Asks for a rating: "rate" opens the game's store page, "later" goes back.
 */
public class RateStage extends DialogStage {

	public static final String APP_ID = "com.game64.videogame.adventure.kids";

	public RateStage() {
		super("Do you like the game?", "rate", "later");
	}

	@Override
	protected void onButton(String name) {
		if ("rate".equals(name)) {
			Gdx.net.openURI(LinkHelper.resolve(APP_ID));
		}
		back();
	}
}
