package com.zensalix.supermaxadventure.body;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * A stone block's static body.
 */
public class StoneBody extends ActorBody {

	public StoneBody(Body body) {
		super(body);
	}
}
