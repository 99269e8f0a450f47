package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Audience Network stand-in (see Ad): a native ad whose texts name its placement; the views
 * registered for interaction report clicks.
 */
public class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean loaded;
    private final List<View> registered = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Fill.request(this, placementId, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * The title and body are built from the placement id, not taken from a served ad as in
     * Audience Network.
     */
    public String getAdTitle() {
        return "Sponsored " + placementId;
    }

    public String getAdBody() {
        return "An ad for placement " + placementId;
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public String getAdSocialContext() {
        return "Audience Network";
    }

    /**
     * Returns an empty Image with no URL or size, unlike the SDK's icon, which carries both.
     */
    public Image getAdIcon() {
        return new Image();
    }

    /** Shows a grey square: the stand-in fetches no image. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
        view.setImageDrawable(new ColorDrawable(Color.GRAY));
    }

    public void registerViewForInteraction(View adView, List<View> clickableViews) {
        unregisterView();
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeAd.this);
                }
            });
            registered.add(view);
        }
        listener.onLoggingImpression(this);
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        for (View view : registered) {
            view.setOnTouchListener(touchListener);
        }
    }

    public void unregisterView() {
        for (View view : registered) {
            view.setOnClickListener(null);
            view.setOnTouchListener(null);
        }
        registered.clear();
    }

    /** An ad image. */
    public static class Image {
    }
}
