package com.zensalix.supermaxadventure.resource;

/**
 * Names of the atlas regions whose indexed frames make animations.
 */
public final class AnimationPath {
	public static final String spineWorm = "spineWorm";
	public static final String spring = "spring";
	public static final String player = "player";

	private AnimationPath() {
	}
}
