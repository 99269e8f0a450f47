/*
 * Builds Audience Network ad sources: interstitials cached by placement id, and native ads. Ids
 * starting with "result," go to FacebookNativeAd; every other id goes to FbNative, which renders
 * through NativeAdHelper. FbInterstitial uses AdWrapper's state and receives SDK callbacks
 * directly. FbNative keeps its NativeAd behind nativeAdLock, and the helper's close button
 * replaces that ad. onDestroy destroys and forgets every cached interstitial; onResume and onPause
 * do nothing.
 */
package com.com.zensalix.m.SDKWrapper;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.com.zensalix.m.events.AdEventListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.game64.videogame.adventure.kids.R;
import com.zensalix.supermaxadventure.events.AdEvent;

import java.util.HashMap;
import java.util.Map;

public class AudienceNetworkSDK {

    private static final String TAG = "AudienceSDK";

    private final Context context;
    private Map<String, InterstitialAd> interstitials;
    private final AdEventListener logger;

    //======AudienceSDK function========
    public AudienceNetworkSDK(Context context, AdEventListener logger)
    {
        interstitials = new HashMap<String, InterstitialAd>();
        this.context = context;
        this.logger = logger;
    }

    public AdWrapper makeInterstitial(String placementId)
    {
        InterstitialAd ad;
        // The SDK ad is shared per placement id. Each call still returns a new FbInterstitial,
        // which makes itself the listener of that ad.
        if(!interstitials.containsKey(placementId))
        {
            ad = new InterstitialAd(context, placementId);
            interstitials.put(placementId, ad);
        }
        else
        {
            ad = interstitials.get(placementId);
        }

        return new FbInterstitial(ad);
    }

    public AdWrapper makeNative(String placementId)
    {
        AdWrapper ad;
        final String KEY = "result,";
        // Only the second comma field is used: "result,123" passes "123" to FacebookNativeAd, and
        // "result,a,b" passes "a". An empty id, or one without the prefix, goes to FbNative.
        if(placementId.isEmpty() || !placementId.startsWith(KEY)) {
            Log.d(TAG, "AudienceNetwork makeNative for "+placementId);
            ad = new FbNative(placementId);
        } else {
            String[] items = placementId.split(",");
            Log.d(TAG, "AudienceNetwork makeResultAd for "+ items[1]);
            ad = new FacebookNativeAd(context, items[1]);
        }
        return ad;
    }

    public void onDestroy()
    {
        // Every cached ad is destroyed before the map is cleared. Later makeInterstitial calls
        // then build new SDK ads.
        for (InterstitialAd ad : interstitials.values()) {
            ad.destroy();
        }
        interstitials.clear();
    }

    public void onResume()
    {

    }

    public void onPause()
    {

    }

    //======Interstitial======

    public final class FbInterstitial extends AdWrapper implements InterstitialAdListener {
        private final InterstitialAd interstitialAd;

        FbInterstitial(InterstitialAd interstitialAd) {
            this.interstitialAd = interstitialAd;
            // The wrapper is its own listener, so the callbacks below update this wrapper's state
            // under AdWrapper's lock.
            this.interstitialAd.setAdListener(this);
        }

        @Override
        public final void load() {
            if(beginLoad()) {
                Bundle bundle = this.getDebugInfo();
                logger.logEvent(AdEvent.FB_INTER_REQUEST, bundle);
                this.interstitialAd.loadAd();
            }
        }

        /**
         * FB_INTER_SHOW is logged when the SDK records an impression, not when show is called.
         */
        @Override
        public final void onLoggingImpression(Ad ad) {
            Bundle bundle = this.getDebugInfo();
            logger.logEvent(AdEvent.FB_INTER_SHOW, bundle);
        }

        @Override
        public final void show() throws AdException {
            Log.e(TAG, "load interstitial succeed " +
                    this.toString());
            // The log line above runs on every call. The ad shows only if state was LOADED, and
            // tryConsume moves it to CONSUMED.
            if(tryConsume())
            {
                interstitialAd.show();
            }
        }

        @Override
        public final void onInterstitialDisplayed(Ad ad) {

        }

        /**
         * Dismissal returns the state to NA so load can request a fresh ad. The displayed callback
         * leaves the CONSUMED set by tryConsume.
         */
        @Override
        public final void onInterstitialDismissed(Ad ad) {
            synchronized (lock)
            {
                state.state = AdState.LoadState.NA;
            }
        }

        @Override
        public final void onAdClicked(Ad ad) {
        }

        /**
         * An error also resets the state to NA. The SDK error code is added to the logged bundle
         * as error_code.
         */
        @Override
        public final void onError(Ad ad, AdError adError) {
            synchronized (lock)
            {
                state.state = AdState.LoadState.NA;
            }

            Log.e(TAG, "load interstitial failed. code = " + adError.getErrorCode() + " "
                    + adError.getErrorMessage());
            Bundle bundle = this.getDebugInfo();
            bundle.putInt("error_code", adError.getErrorCode());
            logger.logEvent(AdEvent.FB_INTER_ERROR, bundle);
        }

        @Override
        public final void onAdLoaded(Ad ad) {
            synchronized (lock)
            {
                state.state = AdState.LoadState.LOADED;
            }
            Log.d(TAG, "onAdLoaded: " + this.toString());
        }

        @Override
        public final String toString() {
            return "fb.inter.@" + interstitialAd.getPlacementId() + " [state]" + state.state;
        }


        @Override
        public final Bundle getDebugInfo() {
            Bundle bundle = new Bundle();
            bundle.putString("placement_id", interstitialAd.getPlacementId());
            bundle.putString("adtype", "FB_INTER");
            return bundle;
        }
    }

    //need lock, must recreate if nativeAd is shown
    public final class FbNative extends AdWrapper {
        private String placementId;
        /**
         * volatile lets show, which reads it without nativeAdLock, see the ad stored by load or
         * recreateAd.
         */
        volatile NativeAd nativeAd;
        /**
         * nativeAdLock guards replacing nativeAd. Here state is written under nativeAdLock, not
         * under AdWrapper's lock.
         */
        private Object nativeAdLock = new Object();
        /**
         * One helper per FbNative: its layout is inflated once, and it listens to every NativeAd
         * this wrapper creates.
         */
        private NativeAdHelper helper;
        public FbNative(String placementID) {
            super();
            this.placementId = placementID;
            this.helper = new NativeAdHelper(context, logger, placementID);
        }

        @Override
        public void load() {
            synchronized (nativeAdLock) {
                // Nothing happens if the current ad is already loaded. Otherwise an ad is created
                // if missing, and a request goes out only when state is not LOADING, so repeated
                // calls while waiting send no duplicates.
                if (!(nativeAd!=null && nativeAd.isAdLoaded())) {
                    Log.d(TAG, "FBNativeAd is loading " + placementId);
                    if(nativeAd == null)
                    {
                        nativeAd = new NativeAd(context, placementId);
                        state.state = AdState.LoadState.NA;
                        nativeAd.setAdListener(helper);
                    }

                   if(this.state.state != AdState.LoadState.LOADING) {
                       Bundle bundle = this.getDebugInfo();
                       logger.logEvent(AdEvent.FB_NATIVE_REQUEST, bundle);
                       nativeAd.loadAd();
                       // State stays LOADING after the request, because the helper's callbacks
                       // never change it. Readiness comes from isReady asking the SDK.
                       this.state.state = AdState.LoadState.LOADING;
                   }
                }
            }
        }

        @Override
        public void show() throws AdException {
           Log.d(TAG, "FBNativeAd showAd");
            // The local copies give one consistent helper and ad for the whole method, even if
            // recreateAd swaps nativeAd at the same time.
            NativeAdHelper helperCopy = helper;
            NativeAd adCopy = nativeAd;
            helperCopy.adView.setAlpha(1f);
            NativeAdHelper.inflateAd(adCopy, helperCopy.adView, helperCopy.context, this);
            // The touch listener only logs which view id was pressed. Returning false leaves the
            // event unconsumed.
            adCopy.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        switch (v.getId()) {
                            case R.id.native_ad_call_to_action:
                                Log.d("FBNativeAd", "Call to action button clicked");
                                break;
                            case R.id.native_ad_media:
                                Log.d("FBNativeAd", "Main image clicked");
                                break;
                            default:
                                Log.d("FBNativeAd", "Other ad component clicked");
                        }
                    }

                    return false;
                }
            });
        }

        @Override
        public boolean isReady() {
            synchronized (nativeAdLock) {
                // Readiness comes from the SDK's isAdLoaded, not from state.
                return nativeAd!=null && nativeAd.isAdLoaded();
            }
        }

        @Override
        public String toString() {
            return "fb.native.@" + placementId + " [state]" + state.state;
        }

        @Override
        public Bundle getDebugInfo() {
            Bundle bundle = new Bundle();
            bundle.putString("placement_id", this.placementId);
            bundle.putString("adtype", "FB_NATIVE");
            return bundle;
        }

        /**
         * Swaps in a new unloaded ad and resets state to NA, so the next load sends a new request.
         * NativeAdHelper's close button calls this.
         */
        public void recreateAd() {
            synchronized (nativeAdLock) {
                nativeAd = new NativeAd(context,
                        placementId);
                state.state = AdState.LoadState.NA;
                nativeAd.setAdListener(helper);
            }
        }
    }

}
