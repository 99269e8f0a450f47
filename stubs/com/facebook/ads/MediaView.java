package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** Audience Network stand-in (see Ad): the ad's media, a plain coloured area. */
public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in plays no media, so the listener hears nothing. */
    public void setListener(MediaViewListener listener) {
    }

    public void setNativeAd(NativeAd ad) {
        setBackgroundColor(Color.DKGRAY);
    }
}
