package com.zensalix.supermaxadventure.helper;

import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.Map;

/**
 * Logs the screens the player sees as analytics events.
 */
public final class ScreenTracker {

	private ScreenTracker() {
	}

	public static void trackScreen(Stage stage, String name, Map<String, String> params) {
		PlatformBridge.getInstance().logEvent("screen_" + name, params);
	}
}
