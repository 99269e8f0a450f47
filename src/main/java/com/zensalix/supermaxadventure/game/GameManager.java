package com.zensalix.supermaxadventure.game;

import com.zensalix.supermaxadventure.helper.PlayerDataManager;
import com.zensalix.supermaxadventure.helper.ProgressManager;
import com.zensalix.supermaxadventure.helper.RateTracker;
import com.zensalix.supermaxadventure.stage.BoardStage;
import com.zensalix.supermaxadventure.stage.ResultStage;

/**
 * Runs the level being played: starts, pauses, completes and fails it, and shows the result
 * board.
 */
public class GameManager {

	private static final GameManager instance = new GameManager();

	/** Coins collected in this level. */
	public int coins;
	public GameStage gameStage;
	/** The player left a failed level for the map. */
	public boolean levelFailed;
	private int level;
	private boolean playing;

	public static GameManager getInstance() {
		return instance;
	}

	public int getLevel() {
		return level;
	}

	public boolean isPlaying() {
		return playing;
	}

	public GameStage startLevel(int level) {
		if (gameStage != null) {
			gameStage.dispose();
		}
		this.level = level;
		coins = 0;
		levelFailed = false;
		playing = true;
		gameStage = new GameStage(level);
		return gameStage;
	}

	public void resumeGame() {
		playing = true;
	}

	public void pauseLevel() {
		playing = false;
		showBoard(BoardStage.BOARD_TYPE.BOARD_PAUSE);
	}

	/** Stars: 3 for every coin, 2 for half of them, else 1; they open the next level. */
	public void completeLevel() {
		playing = false;
		int total = gameStage.coinCount;
		int stars = total == 0 ? 3 : 1 + 2 * coins / total;
		ProgressManager progress = ProgressManager.getInstance();
		if (stars > progress.getStars(level)) {
			progress.data.levelStarMap.put(String.valueOf(level), String.valueOf(stars));
			progress.save();
		}
		RateTracker.getInstance().completedLevels.add(level);
		RateTracker.getInstance().levelStars.put(level, stars);
		PlayerDataManager.getInstance().addReward("coin", coins);
		showBoard(BoardStage.BOARD_TYPE.BOARD_COMPLETE);
	}

	/** A life is taken. */
	public void failLevel() {
		playing = false;
		PlayerDataManager data = PlayerDataManager.getInstance();
		data.playerData.life = Math.max(0, data.playerData.life - 1);
		data.save();
		showBoard(BoardStage.BOARD_TYPE.BOARD_TRYAGAIN);
	}

	private void showBoard(BoardStage.BOARD_TYPE type) {
		ResultStage board = gameStage.getScreen().getStage(ResultStage.class);
		board.setType(type);
		board.install();
		board.toggle();
	}
}
