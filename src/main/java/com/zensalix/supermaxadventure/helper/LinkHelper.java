package com.zensalix.supermaxadventure.helper;

/**
 * Turns link targets into addresses that can be opened.
 */
public final class LinkHelper {

	private LinkHelper() {
	}

	/** An app id without a scheme becomes its store link; an address stays as it is. */
	public static String resolve(String target) {
		if (target.contains("://")) {
			return target;
		}
		return "https://play.google.com/store/apps/details?id=" + target;
	}
}
