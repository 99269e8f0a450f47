/*
 * A world's button in the select bar, labelled with the one-based world number and named "world"
 * plus the zero-based index.
 */
package com.zensalix.supermaxadventure.resource;

import com.zensalix.supermaxadventure.actor.widget.MenuButton;
import com.zensalix.supermaxadventure.helper.ProgressManager;

/**
 * A world's button in the world select bar; the shown world's is highlighted.
 */
public class WorldSelectButton extends MenuButton {

	public final int worldIndex;

	public WorldSelectButton(int worldIndex, float x) {
		super(NewAssetsManager.getInstance().getTextureRegion(TexturePath.world), "World " + (worldIndex + 1), x, 4, 1);
		this.worldIndex = worldIndex;
		setName("world" + worldIndex);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Recomputed on every act rather than on a change event, so the highlight follows
		// whichever world ProgressManager reports as current.
		region = NewAssetsManager.getInstance().getTextureRegion(
				worldIndex == ProgressManager.getInstance().getCurrentWorld() ? TexturePath.worldSelected : TexturePath.world);
	}
}
