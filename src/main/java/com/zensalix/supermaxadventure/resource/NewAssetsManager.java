/*
 * Loads the texture atlas and a default font when first asked for, then serves regions and looping
 * animations from them. The instance is made lazily, with no locking.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's images, from one texture atlas, and its font.
 */
public class NewAssetsManager {

	private static NewAssetsManager instance;

	private final TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("images/game.atlas"));
	private final Map<String, Animation<TextureRegion>> animations = new HashMap<String, Animation<TextureRegion>>();
	public final BitmapFont font = new BitmapFont();

	public static NewAssetsManager getInstance() {
		if (instance == null) {
			instance = new NewAssetsManager();
		}
		return instance;
	}

	public TextureRegion getTextureRegion(String name) {
		// libGDX returns null for a name the atlas lacks.
		return atlas.findRegion(name);
	}

	/** A looping animation of the region's indexed frames; one instance per name, so frames are shared. */
	public Animation<TextureRegion> getAnimation(String name) {
		Animation<TextureRegion> animation = animations.get(name);
		if (animation == null) {
			// Frames follow the atlas index order at 0.15 s each, so four frames loop every 0.6 s.
			// Animation state is kept per name, so every caller shares the same instance.
			animation = new Animation<TextureRegion>(0.15f, atlas.findRegions(name), Animation.PlayMode.LOOP);
			animations.put(name, animation);
		}
		return animation;
	}

	public Array<TextureAtlas.AtlasRegion> getTextureRegionArray(String name) {
		// Looks the regions up again on each call; nothing is cached here.
		return atlas.findRegions(name);
	}
}
