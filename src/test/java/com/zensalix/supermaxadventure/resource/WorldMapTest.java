/*
 * Drives the world map through taps, drags and keys on the headless game and checks what opens,
 * what is called on the bridge and what is saved. The progress field boots libGDX before the
 * progress and player singletons are fetched, and start() resets their zone, level, stars, lives,
 * coins, reward time and rate tracker because they outlive each test, then starts a new game.
 * Tests that change progress and call startGame again see the map rebuilt from it. find, tap and
 * open act on the top stage by actor name, and child looks among the map stage's direct actors and
 * fails when none matches.
 */
package com.zensalix.supermaxadventure.resource;

import static com.zensalix.supermaxadventure.GdxTestSupport.bridge;
import static com.zensalix.supermaxadventure.GdxTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.GdxTestSupport;
import com.zensalix.supermaxadventure.game.GameStage;
import com.zensalix.supermaxadventure.helper.PlayerDataManager;
import com.zensalix.supermaxadventure.helper.ProgressManager;
import com.zensalix.supermaxadventure.helper.RateTracker;
import com.zensalix.supermaxadventure.housead.HouseAdStage;
import com.zensalix.supermaxadventure.screen.GameScreen;
import com.zensalix.supermaxadventure.stage.CommingDialog;
import com.zensalix.supermaxadventure.stage.DailyAwardStage;
import com.zensalix.supermaxadventure.stage.RateStage;
import com.zensalix.supermaxadventure.stage.SettingStage;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Arrays;

public class WorldMapTest {
	private GameScreen screen;
	private WorldMapStage map;
	/**
	 * Field initializers run in order, so progress() boots libGDX before either singleton is
	 * fetched.
	 */
	private final ProgressManager progress = progress();
	private final PlayerDataManager player = PlayerDataManager.getInstance();

	private static ProgressManager progress() {
		try {
			GdxTestSupport.boot();
		} catch (IOException e) {
			// Wrapped because the initializer runs in the implicit constructor, which declares no
			// checked exceptions.
			throw new IllegalStateException(e);
		}
		return ProgressManager.getInstance();
	}

	@Before
	public void start() throws IOException {
		progress.data.levelStarMap.clear();
		progress.currentZone = 0;
		progress.currentLevel = 0;
		player.playerData.life = 5;
		player.playerData.coins = 0;
		player.saveData.rewardTime = 0;
		RateTracker.getInstance().completedLevels.clear();
		// The start time is reset so the rate prompt's timing starts from this test.
		RateTracker.getInstance().startTime = System.currentTimeMillis();
		startGame();
	}

	private void startGame() throws IOException {
		screen = GdxTestSupport.startGame();
		map = (WorldMapStage) screen.getBaseStage();
	}

	private Actor find(String name) {
		return screen.getTopStage().getRoot().findActor(name);
	}

	private void tap(String name) {
		GdxTestSupport.tap(screen, find(name));
	}

	/** Taps and lets what it opens pop in. */
	private void open(String name) {
		tap(name);
		run(screen, 0.3f);
	}

	private <T> T child(Class<T> type) {
		for (Actor actor : map.getActors()) {
			if (type.isInstance(actor)) {
				return type.cast(actor);
			}
		}
		throw new AssertionError(type.getName());
	}

	@Test
	public void startShowsTheSavedWorldWithTheMarkerOnItsLevelTheMenuAndTheMusic() throws IOException {
		progress.currentZone = 1;
		progress.currentLevel = 3;
		progress.data.levelStarMap.put("3", "2");
		startGame();
		WorldMapData data = WorldMapData.getInstance();
		assertEquals(3, data.getCurrentLevel().intValue());
		// The marker stands centred on the second point of world 1's path, and the panel shows
		// level 3's name and its two stars.
		assertEquals(data.path.get(1).x, data.playerMarker.getX() + data.playerMarker.getWidth() / 2, 0.01f);
		assertEquals("Sandy Bay 2", child(LevelInfoPanel.class).name);
		assertEquals(2, child(LevelInfoPanel.class).stars);
		for (String name : Arrays.asList("RateButton", "moreGame", "setting", "sign", "buyCoin", "buyGems", "world0", "AppWall", "last", "next", "fullversion", "start")) {
			assertTrue(name, find(name).isVisible());
		}
		child(PointerActor.class);
		// Checks that the map's music was loaded from its internal file.
		verify(Gdx.audio).newMusic(Gdx.files.internal("audio/music/worldmap.mp3"));
	}

	@Test
	public void dragScrollsTheMapWithinItsEdgesAndHidesTheMenuMeanwhile() {
		// Dragging 400 pixels left moves the camera from 400 to 800 and hides the menu while the
		// finger is down.
		screen.touchDown(600, 300, 0, 0);
		screen.touchDragged(200, 300, 0);
		run(screen, 0.1f);
		assertEquals(800, map.getCamera().position.x, 0.01f);
		assertFalse(find("RateButton").isVisible());
		screen.touchDragged(-3000, 300, 0);
		// The camera stays between 400, half the screen, and 880, a map 40 tiles of 32 pixels wide
		// less half the screen.
		assertEquals(40 * 32 - 400, map.getCamera().position.x, 0.01f);
		screen.touchDragged(5000, 300, 0);
		assertEquals(400, map.getCamera().position.x, 0.01f);
		screen.touchUp(5000, 300, 0, 0);
		run(screen, 0.1f);
		assertTrue(find("RateButton").isVisible());

		// On a screen twice as wide, the map follows the finger: 200 pixels are 100 units.
		when(Gdx.graphics.getWidth()).thenReturn(1600);
		screen.touchDown(1200, 300, 0, 0);
		screen.touchDragged(1000, 300, 0);
		// Width is restored at once because the graphics mock is shared by every later test.
		when(Gdx.graphics.getWidth()).thenReturn(800);
		assertEquals(500, map.getCamera().position.x, 0.01f);
	}

	@Test
	public void tappingANodeWalksTheMarkerThereAndThePanelShowsThatLevel() {
		WorldMapData data = WorldMapData.getInstance();
		// A tap on level0 while the marker walks does not redirect it: it keeps going and ends on
		// level 1 at x 900 after about four seconds.
		tap("level1");
		assertTrue(data.moving);
		tap("level0");
		run(screen, 1);
		assertTrue(data.moving);
		run(screen, 3);
		assertFalse(data.moving);
		assertEquals(1, progress.currentLevel);
		assertEquals(900, data.playerMarker.getX() + data.playerMarker.getWidth() / 2, 0.01f);
		assertEquals("Green Hills 2", child(LevelInfoPanel.class).name);
	}

	@Test
	public void startPlaysAnUnlockedLevelWithLivesElseShowsTheNoLivesBubble() {
		// With no lives, start shows the no-lives indicator and no ad; with one life it shows the
		// TedDefeat ad, loads the Result ad and opens level 0.
		player.playerData.life = 0;
		open("start");
		assertTrue(child(LevelIndicatorActor.class).isVisible());
		verify(bridge, never()).showAd(anyString());

		player.playerData.life = 1;
		tap("start");
		verify(bridge).showAd("TedDefeat");
		verify(bridge).loadAd("Result");
		assertTrue(screen.getTopStage() instanceof GameStage);
		assertEquals(0, com.zensalix.supermaxadventure.game.GameManager.getInstance().getLevel());
	}

	@Test
	public void startOnALockedLevelShowsTheLockOrSaysComingSoonWithoutALevelFile() throws IOException {
		// Level 1 is locked without stars on level 0, so start sets its info state to 2 and the
		// map stays on top.
		progress.currentLevel = 1;
		open("start");
		assertEquals(2, WorldMapData.getInstance().getLevelInfo(1).state);
		assertEquals(map, screen.getTopStage());

		// Level 3 has no level file, so start says coming soon, even after a star on level 2
		// unlocks it.
		progress.currentZone = 1;
		progress.currentLevel = 3;
		startGame();
		open("start");
		assertTrue(screen.getTopStage() instanceof CommingDialog);
		tap("close");
		progress.data.levelStarMap.put("2", "1");
		open("start");
		assertTrue(screen.getTopStage() instanceof CommingDialog);
	}

	@Test
	public void theRatePromptComesWhenItsRulesHoldAndNotTwiceInTwoMinutes() throws IOException {
		RateTracker rate = RateTracker.getInstance();
		// With these stars no prompt comes; once level 1 has two stars the prompt shows after a
		// restart, rate opens the store page and returns to the map, and the next start goes to
		// the level with one TedDefeat ad.
		rate.levelStars.put(0, 3);
		rate.levelStars.put(1, 1);
		open("start");
		assertTrue(screen.getTopStage() instanceof GameStage);
		verify(bridge).showAd("TedDefeat");

		rate.levelStars.put(1, 2);
		startGame();
		open("start");
		assertTrue(screen.getTopStage() instanceof RateStage);
		tap("rate");
		verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=" + RateStage.APP_ID);
		assertEquals(map, screen.getTopStage());
		open("start");
		verify(bridge).showAd("TedDefeat");
		// RateTracker's stars outlive the test and start() does not clear them.
		rate.levelStars.clear();
	}

	@Test
	public void worldButtonsLoadAnUnlockedWorldElseComingSoon() {
		// With world 1 locked, next stays on world 0 and the world1 button says coming soon.
		tap("next");
		assertEquals(0, progress.getCurrentWorld());
		open("world1");
		assertTrue(screen.getTopStage() instanceof CommingDialog);
		tap("close");

		// A star on level 1 unlocks world 1, whose current level becomes 2; last goes back and the
		// world1 button switches directly.
		progress.data.levelStarMap.put("1", "1");
		open("next");
		assertEquals(1, progress.getCurrentWorld());
		assertEquals(2, WorldMapData.getInstance().getCurrentLevel().intValue());
		open("last");
		assertEquals(0, progress.getCurrentWorld());
		tap("world1");
		assertEquals(1, progress.getCurrentWorld());
	}

	@Test
	public void theHubShowsAfterAWorldSwitch() {
		progress.data.levelStarMap.put("1", "1");
		tap("world1");
		assertTrue(WorldMapData.getInstance().hub.showing);
	}

	@Test
	public void settingsTurnMusicAndSoundOffAndOn() {
		tap("setting");
		assertTrue(screen.getTopStage() instanceof SettingStage);
		// Music and sound toggle off together and back on, and the music label reads "music off"
		// while off.
		tap("music");
		tap("sound");
		assertEquals("music off", ((com.zensalix.supermaxadventure.actor.widget.MenuButton) find("music")).label);
		assertFalse(com.zensalix.supermaxadventure.helper.MusicPlayer.getInstance().enabled);
		assertFalse(com.zensalix.supermaxadventure.manager.SoundManager.getInstance().enabled);
		tap("music");
		tap("sound");
		assertTrue(com.zensalix.supermaxadventure.helper.MusicPlayer.getInstance().enabled);
		tap("close");
		assertEquals(map, screen.getTopStage());
	}

	@Test
	public void signInThenTheDailyAwardGivesCoinsOncePerDayAndTheTipShowsOnANewDay() {
		// The tip shows until the day's award is claimed; the first sign tap signs in, the second
		// opens the award, and a second claim the same day adds no coins.
		run(screen, 0.1f);
		assertTrue(find("tip").isVisible());
		tap("sign");
		assertTrue(bridge.isSignedIn());
		open("sign");
		assertTrue(screen.getTopStage() instanceof DailyAwardStage);
		tap("claim");
		assertEquals(DailyAwardStage.COINS, player.playerData.coins);
		assertTrue(player.saveData.rewardTime > 0);
		run(screen, 0.1f);
		assertFalse(find("tip").isVisible());
		open("sign");
		tap("claim");
		assertEquals(DailyAwardStage.COINS, player.playerData.coins);
	}

	@Test
	public void buyCoinsAndBuyGemsGoThroughTheStoreAndTheRewardedVideo() {
		// Buying goes to the bridge's purchase with 100 and no callback, and the coins stay 0;
		// watching asks for a 5-gem rewarded video and leaves the map on top.
		open("buyCoin");
		tap("buy");
		verify(bridge).purchase(100, null);
		assertEquals(0, player.playerData.coins);
		open("buyGems");
		tap("watch");
		verify(bridge).showRewardedVideo("VideoReward", true, "gem", 5);
		assertEquals(map, screen.getTopStage());
	}

	@Test
	public void theHouseAdsOpenTheirLinksAndTheFullVersionAdGoesBackOnClose() {
		// The house ad opens its store link, and the full-version ad opens its own link and
		// returns to the map on close.
		tap("houseAdActor");
		verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=com.example.racing");
		open("fullversion");
		assertTrue(screen.getTopStage() instanceof HouseAdStage);
		tap("go");
		verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=com.example.platformer.full");
		tap("close");
		assertEquals(map, screen.getTopStage());
	}

	@Test
	public void theAppWallShowsTheMapAdAndTheWheelGivesCoins() {
		run(screen, 0.1f);
		// The app wall shows the WorldMap ad; the hub stays non-interactive while the wheel spins,
		// and within seven seconds it grants coins and leaves the stage.
		tap("AppWall");
		verify(bridge).showAd("WorldMap");
		WorldMapHub hub = WorldMapData.getInstance().hub;
		assertFalse(hub.interactive);
		run(screen, 7);
		assertTrue(hub.interactive);
		assertNotNull(hub.spinWheel);
		assertTrue(player.playerData.coins > 0);
		assertEquals(null, hub.spinWheel.getStage());
	}

	@Test
	public void theBackKeyLeavesTheGameOnTheMapAndClosesADialog() {
		tap("setting");
		// Back closes the settings dialog; on the map it exits, checked on a mock app that the
		// finally block swaps out for the real one again.
		screen.keyDown(Input.Keys.BACK);
		assertEquals(map, screen.getTopStage());
		Application app = Gdx.app;
		Gdx.app = mock(Application.class);
		try {
			screen.keyDown(Input.Keys.BACK);
			verify(Gdx.app).exit();
		} finally {
			Gdx.app = app;
		}
	}

	@Test
	public void levelsAndWorldsUnlockByTheStarsOfTheLevelBeforeAndProgressIsReadBack() throws Exception {
		WorldMapData data = WorldMapData.getInstance();
		WorldProgress worlds = WorldProgress.getInstance();
		// Level 0 is open from the start, each later level opens once the level before has stars,
		// world 1 opens with a star on level 1, and worlds outside the range stay locked.
		assertTrue(data.isLevelUnlocked(0));
		assertFalse(data.isLevelUnlocked(1));
		progress.data.levelStarMap.put("0", "3");
		assertTrue(data.isLevelUnlocked(1));
		assertFalse(worlds.isUnlocked(1));
		progress.data.levelStarMap.put("1", "1");
		assertTrue(worlds.isUnlocked(1));
		assertFalse(worlds.isUnlocked(-1));
		assertFalse(worlds.isUnlocked(2));

		progress.currentZone = 1;
		progress.currentLevel = 3;
		progress.save();
		// A second instance made through the private constructor reads the saved zone, level and
		// stars back.
		Constructor<ProgressManager> load = ProgressManager.class.getDeclaredConstructor();
		load.setAccessible(true);
		ProgressManager read = load.newInstance();
		assertEquals(1, read.getCurrentWorld());
		assertEquals(3, read.currentLevel);
		assertEquals(progress.data.levelStarMap, read.data.levelStarMap);
	}
}
