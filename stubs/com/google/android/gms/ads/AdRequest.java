package com.google.android.gms.ads;

/** AdMob stand-in (see AdListener): a request for an ad. */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** The stand-in serves every device alike, test devices included. */
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Answers on the main looper: an empty ad unit id gets no fill. */
    static void fill(final String adUnitId, final Runnable filled, final AdListener listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                } else {
                    filled.run();
                    listener.onAdLoaded();
                }
            }
        });
    }
}
