/*
 * A brick: it draws the brick texture over its bounds and gets a static box body of the same
 * bounds, whose ActorBody leads contacts back to this actor.
 */
package com.zensalix.supermaxadventure.actor;

import com.zensalix.supermaxadventure.body.ActorBody;
import com.zensalix.supermaxadventure.data.ObjectData;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/**
 * A solid tile that stands on its own: a brick.
 */
public class TileActor extends GameActor {

	public TileActor(ObjectData o) {
		super(o);
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.brick);
		new ActorBody(WorldUtils.createGround(o.bounds.x, o.bounds.y, o.bounds.width, o.bounds.height)).actor = this;
	}
}
