package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A button with a normal and a pressed image; the pressed one shows while pressed is set.
 */
public class Inventory extends Image {

	private final TextureRegionDrawable normalImage;
	public final TextureRegionDrawable pressedImage;
	public boolean pressed;

	public Inventory(TextureRegion normal, TextureRegion pressed) {
		super(normal);
		normalImage = new TextureRegionDrawable(normal);
		pressedImage = pressed == null ? null : new TextureRegionDrawable(pressed);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		setDrawable(pressed ? pressedImage : normalImage);
	}

	/** The press ends: the normal image shows at once. */
	public void release() {
		pressed = false;
		setDrawable(normalImage);
	}

	/** A board that opens or leaves starts the button unpressed. */
	public void reset() {
		release();
	}
}
