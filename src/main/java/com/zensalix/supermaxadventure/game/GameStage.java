/*
 * Builds one level from a TMX file and runs it. The constructor turns runs of filled cells in the
 * "ground" layer into ground bodies. It turns each object of the "objects" layer into an actor, a
 * coin image or the goal. Each act steps the Box2D world, then the actors, then checks coin
 * pickups, failure and the goal, and finally moves the camera after the player. The input handlers
 * only set the player's direction and jump flag, and Box2D contact callbacks are handed to the
 * actors of both touching fixtures.
 */
package com.zensalix.supermaxadventure.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.CloudPig;
import com.zensalix.supermaxadventure.actor.GameActor;
import com.zensalix.supermaxadventure.actor.Player;
import com.zensalix.supermaxadventure.actor.Spring;
import com.zensalix.supermaxadventure.actor.StaticBrick;
import com.zensalix.supermaxadventure.actor.Stone;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.body.ActorBody;
import com.zensalix.supermaxadventure.data.ObjectData;
import com.zensalix.supermaxadventure.manager.SoundManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.stage.StackStage;

/**
 * A level: its TMX map's ground tiles and objects in a Box2D world, the camera following the
 * player. Keys LEFT, RIGHT and UP or SPACE, or a touch on the left, right or middle third, walk
 * and jump.
 */
public class GameStage extends StackStage implements ContactListener {

	private final TiledMap map;
	private final OrthogonalTiledMapRenderer renderer;
	private final World world;
	/**
	 * Width of the ground layer in pixels, its column count times the tile width, used to clamp
	 * the camera.
	 */
	private final float mapWidth;
	public final Player player;
	/**
	 * Coin images still on the stage; a picked coin leaves both this array and the stage.
	 */
	private final Array<Image> coins = new Array<Image>();
	/**
	 * Number of coins when the level loaded; it does not drop as coins are picked up.
	 */
	public final int coinCount;
	/**
	 * Bounds of the image object whose type is neither an actor type nor "coin"; with several such
	 * objects, the last one read wins.
	 */
	private Rectangle goal;

	/**
	 * Example: level 3 gives levels/level3.tmx.
	 */
	public static FileHandle levelFile(int level) {
		return Gdx.files.internal("levels/level" + level + ".tmx");
	}

	public GameStage(int level) {
		map = new TmxMapLoader().load(levelFile(level).path());
		renderer = new OrthogonalTiledMapRenderer(map, getBatch());
		world = WorldUtils.createWorld();
		world.setContactListener(this);
		TiledMapTileLayer ground = (TiledMapTileLayer) map.getLayers().get("ground");
		// Tiles are taken as square: the tile width also serves as their height.
		float tile = ground.getTileWidth();
		mapWidth = ground.getWidth() * tile;
		for (int y = 0; y < ground.getHeight(); y++) {
			for (int x = 0; x < ground.getWidth(); x++) {
				// Counts the filled cells from x to the right, so a row of adjacent tiles becomes
				// one ground body instead of one per tile; filled cells at x 2 to 4 with 32 pixel
				// tiles give one body at x 64, 96 wide.
				int run = 0;
				while (x + run < ground.getWidth() && ground.getCell(x + run, y) != null) {
					run++;
				}
				if (run > 0) {
					WorldUtils.createGround(x * tile, y * tile, run * tile, tile);
					// Skips the run; the loop's own x++ then also skips the cell just after it,
					// which is known to be empty or past the edge.
					x += run;
				}
			}
		}
		Player start = null;
		// Every object here must be a RectangleMapObject, or the cast below throws.
		for (MapObject object : map.getLayers().get("objects").getObjects()) {
			ObjectData data = new ObjectData(((RectangleMapObject) object).getRectangle(), object.getName());
			if ("start".equals(data.type)) {
				// The player is kept aside and added after the loop; with several start objects
				// the last one wins.
				start = new Player(data);
			} else if ("spring".equals(data.type)) {
				addActor(new Spring(data));
			} else if ("stone".equals(data.type)) {
				addActor(new Stone(data));
			} else if ("brick".equals(data.type)) {
				addActor(new StaticBrick(data));
			} else if ("cloudpig".equals(data.type)) {
				addActor(new CloudPig(data));
			} else {
				// coins and the goal: their type names their image
				Image image = new Image(NewAssetsManager.getInstance().getTextureRegion(data.type));
				image.setBounds(data.bounds.x, data.bounds.y, data.bounds.width, data.bounds.height);
				addActor(image);
				if ("coin".equals(data.type)) {
					coins.add(image);
				} else {
					goal = data.bounds;
				}
			}
		}
		player = start;
		// Added last, the player is drawn over the other actors and acts after them.
		addActor(player);
		coinCount = coins.size;
	}

	@Override
	public void act(float delta) {
		GameManager manager = GameManager.getInstance();
		// While not playing, neither the world nor the actors advance, so the level stands still.
		if (!manager.isPlaying()) {
			return;
		}
		// The step is capped at 1/30 s, so a 0.2 s frame advances physics by only about 0.033 s
		// and a stall does not make bodies leap; 6 and 2 are Box2D's velocity and position
		// iterations.
		world.step(Math.min(delta, 1 / 30f), 6, 2);
		// Actors act after the step, so they see the bodies' new positions.
		super.act(delta);
		// Walks backwards so that removing index i does not shift a coin not yet checked.
		for (int i = coins.size - 1; i >= 0; i--) {
			Image coin = coins.get(i);
			if (player.screenRectangle.overlaps(new Rectangle(coin.getX(), coin.getY(), coin.getWidth(), coin.getHeight()))) {
				// removeIndex returns the image, which remove() then takes off the stage.
				coins.removeIndex(i).remove();
				manager.coins++;
				SoundManager.getInstance().playSound("audio/coin.wav", 1.0f);
			}
		}
		// Failure is checked first, so a player who dies or falls out on the frame they reach the
		// goal fails the level.
		if (player.dead || player.screenRectangle.y < GameActor.FALL_OUT) {
			manager.failLevel();
		} else if (goal.overlaps(player.screenRectangle)) {
			manager.completeLevel();
		}
		// Centres the camera on the player but keeps the centre at least 400 from each map edge;
		// with a 3200 wide map the centre stays between 400 and 2800.
		getCamera().position.x = MathUtils.clamp(player.screenRectangle.x + player.screenRectangle.width / 2, 400, mapWidth - 400);
	}

	@Override
	public void draw() {
		// The camera is updated before setView so the tiles use this frame's position, and the map
		// is rendered before the actors so they show above it.
		getCamera().update();
		renderer.setView((OrthographicCamera) getCamera());
		renderer.render();
		super.draw();
	}

	/** The back key pauses the level. */
	@Override
	public boolean keyDown(int keyCode) {
		if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.B) {
			GameManager.getInstance().pauseLevel();
		} else if (keyCode == Input.Keys.LEFT || keyCode == Input.Keys.RIGHT) {
			player.direction = keyCode == Input.Keys.LEFT ? -1 : 1;
		} else if (keyCode == Input.Keys.UP || keyCode == Input.Keys.SPACE) {
			player.jumpRequested = true;
		} else {
			// Other keys stay unhandled, so the next input processor can take them.
			return false;
		}
		return true;
	}

	@Override
	public boolean keyUp(int keyCode) {
		// Clears the direction only when the released key is the one now steering: hold LEFT,
		// press RIGHT, release LEFT, and the player keeps moving right.
		if (keyCode == Input.Keys.LEFT && player.direction < 0 || keyCode == Input.Keys.RIGHT && player.direction > 0) {
			player.direction = 0;
			return true;
		}
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Integer division splits the screen width into thirds; on a 900 wide screen x 200 gives 0
		// (left), 450 gives 1 (jump) and 700 gives 2 (right).
		int third = 3 * screenX / Gdx.graphics.getWidth();
		if (third == 1) {
			player.jumpRequested = true;
		} else {
			player.direction = third == 0 ? -1 : 1;
		}
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Any touch release stops walking, whichever pointer it was, even after a jump tap in the
		// middle third.
		player.direction = 0;
		return true;
	}

	/** Back from the pause board: keys held before it count no more. */
	public void resumeStage() {
		player.direction = 0;
		player.jumpRequested = false;
	}

	@Override
	public void beginContact(Contact contact) {
		dispatch(contact, true);
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		dispatch(contact, false);
	}

	/** Hands the contact to the actors of both fixtures. */
	private static void dispatch(Contact contact, boolean begin) {
		Fixture a = contact.getFixtureA();
		Fixture b = contact.getFixtureB();
		// Runs twice with the fixtures swapped, so each actor gets its own fixture first and the
		// other one second.
		for (Fixture[] pair : new Fixture[][] {{a, b}, {b, a}}) {
			GameActor actor = ActorBody.actorOf(pair[0]);
			// Fixtures with no actor are skipped; begin picks beginContact, otherwise preSolve,
			// which Box2D calls on each step while the fixtures touch.
			if (actor != null && begin) {
				actor.beginContact(contact, pair[0], pair[1]);
			} else if (actor != null) {
				actor.preSolve(contact, pair[0], pair[1]);
			}
		}
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	@Override
	public void showMe() {
	}

	@Override
	public void beHidden() {
	}

	@Override
	public void dispose() {
		super.dispose();
		map.dispose();
		world.dispose();
	}
}
