package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Audience Network stand-in (see Ad): answers a load request on the main looper. */
final class Fill {
    private Fill() {
    }

    /** An empty placement id gets no fill; any other is filled. */
    static void request(final Ad ad, final String placementId, final AdListener listener, final Runnable filled) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId.isEmpty()) {
                    listener.onError(ad, AdError.NO_FILL);
                } else {
                    filled.run();
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
