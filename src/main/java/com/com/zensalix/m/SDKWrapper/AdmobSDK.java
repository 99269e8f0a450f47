/*
 * Creates and holds AdMob ad sources: interstitials cached by ad unit id, one rewarded video, and
 * native express views. The constructor initializes MobileAds. The make methods return wrappers
 * whose load builds a request through getAdRequest and whose SDK listeners move their AdState.
 * onResume and onPause reach only the rewarded video, and only after it exists. Request, show and
 * error events go to the AdEventListener with a bundle from getDebugInfo.
 */
package com.com.zensalix.m.SDKWrapper;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.com.zensalix.m.events.AdEventListener;
import com.game64.videogame.adventure.kids.AndroidLauncher;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.zensalix.supermaxadventure.events.AdEvent;

import java.util.HashMap;
import java.util.Map;

public class AdmobSDK {
    private static final String TAG = "AdmobSDK";
    private String appId;
    private Context context;
    private AdmobRewardVideo videoAd;
    private Map<String, InterstitialAd> interstitials;

    private final AdEventListener logger;

    //======AdmobSDK function======
    public AdmobSDK(Context context, AdEventListener logger, String appId)
    {
        this.context = context;
        this.logger = logger;
        this.appId = appId;
        interstitials = new HashMap<String, InterstitialAd>();

        // MobileAds is initialized here, before any make method runs, so ads created later can
        // load.
        MobileAds.initialize(context, appId);
    }

    /**
     * Every load builds a fresh request the same way. The type only appears in the log line, so
     * all ad types get identical requests.
     */
    private AdRequest getAdRequest(AdmobAdType type)
    {
        AdRequest.Builder builder = new AdRequest.Builder();

        builder.addTestDevice("DD44E3DC3334C8C3B6CB9F0E20AC0230");

        Log.d(TAG, "getAdRequest: " + type.name());
        return builder.build();
    }

    public void onDestroy()
    {

    }

    public void onResume()
    {
        // videoAd stays null until makeRewardAd is first called, so lifecycle forwarding is
        // skipped before then.
        if(videoAd != null)
            videoAd.rewardedVideoAd.resume(context);
    }

    public void onPause()
    {
        if (videoAd!=null)
        {
            videoAd.rewardedVideoAd.pause(context);
        }
    }


    public AdWrapper makeInterstitial(String adUnitId)
    {
        // The SDK InterstitialAd is cached per ad unit id, so repeated calls share one SDK ad.
        // Each call still returns a new AdmobInterstitial with its own state, and its constructor
        // calls setAdListener on that shared ad.
        if(!interstitials.containsKey(adUnitId))
        {
            InterstitialAd ad = new InterstitialAd(context);
            ad.setAdUnitId(adUnitId);
            interstitials.put(adUnitId, ad);
        }
        return new AdmobInterstitial(interstitials.get(adUnitId));
    }

    public CallbackAdSource makeRewardAd(String adUnitId)
    {
        // Only one rewarded video source exists per AdmobSDK, built on the SDK's rewarded video
        // instance. Later calls with the same id return it, and a different id throws instead of
        // replacing it.
        if(videoAd == null)
        {
            videoAd = new AdmobRewardVideo(adUnitId, MobileAds.getRewardedVideoAdInstance(context));
        }
        else
        {
            if(!videoAd.adUnitId.equals(adUnitId))
            {
                throw new RuntimeException("inconsistent adUnitId for Admob rewardedVideo");
            }
        }

        return videoAd;
    }

    /**
     * Each call creates a new AdmobNative with its own view. The view's ad unit id is set in the
     * AdmobNative constructor, not from this argument.
     */
    public AdmobNative makeNative(String adUnitId) {
        return new AdmobNative(this.context);
    }

    //======Interstitial======
    private final class AdmobInterstitial extends AdWrapper {
        private final InterstitialAd interstitialAd;

        /**
         * The listener field initializer runs before this constructor body, so the listener is
         * already non-null when it is registered here.
         */
        private AdmobInterstitial(InterstitialAd interstitialAd) {
            this.interstitialAd = interstitialAd;
            this.interstitialAd.setAdListener(this.listener);
        }

        @Override
        public final void load() {
            // Only a call that finds state NA logs the request and calls loadAd. A load while one
            // is pending or ready does nothing.
            if(this.beginLoad()) {
                Bundle bundle = this.getDebugInfo();
                logger.logEvent(AdEvent.ADMOB_INTER_REQUEST, bundle);

                AdRequest request = getAdRequest(AdmobAdType.INTERSTITIAL);
                this.interstitialAd.loadAd(request);
            }
        }

        @Override
        public final void show() throws AdException {
            // The ad shows only if state was LOADED. tryConsume sets CONSUMED, so a second show
            // before onAdClosed is a no-op.
            if(this.tryConsume())
            {
                this.interstitialAd.show();
            }
        }

        @Override
        public final Bundle getDebugInfo() {
            Bundle bundle = new Bundle();
            bundle.putString("adUnitId", this.interstitialAd.getAdUnitId());
            bundle.putString("adType", "ADMOB_INTER");
            return bundle;
        }

        /**
         * Each callback updates the outer wrapper's state under its lock. Loaded sets LOADED,
         * failure or close sets NA so load may run again, and opened sets CONSUMED.
         */
        private AdListener listener = new AdListener() {
            @Override
            public final void onAdLoaded() {
                synchronized (lock)
                {
                    state.state = AdState.LoadState.LOADED;
                }
            }

            @Override
            public final void onAdFailedToLoad(int errorCode) {
                synchronized (lock)
                {
                    state.state = AdState.LoadState.NA;
                }
                // AdmobInterstitial.this is needed because inside the anonymous listener, this is
                // the listener itself.
                Bundle bundle = AdmobInterstitial.this.getDebugInfo();
                bundle.putInt("error_code", errorCode);
                logger.logEvent(AdEvent.ADMOB_INTER_ERROR, bundle);
            }

            @Override
            public final void onAdOpened() {
                synchronized (lock)
                {
                    state.state = AdState.LoadState.CONSUMED;
                }
                Bundle bundle = AdmobInterstitial.this.getDebugInfo();
                logger.logEvent(AdEvent.ADMOB_INTER_SHOW, bundle);
            }

            @Override
            public final void onAdClosed() {
                synchronized (lock)
                {
                    state.state = AdState.LoadState.NA;
                }
            }
        };
    }

    //======RewardedVideo======
    private final class AdmobRewardVideo implements CallbackAdSource {
        final RewardedVideoAd rewardedVideoAd;
        final String adUnitId;
        /**
         * This class keeps its own AdState, not AdWrapper's, and reads and writes it without any
         * lock.
         */
        AdState state = new AdState();
        Runnable onRewardedAction;
        Runnable onFailedAction;

        public AdmobRewardVideo(String adUnitId, RewardedVideoAd videoAd)
        {
            this.adUnitId = adUnitId;
            rewardedVideoAd = videoAd;
            rewardedVideoAd.setRewardedVideoAdListener(listener);
        }

        @Override
        public final boolean isReady() {
            return state.state == AdState.LoadState.LOADED;
        }

        @Override
        public final boolean requiresAsyncLoad() {
            return state.state == AdState.LoadState.NA;
        }

        /**
         * State is set to LOADING and a request is sent whatever the current state is.
         * requiresAsyncLoad, true only in NA, tells a caller whether a load is needed.
         */
        @Override
        public final void load() {
            state.state = AdState.LoadState.LOADING;
            AdRequest request = getAdRequest(AdmobAdType.REWARD_VIDEO);
            rewardedVideoAd.loadAd(adUnitId, request);
        }

        @Override
        public final void show() throws AdException {
            // show neither checks nor changes state. CONSUMED is set later by the opened and
            // started callbacks.
            rewardedVideoAd.show();
        }

        @Override
        public final Bundle getDebugInfo() {
            Bundle bundle = new Bundle();
            return bundle;
        }

        /**
         * The runnable runs from onRewarded when a reward is earned. onFailedAction is cleared
         * here, so a failed load then runs nothing.
         */
        @Override
        public final void setOnAdEndCallback(Runnable r) {
            onRewardedAction = r;
            onFailedAction = null;
        }

        /**
         * SDK events map onto state: loaded sets LOADED; opened or started set CONSUMED; closed,
         * left application and failed to load set NA, which makes requiresAsyncLoad true again.
         */
        private RewardedVideoAdListener listener = new RewardedVideoAdListener() {
            @Override
            public final void onRewardedVideoAdLoaded() {
                state.state = AdState.LoadState.LOADED;
            }

            @Override
            public final void onRewardedVideoAdOpened() {
                state.state = AdState.LoadState.CONSUMED;
            }

            @Override
            public final void onRewardedVideoStarted() {
                state.state = AdState.LoadState.CONSUMED;
            }

            @Override
            public final void onRewardedVideoAdClosed() {
                state.state = AdState.LoadState.NA;
            }

            @Override
            public final void onRewarded(RewardItem rewardItem) {
                // The runnable is kept after it runs, so it fires on every later reward until
                // setOnAdEndCallback replaces it.
                if (onRewardedAction != null) {
                    onRewardedAction.run();
                }
            }

            @Override
            public final void onRewardedVideoAdLeftApplication() {
                state.state = AdState.LoadState.NA;
            }

            @Override
            public final void onRewardedVideoAdFailedToLoad(int errorCode) {
                if(onFailedAction != null) {
                    onFailedAction.run();
                }
                state.state = AdState.LoadState.NA;
            }
        };
    }

    public final class AdmobNative extends AdWrapper {
        public AdmobNative(Context context)
        {
            this.adView = new NativeExpressAdView(context);
            adLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            adView.setAdSize(new AdSize(280, 140));
            // getWidthInPixels converts the 280 by 140 dp size for this screen. At 320 dpi, a
            // scale of 2, it gives 560 by 280 px.
            adWidth = adView.getAdSize().getWidthInPixels(context);
            adHeight = adView.getAdSize().getHeightInPixels(context);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.setVisibility(View.VISIBLE);
        }

        private NativeExpressAdView adView;
        /**
         * screenX and screenY become the layout's left and top margins in show.
         */
        private int screenX;
        private int screenY;
        private int adWidth;
        private int adHeight;
        private RelativeLayout.LayoutParams adLayout;

        @Override
        public void load() {
            // State becomes LOADED right after loadAd is called, with no callback awaited, so
            // isReady is true as soon as the request is sent.
            adView.loadAd(getAdRequest(AdmobAdType.NATIVE));
            state.state = AdState.LoadState.LOADED;
        }

        @Override
        public void show() throws AdException {
            // The same LayoutParams object is updated in place on every show.
            adLayout.leftMargin = screenX;
            adLayout.topMargin = screenY;

            // context must be an AndroidLauncher, or this cast throws ClassCastException.
            // addAdView below attaches the view with these params.
            Resources r = ((AndroidLauncher)context).getResources();
            DisplayMetrics metrics = r.getDisplayMetrics();
            int dpi = metrics.densityDpi;

            // Converts pixels to dp as px / (dpi / DENSITY_DEFAULT), the default being 160 dpi. For
            // example, 480 px at 320 dpi gives 480 / 2 = 240 dp. Used only in the log.
            int dpX = (int) (adWidth / (dpi / (float) DisplayMetrics.DENSITY_DEFAULT));
            int dpY = (int) (adHeight / (dpi / (float) DisplayMetrics.DENSITY_DEFAULT));

            adLayout.width = adWidth;
            adLayout.height = adHeight;

            Log.d(TAG, "=======> screenX: " +
                    screenX + " screenY: " + screenY +
                    " adWidth: " + adWidth +
                    " adHeight: " + adHeight +
                    " dpX: " + dpX + " dpY: " + dpY);
            ((AndroidLauncher)context).addAdView(adView, adLayout);
        }
    }

    /**
     * The only use shown for these values is the log line in getAdRequest.
     */
    enum AdmobAdType {
        INTERSTITIAL,
        REWARD_VIDEO,
        BANNER,
        NATIVE
    }
}
