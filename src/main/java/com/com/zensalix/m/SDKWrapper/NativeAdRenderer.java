/*
 * Acts as the AdListener for native ad loads and owns the inflated result-ad view. Its callbacks
 * only log, so readiness is read elsewhere through NativeAd.isAdLoaded. The static inflateAd
 * places the view over the activity, using margins scaled from an 800x480 base to the current
 * libGDX screen size. It fills the title, body, social context, call to action, icon, media and
 * AdChoices from the ad. It then registers the title, media and call-to-action views for clicks.
 * Both the constructor and inflateAd cast the context to AndroidLauncher.
 */
package com.com.zensalix.m.SDKWrapper;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.game64.videogame.adventure.kids.AndroidLauncher;
import com.game64.videogame.adventure.kids.R;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdRenderer implements AdListener {
    public final Context context;
    private final String placementId;
    public View adView;

    public NativeAdRenderer(final Context context, final String placementId) {
        this.context = context;
        this.placementId = placementId;
        AndroidLauncher activity = (AndroidLauncher) context;
        // Inflated against activity.layout without attaching, so the root gets that parent's
        // layout params; inflateAd adds it to the screen later.
        adView = LayoutInflater.from(context).inflate(R.layout.result_ad_layout, activity.layout, false);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Ad error callback
        Log.d("ResultAd", "Facebook onError " + error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only logs; nothing is stored, since isReady asks the NativeAd directly.
        if (ad instanceof NativeAd) {
            Log.d("ResultAd", "onAdLoad yeah");
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }

    public static void inflateAd(NativeAd nativeAd, View adView, Context context) {
        Log.d("ResultAd", "inflateAd");
        AndroidLauncher activity = (AndroidLauncher) context;
        // MATCH_PARENT plus the margins below makes the view fill exactly the region left between
        // the margins.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The fixed values are scaled by these ratios and truncated to int. With a height of 960
        // and a width of 1600 both ratios are 2.0, giving margins left 64, top 170, right 750,
        // bottom 194.
        float yRatio = ((float) Gdx.graphics.getHeight()) / 480;
        float xRatio = ((float) Gdx.graphics.getWidth()) / 800;
        // At the 800x480 base the view spans x 32 to 425 and y 85 to 383, a 393x298 box in the
        // left part of the screen.
        int left = (int) (32 * xRatio);
        int top = (int) (85 * yRatio);
        int right = (int) (375 * xRatio);
        int bottom = (int) (97 * yRatio);
        Log.d("ResultAd", "marginLeft: " + left + " marginTop: " + top + " marginRight: " + right + " marginBottom: " + bottom);
        lp.setMargins(left, top, right, bottom);
        activity.addAdView(adView, lp);
        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = adView.findViewById(R.id.result_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.result_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.result_ad_body);
        MediaView nativeAdMedia = adView.findViewById(R.id.result_ad_media);
        // Media events are only logged; the two fullscreen background/foreground callbacks do
        // nothing.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                Log.i("ResultAd", "MediaViewEvent: Volume " + volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i("ResultAd", "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i("ResultAd", "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {

            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {

            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i("ResultAd", "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i("ResultAd", "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i("ResultAd", "MediaViewEvent: Completed");
            }
        });
        TextView nativeAdSocialContext = adView.findViewById(R.id.result_ad_social_context);
        Button nativeAdCallToAction = adView.findViewById(R.id.result_ad_call_to_action);

        // Set the Text.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // Forced visible each time, regardless of the button's state in the layout.
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        // Downloading and setting the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        // The SDK fetches the icon image and sets it on the ImageView.
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // Show the ad in the media view.
        nativeAdMedia.setNativeAd(nativeAd);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Clearing first keeps AdChoices icons from stacking when the same view is filled again on
        // a later show.
        adChoicesContainer.removeAllViewsInLayout();
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        adChoicesContainer.addView(adChoicesView);

        // Register the Title, Media and Call to Action.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView,
                clickableViews);
    }

}
