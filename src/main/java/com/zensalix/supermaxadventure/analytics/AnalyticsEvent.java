package com.zensalix.supermaxadventure.analytics;

/**
 * Game events logged for analytics.
 */
public enum AnalyticsEvent {
	HOUSEAD_PROMOTION_CLICK,
	SHOW_RATEME_POSITIVE,
	LEVEL_RETRY
}
