package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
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
				o.bounds.c, o.bounds.d, o.bounds.e, o.bounds.f);
		body.actor = this;
		// Bounds are copied without conversion, and this class never moves them afterwards.
		screenRectangle.c = o.bounds.c;
		screenRectangle.d = o.bounds.d;
		screenRectangle.e = o.bounds.e;
		screenRectangle.f = o.bounds.f;
	}
	
	@Override
	public void act(float delta) {
		if (active) {
			super.act(delta);
			// Time advances only while bouncing, so each bounce plays from frame zero.
			if (isBouncing) {
				stateTime += delta;
			}
		}
	}
	
	@Override
	public void draw(b_2 batch, float parentAlpha) {
		if (active) {
			super.draw(batch, parentAlpha);
			if (isBouncing) {
				batch.a(NewAssetsManager.getInstance().getAnimation(AnimationPath.spring).
						a(stateTime),
						screenRectangle.c, screenRectangle.d,
						screenRectangle.e, screenRectangle.f);
			} else {
				// At rest the spring shows the animation's first frame.
				batch.a(NewAssetsManager.getInstance().getAnimation(AnimationPath.spring).
						a(0.0f),
						screenRectangle.c, screenRectangle.d,
						screenRectangle.e, screenRectangle.f);
			}
		}
	}
	
	public void requestStatic() {
		// stateTime is left as is here; requestBounce resets it.
		isBouncing = false;
	}
	
	public void requestBounce() {
		isBouncing = true;
		stateTime = 0;
	}
}
