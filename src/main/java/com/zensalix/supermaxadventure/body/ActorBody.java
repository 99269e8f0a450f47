package com.zensalix.supermaxadventure.body;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zensalix.supermaxadventure.actor.GameActor;

/**
 * A Box2D body and the actor it moves; the body's user data leads back here.
 */
public class ActorBody {
	public final Body body;
	public GameActor actor;

	public ActorBody(Body body) {
		this.body = body;
		body.setUserData(this);
	}

	/** The actor whose body holds the fixture, or null. */
	public static GameActor actorOf(Fixture fixture) {
		Object data = fixture.getBody().getUserData();
		return data instanceof ActorBody ? ((ActorBody) data).actor : null;
	}
}
