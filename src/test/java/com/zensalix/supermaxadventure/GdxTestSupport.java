/*
 * Boots a headless libGDX once per JVM and gives the game's tests helpers that drive it as a
 * player would. boot() puts the application, a mocked GL, graphics, net and audio into Gdx's
 * static fields and installs a spied desktop bridge as the PlatformBridge instance; a non-null
 * bridge marks the boot as done, so later calls return at once. startGame() clears the static
 * state a previous game left before creating a new one, so tests share the mocks but start clean.
 * run, tap, place and body then work on the returned screen and the Box2D world.
 */
package com.zensalix.supermaxadventure;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.GameActor;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.body.ActorBody;
import com.zensalix.supermaxadventure.desktop.DesktopPlatformBridge;
import com.zensalix.supermaxadventure.game.GameStage;
import com.zensalix.supermaxadventure.helper.ProgressManager;
import com.zensalix.supermaxadventure.helper.PlatformBridge;
import com.zensalix.supermaxadventure.helper.Tweens;
import com.zensalix.supermaxadventure.resource.WorldMapData;
import com.zensalix.supermaxadventure.screen.GameScreen;

import org.mockito.stubbing.Answer;

import java.io.IOException;
import java.nio.IntBuffer;
import java.nio.file.Files;

/**
 * Headless libGDX for the game's tests: a GL20 mock whose shaders compile (it stands in for the
 * GPU only), an 800x480 screen, mocked audio and net, and the desktop platform bridge, spied.
 */
public final class GdxTestSupport {
	/**
	 * Serves as the boot flag and as the object tests verify bridge calls against.
	 */
	public static PlatformBridge bridge;

	private GdxTestSupport() {
	}

	/**
	 * Synchronized so two callers at once cannot create two applications.
	 */
	public static synchronized void boot() throws IOException {
		if (bridge != null) {
			return;
		}
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the headless loop from rendering, so frames come only from run().
		config.updatesPerSecond = -1;
		// Saves go to a fresh temporary directory; the path is concatenated, hence the trailing
		// slash.
		config.preferencesDirectory = Files.createTempDirectory("prefs") + "/";
		// An empty listener is enough: this only sets up the backend, and startGame creates the
		// game itself.
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		GL20 gl = mock(GL20.class);
		// When asked for compile or link status this writes 1 into slot 0 of the buffer, so every
		// shader compiles and links; other queries leave the buffer untouched.
		Answer<Void> statusOk = inv -> {
			if ((int) inv.getArgument(1) == GL20.GL_COMPILE_STATUS || (int) inv.getArgument(1) == GL20.GL_LINK_STATUS) {
				((IntBuffer) inv.getArgument(2)).put(0, 1);
			}
			return null;
		};
		doAnswer(statusOk).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(statusOk).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		// Handles of 1, because libGDX treats a shader or program handle of 0 as a failure.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		// 800x480 is the screen the tests' touch coordinates assume; WorldMapTest widens it for
		// one drag.
		when(graphics.getWidth()).thenReturn(800);
		when(graphics.getHeight()).thenReturn(480);
		Gdx.graphics = graphics;
		Gdx.net = mock(Net.class);
		// RETURNS_MOCKS makes newMusic and newSound return mocks instead of null.
		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
		// The spy keeps the desktop bridge's real behaviour while recording calls for verify.
		bridge = spy(new DesktopPlatformBridge());
		PlatformBridge.setInstance(bridge);
	}

	/** The game as SuperMaxAdventure.create() starts it. */
	public static GameScreen startGame() throws IOException {
		boot();
		// Clearing the map data makes the map rebuild from current progress, pending tweens of an
		// earlier game are dropped, and recorded calls are cleared so verifies count only this
		// game's calls.
		WorldMapData.instance = null;
		Tweens.manager.tasks.clear();
		clearInvocations(bridge, Gdx.audio, Gdx.net);
		SuperMaxAdventure game = new SuperMaxAdventure();
		game.create();
		return (GameScreen) game.getScreen();
	}

	/** Renders frames for the given time. */
	public static void run(GameScreen screen, float seconds) {
		// Fixed steps of 1/30 s, so one second is about 30 frames.
		for (float t = 0; t < seconds; t += 1 / 30f) {
			screen.render(1 / 30f);
		}
	}

	/** Starts the level from the map's start button, as the player does. */
	public static GameStage playLevel(GameScreen screen, int level) {
		// The level is chosen before the tap; half a second lets the level stage open, and the
		// cast expects that stage on top.
		ProgressManager.getInstance().currentLevel = level;
		tap(screen, screen.getBaseStage().getRoot().findActor("start"));
		run(screen, 0.5f);
		return (GameStage) screen.getTopStage();
	}

	/** The Box2D body that moves the actor. */
	public static Body body(GameActor actor) {
		// A linear search through every body for one whose ActorBody user data points at this
		// actor; with none, the AssertionError names the actor.
		Array<Body> bodies = new Array<Body>();
		WorldUtils.world.getBodies(bodies);
		for (Body body : bodies) {
			if (body.getUserData() instanceof ActorBody && ((ActorBody) body.getUserData()).actor == actor) {
				return body;
			}
		}
		throw new AssertionError(actor);
	}

	/** Puts the actor's body at a point of the level, in pixels, standing still. */
	public static void place(GameActor actor, float x, float y) {
		Body body = body(actor);
		// Pixels are divided by PPM to get world units; zero velocity and waking the body make it
		// start from rest on the next step.
		body.setTransform(x / GameActor.PPM, y / GameActor.PPM, 0);
		body.setLinearVelocity(0, 0);
		body.setAwake(true);
	}

	/** A finger down and up on the actor's centre. */
	public static void tap(GameScreen screen, Actor actor) {
		// The centre goes from the actor's local coordinates to stage and then screen coordinates,
		// since the screen takes touches in screen pixels, on pointer 0 and button 0.
		Vector2 at = actor.getStage().stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		screen.touchDown((int) at.x, (int) at.y, 0, 0);
		screen.touchUp((int) at.x, (int) at.y, 0, 0);
	}
}
