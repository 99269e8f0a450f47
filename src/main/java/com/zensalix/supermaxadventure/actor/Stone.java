/*
 * Shows a stone block backed by a physics body from WorldUtils, drawing its block texture across
 * the screen rectangle before the parent draw runs.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxadventure.data.ObjectData;
import com.zensalix.supermaxadventure.body.StoneBody;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Stone extends GameActor {

	private StoneBody body;
	private TextureRegion texture;
	
	public Stone(ObjectData o) {
		super(o);
		
		body = WorldUtils.createStone(
				o.bounds.x, o.bounds.y, o.bounds.width, o.bounds.height);
		
		texture = NewAssetsManager.
				getInstance().getTextureRegion(TexturePath.stoneBlock);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The texture is stretched to the rectangle's width and height rather than drawn at its
		// own size.
		batch.draw(texture, screenRectangle.x, screenRectangle.y,
				screenRectangle.width, screenRectangle.height);
		
		super.draw(batch, parentAlpha);
	}

	@Override
	public boolean remove() {
		
		// Destroys the stone's physics body first, then detaches the actor and returns the
		// parent's result.
		WorldUtils.destroyStone(body);
		return super.remove();
	}

}
