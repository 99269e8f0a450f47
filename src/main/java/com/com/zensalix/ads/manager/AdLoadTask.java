/*
 * Starts loading one ad source on the activity's UI thread, then blocks the thread running the
 * task until the source reports ready. Readiness is checked once per second. Exceptions thrown by
 * load are reported to the listener as AD_LOAD_MET_PROBLEM, with the message and the ad's
 * description.
 */
package com.com.zensalix.ads.manager;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.com.zensalix.m.SDKWrapper.AdSource;
import com.com.zensalix.m.events.AdEventListener;
import com.zensalix.supermaxadventure.events.AdEvent;

/**
 * Task to load an ad
 */
public final class AdLoadTask implements Runnable {
    final AdSource adSource;
    final Activity activity;
    final AdEventListener listener;

    AdLoadTask(final AdSource adSource, final AdEventListener listener, final Activity activity) {
        this.adSource = adSource;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        // runOnUiThread runs the load directly when called on the UI thread and posts it
        // otherwise, so the polling below may begin before load has run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    adSource.load();
                } catch (Exception e) {
                    Bundle params = new Bundle();
                    params.putString("message", e.getMessage());
                    params.putString("ad", adSource.toString());
                    listener.logEvent(AdEvent.AD_LOAD_MET_PROBLEM, params);
                }
            }
        });
        try {
            // This loop ends only when isReady turns true or the thread is interrupted, for
            // example by Future.cancel(true). If load failed, it keeps polling.
            while (!adSource.isReady()) {
                Log.d("AdLoader", "not ready yet: " + adSource);
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            // cancelled: stop waiting
        }
    }
}
