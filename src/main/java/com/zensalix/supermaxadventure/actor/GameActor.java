package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.data.ObjectData;

/**
 * An actor of a level. It draws its region over screenRectangle, in the level's pixels, flipped
 * while it faces left or down; its body's contacts are handed to it.
 */
public abstract class GameActor extends Actor {

	/** Pixels per Box2D metre. */
	public static final float PPM = 32;
	/** Below this height, in pixels, an actor has fallen out of the level. */
	public static final float FALL_OUT = -64;

	public final Rectangle screenRectangle;
	protected TextureRegion region;
	protected boolean active = true;
	protected boolean faceToLeft;
	protected boolean faceToDown;

	public GameActor(ObjectData o) {
		screenRectangle = new Rectangle(o.bounds);
	}

	public float transformToScreen(float metres) {
		return metres * PPM;
	}

	/** Brings the actor back to how the level made it. */
	public void reset() {
	}

	public void beginContact(Contact contact, Fixture selfFixture, Fixture otherFixture) {
	}

	public void preSolve(Contact contact, Fixture selfFixture, Fixture otherFixture) {
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (region == null) {
			return;
		}
		if (region.isFlipX() != faceToLeft) {
			region.flip(true, false);
		}
		if (region.isFlipY() != faceToDown) {
			region.flip(false, true);
		}
		batch.draw(region, screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
	}
}
