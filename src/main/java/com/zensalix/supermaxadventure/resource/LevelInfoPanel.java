/*
 * Draws the map's top panel: the background region, the level's name and one star icon per star.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The top panel that names the marker's level and shows its stars.
 */
public class LevelInfoPanel extends Actor {

	String name = "";
	int stars;

	public LevelInfoPanel() {
		setSize(235, 80);
	}

	public void setLevel(String name, int stars) {
		this.name = name;
		this.stars = stars;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		NewAssetsManager assets = NewAssetsManager.getInstance();
		batch.draw(assets.getTextureRegion(TexturePath.panel), getX(), getY(), getWidth(), getHeight());
		BitmapFont font = assets.font;
		font.setColor(Color.BLACK);
		// The name is drawn in black, then the shared font goes back to white for its other users.
		font.draw(batch, name, getX() + 120, getY() + 19);
		font.setColor(Color.WHITE);
		for (int i = 0; i < stars; i++) {
			// Stars stand 17 apart; three stars start at x + 185, 202 and 219, each 16 square.
			batch.draw(assets.getTextureRegion(TexturePath.star), getX() + 185 + i * 17, getY() + 32, 16, 16);
		}
	}
}
