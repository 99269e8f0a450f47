package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (AdMob), which is not served here. Ads load on the main looper
 * (an empty ad unit id gets no fill) and show at once; the callbacks are those the project's
 * wrappers listen to. This file: an ad's callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
