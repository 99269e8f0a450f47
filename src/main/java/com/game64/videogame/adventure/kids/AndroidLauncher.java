/*
 * Hosts the libGDX game view inside a RelativeLayout so that ad views can be placed over it.
 * onCreate builds that layout and an AdManager, turns ads off through the LauncherContext when the
 * saved removeAd flag is set, and installs an AndroidPlatformBridge as the game's PlatformBridge.
 * The activity's resume, pause and destroy callbacks are passed on to the AdManager's fb, admob
 * and vungle members. The public adPlatform and eventListener fields are what the bridge uses to
 * log analytics events and to credit rewards.
 */
package com.game64.videogame.adventure.kids;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.com.zensalix.ads.manager.AdManager;
import com.com.zensalix.m.events.AdEventListener;
import com.zensalix.supermaxadventure.SuperMaxAdventure;
import com.zensalix.supermaxadventure.helper.PlatformBridge;
import com.zensalix.supermaxadventure.helper.PlayerDataManager;
import com.zensalix.supermaxadventure.util.RewardInfo;

/**
 * The phone app: the game's view in a layout that ads are added to.
 */
public class AndroidLauncher extends AndroidApplication {

    /**
     * Analytics: the analytics service's stand-in, which writes each event and its params to the
     * log.
     */
    public final AdEventListener adPlatform = new AdEventListener() {
        @Override
        public void onEvent(String event) {
            Log.i("Analytics", event);
        }

        @Override
        public void onEvent(String event, Bundle params) {
            Log.i("Analytics", event + " " + params);
        }
    };
    public final LauncherContext launcherContext = new LauncherContext();
    public final AndroidEventListener eventListener = new AndroidEventListener() {
        @Override
        public void onReward(RewardInfo reward) {
            // The reward goes straight into the saved player data through PlayerDataManager, under
            // reward.key with reward.amount.
            PlayerDataManager.getInstance().addReward(reward.key, reward.amount);
        }
    };
    public RelativeLayout layout;
    AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new RelativeLayout(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The game view is the layout's first child, so any ad view added later is drawn above it.
        layout.addView(initializeForView(new SuperMaxAdventure(), config));
        setContentView(layout);

        adManager = new AdManager(this);
        // Ads are turned off at start-up only when the removeAd flag is already saved; disableAds
        // also tells the LauncherContext observers about it.
        if (PlayerDataManager.getInstance().playerData.removeAd) {
            launcherContext.disableAds();
        }
        // The bridge keeps adManager, so the AdManager must be built before this line.
        PlatformBridge.setInstance(new AndroidPlatformBridge(this, adManager));
    }

    public void addAdView(View view, RelativeLayout.LayoutParams params) {
        // Removing the view first lets a view that is already shown be added again with new
        // params; addView throws if the child still has a parent, and removing a view that is not
        // there does nothing.
        layout.removeView(view);
        layout.addView(view, params);
    }

    public void removeAdView(View view) {
        layout.removeView(view);
    }

    public void notifyWindowFocusChanged(boolean hasFocus) {
        // Passes a focus change into the activity's own onWindowFocusChanged, as if the window had
        // reported it.
        onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The members are resumed after super.onResume; in onPause and onDestroy they are handled
        // before the super call, so the order reverses.
        adManager.fb.onResume();
        adManager.admob.onResume();
        adManager.vungle.onResume();
    }

    @Override
    protected void onPause() {
        adManager.fb.onPause();
        adManager.admob.onPause();
        adManager.vungle.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adManager.fb.onDestroy();
        adManager.admob.onDestroy();
        adManager.vungle.onDestroy();
        super.onDestroy();
    }
}
