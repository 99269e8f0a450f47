/*
 * Dialog with music and sound toggles; each tap flips the flag on MusicPlayer or SoundManager and
 * relabels both buttons to show the new state.
 */
package com.zensalix.supermaxadventure.stage;

import com.zensalix.supermaxadventure.actor.widget.MenuButton;
import com.zensalix.supermaxadventure.helper.MusicPlayer;
import com.zensalix.supermaxadventure.manager.SoundManager;

/**
 * Music and sound on or off.
 */
public class SettingStage extends DialogStage {

	public SettingStage() {
		super("Settings", "music", "sound", "close");
	}

	/**
	 * Finds the buttons by the names DialogStage gave them; GameScreen.push calls this, and
	 * onButton calls it again after each toggle.
	 */
	@Override
	public void showMe() {
		((MenuButton) getRoot().findActor("music")).label = MusicPlayer.getInstance().enabled ? "music on" : "music off";
		((MenuButton) getRoot().findActor("sound")).label = SoundManager.getInstance().enabled ? "sound on" : "sound off";
	}

	@Override
	protected void onButton(String name) {
		if ("music".equals(name)) {
			MusicPlayer music = MusicPlayer.getInstance();
			music.enabled = !music.enabled;
			if (!music.enabled) {
				music.stop();
			}
		} else if ("sound".equals(name)) {
			SoundManager.getInstance().enabled = !SoundManager.getInstance().enabled;
		}
		showMe();
	}
}
