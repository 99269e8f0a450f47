package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zensalix.supermaxadventure.data.ObjectData;

/**
 * An actor that the player must stomp or avoid. A walking enemy turns round when it runs into
 * something; one turned down falls through everything.
 */
public abstract class Enemy extends GameActor {

	/** Set by any contact; a dropped enemy has landed. */
	boolean landed;
	/** Metres a second, its sign the direction; 0 while it does not walk. */
	float walkSpeed;

	public Enemy(ObjectData o) {
		super(o);
	}

	public abstract void setMovementSpeed(Vector2 speed);

	/** Takes the enemy out of the level. */
	public abstract void requestRemove();

	/** Stomped: it turns upside down and falls. */
	public void turnDown() {
		faceToDown = true;
	}

	@Override
	public void beginContact(Contact contact, Fixture selfFixture, Fixture otherFixture) {
		landed = true;
		if (walkSpeed != 0 && Math.abs(contact.getWorldManifold().getNormal().x) > 0.7f) {
			walkSpeed = -walkSpeed;
			faceToLeft = walkSpeed < 0;
			setMovementSpeed(new Vector2(walkSpeed, 0));
		}
	}

	@Override
	public void preSolve(Contact contact, Fixture selfFixture, Fixture otherFixture) {
		if (faceToDown) {
			contact.setEnabled(false);
		}
	}
}
