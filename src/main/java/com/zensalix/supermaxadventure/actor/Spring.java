/*
 * Draws a spring tied to a physics body from WorldUtils, using its bounds directly as the screen
 * rectangle. While active, requestBounce plays the spring animation from its start and
 * requestStatic holds it on the first frame; while inactive, neither act nor draw does anything.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxadventure.data.ObjectData;
import com.zensalix.supermaxadventure.body.SpringBody;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class Spring extends GameActor {

	private SpringBody body;
	
	private boolean isBouncing;
	private float stateTime;
	private ObjectData object;
	
	public Spring(ObjectData o) {
		super(o);
		this.object = o;
		stateTime = 0;
		isBouncing = false;
		body = WorldUtils.createSpring(
				o.bounds.x, o.bounds.y, o.bounds.width, o.bounds.height);
		body.actor = this;
		screenRectangle.x = o.bounds.x;
		screenRectangle.y = o.bounds.y;
		screenRectangle.width = o.bounds.width;
		screenRectangle.height = o.bounds.height;
	}
	
	@Override
	public void act(float delta) {
		if (active) {
			super.act(delta);
			// Time only accumulates during a bounce, so each requestBounce replays the animation
			// from zero.
			if (isBouncing) {
				stateTime += delta;
			}
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			// The parent draw runs first, so the spring frame is painted over whatever it draws.
			super.draw(batch, parentAlpha);
			if (isBouncing) {
				batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.spring).
						getKeyFrame(stateTime),
						screenRectangle.x, screenRectangle.y,
						screenRectangle.width, screenRectangle.height);
			} else {
				// Time 0.0 gives the resting first frame while the spring is static.
				batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.spring).
						getKeyFrame(0.0f),
						screenRectangle.x, screenRectangle.y,
						screenRectangle.width, screenRectangle.height);
			}
		}
	}
	
	public void requestStatic() {
		isBouncing = false;
	}
	
	public void requestBounce() {
		isBouncing = true;
		stateTime = 0;
	}
}
