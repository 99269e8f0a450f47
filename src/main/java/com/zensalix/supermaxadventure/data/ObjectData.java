package com.zensalix.supermaxadventure.data;

import com.badlogic.gdx.math.Rectangle;

/**
 * An object of a level's map: its bounds in pixels and its type.
 */
public class ObjectData {
	public final Rectangle bounds;
	public final String type;

	public ObjectData(Rectangle bounds, String type) {
		this.bounds = bounds;
		this.type = type;
	}
}
