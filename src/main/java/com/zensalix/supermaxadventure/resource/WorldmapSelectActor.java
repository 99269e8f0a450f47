package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zensalix.supermaxadventure.helper.ProgressManager;

/**
 * The world select bar: a button for each world.
 */
public class WorldmapSelectActor extends Group {

	public WorldmapSelectActor() {
		for (int i = 0; i < ProgressManager.WORLDS; i++) {
			addActor(new WorldSelectButton(i, i * 110));
		}
	}
}
