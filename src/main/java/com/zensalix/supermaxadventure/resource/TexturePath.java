/*
 * Holds the atlas region names as constants, each with the same text as its field name, so code
 * passes these fields to NewAssetsManager.getTextureRegion instead of typing names. Each value
 * must match a region in images/game.atlas, or the lookup gives a null region. The result_ button
 * entries come in plain and pressed pairs, matching the two images an Inventory button takes.
 */
package com.zensalix.supermaxadventure.resource;

/**
 * Names of the atlas regions.
 */
public final class TexturePath {
	public static final String comment = "comment";
	public static final String moreGame = "moreGame";
	public static final String removeAd = "removeAd";
	public static final String settingMap = "settingMap";
	public static final String nativeIcon = "nativeIcon";
	public static final String redTip = "redTip";
	public static final String menuShadow = "menuShadow";
	public static final String menuSmallShadow = "menuSmallShadow";
	public static final String buyCoin = "buyCoin";
	public static final String buyGems = "buyGems";
	public static final String house_logo = "house_logo";
	public static final String house_play = "house_play";
	public static final String house_no = "house_no";
	public static final String house_yes = "house_yes";
	public static final String hud2Shadow = "hud2Shadow";
	/**
	 * LevelInfoPanel's background, stretched to the panel's 235 by 80 size.
	 */
	public static final String panel = "panel";
	public static final String button = "button";
	/**
	 * The level node's normal and locked images; LevelNodeActor picks one of them every frame.
	 */
	public static final String levelNode = "levelNode";
	public static final String levelNodeLocked = "levelNodeLocked";
	public static final String marker = "marker";
	/**
	 * The start button over the marker and its locked look, which LevelStartActor shows once a
	 * locked level's start was tried.
	 */
	public static final String start = "start";
	public static final String startLocked = "startLocked";
	public static final String appWall = "appWall";
	public static final String last = "last";
	public static final String next = "next";
	public static final String fullversion = "fullversion";
	public static final String world = "world";
	public static final String worldSelected = "worldSelected";
	/**
	 * Drawn by PointerActor at its own size, beside the lives text.
	 */
	public static final String heart = "heart";
	public static final String star = "star";
	/**
	 * The no lives bubble shown by LevelIndicatorActor.
	 */
	public static final String bubble = "bubble";
	public static final String wheel = "wheel";
	public static final String wheelPointer = "wheelPointer";
	public static final String playerJump = "playerJump";
	public static final String spine_egg = "spine_egg";
	public static final String stoneBlock = "stoneBlock";
	public static final String brick = "brick";
	public static final String cloudPig = "cloudPig";
	public static final String result_complete = "result_complete";
	public static final String result_tryagain = "result_tryagain";
	public static final String result_pause = "result_pause";
	public static final String result_blink = "result_blink";
	public static final String result_resume_button = "result_resume_button";
	/**
	 * Pressed partner of the resume button; each result_pressed_ name pairs with the result_ name
	 * just before it.
	 */
	public static final String result_pressed_resume_button = "result_pressed_resume_button";
	public static final String result_worldmap_button = "result_worldmap_button";
	public static final String result_pressed_worldmap_button = "result_pressed_worldmap_button";
	public static final String result_retry_button = "result_retry_button";
	public static final String result_pressed_retry_button = "result_pressed_retry_button";
	public static final String result_settings_button = "result_settings_button";
	public static final String result_pressed_settings_button = "result_pressed_settings_button";
	public static final String result_removeAd_button = "result_removeAd_button";
	public static final String result_pressed_removeAd_button = "result_pressed_removeAd_button";
	public static final String result_nextLevel_button = "result_nextLevel_button";
	public static final String result_pressed_nextLevel_button = "result_pressed_nextLevel_button";
	public static final String result_go_button = "result_go_button";
	public static final String result_pressed_go_button = "result_pressed_go_button";
	public static final String result_buy_button = "result_buy_button";
	public static final String result_pressed_buy_button = "result_pressed_buy_button";
	public static final String result_banner_coins = "result_banner_coins";
	public static final String result_banner_diamonds = "result_banner_diamonds";
	public static final String result_banner_removead = "result_banner_removead";
	public static final String result_nativead_bg = "result_nativead_bg";
	public static final String result_digit = "result_digit";

	private TexturePath() {
	}
}
