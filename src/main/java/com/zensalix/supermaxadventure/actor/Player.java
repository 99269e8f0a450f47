/*
 * Drives Max's Box2D body each frame from direction and jump requests, then copies the body's
 * position into screenRectangle and picks a walk, standing or jump frame. Contacts set hop, a
 * vertical speed applied once on the next frame, for spring bounces and stomps; touching a worm in
 * any other way marks the player dead. A spring that was hit is told to go static again after 0.45
 * s.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zensalix.supermaxadventure.body.ActorBody;
import com.zensalix.supermaxadventure.data.ObjectData;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/**
 * Max: walks and jumps, bounces on springs, stomps worms from above and dies touching them
 * otherwise.
 */
public class Player extends GameActor {

	public static final float WALK_SPEED = 5;
	public static final float JUMP_SPEED = 12;
	public static final float BOUNCE_SPEED = 17;
	private static final float WIDTH = 24;
	private static final float HEIGHT = 40;

	private final ActorBody body;
	/** -1 walks left, 1 right, 0 stands. */
	public int direction;
	public boolean jumpRequested;
	public boolean dead;
	private float hop;
	private float stateTime;
	private Spring spring;
	private float springTime;

	public Player(ObjectData o) {
		super(o);
		body = WorldUtils.createPlayer(o.bounds.x, o.bounds.y, WIDTH, HEIGHT);
		body.actor = this;
		screenRectangle.setSize(28, HEIGHT);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		Vector2 velocity = body.body.getLinearVelocity();
		// Nearly zero vertical speed counts as standing, which is also briefly true at the top of
		// a jump.
		boolean onGround = Math.abs(velocity.y) < 0.01f;
		// A pending hop comes first, then a jump if one was asked for while on the ground, else
		// the current vertical speed; after a stomp, for example, vy is 6.
		float vy = hop != 0 ? hop : jumpRequested && onGround ? JUMP_SPEED : velocity.y;
		// hop and jumpRequested last a single frame and are cleared here, so each one acts only
		// once.
		hop = 0;
		jumpRequested = false;
		// Horizontal speed is set outright every frame: direction -1 gives -5 m/s, and 0 stops the
		// body at once.
		body.body.setLinearVelocity(direction * WALK_SPEED, vy);
		if (direction != 0) {
			faceToLeft = direction < 0;
		}
		stateTime += delta;
		Animation<TextureRegion> walk = NewAssetsManager.getInstance().getAnimation(AnimationPath.player);
		// While standing, the key frame at time 0 shows the walk animation's first frame.
		region = !onGround ? NewAssetsManager.getInstance().getTextureRegion(TexturePath.playerJump)
				: walk.getKeyFrame(direction == 0 ? 0 : stateTime);
		Vector2 position = body.body.getPosition();
		// The body's position is its centre in metres; at x 3 m that is 96 px, minus half the 28
		// px width, giving 82.
		screenRectangle.setPosition(transformToScreen(position.x) - screenRectangle.width / 2, transformToScreen(position.y) - HEIGHT / 2);
		// springTime counts down only while a spring is held; at 0.45 s after the bounce the
		// spring is told to go static and then dropped.
		if (spring != null && (springTime -= delta) <= 0) {
			spring.requestStatic();
			spring = null;
		}
	}

	/** Lands on a spring: bounce. Meets a worm: stomp it from above, else die. */
	@Override
	public void beginContact(Contact contact, Fixture selfFixture, Fixture otherFixture) {
		GameActor other = ActorBody.actorOf(otherFixture);
		// From above means the player's bottom (centre minus 20 px, which is 0.625 m) is at or
		// above the other body's centre.
		boolean fromAbove = selfFixture.getBody().getPosition().y - HEIGHT / 2 / PPM >= otherFixture.getBody().getPosition().y;
		if (other instanceof Spring && fromAbove) {
			spring = (Spring) other;
			spring.requestBounce();
			springTime = 0.45f;
			hop = BOUNCE_SPEED;
		} else if (other instanceof SpineWorm && !other.faceToDown) {
			if (fromAbove) {
				((SpineWorm) other).requestFallDown();
				// A stomp gives half a jump, 6 m/s upward.
				hop = JUMP_SPEED / 2;
			} else {
				dead = true;
			}
		}
	}
}
