/*
 * Plays level 1 through the real game on the headless setup, started from the map's start button.
 * Each test gives level 0 one star so level 1 is open, sets five lives, starts a new game and
 * opens the level, then drives the player with keys, touches or by placing its body. The tests
 * cover movement and the camera, eggs that become worms, springs, stomping or touching a worm, and
 * failing or completing the level.
 */
package com.zensalix.supermaxadventure.actor;

import static com.zensalix.supermaxadventure.GdxTestSupport.body;
import static com.zensalix.supermaxadventure.GdxTestSupport.place;
import static com.zensalix.supermaxadventure.GdxTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxadventure.GdxTestSupport;
import com.zensalix.supermaxadventure.data.ObjectData;
import com.zensalix.supermaxadventure.game.GameManager;
import com.zensalix.supermaxadventure.game.GameStage;
import com.zensalix.supermaxadventure.helper.PlayerDataManager;
import com.zensalix.supermaxadventure.helper.ProgressManager;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.WorldMapData;
import com.zensalix.supermaxadventure.resource.WorldMapStage;
import com.zensalix.supermaxadventure.screen.GameScreen;
import com.zensalix.supermaxadventure.stage.ResultStage;

import org.junit.Before;
import org.junit.Test;
import org.mockito.Mockito;

/** Level play, started from the map as the player starts it. */
public class LevelPlayTest {
	private GameScreen screen;
	private GameStage level;
	private Player player;

	@Before
	public void start() throws Exception {
		GdxTestSupport.boot();
		// One star on level 0 unlocks level 1; five lives keep the start button from showing the
		// no-lives bubble, and losing one leaves four.
		ProgressManager.getInstance().data.levelStarMap.clear();
		ProgressManager.getInstance().data.levelStarMap.put("0", "1");
		ProgressManager.getInstance().currentZone = 0;
		PlayerDataManager.getInstance().playerData.life = 5;
		screen = GdxTestSupport.startGame();
		level = GdxTestSupport.playLevel(screen, 1);
		player = level.player;
	}

	/**
	 * Scans only the stage's direct actors and returns null when none has the type.
	 */
	private <T extends Actor> T first(Class<T> type) {
		for (Actor actor : level.getActors()) {
			if (type.isInstance(actor)) {
				return type.cast(actor);
			}
		}
		return null;
	}

	private SpineWorm worm(float x) {
		// A worm made in place at the given x, given the first cloud pig as its generator.
		SpineWorm worm = new SpineWorm(new ObjectData(new Rectangle(x, 64, 24, 24), "egg"));
		worm.setGenerator(first(CloudPig.class));
		level.addActor(worm);
		return worm;
	}

	@Test
	public void aLevelStandsInItsWorldAndKeysAndTouchesMoveThePlayer() {
		for (Class<? extends Actor> type : java.util.Arrays.asList(Spring.class, Stone.class, StaticBrick.class, CloudPig.class, Image.class)) {
			assertNotNull(type.getName(), first(type));
		}
		// The level holds four coins to collect.
		assertEquals(4, level.coinCount);
		float x = player.screenRectangle.x;
		screen.keyDown(Input.Keys.RIGHT);
		run(screen, 1);
		// One second of the right key moves about 5 PPM pixels, within 8; the camera centres on
		// the player but not below x 400, half the 800-pixel screen.
		assertEquals(x + 5 * GameActor.PPM, player.screenRectangle.x, 8);
		assertEquals(Math.max(400, player.screenRectangle.x + player.screenRectangle.width / 2), level.getCamera().position.x, 6);
		screen.keyUp(Input.Keys.RIGHT);
		x = player.screenRectangle.x;
		run(screen, 0.3f);
		// Releasing the key stops the player within 0.3 s, to 6 pixels.
		assertEquals(x, player.screenRectangle.x, 6);
		screen.keyDown(Input.Keys.UP);
		run(screen, 0.3f);
		assertTrue(player.screenRectangle.y > 90);
		run(screen, 1);
		// A touch at x 100 moves the player left by more than 50 pixels in half a second, and a
		// touch at x 400 makes it jump.
		screen.touchDown(100, 240, 0, 0);
		run(screen, 0.5f);
		assertTrue(player.screenRectangle.x < x - 50);
		screen.touchUp(100, 240, 0, 0);
		screen.touchDown(400, 240, 0, 0);
		run(screen, 0.2f);
		assertTrue(player.screenRectangle.y > 90);
	}

	@Test
	public void eggsLandAsWalkingWormsAndComeBackToTheirPigWhenTheyFallOut() {
		CloudPig pig = first(CloudPig.class);
		// The player hangs high with gravity off so it stays clear of the pig's egg, which has
		// dropped after 1.2 s.
		place(player, 64, 300);
		body(player).setGravityScale(0);
		run(screen, 1.2f);
		SpineWorm egg = first(SpineWorm.class);
		assertFalse(egg.landed);
		egg.draw(Mockito.mock(Batch.class), 1);
		// In the air the egg draws the spine_egg region; after landing it walks left at
		// WORM_SPEED, which in half a second is WORM_SPEED times PPM over 2 pixels, and it draws
		// frames of the worm animation.
		assertSame(NewAssetsManager.getInstance().getTextureRegion("spine_egg"), egg.region);
		run(screen, 2);
		assertTrue(egg.landed);
		assertEquals(-CloudPig.WORM_SPEED, egg.walkSpeed, 0);
		float x = egg.screenRectangle.x;
		run(screen, 0.5f);
		assertEquals(x - CloudPig.WORM_SPEED * GameActor.PPM / 2, egg.screenRectangle.x, 4);
		egg.draw(Mockito.mock(Batch.class), 1);
		assertTrue(java.util.Arrays.asList(NewAssetsManager.getInstance().getAnimation(AnimationPath.spineWorm).getKeyFrames()).contains(egg.region));

		// A worm put below the level leaves the stage within 0.1 s; within two drop intervals the
		// same object is back on the level and the pig is still there.
		place(egg, 200, -200);
		run(screen, 0.1f);
		assertNull(egg.getStage());
		run(screen, 2 * CloudPig.DROP_INTERVAL);
		assertSame(level, egg.getStage());
		assertNotNull(pig.getStage());
	}

	@Test
	public void springsBounceThePlayerHigherThanAJump() {
		// Dropped onto the spring, the player is tracked for 40 frames and must top y 296, that is
		// 64 + 32 + 200; it also picks up one coin on the way.
		place(player, 436, 200);
		float top = 0;
		for (int i = 0; i < 40; i++) {
			run(screen, 1 / 30f);
			top = Math.max(top, player.screenRectangle.y);
		}
		assertTrue(top > 64 + 32 + 200);
		assertEquals(1, GameManager.getInstance().coins);
	}

	@Test
	public void stompingAWormTurnsItDownAndTouchingOneFailsTheLevel() {
		// The player falls onto a worm from above, which turns the worm face down while the level
		// keeps playing.
		SpineWorm stomped = worm(300);
		place(player, 312, 140);
		run(screen, 0.5f);
		assertTrue(stomped.faceToDown);
		assertFalse(player.dead);
		assertTrue(GameManager.getInstance().isPlaying());

		run(screen, 1);
		// A worm 40 pixels ahead that the player walks into kills it, opens the result stage and
		// costs one life, five down to four.
		worm(player.screenRectangle.x + 40);
		screen.keyDown(Input.Keys.RIGHT);
		run(screen, 0.5f);
		assertTrue(player.dead);
		assertTrue(screen.getTopStage() instanceof ResultStage);
		assertEquals(4, PlayerDataManager.getInstance().playerData.life);
	}

	@Test
	public void fallingOutFailsAndTheGoalCompletesTheLevelWithItsStars() {
		// Dropped at x 1000 the player falls out within two seconds, the try-again view shows and
		// a life is gone; back returns to the map.
		place(player, 1000, 100);
		run(screen, 2);
		assertNotNull(screen.getTopStage().getRoot().findActor("TryAgain"));
		assertEquals(4, PlayerDataManager.getInstance().playerData.life);
		screen.keyDown(Input.Keys.BACK);
		assertTrue(screen.getTopStage() instanceof WorldMapStage);

		level = GdxTestSupport.playLevel(screen, 1);
		level.keyDown(Input.Keys.RIGHT);
		run(screen, 1);
		// Put at the goal, the player completes the level with one star, which unlocks level 2,
		// and keeps the one coin picked up on the way.
		place(level.player, 1810, 70);
		run(screen, 0.1f);
		assertNotNull(screen.getTopStage().getRoot().findActor("LevelCompleted"));
		assertEquals(1, ProgressManager.getInstance().getStars(1));
		assertTrue(WorldMapData.getInstance().isLevelUnlocked(2));
		assertEquals(1, PlayerDataManager.getInstance().playerData.coins);
	}
}
