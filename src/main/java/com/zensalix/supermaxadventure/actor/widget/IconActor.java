/*
 * An Image given a name and bounds in one call; the region is stretched to the given width and
 * height.
 */
package com.zensalix.supermaxadventure.actor.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A named image at a fixed size.
 */
public class IconActor extends Image {

	public IconActor(TextureRegion region, String name, float x, float y, float width, float height) {
		super(region);
		setName(name);
		setBounds(x, y, width, height);
	}
}
