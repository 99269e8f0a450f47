package com.google.android.gms.ads;

/** AdMob stand-in (see AdListener): an ad's size in dp; the stand-in's views take their layout's size. */
public class AdSize {

    public AdSize(int width, int height) {
    }
}
