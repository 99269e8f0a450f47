package com.zensalix.supermaxadventure.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * Plays one music track at a time.
 */
public class MusicPlayer {

	private static final MusicPlayer instance = new MusicPlayer();

	public boolean enabled = true;
	private Music music;
	private String current;

	public static MusicPlayer getInstance() {
		return instance;
	}

	/** Starts the track unless it is already playing or music is off. */
	public void play(String path, boolean loop) {
		if (path.equals(current) && music.isPlaying()) {
			return;
		}
		stop();
		if (enabled) {
			music = Gdx.audio.newMusic(Gdx.files.internal(path));
			music.setLooping(loop);
			music.play();
			current = path;
		}
	}

	public void stop() {
		if (music != null) {
			music.dispose();
			music = null;
			current = null;
		}
	}
}
