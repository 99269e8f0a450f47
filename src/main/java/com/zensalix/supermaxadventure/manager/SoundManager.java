/*
 * Plays sound effects by asset path, loading each file on its first play and keeping it for later
 * plays.
 */
package com.zensalix.supermaxadventure.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the game's sound effects, each loaded once.
 */
public class SoundManager {

	private static final SoundManager instance = new SoundManager();

	public boolean enabled = true;
	private final Map<String, Sound> sounds = new HashMap<String, Sound>();

	public static SoundManager getInstance() {
		return instance;
	}

	public void playSound(String path, float volume) {
		// While disabled, nothing is played or loaded.
		if (!enabled) {
			return;
		}
		// Cached by path string, so later plays reuse the loaded Sound.
		Sound sound = sounds.get(path);
		if (sound == null) {
			sound = Gdx.audio.newSound(Gdx.files.internal(path));
			sounds.put(path, sound);
		}
		sound.play(volume);
	}
}
