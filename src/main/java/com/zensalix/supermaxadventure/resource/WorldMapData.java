package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxadventure.actor.widget.IconActor;
import com.zensalix.supermaxadventure.game.GameStage;
import com.zensalix.supermaxadventure.helper.ProgressManager;
import com.zensalix.supermaxadventure.helper.Tweens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tween.core.TweenTask;

/**
 * The loaded world: its TMX map, level nodes, the marker on the current level and the panels
 * that the map stage adds.
 */
public class WorldMapData {

	private static final float MARKER_LIFT = 16;

	public static WorldMapData instance;

	public TiledMap tiledMap;
	public Actor playerMarker;
	public LevelStartActor startActor;
	public WorldMapHub hub;
	public Group cornerPanel;
	/** The level nodes' centres, first level first. */
	public List<Vector2> path;
	/** Level -> it has a level file; the others are "coming soon". */
	public Map<Integer, Boolean> levelAvailability;
	public final List<Actor> pendingActors = new ArrayList<Actor>();
	public boolean actorsPending;
	public boolean moving;
	public final List<LevelInfo> pendingMoves = new ArrayList<LevelInfo>();
	private final Map<Integer, LevelInfo> levels = new HashMap<Integer, LevelInfo>();
	private int firstLevel;

	public static WorldMapData getInstance() {
		if (instance == null) {
			instance = new WorldMapData();
		}
		return instance;
	}

	/**
	 * Loads the world. The marker stands on the saved current level, or on the world's first
	 * level when the player came from another world (needsScroll).
	 */
	public void load(int world, boolean needsScroll) {
		ProgressManager progress = ProgressManager.getInstance();
		firstLevel = world * ProgressManager.LEVELS_PER_WORLD;
		progress.currentZone = world;
		if (needsScroll || progress.getZone(progress.currentLevel) != world) {
			progress.currentLevel = firstLevel;
		}
		progress.save();

		if (tiledMap != null) {
			tiledMap.dispose();
		}
		tiledMap = new TmxMapLoader().load("maps/world" + world + ".tmx");
		levels.clear();
		pendingActors.clear();
		pendingMoves.clear();
		moving = false;
		levelAvailability = new HashMap<Integer, Boolean>();
		Vector2[] nodes = new Vector2[ProgressManager.LEVELS_PER_WORLD];
		for (MapObject object : tiledMap.getLayers().get("levels").getObjects()) {
			Rectangle bounds = ((RectangleMapObject) object).getRectangle();
			int level = object.getProperties().get("level", Integer.class);
			LevelInfo info = new LevelInfo(level, object.getName(), isLevelUnlocked(level) ? 1 : 0);
			levels.put(level, info);
			levelAvailability.put(level, GameStage.levelFile(level).exists());
			nodes[level - firstLevel] = bounds.getCenter(new Vector2());
			pendingActors.add(new LevelNodeActor(info, bounds.x, bounds.y));
		}
		path = Arrays.asList(nodes);

		NewAssetsManager assets = NewAssetsManager.getInstance();
		playerMarker = new Image(assets.getTextureRegion(TexturePath.marker));
		place(path.get(progress.currentLevel - firstLevel));
		startActor = new LevelStartActor();
		hub = new WorldMapHub();
		cornerPanel = new Group();
		cornerPanel.setSize(120, 80);
		cornerPanel.addActor(new IconActor(assets.getTextureRegion(TexturePath.last), "last", 0, 0, 36, 36));
		cornerPanel.addActor(new IconActor(assets.getTextureRegion(TexturePath.next), "next", 80, 0, 36, 36));
		cornerPanel.addActor(new IconActor(assets.getTextureRegion(TexturePath.fullversion), "fullversion", 0, 42, 116, 34));
		pendingActors.addAll(Arrays.asList(playerMarker, startActor, hub, cornerPanel));
		actorsPending = true;
	}

	/** Stands the marker just above a point of the path. */
	private void place(Vector2 point) {
		playerMarker.setPosition(point.x - playerMarker.getWidth() / 2, point.y + MARKER_LIFT);
	}

	public Integer getCurrentLevel() {
		return ProgressManager.getInstance().currentLevel;
	}

	public LevelInfo getLevelInfo(int level) {
		return levels.get(level);
	}

	/** Level 0 is open; any other opens once the level before it has stars. */
	public boolean isLevelUnlocked(int level) {
		return level == 0 || ProgressManager.getInstance().getStars(level - 1) > 0;
	}

	/** The marker walks node to node to the level; a move asked for while it walks waits its turn. */
	public void moveTo(LevelInfo target) {
		if (moving) {
			pendingMoves.add(target);
			return;
		}
		moving = true;
		Tweens.manager.tasks.add(new Walk(target));
	}

	private final class Walk extends TweenTask {
		private static final float SPEED = 240;
		private final LevelInfo target;
		private int node = ProgressManager.getInstance().currentLevel - firstLevel;

		Walk(LevelInfo target) {
			this.target = target;
		}

		@Override
		public void update(float delta) {
			if (finished) {
				return;
			}
			Vector2 at = new Vector2(playerMarker.getX() + playerMarker.getWidth() / 2, playerMarker.getY() - MARKER_LIFT);
			Vector2 goal = path.get(node);
			if (at.dst(goal) > SPEED * delta) {
				place(at.add(goal.cpy().sub(at).setLength(SPEED * delta)));
				return;
			}
			place(goal);
			int to = target.index - firstLevel;
			if (node != to) {
				node += Integer.signum(to - node);
				return;
			}
			finished = true;
			moving = false;
			ProgressManager progress = ProgressManager.getInstance();
			progress.currentLevel = target.index;
			progress.save();
			if (!pendingMoves.isEmpty()) {
				moveTo(pendingMoves.remove(0));
			}
		}
	}
}
