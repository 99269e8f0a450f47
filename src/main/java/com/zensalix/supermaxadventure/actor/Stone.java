package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zensalix.supermaxadventure.data.ObjectData;
import com.zensalix.supermaxadventure.body.StoneBody;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Stone extends GameActor {

	private StoneBody body;
	private n texture;
	
	public Stone(ObjectData o) {
		super(o);
		
		body = WorldUtils.createStone(
				o.bounds.c, o.bounds.d, o.bounds.e, o.bounds.f);
		
		texture = NewAssetsManager.
				getInstance().getTextureRegion(TexturePath.stoneBlock);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	@Override
	public void draw(b_2 batch, float parentAlpha) {
		// The texture is drawn first, so anything super.draw renders lands on top of it.
		batch.a(texture, screenRectangle.c, screenRectangle.d,
				screenRectangle.e, screenRectangle.f);
		
		super.draw(batch, parentAlpha);
	}

	@Override
	public boolean remove() {
		
		// The physics body is destroyed along with the actor, before super.remove.
		WorldUtils.destroyStone(body);
		return super.remove();
	}

}
