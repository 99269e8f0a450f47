/*
 * Draws a region scaled by a fixed factor, tinted by the actor's colour and the parent's alpha,
 * and writes the label centred across it in the shared font.
 */
package com.zensalix.supermaxadventure.actor.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

/**
 * A button image with its label written across it.
 */
public class MenuButton extends Actor {

	protected TextureRegion region;
	public String label;

	public MenuButton(TextureRegion region, String label, float x, float y, float scale) {
		this.region = region;
		this.label = label;
		// The size is the region's pixel size times scale, so a 200x80 region at 0.5 becomes
		// 100x40.
		setBounds(x, y, region.getRegionWidth() * scale, region.getRegionHeight() * scale);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, getX(), getY(), getWidth(), getHeight());
		// The batch colour goes back to white, so the label and later draws are not tinted.
		batch.setColor(Color.WHITE);
		BitmapFont font = NewAssetsManager.getInstance().font;
		// BitmapFont draws down from y, so adding the cap height to the height before halving
		// centres capital letters vertically.
		font.draw(batch, label, getX(), getY() + (getHeight() + font.getCapHeight()) / 2, getWidth(), Align.center, false);
	}
}
