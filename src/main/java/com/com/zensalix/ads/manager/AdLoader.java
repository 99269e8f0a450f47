/*
 * Loads ads in the background while an AdStore, kept current through LauncherContext
 * notifications, has them enabled. Both load methods return early when loading is disabled, the
 * list is empty, or any source is already ready. Otherwise they collect the AdWrapper sources and
 * submit one BatchLoadTask to a three-thread pool. The batch task runs there and hands each source
 * that needs async loading to an AdLoadTask on the same pool, one at a time. It waits up to 10
 * seconds per source and stops at the first one that completes. While a batch runs, it holds one
 * pool thread and its current AdLoadTask holds another.
 */
package com.com.zensalix.ads.manager;

import android.app.Activity;
import android.util.Log;

import com.com.zensalix.m.SDKWrapper.AdSource;
import com.com.zensalix.m.SDKWrapper.AdWrapper;
import com.com.zensalix.m.SDKWrapper.FacebookNativeAd;
import com.com.zensalix.m.events.AdEventListener;
import com.game64.videogame.adventure.kids.AndroidLauncher;
import com.game64.videogame.adventure.kids.LauncherContext;
import com.zensalix.supermaxadventure.events.AdEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Loads ads in the background.
 */
public final class AdLoader implements Observer {

    /**
     * Shared by BatchLoadTask and the AdLoadTasks it submits.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private Activity activity;
    private AdEventListener eventListener;
    private LauncherContext.AdStore adStore;

    public AdLoader(final AndroidLauncher activity) {
        this.activity = activity;
        this.eventListener = activity.adPlatform;
        
        LauncherContext launcherContext = activity.launcherContext;
        adStore = launcherContext.getAdStore();
        // Registers for AdStore updates; the store is also read once here so the load methods can
        // use it before any notification arrives.
        launcherContext.addObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Notifications from other observables are ignored; from LauncherContext, the argument is
        // cast to AdStore.
        if (observable instanceof LauncherContext) {
            Log.d("AdLoader", "update from observer ");
            adStore = (LauncherContext.AdStore) o;
        }
    }

    public void loadAds(List<AdSource> unloadedInterstitials) {
        if (!adStore.isEnabled() || unloadedInterstitials == null || unloadedInterstitials.size() == 0) {
            return;
        }

        for (AdSource ad : unloadedInterstitials) {
            // If any source is ready nothing is loaded: with [A ready, B not ready] the method
            // returns without loading B.
            if (ad.isReady()) {
                return; // we already have an ad
            }
        }

        List<AdWrapper> adWrappers = new ArrayList<AdWrapper>();
        for (AdSource ad : unloadedInterstitials) {
            // Sources that are not AdWrapper instances are never loaded here.
            if (ad instanceof AdWrapper) {
                adWrappers.add((AdWrapper) ad);
            }
        }
        if (adWrappers.size() > 0)
            executor.submit(new BatchLoadTask(adWrappers));
    }

    /**
     * Special load ad for result panel only
     * Supports facebook native ad only
     */
    public void loadResultAds(List<AdSource> unloadedResultAds) {
        if (!adStore.isEnabled() || unloadedResultAds == null || unloadedResultAds.size() == 0) {
            return;
        }

        for (AdSource ad : unloadedResultAds) {
            if (ad.isReady()) {
                // we already have an ad
                return;
            }
        }

        List<AdWrapper> adWrappers = new ArrayList<>();
        for (AdSource ad : unloadedResultAds) {
            if (ad instanceof AdWrapper) {
                adWrappers.add((FacebookNativeAd) ad);
            }
        }
        Log.d("ResultAd", "Start to load ad");
        // The log line is written even when no wrapper was found; a task is submitted only for a
        // non-empty list.
        if (adWrappers.size() > 0)
            executor.submit(new BatchLoadTask(adWrappers));
    }

    /**
     * Batch load task: loads the ads one after another until one is ready.
     */
    private final class BatchLoadTask<T extends AdSource> implements Runnable {

        /**
         * Holds the caller's list by reference and walks it in order.
         */
        private final List<T> ads;

        public BatchLoadTask(final List<T> ads) {
            this.ads = ads;
        }

        @Override
        public void run() {
            for (AdSource ad : this.ads) {
                // Sources that load on their own, such as VungleVideoAd, are skipped.
                if (!ad.requiresAsyncLoad()) {
                    continue;
                }
                Future<Boolean> f = null;
                try {
                    // The future's result is always TRUE once AdLoadTask returns normally, which
                    // happens when the ad becomes ready or its wait is interrupted, so a completed
                    // get ends the batch.
                    f = executor.submit(new AdLoadTask(ad, eventListener, activity), Boolean.TRUE);
                    // Blocks this pool thread for at most 10 seconds per ad; on timeout the loop
                    // moves on to the next ad.
                    if (f.get(10, TimeUnit.SECONDS)) {
                        break;
                    }
                } catch (TimeoutException e) {
                    eventListener.logEvent(AdEvent.AD_LOAD_TIMEOUT, ad.getDebugInfo());
                    if (f != null)
                        f.cancel(true);
                    Log.e("AdLoader", "Timeout for ad " + ad + " cancelled ");
                } catch (ExecutionException | InterruptedException e) {
                    // These failures are only logged; the loop continues with the next ad.
                    Log.e("AdLoader", "InterstitialLoader met ExecutionException: " + e.getMessage());
                    Log.e("AdLoader", ad.toString());
                    e.printStackTrace(System.err);
                }
            }
        }
    }

}
