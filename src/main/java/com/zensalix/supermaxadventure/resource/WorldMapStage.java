/*
 * Shows one world of the level map: it loads that world into the shared WorldMapData singleton,
 * draws its tiled map under the stage actors through a single 800x480 camera, and lays out menu
 * and top-bar buttons that follow the camera. Each frame, act advances the global tween scheduler,
 * moves actors queued by WorldMapData onto the stage, keeps the camera on the walking player
 * marker and repositions every camera-relative actor. Touches are routed by the hit actor's name
 * or type to open dialogs, walk the marker, start a level or switch worlds, while horizontal drags
 * scroll the camera within the map's bounds. loadWorld rebuilds all of this and may run again at
 * any time, while dispose tears down the shared map data.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.zensalix.supermaxadventure.actor.SpinWheel;
import com.zensalix.supermaxadventure.actor.widget.IconActor;
import com.zensalix.supermaxadventure.actor.widget.MenuButton;
import com.zensalix.supermaxadventure.analytics.AnalyticsEvent;
import com.zensalix.supermaxadventure.helper.ActionHelper;
import com.zensalix.supermaxadventure.helper.AdPlacement;
import com.zensalix.supermaxadventure.helper.GameConfig;
import com.zensalix.supermaxadventure.helper.LinkHelper;
import com.zensalix.supermaxadventure.helper.MusicPlayer;
import com.zensalix.supermaxadventure.helper.PlatformBridge;
import com.zensalix.supermaxadventure.helper.PlayerDataManager;
import com.zensalix.supermaxadventure.helper.ProgressManager;
import com.zensalix.supermaxadventure.helper.RateTracker;
import com.zensalix.supermaxadventure.helper.ScreenTracker;
import com.zensalix.supermaxadventure.helper.TimeUtil;
import com.zensalix.supermaxadventure.helper.Tweens;
import com.zensalix.supermaxadventure.housead.HouseAd;
import com.zensalix.supermaxadventure.housead.HouseAdConfig;
import com.zensalix.supermaxadventure.housead.HouseAdStage;
import com.zensalix.supermaxadventure.stage.BuyCoinStage;
import com.zensalix.supermaxadventure.stage.BuyGemsStage;
import com.zensalix.supermaxadventure.stage.CommingDialog;
import com.zensalix.supermaxadventure.stage.DailyAwardStage;
import com.zensalix.supermaxadventure.stage.RateStage;
import com.zensalix.supermaxadventure.stage.SettingStage;
import com.zensalix.supermaxadventure.stage.StackStage;

import tween.core.TweenScheduler;
import tween.core.TweenTask;

import java.util.Map;

public class WorldMapStage extends StackStage {
	
	/**
	 * Draws the tiled map before the actors; loadWorld disposes the old one and makes a new one
	 * for every world.
	 */
	private OrthogonalTiledMapRenderer mapRenderer;
	
	/**
	 * Also the viewport's camera, so getCamera() returns this same object and scrolling it moves
	 * the map and the actors together.
	 */
	public OrthographicCamera worldCamera;
	/**
	 * Bounds for the camera's centre x: half the 800-unit view from each map edge, so the view
	 * never goes past the map.
	 */
	private float minScrollX;
	private float maxScrollX;
	private float defaultScrollDistance = 400;
	/**
	 * While true, touchUp and touchDragged do nothing, keyDown consumes every key and touchDown
	 * skips all handling except the AppWall branch.
	 */
	public boolean inputLocked;
	
	private LevelIndicatorActor levelIndicatorActor;
	private PointerActor pointerActor;
	private LevelInfoPanel levelInfoPanel; 
	
	private WorldMapData mapData;

	private Image menuShadow;
	private MenuButton rateButton,moreGameButton,removeAdButton, settingButton, signButton;
	private IconActor tipButton;
	private Actor buyCoinButton,buyGemsButton;
	
	private WorldmapSelectActor worldmapSelectActor;
	
	private HouseAdActor houseAdActor;
	private boolean houseAdShown;

	/**
	 * Gates the spin wheel that touching the "AppWall" actor starts.
	 */
	boolean appWallEnabled = true;

	private int worldIndex;
	/**
	 * Reset to 0 by showMe and counted up in act until it reaches 0.5; touchUp returns early
	 * before that.
	 */
	private float refreshTimer;

	
	/**
	 * Set whenever this stage opens a dialog, so the next showMe only refreshes the tip badge
	 * instead of restarting the music and the hub.
	 */
	private boolean needsTipRefresh = false;
	
	/**
	 * Time in milliseconds when the rate dialog was last shown; starts at 0, so the first eligible
	 * start-button press can show it.
	 */
	private long lastRateTime = 0;

	public WorldMapStage(){
		super();

		int world = ProgressManager.getInstance().getCurrentWorld();
		// Opens on the saved current world without a scroll animation.
		loadWorld(world, false);
	}
	
	/**
	 * Rebuilds the whole stage for a world. The order matters: the map data must load before the
	 * renderer and the scroll bounds read it, pending level actors are added before the menu so
	 * the menu draws above them, and the camera is centred on the marker before the first layout
	 * pass.
	 */
	public final void loadWorld(int worldIdx, boolean needsScroll){
		worldIndex = worldIdx;
		
		// Removes every actor, including an earlier house ad actor and any spin wheel, so nothing
		// from the previous world stays on the stage.
		this.clear();
		
		mapData = WorldMapData.getInstance();
		mapData.load(worldIndex, needsScroll);
		mapData.hub.showing = !RateTracker.getInstance().suppressHub;
		
		// A fixed 800x480 world stretched to any screen size, with the camera starting centred at
		// (400, 240), the left end of the map.
		worldCamera = new OrthographicCamera(800, 480);
		worldCamera.position.set(worldCamera.viewportWidth / 2, worldCamera.viewportHeight / 2, 0);
		worldCamera.update();
		this.setViewport(new ScalingViewport(Scaling.stretch, 800, 480, worldCamera));

		
		// The previous world's renderer goes with its own sprite batch.
		if (mapRenderer != null) mapRenderer.dispose();
		mapRenderer = new OrthogonalTiledMapRenderer(mapData.tiledMap);		
		

		minScrollX = 400;
		MapProperties properties = mapData.tiledMap.getProperties();
		// The map's width in tiles and the tile width in pixels must be Integer properties, or the
		// cast fails. For example, 60 tiles of 32 pixels give 1920 pixels, so maxScrollX is 1520.
		int mapWidth = (Integer) properties.get("width");
		int tilePixelWidth = (Integer) properties.get("tilewidth");
		float mapPixelWidth = mapWidth * tilePixelWidth;
		maxScrollX = mapPixelWidth - 400;

		updateLevelLayers();

		// Menu items
		TextureRegion commentTR = NewAssetsManager.getInstance().getTextureRegion(TexturePath.comment);
		// Each button's name is what touchDown dispatches on, so renaming one breaks its handler.
		rateButton = new MenuButton(commentTR, "comment", 0, 400, 1);
		rateButton.setName("RateButton");

		TextureRegion moreTR = NewAssetsManager.getInstance().getTextureRegion(TexturePath.moreGame);
		moreGameButton = new MenuButton(moreTR, "moreGame", -200, 400, 1);
		moreGameButton.setName("moreGame");

		TextureRegion removeTR = NewAssetsManager.getInstance().getTextureRegion(TexturePath.removeAd);
		removeAdButton = new MenuButton(removeTR, "removeAd", -200, 400, 1);
		removeAdButton.setName("removeAd");

		TextureRegion settingTR = NewAssetsManager.getInstance().getTextureRegion(TexturePath.settingMap);
		settingButton = new MenuButton(settingTR, "setting", -200, 400, 1);
		settingButton.setName("setting");

		TextureRegion signTR = NewAssetsManager.getInstance().getTextureRegion(TexturePath.nativeIcon);
		signButton = new MenuButton(signTR, "sign", -200, 400, 1);
		signButton.setName("sign");

		TextureRegion tipTR = NewAssetsManager.getInstance().getTextureRegion(TexturePath.redTip);
		tipButton = new IconActor(tipTR, "tip", -160, 440, tipTR.getRegionWidth(), tipTR.getRegionHeight());

		// The extended menu has a five-item column and needs the tall shadow; the plain menu shows
		// only two items.
		if(GameConfig.extendedMenu){
			TextureRegion menuShadowTR = NewAssetsManager.getInstance().getTextureRegion(TexturePath.menuShadow);
			menuShadow = new Image(menuShadowTR);
			menuShadow.setName("menushadow");
		}else{
			TextureRegion menuShadowTR = NewAssetsManager.getInstance().getTextureRegion(TexturePath.menuSmallShadow);
			menuShadow = new Image(menuShadowTR);
			menuShadow.setName("menushadow");
		}

		levelIndicatorActor = new LevelIndicatorActor();
		
		pointerActor = new PointerActor();

		TextureRegion buyCoinTR = NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyCoin);
		buyCoinButton = new MenuButton(buyCoinTR, "buyCoin", 0, 400, 1);
		buyCoinButton.setName("buyCoin");

		TextureRegion buyGemsTR = NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyGems);
		buyGemsButton = new MenuButton(buyGemsTR, "buyGems", 0, 400, 1);
		buyGemsButton.setName("buyGems");

		
		System.out.println("worldmap select:"+StringResource.worldmapSelect);
		// Only the exact string "true" creates the world selector; any other value, null included,
		// leaves it out.
		if("true".equals(StringResource.worldmapSelect)){
			worldmapSelectActor = new WorldmapSelectActor();
		}

		// Centres the camera on the marker, clamped to the scroll bounds.
		scrollToActor(mapData.playerMarker);
		
		// Only actors added here are drawn or hit. Buttons left out still exist, so updateLayout
		// can toggle them without null checks.
		if(GameConfig.extendedMenu){
			addActor(menuShadow);
			addActor(rateButton);
			addActor(moreGameButton);
			addActor(settingButton);
			addActor(signButton);
			addActor(tipButton);
		}else{
			addActor(menuShadow);
			addActor(rateButton);		
			addActor(settingButton);
		}

		addActor(buyCoinButton);
		if(GameConfig.extendedMenu)addActor(buyGemsButton);
		if(worldmapSelectActor!=null)addActor(worldmapSelectActor);

		
		// The info panel, pointer and level indicator are added last so they draw over the menu.
		levelInfoPanel = new LevelInfoPanel();
		addActor(levelInfoPanel);

		addActor(pointerActor);
		addActor(levelIndicatorActor);

		// An ad that is not ready now is retried by updateLayout on every frame.
		houseAdShown = loadHouseAd();
		
		updateLayout();

		// The screen name is 1-based: worldIndex 0 is tracked as "World-1".
		ScreenTracker.trackScreen(this, "World-" + (worldIndex + 1), null);

		// Every world load refills lives to 5 when the player has none left.
		if(PlayerDataManager.getInstance().playerData.life==0){
			PlayerDataManager.getInstance().restoreLives(5);
		}
	}
	
	
	/**
	 * Returns true and sets houseAdShown only when ads are enabled and the current ad has an
	 * image. It builds a new texture each time and disposes the texture of the previous actor
	 * first.
	 */
	private boolean loadHouseAd(){
		boolean houseAdShow = false; 
		if(HouseAdConfig.enabled){
			HouseAd gameAd = HouseAdConfig.currentAd;
			if(gameAd !=null && gameAd.image != null){			
				// The ad actor of an earlier load was cleared; its texture goes with it.
				if(houseAdActor != null)houseAdActor.texture.dispose();
				Texture texture = new Texture(gameAd.image);

    			houseAdActor = new HouseAdActor(texture);
				houseAdActor.setName("houseAdActor");
				this.addActor(houseAdActor);

				houseAdShown = true;
				houseAdShow = true;
			}
		}
		
		return houseAdShow;
	}
	
	/**
	 * Runs once per loadWorld and then on every frame from act. X positions are offsets from
	 * getCamera().position.x - 400, the view's left edge: with the camera at 1000 the edge is at
	 * 600, so the extended rate button goes to 610.
	 */
	private void updateLayout(){
		if (!houseAdShown){
			loadHouseAd();
		}
		
		// level info
		if(!mapData.moving){
			Integer mark = mapData.getCurrentLevel();
			// Stars are stored as text keyed by the level number as a string. A missing entry
			// counts as 0, while text that is not a number makes parseInt throw.
			String starText = ProgressManager.getInstance().data.levelStarMap.get(String.valueOf(mark));
			Integer star = starText == null ? 0 : Integer.parseInt(starText);
			String name = mapData.getLevelInfo(mark)!=null?mapData.getLevelInfo(mark).name:"";
			if(star==null) star = 0;
			if(mark!=null){
				levelInfoPanel.setLevel(name, star);
			}else{
				levelInfoPanel.setLevel("", 0);
			}
			
			
		}
		
		// While a drag is in progress all overlay UI is hidden; touchUp clears dragging, and the
		// next frame shows it again.
		if (dragging){// hide
			menuShadow.setVisible(false);
			pointerActor.setVisible(false);
			levelInfoPanel.setVisible(false);
			rateButton.setVisible(false);
			settingButton.setVisible(false);
			signButton.setVisible(false);
			tipButton.setVisible(false);
			moreGameButton.setVisible(false);
			removeAdButton.setVisible(false);
			buyCoinButton.setVisible(false);
			buyGemsButton.setVisible(false);
			if(worldmapSelectActor!=null)worldmapSelectActor.setVisible(false);
		}else{// show
			menuShadow.setVisible(true);
			pointerActor.setVisible(true);
			levelInfoPanel.setVisible(true);
			rateButton.setVisible(true);
			settingButton.setVisible(true);
			signButton.setVisible(true);
			
		
			
			// isNewRewardDay runs on every non-drag frame, so the red tip badge appears as soon as
			// the server day passes the last reward day.
			if(isNewRewardDay()){
				tipButton.setVisible(true);
			}else{
				tipButton.setVisible(false);
			}
			
			buyCoinButton.setVisible(true);
			buyGemsButton.setVisible(true);
			if(worldmapSelectActor!=null)worldmapSelectActor.setVisible(true);

			
			if(PlatformBridge.getInstance().isNetworkAvailable()){
				PlayerDataManager.SaveData saveData = PlayerDataManager.getInstance().saveData;
			}

			// The remove-ads button is always hidden here.
			removeAdButton.setVisible(false);
			moreGameButton.setVisible(true);
		}
		if(GameConfig.extendedMenu){
			// In the extended column the buttons sit 50 units apart, from 330 down to 180, and the
			// tip badge sits 40 to the right of and 10 below the settings button.
			menuShadow.setPosition(getCamera().position.x - 400 + 0, 175);
			pointerActor.setPosition(getCamera().position.x - 400 + 30, 426);
			levelInfoPanel.setPosition(getCamera().position.x - 400 - 90, 400);
			rateButton.setPosition(getCamera().position.x - 400 + 10, 330);
			settingButton.setPosition(getCamera().position.x - 400 + 10, 280);
			signButton.setPosition(getCamera().position.x - 400 + 10, 230);
			tipButton.setPosition(getCamera().position.x - 400 + 10+40, 280-10);
			moreGameButton.setPosition(getCamera().position.x - 400 + 10, 180);	
		}else{
			menuShadow.setPosition(getCamera().position.x - 400 + 0, 178);
			pointerActor.setPosition(getCamera().position.x - 400 + 30, 426);
			levelInfoPanel.setPosition(getCamera().position.x - 400 - 90, 400);
			rateButton.setPosition(getCamera().position.x - 400 + 10, 230);
			settingButton.setPosition(getCamera().position.x - 400 + 10, 180);
			
		}
		buyCoinButton.setPosition(getCamera().position.x - 400 + 150, 425);
		buyGemsButton.setPosition(getCamera().position.x - 400 + 310, 425);
		if(houseAdActor != null && HouseAdConfig.enabled){
			houseAdActor.setPosition(getCamera().position.x - 400 + 700, 400);
		}

		if(worldmapSelectActor!=null)worldmapSelectActor.setPosition(getCamera().position.x - 400 + 160, 0);		
	}
	
	/**
	 * Moves actors queued by WorldMapData onto the stage only once per batch, then keeps the
	 * marker in view while it walks and pins the hub and corner panel to the camera.
	 */
	private void updateLevelLayers(){
		if (mapData.actorsPending){
			for (Actor actor : mapData.pendingActors){
				if (actor != null){
					addActor(actor);
				}
			}
			
			mapData.actorsPending = false;
			mapData.pendingActors.clear();

			// put the marker, start button and panels above everything else
			int maxZIndex = -1;
			for (Actor actor : getActors()){
				maxZIndex = Math.max(maxZIndex, actor.getZIndex());
			}
			mapData.playerMarker.setZIndex(maxZIndex + 1);
			
			if (mapData.startActor != null){
				mapData.startActor.setZIndex(maxZIndex + 2);
			}
			
			WorldMapData.getInstance().hub.setZIndex(maxZIndex + 3);
			WorldMapData.getInstance().cornerPanel.setZIndex(maxZIndex + 3);
		}
		
		if (mapData.moving){
			scrollToActor(mapData.playerMarker);
		}
		
		if(mapData.hub.showing){
			// The hub sits at the camera centre plus (300, 160), the top right of the view; the
			// corner panel sits at plus (280, -230), the bottom right.
			mapData.hub.setPosition(getCamera().position.x + 300, getCamera().position.y + 230 - 70);
			mapData.hub.setBounds(mapData.hub.getX(), mapData.hub.getY(), mapData.hub.getWidth(), mapData.hub.getHeight());
		}
		mapData.cornerPanel.setPosition(getCamera().position.x + 200 + 80, getCamera().position.y - 250 + 20);
		mapData.cornerPanel.setBounds(mapData.cornerPanel.getX(), mapData.cornerPanel.getY(), mapData.cornerPanel.getWidth(), mapData.cornerPanel.getHeight());
	}
	
	@Override
	public void act(float delta){
		super.act(delta);
		
		// With the tutorial on and not finished, level 0 starts on any frame in which level 2 is
		// still locked.
		if(GameConfig.tutorialEnabled){
			if(!PlayerDataManager.getInstance().playerData.tutorialFinished){
				if(!WorldMapData.getInstance().isLevelUnlocked(2)){
					needsTipRefresh  = false;
					getScreen().startLevel(0);
				}
			}
		}

		// update the running tweens, dropping the finished ones
		TweenScheduler scheduler = Tweens.manager;
		
		// The scan runs backwards so that removing index i does not shift tasks that have not been
		// visited yet.
		for (int i = scheduler.tasks.size() - 1; i >= 0; i--) {
			TweenTask task = scheduler.tasks.get(i);
			if ((task.finished || task.killed) && task.autoRemove) {
				scheduler.tasks.remove(i);
				task.free();
			}
		}

		if (!scheduler.paused) {
			// A negative delta updates the tasks in reverse order.
			if (delta>=0) {
				for (int i = 0, n = scheduler.tasks.size(); i < n; i++) {
					TweenTask task = scheduler.tasks.get(i);
					task.update(delta);
				}
			} else {
				for (int i = scheduler.tasks.size() - 1; i >= 0; i--) {
					TweenTask task = scheduler.tasks.get(i);
					task.update(delta);
				}
			}
		}

		
		
		updateLevelLayers();
		
		updateLayout();
		
		
		
		// The timer stops growing once it reaches 0.5.
		if (refreshTimer < 0.5f){
			refreshTimer += delta;
		}
	}

	
	@Override
	public void draw(){
		// The map is rendered with the same camera the actors use and before them, so the actors
		// line up over it and draw on top.
		mapRenderer.setView(worldCamera);
		mapRenderer.render();
		
		super.draw();
	}
	
	
	boolean touchPressed = false; 
	boolean dragging = false;
	/**
	 * Holds raw screen pixels, not world units; touchDragged measures drag deltas from it.
	 */
	private Vector2 lastTouchPosition = new Vector2();
 	
	@Override
	public boolean touchDown (int x, int y, int pointer, int button) {  
		Vector3 touchPos = new Vector3(x, y, 0);
		// Converts screen pixels to world units so the hit test matches the scrolled camera.
		getCamera().unproject(touchPos);
		
		lastTouchPosition.set(x, y);
		
		Actor hitActor = super.hit(touchPos.x, touchPos.y, true);
		
		if (hitActor != null) {
			String name = hitActor.getName();
			if(name!=null){
				// This branch is checked before inputLocked, so it still runs while input is
				// locked.
				if("AppWall".equals(name) && appWallEnabled){
					WorldMapHub hub = WorldMapData.getInstance().hub;
					PlatformBridge.getInstance().showAd(AdPlacement.WorldMap.name());
					hub.interactive = false;
					// start spinwheel 
					hub.clearActions();
					hub.spinWheel = new SpinWheel(getWidth(), getHeight(), 320, 400, 240, getCamera().position.x - 400, getCamera().position.y - 240,8);
					hub.spinWheel.setZIndex(WorldMapData.getInstance().cornerPanel.getZIndex()+3);
					this.addActor(hub.spinWheel);
					MusicPlayer.getInstance().play("audio/music/wheel_spin.mp3", false);
					// A whole number from 200 to 300 inclusive, passed as a float.
					float duration = MathUtils.random(200, 300);
					hub.spinWheel.spin(duration);
				}

				if (!inputLocked){
					touchPressed = true;
					
					if("RateButton".equals(name)){
						// rate
						showRateDialog();
					}else if("removeAd".equals(name)){
						// remove ads
						PlatformBridge.getInstance().purchaseRemoveAds();
					}else if(name.equals("moreGame")){
						// nothing to do
					}else if(name.equals("setting")){
						// settings dialog
						StackStage stage = screen.getStage(SettingStage.class);
						stage.setAttribute(2);
						stage.install();
					}else if(name.equals("sign")){
						// 签到		
				
						PlatformBridge bridge = PlatformBridge.getInstance();
						if(!bridge.isSignedIn()){
							bridge.signIn();
						}else{
							// A server time of -1 means it is not available yet, so a toast is
							// shown instead of the award dialog.
							if(TimeUtil.getServerTime() != -1){
								StackStage stage = screen.getStageAt(DailyAwardStage.class, new Vector2(20,230));
								stage.install();
								this.needsTipRefresh = true;
							}else{
								PlatformBridge.getInstance().showToast("gift is coming, "+" try later");
							}
						}

					}else if(name.equals("native")){
						PlatformBridge.getInstance();
					}else if(name.equals("houseAdActor")){
						// Promotion
						PlatformBridge.getInstance().logEvent(AnalyticsEvent.HOUSEAD_PROMOTION_CLICK);
						String url = LinkHelper.resolve(HouseAdConfig.targetUrl);
						Gdx.net.openURI(url);
					}else if(("buyCoin").equals(name)){
						// 金币
						screen.getStageAt(BuyCoinStage.class,new Vector2(250f,430f)).install();
						this.needsTipRefresh = true;
					}else if(("buyGems").equals(name)){
						// 钻石
						StackStage stage=  screen.getStageAt(BuyGemsStage.class,new Vector2(420f,410f));
						// The stage is fetched in both menu modes but installed only in the
						// extended menu.
						if(GameConfig.extendedMenu)stage.install();
						this.needsTipRefresh = true;
					}else if(("next").equals(name)){
						// World switches are ignored while the marker walks. loadWorld clears and
						// rebuilds this stage during the handler.
						if(mapData.moving){
							return true;
						}
						// Moves one world forward only when that world is unlocked.
						if(WorldProgress.getInstance().isUnlocked(worldIndex+1)){
							loadWorld(worldIndex+1,true);
						}
					}else if(("last").equals(name)){
						if(mapData.moving){
							return true;
						}
						if(WorldProgress.getInstance().isUnlocked(worldIndex-1)){
							loadWorld(worldIndex-1,true);
						}
					}else if(("fullversion").equals(name)){
						FileHandle file = HouseAdConfig.getFullVersionImage();
						if(file!=null){
							// Builds a full 800x480 overlay on a HouseAdStage. Every image is
							// named "go" except the no button, named "close".
							final Texture houseAdTexture = new Texture(file);
							
							HouseAdStage ad = screen.getStageAt(HouseAdStage.class, new Vector2(touchPos.x, touchPos.y));
							ad.target = HouseAdConfig.target;
							Image adImage = new Image(houseAdTexture);
							adImage.setPosition(0,0);
							adImage.setSize(800,480);
							adImage.setName("go");
							ad.addActor(adImage);
							Image logoImage = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.house_logo));
							logoImage.setPosition(10,440);
							logoImage.setSize(196,25);
							logoImage.setName("go");
							ad.addActor(logoImage);
							Image playImage = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.house_play));
							playImage.setPosition(256,33);
							playImage.setSize(287,62);
							playImage.setName("go");
							ad.addActor(playImage);
							Image noImage = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.house_no));
							noImage.setPosition(34,29);
							noImage.setSize(57,58);
							noImage.setName("close");
							ad.addActor(noImage);
							Image yesImage = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.house_yes));
							yesImage.setPosition(706,29);
							yesImage.setSize(57,58);
							yesImage.setName("go");
							ad.addActor(yesImage);
							ad.install();
						}
					}
					
					
					// Tapping a level node bounces it and walks the marker toward that level.
					if (hitActor instanceof LevelNodeActor) {
						if(mapData.moving){
							return true;
						}
						hitActor.addAction(ActionHelper.bounce(2, 3));
						LevelInfo target = ((LevelNodeActor) hitActor).levelInfo;
						// queue the move while the marker is still walking
						if(mapData.moving){
							mapData.pendingMoves.add(target);
						}else{
							mapData.moveTo(target);
						}
					}
					if (hitActor instanceof LevelStartActor) {
						// rate dialog
						long nowT = System.currentTimeMillis();
						// ask for a rating after enough progress or time has passed
						boolean clickAvailable = false;
						RateTracker rate = RateTracker.getInstance();
	    				long nowTime = System.currentTimeMillis();
	    				int totalUnlockedStar = 0;
	    				for(Map.Entry<Integer, Integer> e:rate.levelStars.entrySet()){
	    					totalUnlockedStar+=e.getValue();
	    				}
	    				// Rating is eligible once at least 2 levels are complete, the star total
	    				// is a positive multiple of 5, or 10 minutes have passed since startTime.
	    				// For example, levels with 3 and 2 stars give 5, which qualifies.
	    				if((rate.completedLevels.size()>=2)||((totalUnlockedStar>0)&&(totalUnlockedStar%5==0))||(nowTime-rate.startTime>=1000*60*10)){
	    					clickAvailable = true;
	    				}

						// Even when eligible, the dialog appears at most once every 2 minutes;
						// otherwise the press acts as a level start.
						if(clickAvailable && nowT-lastRateTime>1000*60*2){
							PlatformBridge.getInstance().logEvent(AnalyticsEvent.SHOW_RATEME_POSITIVE);
							showRateDialog();
						}else{
							int mark = mapData.getCurrentLevel();
							if(mapData.isLevelUnlocked(mark)){
								// check life is not enough then show buy life panel 
								if(PlayerDataManager.getInstance().playerData.life<1){
									levelIndicatorActor.setZIndex(mapData.playerMarker.getZIndex() + 1);
									levelIndicatorActor.showAt(mapData.playerMarker.getX() - 8, mapData.playerMarker.getY() + 30, pointerActor);						
								}else{
									WorldMapHub hub = WorldMapData.getInstance().hub;
									// Moves the hub out of view at y 1000 before the level starts.
									hub.setPosition(0, 1000);
									hub.showing = false;						

									needsTipRefresh = false;
									Gdx.app.log("AudienceSDK", "StartLevel load interstitial...");
									PlatformBridge.getInstance().showAd(AdPlacement.TedDefeat.name());
									
									PlatformBridge.getInstance().loadAd(AdPlacement.Result.name());
									
									getScreen().startLevel(mark);
								}
							}else if(mapData.levelAvailability.get(mark)){
								// click current level
								int currentMark = mapData.getCurrentLevel();
								LevelInfo info = mapData.getLevelInfo(currentMark);
								// 可以开启此关卡的前提是该关没有开启
								if(info.state==0){
									// change the status of start button to unlocked
									info.state = 2;
								}
							}else{
								// comming soon dialog
								screen.getStageAt(CommingDialog.class, new Vector2(560f,60f)).install();
								needsTipRefresh = true;
							}
						}
					}if(hitActor instanceof WorldSelectButton && !mapData.moving){// 关卡选择
						int world = ((WorldSelectButton)hitActor).worldIndex;
						if(world!=ProgressManager.getInstance().getCurrentWorld()){
							if(WorldProgress.getInstance().isUnlocked(world)){
								loadWorld(world, true);
							}else{
								screen.getStageAt(CommingDialog.class, new Vector2(560f,60f)).install();
								needsTipRefresh = true;
							}
						}
						
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Places the indicator 8 units left of and 30 above the marker, one z-step in front of it, the
	 * same placement used when lives run out.
	 */
	public final void showLevelIndicator(){
		levelIndicatorActor.setZIndex(mapData.playerMarker.getZIndex() + 1);
		levelIndicatorActor.showAt(mapData.playerMarker.getX() - 8, mapData.playerMarker.getY() + 30, pointerActor);							
	}
	

	
	
	/**
	 * Records the time for the 2-minute limit and marks a tip refresh, so returning from the
	 * dialog does not restart the music.
	 */
	private void showRateDialog(){
		lastRateTime = System.currentTimeMillis();
		
		getScreen().getStageAt(RateStage.class, new Vector2(0f,400f)).install();
		needsTipRefresh  = true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (!inputLocked){
			// touchPressed is kept only when the stage's own touch-up handling reports the event
			// as handled.
			if(!super.touchUp(x, y, pointer, button))touchPressed = false;
			dragging = false;
			
			// Taps within 0.5 seconds of showMe stop here.
			if (refreshTimer < 0.5f){
				return true;
			}
		
			Vector3 touchPos = new Vector3(x, y, 0);
			getCamera().unproject(touchPos);
		}
		
		return true;
	}
	
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (!inputLocked){
			dragging = true;
			
			if (mapData.moving){
				return false;
			}
			
			Vector2 screenPos = new Vector2(x, y);
			
			Vector2 uiPos = new Vector2(screenPos);

			// Raw screen x scaled to the 800-unit viewport, so the map follows the finger and
			// dragging right (positive delta) moves the camera left.
			Vector2 delta = new Vector2(uiPos).sub(lastTouchPosition);
			lastTouchPosition = uiPos;
			
			// On a 1600-pixel-wide screen, a 100-pixel drag scrolls 50 world units.
			scrollCamera(delta.x * 800 / Gdx.graphics.getWidth());
		}
		
		return true;
	}
	
	/**
	 * Moves the camera by -distance and clamps the result to the scroll bounds. For example, with
	 * the camera at 500, the minimum at 400 and a distance of 150, the target of 350 is too low,
	 * so the distance becomes 100 and the camera stops at 400.
	 */
	private void scrollCamera(float distance){
		float cameraX = getCamera().position.x;
		float targetX = cameraX - distance;
		if(targetX<minScrollX){
			distance = cameraX - minScrollX;
		}else if(targetX>maxScrollX){
			distance = cameraX - maxScrollX;
		}
		getCamera().translate(-distance, 0, 0);
	}
	
	@Override
	public boolean keyDown(int keyCode){
		if (!inputLocked){
			// Back and B act only when this world map is the top stage; the result is exit or
			// back() depending on GameConfig.exitOnBack.
			if ((keyCode == Input.Keys.BACK) || (keyCode == Input.Keys.B)) {
				StackStage stage =getScreen().getTopStage();

				if(stage!=null && stage instanceof WorldMapStage){
					if(GameConfig.exitOnBack){
						Gdx.app.exit();
						return true;
					}else{
						back();
						return true;
					}
				}
			}
			// Other keys return false so other handlers can take them.
			return false;
		}
		
		return true;
	}
	
	/**
	 * The distance is chosen so the target x equals the actor's x (its left edge), which becomes
	 * the camera centre after clamping.
	 */
	private void scrollToActor(Actor actor){
		float actorX = actor.getX();
		float distance = getCamera().position.x - actorX;

		scrollCamera(distance);
	}
	
	@Override
	public void showMe() {
		// bgm
		if(needsTipRefresh){
			if(isNewRewardDay()){
				tipButton.setVisible(true);
			}else{
				tipButton.setVisible(false);
			}
			needsTipRefresh = false;
		}else{
			MusicPlayer.getInstance().play("audio/music/worldmap.mp3", true);
			if(!RateTracker.getInstance().suppressHub){
				WorldMapData.getInstance().hub.showing = true;
			}
		}
		
		pointerActor.refresh();
		
		// Starts the 0.5-second window in which touchUp ignores taps.
		refreshTimer = 0;
	}

	@Override
	public void beHidden() {
		// stop the bgm
		MusicPlayer.getInstance().stop();
	}

	@Override
	public void dispose() {
		// Clears the shared WorldMapData instance along with the map it owns and its renderer.
		mapData.tiledMap.dispose();
		mapRenderer.dispose();
		mapData.startActor = null;
		mapData.path = null;
		mapData.levelAvailability = null;
		WorldMapData.instance = null;
	}

	@Override
	public void restore() {
	}
	
	// true when today is a later day than the day of the last reward
	private static boolean isNewRewardDay(){
		String timeStr = TimeUtil.format(TimeUtil.getServerTime(),"MM/dd/yyyy");
		String[] time = timeStr.split("/");
		
		int year1 = Integer.parseInt(time[2]);
		int month1 = Integer.parseInt(time[0]);
		int day1 = Integer.parseInt(time[1]);
		
		timeStr = TimeUtil.format(PlayerDataManager.getInstance().saveData.rewardTime,"MM/dd/yyyy");
		time = timeStr.split("/");
		
		int year2 = Integer.parseInt(time[2]);
		int month2 = Integer.parseInt(time[0]);
		int day2 = Integer.parseInt(time[1]);
		
		// && binds tighter than ||, so the three cases are tested as separate alternatives.
		if(((year1>year2))||(year1==year2)&&(month1>month2)||((year1==year2)&&(month1==month2))&&(day1>day2)){
			return true;
			
		}else{
			return false;
		}
	}
	
}
