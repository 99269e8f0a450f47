/*
 * Keeps a stack of StackStages over a base stage that is never popped, and serves as the input
 * processor for all of them. Stages are cached one per class and pushed with an optional pop-in
 * animation. Each frame, the stages' attribute bits decide which lower stages still act and which
 * are still drawn. Input goes from the top down until a stage handles it or has attribute 4.
 */
package com.zensalix.supermaxadventure.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Predicate;
import com.zensalix.supermaxadventure.game.GameManager;
import com.zensalix.supermaxadventure.game.GameStage;
import com.zensalix.supermaxadventure.stage.CommingDialog;
import com.zensalix.supermaxadventure.stage.StackStage;

import java.util.HashMap;
import java.util.Map;

/**
 * A stack of stages over the base stage; the top one gets the input first.
 */
public class GameScreen implements Screen, InputProcessor {

	private final Array<StackStage> stages = new Array<StackStage>();
	/**
	 * Cache filled by getStage, keyed by class, so repeated requests reuse one instance with its
	 * actors and state.
	 */
	private final Map<Class<?>, StackStage> made = new HashMap<Class<?>, StackStage>();

	public GameScreen(StackStage base) {
		base.screen = this;
		stages.add(base);
		base.showMe();
	}

	/** The one stage of the class, made on first use. */
	public <T extends StackStage> T getStage(Class<T> type) {
		StackStage stage = made.get(type);
		if (stage == null) {
			try {
				stage = type.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(type.getName(), e);
			}
			stage.screen = this;
			made.put(type, stage);
		}
		// Cleared on every request, so a stage last fetched with getStageAt does not pop in again
		// unless getStageAt sets the point anew.
		stage.popFrom = null;
		return type.cast(stage);
	}

	/** The one stage of the class; it pops in from the point when installed. */
	public <T extends StackStage> T getStageAt(Class<T> type, Vector2 from) {
		T stage = getStage(type);
		stage.popFrom = from;
		return stage;
	}

	public StackStage getTopStage() {
		return stages.peek();
	}

	public StackStage getBaseStage() {
		return stages.first();
	}

	public void push(StackStage stage) {
		// An overlay (attribute 2) leaves the stage beneath it shown, so only a full stage makes
		// the old top run beHidden.
		if (!stage.hasAttribute(2)) {
			getTopStage().beHidden();
		}
		stages.add(stage);
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		if (stage.popFrom != null) {
			Group root = stage.getRoot();
			root.clearActions();
			// The root starts at zero size at the pop point and grows to full size at the origin
			// over 0.2 seconds; clearing first stops an earlier pop-in from fighting this one.
			root.setScale(0);
			root.setPosition(stage.popFrom.x, stage.popFrom.y);
			root.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.2f), Actions.moveTo(0, 0, 0.2f)));
		}
		stage.showMe();
	}

	public void pop() {
		// The base stage stays, so getTopStage and getBaseStage always have a stage to return.
		if (stages.size > 1) {
			stages.pop();
			getTopStage().showMe();
		}
	}

	/** Plays the level over the map; a level without a level file is coming soon. */
	public void startLevel(int level) {
		if (!GameStage.levelFile(level).exists()) {
			getStage(CommingDialog.class).install();
			return;
		}
		GameStage stage = GameManager.getInstance().startLevel(level);
		stage.screen = this;
		push(stage);
	}

	/** Back to the base stage and the same level again. */
	public void restart() {
		// Drops every stage above the base, then starts the level GameManager reports.
		stages.truncate(1);
		startLevel(GameManager.getInstance().getLevel());
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.4f, 0.7f, 1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Copied to an array so that stages pushed or popped during act do not upset this frame's
		// loops.
		StackStage[] stack = stages.toArray(StackStage.class);
		int top = stack.length - 1;
		// A stage acts while no stage above it has attribute 1, and is drawn while every stage
		// above it has attribute 2.
		int acting = top;
		// Example: with base, A and B where only A has bit 1, acting stops at A, so A and B act
		// and the base does not; with no bit 1 anywhere, every stage acts.
		while (acting > 0 && !stack[acting].hasAttribute(1)) {
			acting--;
		}
		int drawn = top;
		// Example: a dialog (bit 2) over the base gives drawn 0, so both are drawn, base first.
		while (drawn > 0 && stack[drawn].hasAttribute(2)) {
			drawn--;
		}
		for (int i = acting; i <= top; i++) {
			stack[i].act(delta);
		}
		for (int i = drawn; i <= top; i++) {
			stack[i].getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			stack[i].draw();
		}
	}

	/** The top stage first; what it leaves unhandled falls through unless it has attribute 4. */
	private boolean dispatch(Predicate<StackStage> event) {
		for (int i = stages.size - 1; i >= 0; i--) {
			StackStage stage = stages.get(i);
			if (event.evaluate(stage)) {
				return true;
			}
			if (stage.hasAttribute(4)) {
				return false;
			}
		}
		return false;
	}

	@Override
	public boolean keyDown(final int keycode) {
		return dispatch(stage -> stage.keyDown(keycode));
	}

	@Override
	public boolean keyUp(final int keycode) {
		return dispatch(stage -> stage.keyUp(keycode));
	}

	@Override
	public boolean keyTyped(final char character) {
		return dispatch(stage -> stage.keyTyped(character));
	}

	@Override
	public boolean touchDown(final int x, final int y, final int pointer, final int button) {
		return dispatch(stage -> stage.touchDown(x, y, pointer, button));
	}

	@Override
	public boolean touchUp(final int x, final int y, final int pointer, final int button) {
		return dispatch(stage -> stage.touchUp(x, y, pointer, button));
	}

	@Override
	public boolean touchDragged(final int x, final int y, final int pointer) {
		return dispatch(stage -> stage.touchDragged(x, y, pointer));
	}

	@Override
	public boolean mouseMoved(final int x, final int y) {
		return dispatch(stage -> stage.mouseMoved(x, y));
	}

	@Override
	public boolean scrolled(final float amountX, final float amountY) {
		return dispatch(stage -> stage.scrolled(amountX, amountY));
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void resize(int width, int height) {
		for (StackStage stage : stages) {
			stage.getViewport().update(width, height);
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		for (StackStage stage : stages) {
			stage.restore();
		}
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		for (StackStage stage : stages) {
			stage.dispose();
		}
	}
}
