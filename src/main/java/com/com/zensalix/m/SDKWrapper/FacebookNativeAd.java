/*
 * Wraps a native ad from the Facebook Audience Network SDK for the result panel. The NativeAd is
 * created on the first load, with a NativeAdRenderer as its listener. That renderer's view is
 * inflated when this object is constructed. Readiness is whether the NativeAd has loaded. show
 * fills the renderer's view from the loaded ad, adds it to the activity, and attaches a touch
 * listener that logs which part was pressed. Because requiresAsyncLoad is always true, AdLoader's
 * batch task loads it through AdLoadTask.
 */
package com.com.zensalix.m.SDKWrapper;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.game64.videogame.adventure.kids.R;

public final class FacebookNativeAd extends AdWrapper {
    public final Context context;
    /**
     * volatile because load assigns it on the UI thread while AdLoadTask polls isReady from a pool
     * thread.
     */
    public volatile NativeAd nativeAd;
    public String placementId;
    public NativeAdRenderer adRenderer;

    public FacebookNativeAd(final Context context, final String placementId) {
        this.context = context;
        this.placementId = placementId;
        // The renderer casts context to AndroidLauncher, so only that activity can be passed here.
        adRenderer = new NativeAdRenderer(context, placementId);
    }

    public final boolean isReady() {
        // Before the first load there is no NativeAd, so the source counts as not ready.
        if (nativeAd == null)
            return false;
        return this.nativeAd.isAdLoaded();
    }

    @Override
    public Bundle getDebugInfo() {
        // A null bundle means AD_LOAD_TIMEOUT events for this source carry no parameters.
        return null;
    }

    @Override
    public boolean requiresAsyncLoad() {
        return true;
    }

    @Override
    public void load() {
        // Created once; later calls reuse the same NativeAd and only request it again.
        if (nativeAd == null) {
            nativeAd = new NativeAd(context, placementId);
            nativeAd.setAdListener(adRenderer);
        }
        Log.d("ResultAd", "Facebook loadAd");
        nativeAd.loadAd();
    }

    public void show() throws AdException {
        Log.d("ResultAd", "show...");
        NativeAdRenderer renderer = adRenderer;
        NativeAd ad = this.nativeAd;
        // Makes the shared view fully opaque before it is filled and added again.
        renderer.adView.setAlpha(1.0f);
        NativeAdRenderer.inflateAd(ad, renderer.adView, renderer.context);
        ad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switch (view.getId()) {
                        case R.id.result_ad_call_to_action:
                            Log.d("ResultAd", "Call to action " +
                                    "button clicked");
                            break;
                        case R.id.result_ad_media:
                            Log.d("ResultAd", "Main image " +
                                    "clicked");
                            break;
                        default:
                            Log.d("ResultAd", "Other ad " +
                                    "component clicked");
                    }
                }

                // Returning false leaves the touch unconsumed, so normal click handling still runs
                // after logging.
                return false;
            }
        });
    }

}
