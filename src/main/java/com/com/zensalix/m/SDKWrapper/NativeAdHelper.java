/*
 * Listens to Audience Network events for one FbNative placement and renders a loaded NativeAd into
 * a layout inflated once per helper. Load success and errors are logged with the placement id;
 * clicks and impressions are ignored. inflateAd adds the view to the AndroidLauncher, fills text,
 * icon, media and the call-to-action, attaches an AdChoices view and registers the clickable
 * views. Its close button removes the view, calls recreateAd on the FbNative and unregisters the
 * old ad.
 */
package com.com.zensalix.m.SDKWrapper;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.com.zensalix.m.events.AdEventListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.game64.videogame.adventure.kids.AndroidLauncher;
import com.game64.videogame.adventure.kids.R;
import com.zensalix.supermaxadventure.events.AdEvent;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdHelper implements AdListener {
    private final String placementId;
    Context context;
    View adView;
    private final AdEventListener logger;

    public NativeAdHelper(Context context, AdEventListener logger,
                          String placementID)
    {
        this.context = context;
        this.logger = logger;
        this.placementId = placementID;
        AndroidLauncher launcher = ((AndroidLauncher)context);
        // The launcher's layout is passed only as the parent for layout params, with attach set to
        // false; inflateAd adds the view later. context must be an AndroidLauncher or the cast
        // throws.
        adView = LayoutInflater.from(context).inflate(R.layout.native_ad_layout, launcher.layout, false);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("FBNativeAd", "Facebook onError "+adError.getErrorMessage());
        // buildExtras uses the same two keys as FbNative.getDebugInfo, so native events from both
        // places carry matching fields.
        Bundle bundle = this.buildExtras();
        bundle.putInt("error_code", adError.getErrorCode());
        logger.logEvent(AdEvent.FB_NATIVE_ERROR, bundle);
    }

    private Bundle buildExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("placement_id", this.placementId);
        bundle.putString("adtype", "FB_NATIVE");
        return bundle;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Success is logged only when the loaded ad is a NativeAd.
        if(ad instanceof NativeAd) {
            Log.d("FBNativeAd", "onAdLoad yeah");
            Bundle bundle = this.buildExtras();
            logger.logEvent(AdEvent.FB_NATIVE_SUCCEED, bundle);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    public static void inflateAd(final NativeAd nativeAd, final View adView, final Context context, final AudienceNetworkSDK.FbNative nativeAdFb) {
        Log.d("FBNativeAd", "inflateAd");

        ((AndroidLauncher)context).addAdView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The view has just been added full screen to the launcher. The lookups below fill it in
        // place by ids from native_ad_layout.
        ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        final TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        final TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        Button closeBtn = adView.findViewById(R.id.native_ad_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("FBNativeAd", "closeBtn onClick");
                final AndroidLauncher gameLauncher = (AndroidLauncher)context;
                // The order is: remove the view, replace the wrapper's ad with a fresh unloaded
                // one, report focus back to the launcher, then clear AdChoices and unregister the
                // old ad that this closure still holds.
                gameLauncher.removeAdView(adView);
                nativeAdFb.recreateAd();
                gameLauncher.notifyWindowFocusChanged(true);

                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                adChoicesContainer.removeAllViews();
                nativeAd.unregisterView();
            }
        });
        // The media listener only logs playback events; the two fullscreen background and
        // foreground callbacks do nothing.
        nativeAdMedia.setListener(new MediaViewListener() {
            public void onVolumeChange(MediaView view, float volume) {
                Log.i("FBNativeAd", "MediaViewEvent: Volume " + volume);
            }

            public void onPause(MediaView view) {
                Log.i("FBNativeAd", "MediaViewEvent: Paused");
            }

            public void onPlay(MediaView view) {
                Log.i("FBNativeAd", "MediaViewEvent: Play");
            }

            public void onFullscreenBackground(MediaView view) {
            }

            public void onFullscreenForeground(MediaView view) {
            }

            public void onExitFullscreen(MediaView view) {
                Log.i("FBNativeAd", "MediaViewEvent: ExitFullscreen");
            }

            public void onEnterFullscreen(MediaView view) {
                Log.i("FBNativeAd", "MediaViewEvent: EnterFullscreen");
            }

            public void onComplete(MediaView view) {
                Log.i("FBNativeAd", "MediaViewEvent: Completed");
            }
        });
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        final Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
        nativeAdMedia.setNativeAd(nativeAd);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The container is emptied before the new AdChoicesView is added, so repeated shows keep a
        // single one. The close handler empties it as well.
        adChoicesContainer.removeAllViewsInLayout();
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        adChoicesContainer.addView(adChoicesView);
        // Only the title, the media and the call-to-action button take clicks; the icon, body and
        // social context do not. They are registered on adView together with this ad.
        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, clickableViews);
    }
}
