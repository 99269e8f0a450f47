/*
 * Drives the result board end to end. Each test resets the shared singletons, starts the game,
 * plays a level from the map and opens the pause, try-again or complete board through the same
 * input the game uses. It then taps buttons by actor name and checks the screen's top stage, the
 * game state and the calls that reach the mocked bridge.
 */
package com.zensalix.supermaxadventure.stage;

import static com.zensalix.supermaxadventure.GdxTestSupport.bridge;
import static com.zensalix.supermaxadventure.GdxTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zensalix.supermaxadventure.GdxTestSupport;
import com.zensalix.supermaxadventure.game.GameManager;
import com.zensalix.supermaxadventure.game.GameStage;
import com.zensalix.supermaxadventure.helper.PlayerDataManager;
import com.zensalix.supermaxadventure.helper.ProgressManager;
import com.zensalix.supermaxadventure.helper.RateTracker;
import com.zensalix.supermaxadventure.resource.Inventory;
import com.zensalix.supermaxadventure.resource.WorldMapData;
import com.zensalix.supermaxadventure.resource.WorldMapStage;
import com.zensalix.supermaxadventure.screen.GameScreen;

import org.junit.Before;
import org.junit.Test;

/** The result board over a level started from the map. */
public class ResultBoardTest {
	private GameScreen screen;
	private final GameManager manager = GameManager.getInstance();
	/**
	 * Built through progress() so that Gdx is booted before the ProgressManager singleton is first
	 * fetched.
	 */
	private final ProgressManager progress = progress();

	/**
	 * A field initializer can't throw a checked exception, so the IOException from boot is
	 * rethrown as an unchecked one.
	 */
	private static ProgressManager progress() {
		try {
			GdxTestSupport.boot();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return ProgressManager.getInstance();
	}

	@Before
	public void start() throws Exception {
		// The managers are singletons that keep their state across tests, so stars, zone, lives,
		// ad removal and rate tracking are reset here. Only level 0 starts with a star entry.
		progress.data.levelStarMap.clear();
		progress.data.levelStarMap.put("0", "1");
		progress.currentZone = 0;
		PlayerDataManager.getInstance().playerData.life = 5;
		PlayerDataManager.getInstance().playerData.removeAd = false;
		RateTracker.getInstance().completedLevels.clear();
		RateTracker.getInstance().levelStars.clear();
		screen = GdxTestSupport.startGame();
	}

	/** Plays the level and opens its board the way the game does; the board finishes its reveal. */
	private ResultStage board(int level, BoardStage.BOARD_TYPE type) {
		GdxTestSupport.playLevel(screen, level);
		// Drops the calls made while playing, so the verify below and the later verifies count
		// only what opening and using the board causes.
		clearInvocations(bridge);
		// The pause board comes from the back key and the try-again board from a failed level; any
		// other type completes the level.
		if (type == BoardStage.BOARD_TYPE.BOARD_PAUSE) {
			screen.keyDown(Input.Keys.BACK);
		} else if (type == BoardStage.BOARD_TYPE.BOARD_TRYAGAIN) {
			manager.failLevel();
		} else {
			manager.completeLevel();
		}
		ResultStage board = (ResultStage) screen.getTopStage();
		verify(bridge).showAd("Result", false, null, 0);
		// Runs the screen for 2.5 seconds so the board's reveal is over before anything is tapped;
		// by then the game must no longer count as playing.
		run(screen, 2.5f);
		assertFalse(manager.isPlaying());
		return board;
	}

	private void tap(String name) {
		GdxTestSupport.tap(screen, screen.getTopStage().getRoot().findActor(name));
	}

	/**
	 * Reads which digit an Image shows from the index of its atlas region.
	 */
	private int digit(ResultStage board, String name) {
		Image image = board.getRoot().findActor(name);
		return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).index;
	}

	@Test
	public void theBackKeyPausesTheLevelAndResumeGoesOn() {
		ResultStage board = board(0, BoardStage.BOARD_TYPE.BOARD_PAUSE);
		assertNotNull(board.getRoot().findActor("GamePause"));
		tap("GoButton");
		verify(bridge).purchaseRemoveAds();
		tap("ResumeButton");
		// By the end of this test closeAd("Result") must have been called exactly twice.
		verify(bridge, times(2)).closeAd("Result");
		assertTrue(screen.getTopStage() instanceof GameStage);
		assertTrue(manager.isPlaying());
	}

	@Test
	public void theBackKeyLeavesABoardForTheMapAndTheNextBoardIsBuiltAfresh() {
		Inventory buy = board(0, BoardStage.BOARD_TYPE.BOARD_TRYAGAIN).getRoot().findActor("BuyButton");
		// Presses at the button's centre in screen coordinates and never releases, so the button
		// is still pressed when the board is left.
		Vector2 at = buy.localToScreenCoordinates(new Vector2(buy.getWidth() / 2, buy.getHeight() / 2));
		screen.touchDown((int) at.x, (int) at.y, 0, 0);
		assertTrue(buy.pressed);
		// The B key leaves the board for the world map. The board built next must lack the old
		// TryAgain content, and the old button must no longer be pressed.
		screen.keyDown(Input.Keys.B);
		verify(bridge).closeAd("Result");
		assertTrue(screen.getTopStage() instanceof WorldMapStage);
		ResultStage board = board(0, BoardStage.BOARD_TYPE.BOARD_PAUSE);
		assertNull(board.getRoot().findActor("TryAgain"));
		assertFalse(buy.pressed);
		tap("ResumeButton");
		assertTrue(screen.getTopStage() instanceof GameStage);
		assertTrue(manager.isPlaying());
	}

	@Test
	public void theTryAgainBoardOffersGemsAndRemoveAdAndMarksAFailureLeftForTheMap() {
		board(0, BoardStage.BOARD_TYPE.BOARD_TRYAGAIN);
		tap("GoButton");
		verify(bridge).showRewardedVideo("VideoReward", true, "gem", 5);
		tap("RemoveAdButton");
		// The remove-ads tap must not set removeAd by itself.
		assertFalse(PlayerDataManager.getInstance().playerData.removeAd);
		tap("WorldMapButton");
		assertTrue(manager.levelFailed);
		assertTrue(screen.getTopStage() instanceof WorldMapStage);
	}

	@Test
	public void theCompleteBoardCountsTheCoinsOffersCoinsBuysAndOpensSettings() {
		ResultStage board = board(0, BoardStage.BOARD_TYPE.BOARD_COMPLETE);
		manager.coins = 123;
		assertNotNull(board.getRoot().findActor("BlinkWidget").getActions().first());
		// With coins at 123 and these arguments, getSeconds() is expected to be 2.46. Each run()
		// advances the count: after 12 steps the tens digit reads 6, and after 32 steps the digits
		// read 1, 2, 3, which is the full 123.
		ResultStage.CoinUpdater updater = board.new CoinUpdater(2, 0.1f);
		assertEquals(2.46f, updater.getSeconds(), 0.001f);
		for (int i = 0; i < 12; i++) {
			updater.run();
		}
		assertEquals(6, digit(board, "digit1"));
		for (int i = 0; i < 20; i++) {
			updater.run();
		}
		assertEquals(1, digit(board, "digit2"));
		assertEquals(2, digit(board, "digit1"));
		assertEquals(3, digit(board, "digit0"));

		tap("GoButton");
		verify(bridge).showRewardedVideo("VideoReward", true, "coin", 200);
		Inventory buy = board.getRoot().findActor("BuyButton");
		tap("BuyButton");
		verify(bridge).purchase(100, buy);
		// purchase is handed the button itself, and the button must be released once the tap is
		// done.
		assertFalse(buy.pressed);
		tap("SettingsButton");
		assertTrue(screen.getTopStage() instanceof SettingStage);
	}

	@Test
	public void nextLevelWalksToItOrLoadsItsWorldWhenThatIsUnlocked() {
		board(0, BoardStage.BOARD_TYPE.BOARD_COMPLETE);
		tap("NextLevelButton");
		assertTrue(screen.getTopStage() instanceof WorldMapStage);
		// Waits 4 seconds for the walk on the map to reach level 1.
		run(screen, 4);
		assertEquals(1, WorldMapData.getInstance().getCurrentLevel().intValue());

		// Completing level 1 and tapping NextLevelButton must lead into world 1 at level 2.
		board(1, BoardStage.BOARD_TYPE.BOARD_COMPLETE);
		tap("NextLevelButton");
		assertEquals(1, progress.getCurrentWorld());
		assertEquals(2, WorldMapData.getInstance().getCurrentLevel().intValue());
	}
}
