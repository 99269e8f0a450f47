/*
 * Runs the game on the desktop: installs a DesktopPlatformBridge before the application starts, so
 * the game's PlatformBridge calls have a target, then opens an 800x480 LWJGL3 window titled
 * "Platformer".
 */
package com.zensalix.supermaxadventure.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zensalix.supermaxadventure.SuperMaxAdventure;
import com.zensalix.supermaxadventure.helper.PlatformBridge;

/**
 * Opens the game in an 800x480 window on the desktop.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		PlatformBridge.setInstance(new DesktopPlatformBridge());
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Platformer");
		config.setWindowedMode(800, 480);
		// The constructor runs the game loop and returns only after the window closes.
		new Lwjgl3Application(new SuperMaxAdventure(), config);
	}
}
