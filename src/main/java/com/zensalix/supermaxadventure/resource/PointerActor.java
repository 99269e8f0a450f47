/*
 * Draws a heart icon and the text "x <lives>".
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.helper.PlayerDataManager;

/**
 * The lives counter.
 */
public class PointerActor extends Actor {

	private String text = "";

	public PointerActor() {
		setSize(90, 32);
		// The text is read only here and in refresh, so it does not follow later changes to the
		// lives.
		refresh();
	}

	/** Reads the lives again. */
	public void refresh() {
		text = "x " + PlayerDataManager.getInstance().playerData.life;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		NewAssetsManager assets = NewAssetsManager.getInstance();
		batch.draw(assets.getTextureRegion(TexturePath.heart), getX(), getY() + 2);
		assets.font.setColor(Color.BLACK);
		// The text sits 34 right of the heart, and the font is reset to white afterwards.
		assets.font.draw(batch, text, getX() + 34, getY() + 22);
		assets.font.setColor(Color.WHITE);
	}
}
