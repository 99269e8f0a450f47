package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zensalix.supermaxadventure.screen.GameScreen;

/**
 * A stage in the screen's stack. Attribute bits: 1 - the stages beneath stop acting, 2 - the
 * stages beneath are still drawn, 4 - input this stage leaves unhandled goes no further down.
 */
public abstract class StackStage extends Stage {

	public GameScreen screen;
	private int attribute;
	/** Where the stage pops in from when installed; null: it just appears. */
	public Vector2 popFrom;

	public StackStage() {
		super(new StretchViewport(800, 480));
		getCamera().position.set(400, 240, 0);
	}

	public GameScreen getScreen() {
		return screen;
	}

	public void setAttribute(int attribute) {
		this.attribute |= attribute;
	}

	public boolean hasAttribute(int attribute) {
		return (this.attribute & attribute) != 0;
	}

	/** Pushes this stage on top of the screen's stack. */
	public void install() {
		screen.push(this);
	}

	/** Pops the top stage; the base stage stays. */
	public void back() {
		screen.pop();
	}

	/** The actor under a screen point, or null. */
	protected Actor hitAt(int screenX, int screenY) {
		Vector2 at = screenToStageCoordinates(new Vector2(screenX, screenY));
		return hit(at.x, at.y, true);
	}

	/** The back key leaves the stage. */
	@Override
	public boolean keyDown(int keyCode) {
		if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.B) {
			back();
			return true;
		}
		return super.keyDown(keyCode);
	}

	/** Called when the stage comes on top. */
	public abstract void showMe();

	/** Called when a stage without attribute 2 is pushed over this one. */
	public abstract void beHidden();

	/** Called when the application resumes. */
	public void restore() {
	}
}
