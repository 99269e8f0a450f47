/*
 * Wraps a spring's static box body so that, through ActorBody, its contacts lead back to the
 * spring's actor.
 */
package com.zensalix.supermaxadventure.body;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * A spring's static body.
 */
public class SpringBody extends ActorBody {

	public SpringBody(Body body) {
		super(body);
	}
}
