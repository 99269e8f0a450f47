package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The house ad's icon on the map.
 */
public class HouseAdActor extends Image {

	/** The ad's image, disposed when the map loads the ad again. */
	public final Texture texture;

	public HouseAdActor(Texture texture) {
		super(texture);
		this.texture = texture;
		setSize(64, 64);
	}
}
