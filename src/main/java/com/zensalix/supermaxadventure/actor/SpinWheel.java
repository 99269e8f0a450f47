/*
 * Draws a shaded backdrop, a wheel turned by angle, a pointer above it and a result text. spin
 * queues a sequence of actions: an eased turn, a coin award chosen by the segment the final angle
 * falls in, a 1.5 s pause, then the world map hub made interactive again, its music started and
 * the wheel removed. draw only reads angle and result, which those actions change.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;
import com.zensalix.supermaxadventure.helper.MusicPlayer;
import com.zensalix.supermaxadventure.helper.PlayerDataManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.resource.WorldMapData;

/**
 * A wheel over a shaded screen. It turns, eases out, and the segment it stops at gives coins;
 * then it goes, the hub is interactive again and the map's music plays.
 */
public class SpinWheel extends Actor {

	/** Coins for each segment. */
	public static final int COINS_PER_SEGMENT = 10;

	private final float size;
	private final float centreX;
	private final float centreY;
	private final int segments;
	private float angle;
	private String result = "";

	public SpinWheel(float width, float height, float size, float centreX, float centreY, float x, float y, int segments) {
		setBounds(x, y, width, height);
		this.size = size;
		this.centreX = centreX;
		this.centreY = centreY;
		this.segments = segments;
	}

	/** Turns for duration frames at 60 a second; the longer the spin, the further it turns. */
	public void spin(float duration) {
		// 7.2 degrees per frame of duration: a duration of 100 turns 720 degrees over 100/60 s.
		final float end = duration * 7.2f;
		// pow3Out starts fast and slows to a stop, moving angle from 0 to end.
		addAction(Actions.sequence(new TemporalAction(duration / 60f, Interpolation.pow3Out) {
			@Override
			protected void update(float percent) {
				angle = end * percent;
			}
		}, Actions.run(new Runnable() {
			@Override
			public void run() {
				// The segment comes from where end rests within one turn: end 900 with 8 segments
				// gives 180 / 45 = 4, so coins are (4 + 1) * 10 = 50.
				int segment = (int) ((end % 360) / (360f / segments));
				int coins = (segment + 1) * COINS_PER_SEGMENT;
				PlayerDataManager.getInstance().addReward("coin", coins);
				result = "+" + coins + " coins";
			}
		}), Actions.delay(1.5f), Actions.run(new Runnable() {
			@Override
			public void run() {
				WorldMapData.getInstance().hub.interactive = true;
				MusicPlayer.getInstance().play("audio/music/worldmap.mp3", true);
				remove();
			}
		})));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		NewAssetsManager assets = NewAssetsManager.getInstance();
		batch.draw(assets.getTextureRegion(TexturePath.hud2Shadow), getX(), getY(), getWidth(), getHeight());
		float x = getX() + centreX - size / 2;
		float y = getY() + centreY - size / 2;
		// The origin of size / 2 turns the wheel about its own centre.
		batch.draw(assets.getTextureRegion(TexturePath.wheel), x, y, size / 2, size / 2, size, size, 1, 1, angle);
		TextureRegion pointer = assets.getTextureRegion(TexturePath.wheelPointer);
		// The pointer is centred on centreX and sits 10 px below the wheel's top edge.
		batch.draw(pointer, getX() + centreX - pointer.getRegionWidth() / 2f, y + size - 10);
		// The text is centred in a 200 px band around the centre; it stays empty until the award
		// is made.
		assets.font.draw(batch, result, getX() + centreX - 100, getY() + centreY, 200, Align.center, false);
	}
}
