/*
 * Shows the level-complete, try-again or pause panel over the game, pops its buttons in, counts up
 * the collected coins and turns taps into navigation, ads and purchases. setType stores the mode
 * in board_type, and toggle opens the result ad and calls the matching show method. Each show
 * method re-adds the prebuilt actors at tiny scales and runs a timed sequence of one-shot actions
 * that grow them to full size. coinCountAction ends that sequence: it enables touch and, outside
 * pause, starts a CoinUpdater that ticks the three digit images. touchDown swaps a button for its
 * pressed image by actor name, and touchUp acts on that name, most exits calling clear() before
 * leaving. board_type is read by toggle, coinCountAction and touchUp, so setType must run before
 * toggle.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.zensalix.supermaxadventure.analytics.AnalyticsEvent;
import com.zensalix.supermaxadventure.game.GameManager;
import com.zensalix.supermaxadventure.helper.AdPlacement;
import com.zensalix.supermaxadventure.helper.PlatformBridge;
import com.zensalix.supermaxadventure.helper.ProgressManager;
import com.zensalix.supermaxadventure.manager.SoundManager;
import com.zensalix.supermaxadventure.resource.Inventory;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.resource.WorldMapStage;
import com.zensalix.supermaxadventure.resource.WorldProgress;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws through its own 800x480 camera. Every widget is built once in the constructor and added
 * again on each show, because the exit paths that call clear() remove them all from the stage.
 */
public class ResultStage extends StackStage {
	
	/**
	 * Virtual size of the stage; every bound below is in these units, and the stretch viewport
	 * maps them onto any screen without keeping the aspect ratio.
	 */
	private static final int VIEWPORT_WIDTH = 800;
	private static final int VIEWPORT_HEIGHT = 480;
	
	/**
	 * Set by setType; toggle uses it to pick the layout, coinCountAction to decide whether to
	 * count coins, and touchUp to pick rewards and the failed flag.
	 */
	private BoardStage.BOARD_TYPE board_type;

	private OrthographicCamera camera;
	private Image completeWidget;
	private Image tryAgainWidget;
	private Image pauseWidget;
	
	private Inventory buyButton;
	private Image goButton;
	private Image settingsButton;
	private Image retryButton;
	private Image nextLevelButton;
	private Image removeAdButton;
	private Image resumeButton;
	private Image worldMapButton;
    private Image blinkWidget;
    /**
     * Each pressed image is a separate actor with the same name as its button, so a release over
     * either one runs the same branch in touchUp.
     */
    private Image pressedResumeButton;
    private Image pressedSettingsButton;
    private Image pressedRemoveAdButton;
    private Image pressedWorldMapButton;
    private Image pressedRetryButton;
    private Image pressedNextLevelButton;
    private Image pressedGoButton;
    private Image coinsBanner;
    private Image diamondsBanner;
    private Image removeAdBanner;

	private Image shadow;
    private Image nativeAd;

    private com.badlogic.gdx.audio.Sound sound_mgr;

	/**
	 * Digit regions indexed by digit value: updateCoinsNum draws digit d with coinTexture.get(d),
	 * so at least ten regions are needed.
	 */
	private Array<TextureAtlas.AtlasRegion> coinTexture;
	/**
	 * The three digit images, hundreds first, in the same order as CoinUpdater's digit array.
	 */
	private Array<Image> coinFont;

	/**
	 * Last step of every show sequence; it returns true so the sequence finishes after one call.
	 */
	Action coinCountAction = new Action() {

		@Override
		public boolean act(float delta) {

        canTouch = true;

			if (board_type == BoardStage.BOARD_TYPE.BOARD_PAUSE) {
			} else {
					for (Image actor : coinFont) {
						addActor(actor);
					}
                    // A fresh counter for each show: 2 s per 100 coins, ticking every 0.1 s.
                    CoinUpdater coinUpdater = new CoinUpdater(2, 0.1f);
                    coinUpdater.fire();
			}
			return true;
		}
	};

	// Counts the displayed coin digits up to the coins collected in the level.
	class CoinUpdater extends Timer.Task {
		private float seconds;
		private float interval;
		private int target_coins;
		private float elapsed;
		/**
		 * Each counter owns its Timer, so after() clearing it stops only this counter's ticks.
		 */
		private Timer timer = new Timer();
		// The digits of the last tick; each digit that changes plays the coin sound.
		private int coins[] = new int[3];

		public float getSeconds() {
			return seconds;
		}

		public CoinUpdater(float seconds, float interval) {
			this.interval = interval;
			target_coins = GameManager.getInstance().coins;
			// Duration grows with the coins at the given seconds per 100: 150 coins with seconds 2
			// gives 150 / 100 * 2 = 3 s. The float cast keeps the fraction.
			seconds = (float) target_coins / 100 * seconds;
			// At least two ticks: with zero coins and interval 0.1 the count still lasts 0.2 s and
			// ends showing 000.
			seconds = Math.max(seconds, 2 * interval);
			this.seconds = seconds;
		}

		@Override
		public void run() {

			// Elapsed is clamped to exactly seconds, so the equality test below can end the count
			// despite float drift.
			elapsed += interval;
			if (elapsed > seconds) {
				elapsed = seconds;
			}
			// With 150 coins over 3 s, the first tick (elapsed 0.1) gives floor(150 * 0.1 / 3) =
			// 5, shown as 005, and the last gives 150.
			int coin = (int) Math.floor(target_coins * elapsed / seconds);

			// Takes digits from the ones place into the last slot. There are only three slots, so
			// a count of 1000 or more shows its last three digits.
			for (int i = 0; i < coins.length; i++) {
				if (coin % 10 != coins[coins.length - 1 - i]) {
					SoundManager.getInstance().playSound("audio/coin.wav", 1.0f);
				}
				coins[coins.length - 1 - i] = coin % 10;
				coin /= 10;
			}

			updateCoinsNum(coinFont, coins);

			// Stops the timer once the final value is shown, even if a repeat is still scheduled.
			if (elapsed == seconds) {
				after();
			}
		}

		public void fire() {
			elapsed = 0f;
			// Runs once at once, then repeats (int)(seconds / interval) more times, e.g. about 30
			// for 3 s at 0.1 s. The clamp in run holds any extra tick at the final value.
			timer.scheduleTask(this, 0f, interval, (int) (seconds / interval));
		}

		protected void after() {
			timer.clear();
		}
	}


	public ResultStage() {

		setAttribute(1);
		setAttribute(2);
		setAttribute(4);

		// Widgets first, then the camera and viewport that map touches into their 800x480
		// coordinates.
		setupWidget();
		setupCamera();

	}

	private void setupCamera() {

		camera = new OrthographicCamera(VIEWPORT_WIDTH, VIEWPORT_HEIGHT);
		// Centring the camera on half the viewport puts stage 0,0 at the bottom-left corner and
		// 800,480 at the top-right.
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
		camera.update();

		setViewport(new ScalingViewport(Scaling.stretch,
				VIEWPORT_WIDTH, VIEWPORT_HEIGHT, camera));

	}

	private void setupWidget() {
        // Taps are ignored until coinCountAction runs at the end of a show sequence.
        canTouch = false;

		shadow = new Image(
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Shadow));
		shadow.setName("shadow");
        // The shadow extends 10 units past every edge of the 800x480 area.
        shadow.setSize(820, 500);
        shadow.setPosition(-10, -10);
		shadow.setVisible(false);

		completeWidget = new Image(
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.result_complete));
		completeWidget.setBounds(465, 90, 337, 315);
		// The origin is half the size, so the scale-up grows from the centre. Every scaled widget
		// and button below follows the same rule.
		completeWidget.setOrigin(168.5f, 157.5f);
		completeWidget.setName("LevelCompleted");

		tryAgainWidget = new Image(
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.result_tryagain));
		tryAgainWidget.setBounds(465, 90, 296, 316);
		tryAgainWidget.setOrigin(148f, 158f);
		tryAgainWidget.setName("TryAgain");

		pauseWidget = new Image(
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.result_pause));
		pauseWidget.setBounds(471, 158, 285, 152);
		pauseWidget.setOrigin(142.5f, 76f);
		pauseWidget.setName("GamePause");

        blinkWidget = new Image(NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.result_blink));
        blinkWidget.setBounds(339, 19, 539, 446);
        blinkWidget.setOrigin(269.5f, 223);
        blinkWidget.setName("BlinkWidget");

        resumeButton = new Image(NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.result_resume_button));
        pressedResumeButton = new Image(
            NewAssetsManager.getInstance().getTextureRegion(TexturePath.result_pressed_resume_button));
        // Same bounds as the normal button, so the swap in touchDown does not shift it on screen.
        pressedResumeButton.setBounds(47, 400, 103, 50);
        pressedResumeButton.setName("ResumeButton");
        resumeButton.setBounds(47, 400, 103, 50);
        resumeButton.setOrigin(51.5f, 25);
        resumeButton.setName("ResumeButton");

        worldMapButton = new Image(NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.result_worldmap_button));
        pressedWorldMapButton = new Image(
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.result_pressed_worldmap_button));
        pressedWorldMapButton.setBounds(178, 400, 103, 50);
        pressedWorldMapButton.setName("WorldMapButton");
        worldMapButton.setBounds(178, 400, 103, 50);
        worldMapButton.setOrigin(51.5f, 25);
        worldMapButton.setName("WorldMapButton");

        retryButton = new Image(NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.result_retry_button));
        pressedRetryButton = new Image(
        NewAssetsManager.getInstance().getTextureRegion(TexturePath.result_pressed_retry_button));
        pressedRetryButton.setBounds(178, 400, 103, 50);
        pressedRetryButton.setName("RetryButton");
        retryButton.setBounds(178, 400, 103, 50);
        retryButton.setOrigin(51.5f, 25);
        retryButton.setName("RetryButton");

        settingsButton = new Image(NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.result_settings_button));
        pressedSettingsButton = new Image(
    		    NewAssetsManager.getInstance().getTextureRegion(TexturePath.result_pressed_settings_button));
        pressedSettingsButton.setBounds(308, 400, 103, 50);
        pressedSettingsButton.setName("SettingsButton");
        settingsButton.setBounds(308, 400, 103, 50);
        settingsButton.setOrigin(51.5f, 25);
        settingsButton.setName("SettingsButton");

        removeAdButton = new Image(NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.result_removeAd_button));
        pressedRemoveAdButton = new Image(
    		    NewAssetsManager.getInstance().getTextureRegion(TexturePath.result_pressed_removeAd_button));
        pressedRemoveAdButton.setBounds(47, 400, 103, 50);
        pressedRemoveAdButton.setName("RemoveAdButton");
        // Remove-ad, next-level and resume share this slot; each show method adds only one of
        // them.
        removeAdButton.setBounds(47, 400, 103, 50);
        removeAdButton.setOrigin(51.5f, 25);
        removeAdButton.setName("RemoveAdButton");


        nextLevelButton = new Image(NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.result_nextLevel_button));
        pressedNextLevelButton = new Image(
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.result_pressed_nextLevel_button));
        pressedNextLevelButton.setBounds(47, 400, 103, 50);
        pressedNextLevelButton.setName("NextLevelButton");
        nextLevelButton.setBounds(47, 400, 103, 50);
        nextLevelButton.setOrigin(51.5f, 25);
        nextLevelButton.setName("NextLevelButton");


        goButton = new Image(NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.result_go_button));
        pressedGoButton = new Image(
    		    NewAssetsManager.getInstance().getTextureRegion(TexturePath.result_pressed_go_button));
        pressedGoButton.setBounds(310, 37, 99, 37);
        pressedGoButton.setName("GoButton");
        goButton.setBounds(310, 37, 99, 37);
        goButton.setOrigin(49.5f, 18.5f);
        goButton.setName("GoButton");

        // Inventory holds both its normal and pressed regions itself, unlike the Image buttons
        // with their separate pressed actors.
        buyButton = new Inventory(NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.result_buy_button),
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.result_pressed_buy_button));
        buyButton.setName("BuyButton");
        buyButton.setBounds(144, 108, 164, 45);
        buyButton.setOrigin(82.0f, 22.5f);

        coinsBanner = new Image(NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.result_banner_coins));
        // The three banners share one rectangle; each layout adds one: coins on complete,
        // remove-ad on pause, diamonds on try-again.
        coinsBanner.setBounds(32, 28, 391, 56);
        coinsBanner.setName("CoinsBanner");

        diamondsBanner = new Image(NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.result_banner_diamonds));
        diamondsBanner.setBounds(32, 28, 391, 56);
        diamondsBanner.setName("DiamondsBanner");

        removeAdBanner = new Image(NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.result_banner_removead));
        removeAdBanner.setBounds(32, 28, 391, 56);
        removeAdBanner.setName("RemoveAdBanner");

        nativeAd = new Image(NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.result_nativead_bg));
        nativeAd.setBounds(32, 97, 393, 285);
        nativeAd.setName("NativeAd");

        coinTexture = NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.result_digit);
        coinFont = new Array<Image>();

        // All three digits start on region 0 until the counter's first tick replaces them.
        Image digit2 = new Image(coinTexture.get(0));
        digit2.setName("digit2");
        digit2.setBounds(607, 143, 22, 28);

        Image digit1 = new Image(coinTexture.get(0));
        digit1.setName("digit1");
        digit1.setBounds(632, 143, 22, 28);

        Image digit0 = new Image(coinTexture.get(0));
        digit0.setName("digit0");
        digit0.setBounds(657, 143, 22, 28);

        coinFont.add(digit2);
        coinFont.add(digit1);
        coinFont.add(digit0);


	}

	/**
	 * Each show action makes its button visible, starts a 0.3 s linear scale to full size and
	 * returns true, so the enclosing sequence moves on.
	 */
	Action showWorldMapAction = new Action() {

        @Override
        public boolean act(float delta) {
            worldMapButton.setVisible(true);
            worldMapButton
                    .addAction(Actions.scaleTo(1, 1, 0.3f, null));
            return true;
        }
    };

	Action showRetryAction = new Action() {

        @Override
        public boolean act(float delta) {
        	// Sets its own starting scale, while the other button actions rely on the scale set by
        	// the show method.
        	retryButton.setScale(0.1f);
            retryButton.setVisible(true);
            retryButton
                    .addAction(Actions.scaleTo(1, 1, 0.3f, null));
            return true;
        }
    };

	Action showResumeAction = new Action() {

        @Override
        public boolean act(float delta) {
			resumeButton.setVisible(true);
			resumeButton
					.addAction(Actions.scaleTo(1, 1, 0.3f, null));
            return true;
        }
    };

	Action showSettingsAction = new Action() {

        @Override
        public boolean act(float delta) {
        	settingsButton.setVisible(true);
			settingsButton
					.addAction(Actions.scaleTo(1, 1, 0.3f, null));
            return true;
        }
    };

	Action showRemoveAdAction = new Action() {

        @Override
        public boolean act(float delta) {
        	removeAdButton.setVisible(true);
			removeAdButton
					.addAction(Actions.scaleTo(1, 1, 0.3f, null));
            return true;
        }
    };

	Action showNextLevelAction = new Action() {

        @Override
        public boolean act(float delta) {
			nextLevelButton.setVisible(true);
			nextLevelButton
					.addAction(Actions.scaleTo(1, 1, 0.3f, null));
            return true;
        }
    };

	Action showGoAction = new Action() {

        @Override
        public boolean act(float delta) {
        	goButton.setVisible(true);
			goButton.addAction(Actions.scaleTo(1, 1, 0.3f, null));
            return true;
        }
    };

	Action showCompleteWidgetAction = new Action() {

        @Override
        public boolean act(float delta) {
            completeWidget.setVisible(true);
            // Panels take 0.4 s with swingOut, which overshoots scale 1 slightly before settling.
            completeWidget
                    .addAction(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut));
            return true;
        }
    };

	Action showTryAgainWidgetAction = new Action() {

        @Override
        public boolean act(float delta) {
            tryAgainWidget.setVisible(true);
            tryAgainWidget
                    .addAction(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut));
            return true;
        }
    };

	Action showPauseWidgetAction = new Action() {

        @Override
        public boolean act(float delta) {
            pauseWidget.setVisible(true);
            pauseWidget
                    .addAction(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut));
            return true;
        }
    };


	Action blinkWidgetAction = new Action() {

        @Override
        public boolean act(float delta) {

            blinkWidget.setVisible(true);
            // Pooled RotateByAction turning -100 degrees every 2 s, linear because the
            // interpolation is null, repeated forever around the centre origin set in setupWidget.
            RotateByAction blinkAction = Actions.action(RotateByAction.class);
            blinkAction.setAmount(-100f);
            blinkAction.setDuration(2f);
            blinkAction.setInterpolation(null);
            blinkWidget.addAction(Actions.forever(blinkAction));
            return true;
        }
    };

    /**
     * Actors are added back to front, since later additions draw over earlier ones. Adding an
     * actor already on the stage moves it to the top.
     */
    public void showComplete() {


        SoundManager.getInstance().playSound("audio/win2.wav",1.0f);

        shadow.setVisible(true);
        addActor(shadow);

        addActor(blinkWidget);
        addActor(coinsBanner);
        addActor(nativeAd);

        // Hides the blink and drops its old forever-rotation so a repeated showComplete does not
        // stack rotations; blinkWidgetAction shows it again.
        blinkWidget.setVisible(false);
        blinkWidget.clearActions();

        addActor(completeWidget);
        completeWidget.setScale(0.1f);

        addActor(worldMapButton);
        worldMapButton.setScale(0.01f);
        addActor(settingsButton);
        settingsButton.setScale(0.01f);
        addActor(nextLevelButton);
        nextLevelButton.setScale(0.01f);

        addActor(buyButton);
        // The buy button appears at full size at once and is not part of the sequence.
        buyButton.setScale(1);
        addActor(goButton);
        goButton.setScale(0.01f);

        // Panel first, then blink and next level, world map, settings and go, 0.2 s apart.
        // coinCountAction comes last, so taps are refused until every button has appeared.
        addAction(Actions.sequence(showCompleteWidgetAction,
                Actions.delay(0.2f), 
                blinkWidgetAction,
                showNextLevelAction,
                Actions.delay(0.2f),
                showWorldMapAction,
                Actions.delay(0.2f),
                showSettingsAction,
                Actions.delay(0.2f),
                showGoAction,
                Actions.delay(0.2f),
                coinCountAction));

    }

    /**
     * Same build as showComplete with the pause panel and resume button, but no sound and no
     * blink. Here coinCountAction only enables touch.
     */
    public void showPause() {

        shadow.setVisible(true);
        addActor(shadow);

        addActor(removeAdBanner);
        addActor(nativeAd);

        addActor(pauseWidget);
        pauseWidget.setScale(0.1f);

        addActor(worldMapButton);
        worldMapButton.setScale(0.01f);
        addActor(settingsButton);
        settingsButton.setScale(0.01f);
        addActor(resumeButton);
        resumeButton.setScale(0.01f);


        addActor(buyButton);
        buyButton.setScale(1);
        addActor(goButton);
        goButton.setScale(0.01f);


        addAction(Actions.sequence(showPauseWidgetAction,
            Actions.delay(0.2f), 
            showResumeAction, 
            Actions.delay(0.2f),
            showWorldMapAction,
            Actions.delay(0.2f),
            showSettingsAction,
            Actions.delay(0.2f),
            showGoAction,
            Actions.delay(0.2f),
            coinCountAction));

    }

    /**
     * The try-again panel starts at 0.01 instead of 0.1, and the remove-ad button takes the first
     * slot.
     */
    public void showTryAgain() {

    	SoundManager.getInstance().playSound("audio/failed.wav",1.0f);

        shadow.setVisible(true);
        addActor(shadow);

        addActor(diamondsBanner);
        addActor(nativeAd);

		addActor(tryAgainWidget);
    	tryAgainWidget.setScale(0.01f);

    	addActor(removeAdButton);
    	removeAdButton.setScale(0.01f);

    	addActor(worldMapButton);
    	worldMapButton.setScale(0.01f);
    	addActor(settingsButton);
    	settingsButton.setScale(0.01f);

        addActor(buyButton);
        buyButton.setScale(1);
        addActor(goButton);
        goButton.setScale(0.01f);

        addAction(Actions.sequence(showTryAgainWidgetAction,
			Actions.delay(0.2f), 
			showRemoveAdAction,
			Actions.delay(0.2f),
			showWorldMapAction,
			Actions.delay(0.2f),
			showSettingsAction,
			Actions.delay(0.2f),
			showGoAction,
			Actions.delay(0.2f),
			coinCountAction));

    }

    /**
     * Set false only in setupWidget and true only by coinCountAction.
     */
    private boolean canTouch;

	/**
	 * Gives press feedback only: it hides the touched button and shows its pressed image on top,
	 * while the action itself waits for touchUp. It always returns false and never calls super, so
	 * actor listeners get no events from it.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        if (!canTouch) {
            return false;
        }

		// Turns screen pixels, y down, into 800x480 stage units before the hit test; hit with true
		// considers only touchable actors.
		Vector3 v = new Vector3(screenX, screenY, 0);
		getViewport().getCamera().unproject(v);
		Actor ret = hit(v.x, v.y, true);
		if (ret != null) {
			if ("WorldMapButton".equals(ret.getName())) {

                worldMapButton.setVisible(false);
                addActor(pressedWorldMapButton);
                pressedWorldMapButton.setVisible(true);

			} else if ("ResumeButton".equals(ret.getName())) {

                resumeButton.setVisible(false);
                addActor(pressedResumeButton);
                pressedResumeButton.setVisible(true);
                
			} else if ("RetryButton".equals(ret.getName())) {

                retryButton.setVisible(false);
                addActor(pressedRetryButton);
                pressedRetryButton.setVisible(true);

			} else if ("SettingsButton".equals(ret.getName())) {

                settingsButton.setVisible(false);
                addActor(pressedSettingsButton);
                pressedSettingsButton.setVisible(true);

            } else if ("NextLevelButton".equals(ret.getName())) {

                nextLevelButton.setVisible(false);
                addActor(pressedNextLevelButton);
                pressedNextLevelButton.setVisible(true);

			} else if ("RemoveAdButton".equals(ret.getName())) {

                removeAdButton.setVisible(false);
                addActor(pressedRemoveAdButton);
                pressedRemoveAdButton.setVisible(true);

			} else if ("GoButton".equals(ret.getName())) {

                goButton.setVisible(false);
                addActor(pressedGoButton);
                pressedGoButton.setVisible(true);

            } else if ("BuyButton".equals(ret.getName())) {

            	// The buy button is marked pressed only when it has a pressed image.
            	if (buyButton.pressedImage != null) {
            		buyButton.pressed = true;
            	}
				
			}
		}

		return false;
	}

	/**
	 * Acts on whichever named actor is under the release point, wherever the press began. Always
	 * returns false.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (!canTouch) {
            return false;
        }
		Vector3 v = new Vector3(screenX, screenY, 0);
        getViewport().getCamera().unproject(v);
        Actor ret = hit(v.x, v.y, true);
        if (ret != null) {
            if ("WorldMapButton".equals(ret.getName())) {

            	// The navigation branches first reset the buy button and close the result ad.
            	buyButton.reset();

                closeResultAd();

                worldMapButton.setVisible(true);
                pressedWorldMapButton.setVisible(false);
                pressedWorldMapButton.remove();
                
                // Leaving the try-again panel for the map first marks the level as failed in
                // GameManager.
                if (board_type == BoardStage.BOARD_TYPE.BOARD_TRYAGAIN) {
                	GameManager.getInstance().levelFailed = true;
                }

                // clear() drops every actor and action, including an unfinished show sequence, so
                // the next toggle rebuilds the panel from scratch.
                clear();
                backToMap();

            } else if ("ResumeButton".equals(ret.getName())) {

            	buyButton.reset();

                closeResultAd();

                resumeButton.setVisible(true);
                pressedResumeButton.setVisible(false);
                pressedResumeButton.remove();
                
                // Resumes both the game state and the game stage, then leaves with a single back()
                // rather than backToMap.
                GameManager.getInstance().resumeGame();
                GameManager.getInstance().gameStage.resumeStage();
                
                clear();
                back();

            } else if ("RetryButton".equals(ret.getName())) {

            	buyButton.reset();

                closeResultAd();

    			retryButton.setVisible(true);
    			pressedRetryButton.setVisible(false);
    			pressedRetryButton.remove();
    			

    			clear();

    			// The retry event is logged with the current level before the screen restarts.
    			Map<String, String> props = new HashMap<String, String>();
                props.put("level", "" + GameManager.getInstance().getLevel());
                PlatformBridge.getInstance().logEvent(AnalyticsEvent.LEVEL_RETRY, props, 1);

				getScreen().restart();
            } else if ("SettingsButton".equals(ret.getName())) {
            	settingsButton.setVisible(true);
				pressedSettingsButton.setVisible(false);
				pressedSettingsButton.remove();
				// Opens settings without clear(), so the result actors stay on this stage.
				getScreen().getStage(SettingStage.class).install();
            } else if ("NextLevelButton".equals(ret.getName())) {
            	
            	buyButton.reset();

                closeResultAd();
                
                nextLevelButton.setVisible(true);
				pressedNextLevelButton.setVisible(false);
				pressedNextLevelButton.remove();

				clear();

				backToMap();

				// Runs after backToMap. Only a completed level advances: for level n it looks up
				// the zone of n + 1 and, if that zone is unlocked, sets level n + 1, loading the
				// zone first when it differs from currentZone. A locked zone leaves the level
				// unchanged.
				if (board_type == BoardStage.BOARD_TYPE.BOARD_COMPLETE) {
					WorldMapStage stage = (WorldMapStage) getScreen().getBaseStage();
					int level = GameManager.getInstance().getLevel() + 1;
					int zone = ProgressManager.getInstance().getZone(level);
					if (WorldProgress.getInstance().isUnlocked(zone)) {
						if (zone == ProgressManager.getInstance().currentZone) {
                            ProgressManager.getInstance().setLevel(level);
                        } else {
                            stage.loadWorld(zone, true);
                            ProgressManager.getInstance().setLevel(level);
                        }
					}
				}

            } else if ("RemoveAdButton".equals(ret.getName())) {

            	buyButton.reset();

                closeResultAd();

                removeAdButton.setVisible(true);
				pressedRemoveAdButton.setVisible(false);
				pressedRemoveAdButton.remove();

                // Stays on this panel; only the remove-ads purchase starts.
                PlatformBridge.getInstance().purchaseRemoveAds();

            } else if ("GoButton".equals(ret.getName())) {
            	
            	buyButton.reset();

                closeResultAd();

            	goButton.setVisible(true);
				pressedGoButton.setVisible(false);
				pressedGoButton.remove();

				// Go depends on the mode: a rewarded video with "gem" and 5 after failing, with
				// "coin" and 200 after completing, otherwise (pause) the remove-ads purchase.
				if (board_type == BoardStage.BOARD_TYPE.BOARD_TRYAGAIN) {
                    PlatformBridge
                            .getInstance()
                            .showRewardedVideo(AdPlacement.VideoReward.name(),
                                    true, "gem", 5);
				} else if (board_type == BoardStage.BOARD_TYPE.BOARD_COMPLETE) {
                    PlatformBridge
                            .getInstance()
                            .showRewardedVideo(AdPlacement.VideoReward.name(),
                                    true, "coin", 200);
				} else {
                	PlatformBridge.getInstance().purchaseRemoveAds();
				}

            } else if ("BuyButton".equals(ret.getName())) {
            	
            	// Releases the press first, then hands buyButton itself to the purchase call
            	// together with 100.
            	buyButton.pressed = false;
            	buyButton.release();

                PlatformBridge.getInstance().purchase(100, buyButton);
			} 
        }

        return false;
	}
	
	/**
	 * Sets each digit image to the region for its digit. Every coins[i] must be 0 to 9, and coins
	 * must not be longer than coinFont. Each call creates a new drawable for every digit.
	 */
	private void updateCoinsNum(Array<Image> coinFont, int[] coins) {

		for (int i = 0; i < coins.length; i++) {
			coinFont.get(i).setDrawable(new TextureRegionDrawable(coinTexture.get(coins[i])));
		}

	}
	
	/**
	 * BACK or B leaves for the map like the world-map button, but without the failed flag or the
	 * pressed-image reset. The key is consumed only when a ResultStage is on top.
	 */
	@Override
    public boolean keyDown(int keycode) {
    	
    	if (keycode == Input.Keys.BACK || keycode == Input.Keys.B) {
    		StackStage stage = getScreen().getTopStage();
    		if (stage != null && stage instanceof ResultStage) {
                buyButton.reset();
                closeResultAd();
                clear();
                backToMap();
    			return true;
            }
    	}
    	
    	return false;
    }
	
	/**
	 * Three back() calls, where resume uses one; the world map, next level and back-key exits all
	 * leave through here.
	 */
	private void backToMap() {
        back();
        back();
        back();
	}

    public void setRemoveAdButton() {
    }

	/**
	 * Must be called before toggle, which builds the layout from this value.
	 */
	public void setType(BoardStage.BOARD_TYPE type) {
		board_type = type;
	}
	
	/**
	 * Opens the Result ad placement first, then builds the layout for board_type. Any other value,
	 * including null, shows only the ad and leaves canTouch unchanged.
	 */
	public void toggle() {

        PlatformBridge
            .getInstance()
            .showAd(AdPlacement.Result.name(), false, null, 0);

		if (board_type == BoardStage.BOARD_TYPE.BOARD_COMPLETE) {
			showComplete();
		} else if (board_type == BoardStage.BOARD_TYPE.BOARD_TRYAGAIN) {
			showTryAgain();
		} else if (board_type == BoardStage.BOARD_TYPE.BOARD_PAUSE) {
			showPause();
		}
		
	}

	@Override
	public void showMe() {
		System.out.println("showMe");
		
	}

	@Override
	public void beHidden() {
		System.out.println("beHidden");
		
	}

    /**
     * Closes the same Result placement that toggle opens.
     */
    private void closeResultAd() {
        PlatformBridge
            .getInstance()
            .closeAd(AdPlacement.Result.name());
    }

}
