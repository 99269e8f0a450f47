package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network, which is not served here. Ads load on the main looper
 * (an empty placement id gets no fill) and show at once; the callbacks are those the project's
 * wrappers listen to. This file: any ad.
 */
public interface Ad {
}
