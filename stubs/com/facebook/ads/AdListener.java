package com.facebook.ads;

/** Audience Network stand-in (see Ad): an ad's callbacks. */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
