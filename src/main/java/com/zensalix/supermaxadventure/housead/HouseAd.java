package com.zensalix.supermaxadventure.housead;

import com.badlogic.gdx.files.FileHandle;

/**
 * One of our own games promoted on the map.
 */
public class HouseAd {
	public final FileHandle image;

	public HouseAd(FileHandle image) {
		this.image = image;
	}
}
