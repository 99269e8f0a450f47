/*
 * Keeps a plain tile that only passes act and draw up to TileActor; reset and both contact
 * callbacks are empty, so touching or resetting it changes nothing in this class.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zensalix.supermaxadventure.data.ObjectData;

public class StaticBrick extends TileActor {

	public StaticBrick(ObjectData o) {
		super(o);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void reset() {
		
	}

	@Override
	public void beginContact(Contact contact, Fixture selfFixture,
			Fixture otherFixture) {
		
	}

	@Override
	public void preSolve(Contact contact, Fixture selfFixture,
			Fixture otherFixture) {
		
	}

}
