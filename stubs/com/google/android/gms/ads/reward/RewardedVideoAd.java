/*
 * AdMob's own interface also declares isLoaded and destroy, which this stub leaves out.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** AdMob stand-in (see com.google.android.gms.ads.AdListener): a rewarded video. */
public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    void show();

    void resume(Context context);

    void pause(Context context);
}
