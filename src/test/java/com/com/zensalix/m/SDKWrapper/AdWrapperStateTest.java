/*
 * Robolectric tests of the ad wrappers' load and show state: a listener records each event name, a
 * real AndroidLauncher activity hosts the ads, and draining the main looper delivers the queued
 * SDK callbacks. They check that repeated loads and shows are ignored while busy, and that errors
 * and dismissals make a wrapper need loading again. They also check the pixel size of a native
 * view, how native ids pick a class, and that video wrappers accept only their first key.
 */
package com.com.zensalix.m.SDKWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.com.zensalix.m.events.AdEventListener;
import com.game64.videogame.adventure.kids.AndroidLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWrapperStateTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Both callbacks record only the event name; bundle params are dropped.
     */
    private final AdEventListener logger = new AdEventListener() {
        @Override
        public void onEvent(String event) {
            events.add(event);
        }

        @Override
        public void onEvent(String event, Bundle params) {
            events.add(event);
        }
    };
    private AndroidLauncher launcher;

    @Before
    public void startLauncher() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    private void idle() {
        // Runs the tasks queued on the main looper, which is where load results and dismissals
        // arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(String event) {
        return Collections.frequency(events, event);
    }

    @Test
    public void fbInterstitialSendsOneRequestShowsOnceAndIsFreeAgainWhenDismissed() throws AdException {
        AdWrapper ad = new AudienceNetworkSDK(launcher, logger).makeInterstitial("p1");
        // A show before any load logs no show event, and a second load while the first is pending
        // sends no request.
        ad.show();
        ad.load();
        ad.load();
        assertEquals(1, count("FB_INTER_REQUEST"));
        idle();
        assertTrue(ad.isReady());
        ad.show();
        ad.show();
        assertEquals(1, count("FB_INTER_SHOW"));
        assertFalse(ad.isReady());
        assertFalse(ad.requiresAsyncLoad());
        // Straight after show the wrapper is busy; once the queued dismissal runs, it needs
        // loading again.
        idle();
        assertTrue(ad.requiresAsyncLoad());
    }

    @Test
    public void failedLoadsAndClosedAdsReturnToNa() throws AdException {
        // An empty placement id ends in an error, after which a new load sends a second request.
        AdWrapper fbAd = new AudienceNetworkSDK(launcher, logger).makeInterstitial("");
        fbAd.load();
        idle();
        assertEquals(1, count("FB_INTER_ERROR"));
        assertTrue(fbAd.requiresAsyncLoad());
        fbAd.load();
        assertEquals(2, count("FB_INTER_REQUEST"));

        AdmobSDK admob = new AdmobSDK(launcher, logger, "app");
        AdWrapper failing = admob.makeInterstitial("");
        failing.load();
        idle();
        assertEquals(1, count("ADMOB_INTER_ERROR"));
        assertTrue(failing.requiresAsyncLoad());

        AdWrapper ad = admob.makeInterstitial("unit");
        ad.load();
        idle();
        ad.show();
        assertEquals(1, count("ADMOB_INTER_SHOW"));
        assertFalse(ad.requiresAsyncLoad());
        idle();
        assertTrue(ad.requiresAsyncLoad());
    }

    @Test
    public void anAdmobNativeAdShowsAtItsAdSizeInPixels() throws AdException {
        AdWrapper ad = new AdmobSDK(launcher, logger, "app").makeNative("unit");
        ad.load();
        idle();
        ad.show();
        // The native view is the last child the show added to the launcher's layout; 280 by 140
        // density-independent units become pixels, for example 560 by 280 at density 2.
        View view = launcher.layout.getChildAt(launcher.layout.getChildCount() - 1);
        float density = launcher.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(280 * density), view.getLayoutParams().width);
        assertEquals(Math.round(140 * density), view.getLayoutParams().height);
    }

    @Test
    public void resultPrefixedNativeIdsMakeTheResultAdWithTheSecondItem() {
        AudienceNetworkSDK fb = new AudienceNetworkSDK(launcher, logger);
        // The "result," prefix picks FacebookNativeAd with the id after the comma; a bare id gives
        // FbNative.
        AdWrapper result = fb.makeNative("result,123_456");
        assertEquals("123_456", ((FacebookNativeAd) result).placementId);
        assertTrue(fb.makeNative("123_456") instanceof AudienceNetworkSDK.FbNative);
    }

    @Test
    public void vungleAndAdmobVideosKeepTheirFirstKey() {
        VungleSDK vungle = new VungleSDK(launcher);
        String key = VungleVideoAd.instance.placementId;
        // VungleVideoAd is one shared instance: its own key returns it and any other key throws.
        assertSame(VungleVideoAd.instance, vungle.makeVideo(key));
        try {
            vungle.makeVideo(key + "2");
            fail("second vungle key");
        } catch (RuntimeException expected) {
        }

        AdmobSDK admob = new AdmobSDK(launcher, logger, "app");
        // The same unit returns the same rewarded ad; a second unit throws.
        assertSame(admob.makeRewardAd("video"), admob.makeRewardAd("video"));
        try {
            admob.makeRewardAd("other");
            fail("second rewarded video unit");
        } catch (RuntimeException expected) {
        }
    }
}
