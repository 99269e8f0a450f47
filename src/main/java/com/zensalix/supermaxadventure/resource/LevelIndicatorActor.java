package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The "no lives left" bubble over the marker.
 */
public class LevelIndicatorActor extends Image {

	public LevelIndicatorActor() {
		super(NewAssetsManager.getInstance().getTextureRegion(TexturePath.bubble));
		setVisible(false);
	}

	/** Shows the bubble for two seconds; the lives counter is read again. */
	public void showAt(float x, float y, PointerActor pointer) {
		pointer.refresh();
		setPosition(x, y);
		clearActions();
		setVisible(true);
		addAction(Actions.sequence(Actions.delay(2), Actions.visible(false)));
	}
}
