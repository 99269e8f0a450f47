package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.data.ObjectData;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/**
 * A pig on a cloud that floats to and fro and drops spine worm eggs. An egg that lands hatches
 * and walks; one that falls out of the level comes back to the pig to be dropped again.
 */
public class CloudPig extends GameActor {

	public static final float DROP_INTERVAL = 3;
	public static final float WORM_SPEED = 2;
	private static final int EGGS = 2;

	private final float startX;
	private final Array<SpineWorm> kept = new Array<SpineWorm>();
	private final Array<SpineWorm> dropped = new Array<SpineWorm>();
	private float time;
	private float dropTimer = 1;

	public CloudPig(ObjectData o) {
		super(o);
		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.cloudPig);
		startX = o.bounds.x;
		for (int i = 0; i < EGGS; i++) {
			SpineWorm worm = new SpineWorm(new ObjectData(
					new Rectangle(o.bounds.x + o.bounds.width / 2 - 12, o.bounds.y - 28, 24, 24), "egg"));
			worm.setGenerator(this);
			recycleObject(worm);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
		screenRectangle.x = startX + MathUtils.sin(time) * 96;
		for (int i = dropped.size - 1; i >= 0; i--) {
			SpineWorm worm = dropped.get(i);
			if (worm.screenRectangle.y < FALL_OUT) {
				worm.requestRemove();
			} else if (worm.landed && worm.walkSpeed == 0 && !worm.faceToDown) {
				worm.requestBecomeWorm();
				worm.walkSpeed = -WORM_SPEED;
				worm.faceToLeft = true;
				worm.setMovementSpeed(new Vector2(worm.walkSpeed, 0));
			}
		}
		dropTimer -= delta;
		if (dropTimer <= 0 && kept.size > 0) {
			dropTimer = DROP_INTERVAL;
			drop(kept.pop());
		}
	}

	private void drop(SpineWorm worm) {
		worm.landed = false;
		worm.walkSpeed = 0;
		worm.screenRectangle.y = screenRectangle.y;
		worm.setInitPosition(new Vector2((screenRectangle.x + screenRectangle.width / 2) / PPM, (screenRectangle.y - 16) / PPM));
		dropped.add(worm);
		getStage().addActor(worm);
	}

	/** Takes a worm back; it is dropped again later. */
	public void recycleObject(SpineWorm worm) {
		worm.reset();
		dropped.removeValue(worm, true);
		kept.add(worm);
	}
}
