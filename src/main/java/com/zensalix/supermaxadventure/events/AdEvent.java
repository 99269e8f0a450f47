/*
 * Fixed names for ad-related analytics events: load problems and timeouts, exceptions, config
 * parse errors, the ad-free state, and each network's requests, shows and errors.
 */
package com.zensalix.supermaxadventure.events;

/**
 * Ad events logged through the analytics listener.
 */
public enum AdEvent {
    AD_LOAD_MET_PROBLEM,
    AD_LOAD_TIMEOUT,
    AD_EXCEPTION,
    AD_CONFIG_PARSE_ERROR,
    AD_FREE,
    AD_SHOW_VUNGLE,
    ADMOB_INTER_REQUEST,
    ADMOB_INTER_ERROR,
    ADMOB_INTER_SHOW,
    FB_INTER_REQUEST,
    FB_INTER_SHOW,
    FB_INTER_ERROR,
    FB_NATIVE_REQUEST,
    FB_NATIVE_ERROR,
    FB_NATIVE_SUCCEED
}
