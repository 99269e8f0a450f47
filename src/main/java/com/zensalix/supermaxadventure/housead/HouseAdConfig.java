package com.zensalix.supermaxadventure.housead;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * The house ads, read from the housead/config.json asset.
 */
public final class HouseAdConfig {
	public static boolean enabled;
	public static HouseAd currentAd;
	/** Where the map's house ad leads. */
	public static String targetUrl;
	/** Where the full version's ad leads. */
	public static String target;
	private static String fullVersionImage;

	static {
		JsonValue json = new JsonReader().parse(Gdx.files.internal("housead/config.json"));
		enabled = json.getBoolean("enabled");
		currentAd = new HouseAd(Gdx.files.internal(json.getString("image")));
		targetUrl = json.getString("targetUrl");
		target = json.getString("target");
		fullVersionImage = json.getString("fullVersionImage", null);
	}

	private HouseAdConfig() {
	}

	/** The full version's ad image, or null when there is none. */
	public static FileHandle getFullVersionImage() {
		return fullVersionImage == null ? null : Gdx.files.internal(fullVersionImage);
	}
}
