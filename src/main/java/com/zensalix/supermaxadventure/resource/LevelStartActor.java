package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The start button over the marker; it shows the lock once a locked level's start was tried.
 */
public class LevelStartActor extends Actor {

	public LevelStartActor() {
		TextureRegion region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.start);
		setSize(region.getRegionWidth(), region.getRegionHeight());
		setName("start");
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		WorldMapData map = WorldMapData.getInstance();
		Actor marker = map.playerMarker;
		// Above the place of the "no lives" bubble (marker y + 30, 50 high), so its word shows.
		setPosition(marker.getX() + (marker.getWidth() - getWidth()) / 2, marker.getY() + 84);
		setVisible(!map.moving);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		LevelInfo info = WorldMapData.getInstance().getLevelInfo(WorldMapData.getInstance().getCurrentLevel());
		String region = info != null && info.state == 2 ? TexturePath.startLocked : TexturePath.start;
		batch.draw(NewAssetsManager.getInstance().getTextureRegion(region), getX(), getY(), getWidth(), getHeight());
	}
}
