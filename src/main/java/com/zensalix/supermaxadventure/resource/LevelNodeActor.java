/*
 * A map button for one level, labelled with its index plus one.
 */
package com.zensalix.supermaxadventure.resource;

import com.zensalix.supermaxadventure.actor.widget.MenuButton;

/**
 * A level's node on the map, grey while the level is locked.
 */
public class LevelNodeActor extends MenuButton {

	public final LevelInfo levelInfo;

	public LevelNodeActor(LevelInfo levelInfo, float x, float y) {
		super(NewAssetsManager.getInstance().getTextureRegion(TexturePath.levelNode), String.valueOf(levelInfo.index + 1), x, y, 1);
		this.levelInfo = levelInfo;
		// Named "level" + index, so the third level's node is level2.
		setName("level" + levelInfo.index);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Chosen again every frame, so the node stops being grey as soon as the map reports the
		// level unlocked.
		region = NewAssetsManager.getInstance().getTextureRegion(
				WorldMapData.getInstance().isLevelUnlocked(levelInfo.index) ? TexturePath.levelNode : TexturePath.levelNodeLocked);
	}
}
