package com.zensalix.supermaxadventure.helper;

import tween.core.TweenScheduler;

/**
 * The tasks that the world map updates every frame.
 */
public final class Tweens {
	public static final TweenScheduler manager = new TweenScheduler();

	private Tweens() {
	}
}
