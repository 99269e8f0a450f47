/*
 * Adapts the Vungle publisher SDK to CallbackAdSource. The constructor initializes the shared
 * VunglePub with the placement id and registers the event listener. The SDK fetches ads itself, so
 * load is empty and requiresAsyncLoad is false, which makes AdLoader's batch task skip this
 * source. Readiness and show delegate to isAdPlayable and playAd. The SDK's ad-end event runs the
 * callback set through setOnAdEndCallback.
 */
package com.com.zensalix.m.SDKWrapper;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public final class VungleVideoAd implements CallbackAdSource {
    static VungleVideoAd instance;
    Runnable onAdEndCallback;
    Runnable onAdUnavailableCallback;
    /**
     * getInstance returns the SDK's single shared instance, so every VungleVideoAd uses the same
     * VunglePub.
     */
    final VunglePub vunglePub = VunglePub.getInstance();
    private EventListener eventListener = new EventListener() {
        @Override
        public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            Log.d("VungleVideoAd", "onAdEnd wasSuccessfulView = " + wasSuccessfulView + " wasCallToActionClicked: " + wasCallToActionClicked);
            // With no callback set, the end of an ad is only logged.
            if (onAdEndCallback != null) {
                onAdEndCallback.run();
            }
        }

        @Override
        public void onAdStart() {

        }

        @Override
        public void onAdPlayableChanged(boolean isAdPlayable) {

        }

        @Override
        public void onAdUnavailable(String reason) {
            Log.d("VungleVideoAd", "onAdUnavailable: " + reason);
            if (onAdUnavailableCallback != null) {
                onAdUnavailableCallback.run();
            }
        }
    };
    String placementId;

    VungleVideoAd(Context context, String placementId) {
        vunglePub.init(context, placementId);
        vunglePub.setEventListeners(eventListener);
        this.placementId = placementId;
    }

    @Override
    public void load() {
    }

    @Override
    public boolean isReady() {
        return vunglePub.isAdPlayable();
    }

    @Override
    public boolean requiresAsyncLoad() {
        return false;
    }

    public void show() throws AdException {
        vunglePub.playAd();
    }

    @Override
    public Bundle getDebugInfo() {
        Bundle b = new Bundle();
        // Identifies this source in logged event parameters.
        b.putString("placement_id", placementId);
        b.putString("adtype", "VUNGLE_VIDEO");
        return b;
    }

    @Override
    public void setOnAdEndCallback(Runnable runnable) {
        this.onAdEndCallback = runnable;
        // Setting an end callback also clears the unavailable callback, so afterwards
        // onAdUnavailable only logs.
        this.onAdUnavailableCallback = null;
    }
}
