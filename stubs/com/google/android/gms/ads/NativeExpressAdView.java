package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** AdMob stand-in (see AdListener): a native express ad, a plain coloured view once loaded. */
public class NativeExpressAdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loading only turns the view light grey; no ad content is drawn and no listener can hear the
     * result.
     */
    public void loadAd(AdRequest request) {
        AdRequest.fill(adUnitId, new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.LTGRAY);
            }
        }, new AdListener() {
        });
    }
}
