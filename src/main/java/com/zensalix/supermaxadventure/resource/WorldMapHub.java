package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zensalix.supermaxadventure.actor.SpinWheel;
import com.zensalix.supermaxadventure.actor.widget.IconActor;

/**
 * The hub at the map's top right: its AppWall button starts the spin wheel.
 */
public class WorldMapHub extends Group {

	public boolean showing;
	/** False while the spin wheel turns. */
	public boolean interactive = true;
	public SpinWheel spinWheel;

	public WorldMapHub() {
		addActor(new IconActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.appWall), "AppWall", 10, -110, 80, 80));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		setTouchable(interactive ? Touchable.childrenOnly : Touchable.disabled);
	}
}
