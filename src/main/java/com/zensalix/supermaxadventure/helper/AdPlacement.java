package com.zensalix.supermaxadventure.helper;

/**
 * The ad spaces; each names a group of the AdConfig asset.
 */
public enum AdPlacement {
	WorldMap,
	TedDefeat,
	Result,
	VideoReward
}
