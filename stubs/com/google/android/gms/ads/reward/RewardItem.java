package com.google.android.gms.ads.reward;

/** AdMob stand-in (see com.google.android.gms.ads.AdListener): what a video rewards. */
public interface RewardItem {
}
