package com.zensalix.supermaxadventure.helper;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Small actions shared by the stages.
 */
public final class ActionHelper {

	private ActionHelper() {
	}

	/** Hops up by height and back, times times. */
	public static Action bounce(int times, float height) {
		return Actions.repeat(times, Actions.sequence(Actions.moveBy(0, height, 0.08f), Actions.moveBy(0, -height, 0.08f)));
	}
}
