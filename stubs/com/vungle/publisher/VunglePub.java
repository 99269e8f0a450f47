package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Vungle publisher SDK, which is not served here: once initialised with an app id
 * it fetches a video by itself on the main looper (an empty id gets none), plays it to its end at
 * once, then fetches the next one.
 */
public class VunglePub {
    private static final VunglePub instance = new VunglePub();

    private String appId = "";
    private EventListener[] listeners = new EventListener[0];
    private boolean playable;

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        fetch();
    }

    public void setEventListeners(EventListener... listeners) {
        this.listeners = listeners;
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd() {
        if (!playable) {
            for (EventListener l : listeners) {
                l.onAdUnavailable("no video cached");
            }
            return;
        }
        playable = false;
        for (EventListener l : listeners) {
            l.onAdPlayableChanged(false);
            l.onAdStart();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : listeners) {
                    l.onAdEnd(true, false);
                }
                fetch();
            }
        });
    }

    /** The stand-in holds no resources across the activity's life. */
    public void onResume() {
    }

    public void onPause() {
    }

    private void fetch() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!appId.isEmpty() && !playable) {
                    playable = true;
                    for (EventListener l : listeners) {
                        l.onAdPlayableChanged(true);
                    }
                }
            }
        });
    }
}
