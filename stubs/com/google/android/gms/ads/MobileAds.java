package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/** AdMob stand-in (see AdListener): the SDK's entry point. */
public class MobileAds {
    private MobileAds() {
    }

    /**
     * Does nothing here, unlike AdMob, which sets up the SDK for the app id.
     */
    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new Video();
    }

    /** A rewarded video that plays to its end at once. */
    private static final class Video implements RewardedVideoAd {
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            final RewardedVideoAdListener l = listener;
            AdRequest.fill(adUnitId, new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                }
            }, new AdListener() {
                @Override
                public void onAdLoaded() {
                    l.onRewardedVideoAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    l.onRewardedVideoAdFailedToLoad(errorCode);
                }
            });
        }

        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            final RewardedVideoAdListener l = listener;
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoStarted();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The reward is granted on the next main-looper turn with an empty RewardItem
                    // that has no type or amount. AdMob rewards only after the video has been
                    // watched.
                    l.onRewarded(new RewardItem() {
                    });
                    l.onRewardedVideoAdClosed();
                }
            });
        }

        @Override
        public void resume(Context context) {
        }

        @Override
        public void pause(Context context) {
        }
    }
}
