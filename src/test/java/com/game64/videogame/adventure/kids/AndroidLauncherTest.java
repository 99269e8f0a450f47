/*
 * Starts the launcher activity under Robolectric and checks the ad manager that onCreate builds:
 * the ad spaces a config yields, how loading and showing walk a space's sources, the native and
 * result ad layouts, the rewarded coins, ad removal and lifecycle forwarding. Each test gets a
 * fresh activity from start(), and resetServices clears the static server values, the store's paid
 * flag and the removeAd flag so one test's config or purchase does not reach the next. Events are
 * counted from the "Analytics" log tag, and idle or idleUntil drain the main looper because ad
 * work posts its results back to it.
 */
package com.game64.videogame.adventure.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.com.zensalix.m.SDKWrapper.AdSource;
import com.com.zensalix.m.SDKWrapper.AdWrapper;
import com.com.zensalix.m.SDKWrapper.AdmobSDK;
import com.com.zensalix.m.SDKWrapper.AudienceNetworkSDK;
import com.com.zensalix.m.SDKWrapper.FacebookNativeAd;
import com.com.zensalix.m.SDKWrapper.VungleSDK;
import com.com.zensalix.m.SDKWrapper.VungleVideoAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zensalix.supermaxadventure.helper.PlatformBridge;
import com.zensalix.supermaxadventure.helper.PlayerDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import billing.Store;

/** The phone app as the README starts it: Robolectric builds AndroidLauncher and runs onCreate. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * Kept so the lifecycle test can drive pause, resume, stop and destroy on the same activity.
     */
    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;
    private PlatformBridge bridge;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        // The tests ask for ads through this singleton bridge, as the game does.
        bridge = PlatformBridge.getInstance();
    }

    @After
    public void resetServices() {
        // A null map means the remote fetch fails, so the next start falls back to the local
        // config.
        FirebaseRemoteConfig.serverValues = null;
        Store.setPaid(false);
        PlayerDataManager.getInstance().playerData.removeAd = false;
    }

    /**
     * Counts log items under the "Analytics" tag whose first space-separated word equals the
     * event, so a message that starts with the event name and carries more words still counts
     * once.
     */
    static int logged(String event) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.split(" ")[0].equals(event)) {
                n++;
            }
        }
        return n;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the loader's threads post to it. */
    static void idleUntil(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        // The condition is tested before each round, and each round idles the looper and then
        // sleeps 50 ms so background threads can post; a 500 ms limit gives about ten rounds.
        // Nothing fails on timeout, so callers assert afterwards, and the last idle runs whatever
        // was posted during the final sleep.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    private List<AdSource> sources(String space) {
        // Returns the manager's own list, so a set() on it replaces a source inside the manager.
        return launcher.adManager.adSpaces.get(space);
    }

    @Test
    public void startBuildsEverySpaceFromTheLocalConfigWhenTheFetchFails() {
        // With no server values the fetch fails, so four spaces come from the local config, and
        // one interstitial object sits in both WorldMap and TedDefeat.
        assertTrue(launcher.adManager.remoteConfigDone);
        assertEquals(4, launcher.adManager.adSpaces.size());
        assertTrue(sources("WorldMap").get(0) instanceof AudienceNetworkSDK.FbInterstitial);
        assertEquals(2, sources("WorldMap").size());
        assertSame(sources("WorldMap").get(0), sources("TedDefeat").get(1));
        assertTrue(sources("Result").get(0) instanceof FacebookNativeAd);
        assertTrue(sources("VideoReward").get(0) instanceof VungleVideoAd);
    }

    @Test
    public void aRemoteConfigIsUsedWhenItParsesAndTheLocalOneWhenItDoesNot() {
        // A config reads as a space line "@Name" followed by "key = value" lines; this one parses
        // into a single space. The next lacks the ad kind after the dot, fails to parse, logs one
        // parse error and leaves the four local spaces.
        FirebaseRemoteConfig.serverValues = Collections.singletonMap("AdConfig2", "@WorldMap\nadmob.interstitial = u1");
        start();
        assertEquals(1, launcher.adManager.adSpaces.size());

        FirebaseRemoteConfig.serverValues = Collections.singletonMap("AdConfig2", "@WorldMap\nadmob = u1");
        start();
        assertEquals(1, logged("AD_CONFIG_PARSE_ERROR"));
        assertEquals(4, launcher.adManager.adSpaces.size());
    }

    @Test
    public void loadAdLoadsTheFirstSourceThatBecomesReadyAndTheResultAdByItself() throws InterruptedException {
        bridge.loadAd("WorldMap");
        idleUntil(() -> sources("WorldMap").get(0).isReady(), 5000);
        assertTrue(sources("WorldMap").get(0).isReady());
        // Waits well past the first source becoming ready and expects no request from the second,
        // so loading stops at the first ready source.
        Thread.sleep(1500);
        idle();
        assertEquals(0, logged("ADMOB_INTER_REQUEST"));

        // The Result space is loaded by its own call and becomes ready without any WorldMap work.
        bridge.loadAd("Result");
        idleUntil(() -> sources("Result").get(0).isReady(), 5000);
        assertTrue(sources("Result").get(0).isReady());
    }

    @Test
    public void aSourceThatDoesNotLoadTimesOutAndTheNextIsTried() throws InterruptedException {
        AdWrapper neverReady = mock(AdWrapper.class);
        when(neverReady.requiresAsyncLoad()).thenReturn(true);
        // A mock AdWrapper that never turns ready takes the first slot; the 15 s window covers the
        // loader's timeout, after which one timeout event is logged and the second source loads.
        sources("WorldMap").set(0, neverReady);
        bridge.loadAd("WorldMap");
        idleUntil(() -> sources("WorldMap").get(1).isReady(), 15000);
        verify(neverReady).load();
        assertEquals(1, logged("AD_LOAD_TIMEOUT"));
        assertTrue(sources("WorldMap").get(1).isReady());
    }

    @Test
    public void nothingLoadsOnceTheAdStoreIsDisabled() throws InterruptedException {
        // Once the ad store is disabled, a load request sends no request event within a second.
        launcher.launcherContext.disableAds();
        bridge.loadAd("WorldMap");
        idleUntil(() -> false, 1000);
        assertEquals(0, logged("FB_INTER_REQUEST"));
    }

    @Test
    public void showAdShowsTheFirstReadySourceOnTheMainLooperOrLoadsTheSpace() throws InterruptedException {
        // The first source is loaded and the looper idled so it is ready before the show.
        sources("WorldMap").get(0).load();
        idle();
        bridge.showAd("WorldMap");
        // showAd only posts the show to the main looper, so the event appears after the next idle.
        assertEquals(0, logged("FB_INTER_SHOW"));
        idle();
        assertEquals(1, logged("FB_INTER_SHOW"));

        // The test expects this show to turn into a load of the space: one request event from a
        // TedDefeat source and no show event.
        bridge.showAd("TedDefeat");
        idleUntil(() -> logged("ADMOB_INTER_REQUEST") > 0, 5000);
        assertEquals(1, logged("ADMOB_INTER_REQUEST"));
        assertEquals(0, logged("ADMOB_INTER_SHOW"));
    }

    @Test
    public void theResultAdShowsInItsLayoutAndCloseAdTakesItDown() {
        FacebookNativeAd ad = (FacebookNativeAd) sources("Result").get(0);
        ad.load();
        idle();
        // Showing the result ad fills the result layout's title, body and call-to-action views
        // from the loaded native ad.
        bridge.showAd("Result");
        idle();
        TextView title = launcher.layout.findViewById(R.id.result_ad_title);
        assertEquals(ad.nativeAd.getAdTitle(), title.getText().toString());
        assertEquals(ad.nativeAd.getAdBody(), ((TextView) launcher.layout.findViewById(R.id.result_ad_body)).getText().toString());
        assertEquals(ad.nativeAd.getAdCallToAction(),
                ((TextView) launcher.layout.findViewById(R.id.result_ad_call_to_action)).getText().toString());

        // closeAd removes the views, so the title lookup returns null, and leaves the ad no longer
        // ready.
        bridge.closeAd("Result");
        idle();
        assertNull(launcher.layout.findViewById(R.id.result_ad_title));
        assertFalse(ad.isReady());
    }

    @Test
    public void aNativeAdShowsItsLayoutAndItsCloseButtonTakesItDownAndRecreatesTheAd() throws Exception {
        // makeNative builds a native ad outside any space; its show adds the layout at once, with
        // no idle between show and assert.
        AudienceNetworkSDK.FbNative ad = (AudienceNetworkSDK.FbNative) launcher.adManager.fb.makeNative("native1");
        ad.load();
        idle();
        assertTrue(ad.isReady());
        ad.show();
        assertNotNull(launcher.layout.findViewById(R.id.native_ad_title));
        // The close button takes the layout down and the ad is no longer ready.
        launcher.layout.findViewById(R.id.native_ad_close).performClick();
        assertNull(launcher.layout.findViewById(R.id.native_ad_title));
        assertFalse(ad.isReady());
    }

    @Test
    public void theRewardedVideoGivesItsCoinsWhenTheAdReportsItsEnd() {
        PlayerDataManager data = PlayerDataManager.getInstance();
        int coins = data.playerData.coins;
        // The video source is ready straight after start, without a load call.
        assertTrue(sources("VideoReward").get(0).isReady());
        bridge.showRewardedVideo("VideoReward", true, "coin", 200);
        assertEquals(1, logged("AD_SHOW_VUNGLE"));
        // One posted task is not enough for the reward; the coins arrive only after the looper is
        // fully idled, so the grant comes from a later task.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(coins, data.playerData.coins);
        idle();
        assertEquals(coins + 200, data.playerData.coins);
    }

    @Test
    public void withAdsRemovedNothingShowsAndTheStoreAnswersUnpaidUnlessATestPays() {
        // The store answers unpaid by default, so a purchase sets nothing and ads stay enabled.
        bridge.purchaseRemoveAds();
        assertFalse(PlayerDataManager.getInstance().playerData.removeAd);
        assertTrue(launcher.launcherContext.getAdStore().isEnabled());

        Store.setPaid(true);
        bridge.purchaseRemoveAds();
        assertTrue(PlayerDataManager.getInstance().playerData.removeAd);
        assertFalse(launcher.launcherContext.getAdStore().isEnabled());
        sources("WorldMap").get(0).load();
        idle();
        // With ads removed both show calls return false, and each logs one ad-free event, two in
        // all.
        assertFalse(launcher.adManager.showInterstitial("WorldMap", false, null, 0));
        assertFalse(launcher.adManager.showVungle("VideoReward", true, "coin", 200));
        assertEquals(2, logged("AD_FREE"));
    }

    @Test
    public void lifecycleEventsReachTheSdkWrappers() {
        // The chained assignments put mocks into the manager and keep them for verification.
        AudienceNetworkSDK fb = launcher.adManager.fb = mock(AudienceNetworkSDK.class);
        AdmobSDK admob = launcher.adManager.admob = mock(AdmobSDK.class);
        VungleSDK vungle = launcher.adManager.vungle = mock(VungleSDK.class);
        // This order of calls gives two pauses, one resume and one destroy for each wrapper.
        controller.pause().resume().pause().stop().destroy();
        verify(fb).onResume();
        verify(admob, times(2)).onPause();
        verify(vungle).onDestroy();
        verify(fb).onDestroy();
    }
}
