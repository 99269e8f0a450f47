package com.zensalix.supermaxadventure.body;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * A spine worm's body, in metres. It rests inactive while its cloud pig keeps the worm.
 */
public class WormBody extends ActorBody {
	private final float height;

	public WormBody(Body body, float height) {
		super(body);
		this.height = height;
	}

	public void setVelocity(Vector2 velocity) {
		body.setLinearVelocity(velocity);
	}

	/** Stops the body and takes it out of the world until it is placed again. */
	public void reset() {
		body.setLinearVelocity(0, 0);
		body.setActive(false);
	}

	/** Places the body and puts it back in the world. */
	public void setPosition(Vector2 position) {
		body.setTransform(position, 0);
		body.setActive(true);
		body.setAwake(true);
	}

	public float getX() {
		return body.getPosition().x;
	}

	public float getY() {
		return body.getPosition().y;
	}

	public float getHeight() {
		return height;
	}
}
