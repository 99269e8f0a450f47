/*
 * Implements the game's PlatformBridge on Android. Ad requests go to AdManager: a show that finds
 * nothing starts a load, a load uses the sources listed for that ad space, and a close is posted
 * as message 8 to AdManager's handler. Purchases go through Store by product id and, on success,
 * either save the removeAd flag or credit coins through the launcher's eventListener. Sign-in,
 * toasts, the network check and analytics use Android services and the launcher's adPlatform.
 */
package com.game64.videogame.adventure.kids;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.com.zensalix.ads.manager.AdManager;
import com.com.zensalix.m.SDKWrapper.AdSource;
import com.zensalix.supermaxadventure.helper.AdPlacement;
import com.zensalix.supermaxadventure.helper.PlatformBridge;
import com.zensalix.supermaxadventure.helper.PlayerDataManager;
import com.zensalix.supermaxadventure.resource.Inventory;
import com.zensalix.supermaxadventure.util.RewardUtil;

import java.util.List;
import java.util.Map;

import billing.Store;
import signin.SignInService;

/**
 * The phone's PlatformBridge: ads through AdManager, the store and sign-in services, toasts and
 * the launcher's analytics.
 */
final class AndroidPlatformBridge extends PlatformBridge {
    private final AndroidLauncher launcher;
    private final AdManager adManager;

    AndroidPlatformBridge(AndroidLauncher launcher, AdManager adManager) {
        this.launcher = launcher;
        this.adManager = adManager;
    }

    @Override
    public void showAd(String adSpace, boolean needReward, String rewardKey, int rewardAmount) {
        // showInterstitial returns false when nothing was shown; a load for that space then
        // starts, so a later call may find an ad ready.
        if (!adManager.showInterstitial(adSpace, needReward, rewardKey, rewardAmount)) {
            loadAd(adSpace);
        }
    }

    @Override
    public void loadAd(String adSpace) {
        Map<String, List<AdSource>> spaces = adManager.adSpaces;
        // A null adSpaces map or an unknown space yields null sources, and null is still handed on
        // to the loader.
        List<AdSource> sources = spaces == null ? null : spaces.get(adSpace);
        // Only the space named like AdPlacement.Result uses the result loader; any other name,
        // null included, goes to loadAds.
        if (AdPlacement.Result.name().equals(adSpace)) {
            adManager.adLoader.loadResultAds(sources);
        } else {
            adManager.adLoader.loadAds(sources);
        }
    }

    @Override
    public void closeAd(String adSpace) {
        Bundle data = new Bundle();
        data.putString("adSpace", adSpace);
        // The close is sent as a message instead of a direct call, so it runs on the handler's
        // looper thread; the space name travels in the Bundle under "adSpace".
        Message msg = adManager.handler.obtainMessage(8);
        msg.setData(data);
        msg.sendToTarget();
    }

    @Override
    public void showRewardedVideo(String adSpace, boolean needReward, String rewardKey, int rewardAmount) {
        // Rewarded videos go only to AdManager's vungle path, with no fallback load.
        adManager.showVungle(adSpace, needReward, rewardKey, rewardAmount);
    }

    @Override
    public void purchaseRemoveAds() {
        // Only when Store.purchase returns true is the flag set and saved, and ads are then
        // disabled for this run as well.
        if (Store.purchase("remove_ads")) {
            PlayerDataManager data = PlayerDataManager.getInstance();
            data.playerData.removeAd = true;
            data.save();
            launcher.launcherContext.disableAds();
        }
    }

    @Override
    public void purchase(int coins, Inventory button) {
        // The product id is built from the count, so 100 coins asks for "coins_100"; a paid
        // purchase credits coins the same way an ad reward does.
        if (Store.purchase("coins_" + coins)) {
            launcher.eventListener.onReward(RewardUtil.createReward("coin", coins));
        }
    }

    @Override
    public boolean isSignedIn() {
        return SignInService.isSignedIn();
    }

    @Override
    public void signIn() {
        SignInService.signIn();
    }

    @Override
    public void showToast(final String text) {
        // A Toast has to be created on the UI thread, and this method may be called from another
        // thread, such as the game's render thread.
        launcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(launcher, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no network; a network that exists but is
        // not connected also counts as unavailable.
        return info != null && info.isConnected();
    }

    @Override
    public void logEvent(String event, Map<String, String> params) {
        Bundle bundle = new Bundle();
        // With null params the event is still logged, with an empty bundle.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                bundle.putString(e.getKey(), e.getValue());
            }
        }
        launcher.adPlatform.onEvent(event, bundle);
    }
}
