package com.facebook.ads;

/** Audience Network stand-in (see Ad): an interstitial's callbacks. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
