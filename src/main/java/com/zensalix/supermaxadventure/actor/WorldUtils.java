/*
 * Holds the current Box2D world in a static field and builds bodies in it, so createWorld must run
 * before any create method. Every body is a single fixed-rotation box with density 1 and no
 * friction, converted from pixel bounds to metres. Each one is then wrapped in the ActorBody
 * subclass that the caller needs, or returned bare for ground.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.zensalix.supermaxadventure.body.ActorBody;
import com.zensalix.supermaxadventure.body.SpringBody;
import com.zensalix.supermaxadventure.body.StoneBody;
import com.zensalix.supermaxadventure.body.WormBody;

/**
 * Makes the bodies of the level's Box2D world from bounds in pixels.
 */
public final class WorldUtils {

	/** The current level's world. */
	public static World world;

	private WorldUtils() {
	}

	public static World createWorld() {
		// Gravity is 20 m/s² downward; true lets bodies that come to rest go to sleep.
		world = new World(new Vector2(0, -20), true);
		return world;
	}

	public static WormBody createSpineWorm(float x, float y, float width, float height) {
		// The height goes to WormBody in metres: 24 px becomes 0.75.
		return new WormBody(box(BodyDef.BodyType.DynamicBody, x, y, width, height), height / GameActor.PPM);
	}

	public static SpringBody createSpring(float x, float y, float width, float height) {
		return new SpringBody(box(BodyDef.BodyType.StaticBody, x, y, width, height));
	}

	public static StoneBody createStone(float x, float y, float width, float height) {
		return new StoneBody(box(BodyDef.BodyType.StaticBody, x, y, width, height));
	}

	public static void destroyStone(StoneBody stone) {
		world.destroyBody(stone.body);
	}

	public static ActorBody createPlayer(float x, float y, float width, float height) {
		return new ActorBody(box(BodyDef.BodyType.DynamicBody, x, y, width, height));
	}

	/** Ground and bricks: solid, still boxes. */
	public static Body createGround(float x, float y, float width, float height) {
		return box(BodyDef.BodyType.StaticBody, x, y, width, height);
	}

	private static Body box(BodyDef.BodyType type, float x, float y, float width, float height) {
		BodyDef def = new BodyDef();
		def.type = type;
		def.fixedRotation = true;
		// Box2D places a body by its centre: x 64 with width 32 gives 80 px, which is 2.5 m.
		def.position.set((x + width / 2) / GameActor.PPM, (y + height / 2) / GameActor.PPM);
		Body body = world.createBody(def);
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half the width and half the height.
		shape.setAsBox(width / 2 / GameActor.PPM, height / 2 / GameActor.PPM);
		// With no friction, bodies moved by setting their velocity are not slowed where they rub
		// against floors or walls.
		body.createFixture(shape, 1).setFriction(0);
		// The fixture keeps its own copy of the shape, so the native shape can be freed now.
		shape.dispose();
		return body;
	}
}
