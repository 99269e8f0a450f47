/*
 * Runs an enemy that starts as an egg and can turn into an animated worm, backed by a physics body
 * from WorldUtils and handed back to a CloudPig generator when removed. Each act call re-aligns
 * the screen rectangle to the body, and draw picks the egg texture or the worm frame for the
 * current state time.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.data.ObjectData;
import com.zensalix.supermaxadventure.body.WormBody;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class SpineWorm extends Enemy {

	/**
	 * Receives this worm on removal; it must be set through setGenerator before requestRemove, or
	 * that call throws a NullPointerException.
	 */
	private CloudPig generator;
	private WormBody body;
	private WORM_STATE state;
	private float stateTime;
	
	private float textureWidth = 38;
	private float textureHeight = 38;
	
	private static enum WORM_STATE {
		egg,
		worm
	}
	
	public SpineWorm(ObjectData o) {
		super(o);
		
		body = WorldUtils.createSpineWorm(
				o.bounds.x, o.bounds.y, o.bounds.width, o.bounds.height);
		body.actor = this;
		
		faceToLeft = false;
		faceToDown = false;
		stateTime = 0;
		
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
		// Centres the rectangle horizontally on the body: with the 38-unit width, the left edge
		// sits 19 units left of the transformed body x, and the bottom lines up with the body's
		// lower edge.
		screenRectangle.x = transformToScreen(body.getX())-screenRectangle.width*0.5f;
		screenRectangle.y = transformToScreen(
				body.getY()-body.getHeight()*0.5f);
		
		state = WORM_STATE.egg;
	}

	@Override
	public void setMovementSpeed(Vector2 v) {
		body.setVelocity(v);
	}
	
	@Override
	public void reset() {
		body.reset();
	}
	
	public void setInitPosition(Vector2 pos) {
		body.setPosition(pos);
	}
	
	public void setGenerator(CloudPig generator) {
		this.generator = generator;
	}
	
	@Override
	public void act(float delta) {
		if (state == WORM_STATE.worm) {
			stateTime += delta;
		}
		
		// Repeated every frame so the drawn sprite follows the body as it moves.
		screenRectangle.x = transformToScreen(body.getX())-screenRectangle.width*0.5f;
		screenRectangle.y = transformToScreen(
				body.getY()-body.getHeight()*0.5f);
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (state == WORM_STATE.egg) {
			region = NewAssetsManager.getInstance().
					getTextureRegion(TexturePath.spine_egg);
		} else {
			region = NewAssetsManager.getInstance().getAnimation(AnimationPath.spineWorm).
					getKeyFrame(stateTime);
		}
		
		super.draw(batch, parentAlpha);
	}

	public void requestFallDown() {
		turnDown();
	}
	
	@Override
	public void requestRemove() {
		generator.recycleObject(this);
		
		faceToLeft = false;
		// Going back to an unflipped egg readies this instance for reuse.
		state = WORM_STATE.egg;
		// the animation frames are shared, so flip them back upright
		if (faceToDown) {
			for (TextureRegion frame : NewAssetsManager.getInstance().
					getAnimation(AnimationPath.spineWorm).getKeyFrames()) {
				if (faceToDown) {
					if (frame.isFlipY()) {
						frame.flip(false, true);
					}
				}
			}
		}
		faceToDown = false;
		
		remove();
	}

	public void requestBecomeWorm() {
		state = WORM_STATE.worm;
		// Restarting at zero makes the worm animation begin from its first frame.
		stateTime = 0;
	}

}
