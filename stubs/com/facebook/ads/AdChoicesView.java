package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Audience Network stand-in (see Ad): the AdChoices mark of an ad. */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
