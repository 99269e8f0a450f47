/*
 * Chooses and shows ads for named ad spaces. The constructor builds the SDK wrappers, seeds
 * Firebase Remote Config with the bundled AdConfig asset as the default value, and starts a fetch.
 * The fetch listeners parse either the fetched text or the bundled text and pass it to
 * loadAdSpaces, which builds an AdSource for each placement through reflection and publishes
 * adSpaces; they then set remoteConfigDone. The show methods check the ad-free flag and getAd,
 * then post a coded Message to a main-looper Handler. The Handler looks up a ready source again
 * and shows it; on the showVungle path it also grants a reward when the ad ends.
 */
package com.com.zensalix.ads.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;

import com.badlogic.gdx.Gdx;
import com.com.zensalix.m.SDKWrapper.AdWrapper;
import com.com.zensalix.m.SDKWrapper.AdException;
import com.com.zensalix.m.SDKWrapper.AdSource;
import com.com.zensalix.m.SDKWrapper.AdmobSDK;
import com.com.zensalix.m.SDKWrapper.AudienceNetworkSDK;
import com.com.zensalix.m.SDKWrapper.CallbackAdSource;
import com.com.zensalix.m.SDKWrapper.FacebookNativeAd;
import com.com.zensalix.m.SDKWrapper.NativeAdRenderer;
import com.com.zensalix.m.SDKWrapper.VungleSDK;
import com.com.zensalix.m.events.AdEventListener;
import com.facebook.ads.NativeAd;
import com.game64.videogame.adventure.kids.AndroidEventListener;
import com.game64.videogame.adventure.kids.AndroidLauncher;
import com.game64.videogame.adventure.kids.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.zensalix.supermaxadventure.events.AdEvent;
import com.zensalix.supermaxadventure.helper.PlayerDataManager;
import com.zensalix.supermaxadventure.util.RewardInfo;
import com.zensalix.supermaxadventure.util.RewardUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdManager {
    private static final String TAG = "AdManager";
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private AndroidEventListener listener;
    public AdLoader adLoader;
    /**
     * The names of these three fields are what a placement's sdk name must match, because
     * loadAdSpaces finds the SDK object with getDeclaredField on AdManager.
     */
    public AudienceNetworkSDK fb;
    public AdmobSDK admob;
    public VungleSDK vungle;
    /**
     * Volatile so that a write from a Remote Config listener callback is visible to any other
     * thread that reads it.
     */
    public volatile boolean remoteConfigDone;
    /**
     * Stays null until a config has been loaded; until then getAd returns null and every show
     * method returns false.
     */
    public Map<String,List<AdSource>> adSpaces;
    public Handler handler;
    public AdEventListener logger;

    /**
     * The constructor starts the Remote Config fetch but does not wait for it, so ads become
     * available only after a listener has run loadAdSpaces.
     */
    public AdManager(final AndroidLauncher activity) {
        this.listener = activity.eventListener;
        this.logger = activity.adPlatform;

        Context context = activity.getContext();
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread
        // posted the message.
        handler = new Handler(context.getMainLooper()){
            public final void handleMessage(Message message) {

                try {
                    Bundle data = message.getData();
                    // rewardInfo is null whenever the caller passed needReward as false, because
                    // the show methods then put a null Serializable.
                    final RewardInfo rewardInfo = (RewardInfo)data.get("rewardMsg");
                    String adSpace = data.getString("adSpace");
                    // The what codes come from the show methods: 4 from showInterstitial, 7 from
                    // showNative and 5 from showVungle. Codes 0 to 3 and 6 fall through with no
                    // action, and any other code is logged.
                    switch(message.what) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            break;
                        case 4:
                            // The ad is looked up again here instead of being passed from the show
                            // method, because readiness can change between posting and handling. A
                            // null result therefore skips the show quietly.
                            AdWrapper adwrapper = (AdWrapper)AdManager.this.getAd(adSpace);
                            if (adwrapper != null) {
                                adwrapper.show();
                            }
                            break;
                        case 5:
                            CallbackAdSource callbackAdSource = (CallbackAdSource)AdManager.this.getAd(adSpace);
                            if (callbackAdSource != null) {
                                // The reward is granted only from the ad-end callback, so it is
                                // given after the ad finishes and not when it starts.
                                callbackAdSource.setOnAdEndCallback(new Runnable() {
                                    public final void run() {
                                        RewardUtil.giveReward(rewardInfo, AdManager.this.listener);
                                    }
                                });
                                callbackAdSource.show();
                            }
                            break;
                        case 6:
                            break;
                        case 7:
                            FacebookNativeAd facebookNativeAd = (FacebookNativeAd)AdManager.this.getAd(adSpace);
                            if (facebookNativeAd != null) {
                                facebookNativeAd.show();
                            }
                            break;
                        case 8:
                            // Closes a native ad that is currently on screen for this space. If
                            // getAd finds no ready native source, nothing is closed.
                            FacebookNativeAd closingNativeAd = (FacebookNativeAd)AdManager.this.getAd(adSpace);
                            if (closingNativeAd != null) {
                                Log.d("ResultAd", "close...");
                                NativeAdRenderer renderer = closingNativeAd.adRenderer;
                                Log.d("ResultAd","closeBtn onClick");
                                // The renderer's context is cast to AndroidLauncher, so this
                                // branch depends on the renderer having been created with the
                                // launcher as its context.
                                AndroidLauncher launcher = (AndroidLauncher) renderer.context;
                                // Removes the shown view and detaches the shown ad, then swaps
                                // in a new NativeAd for the same placement, keeping the renderer
                                // as its listener.
                                launcher.removeAdView(closingNativeAd.adRenderer.adView);
                                closingNativeAd.nativeAd.unregisterView();
                                closingNativeAd.nativeAd = new NativeAd(closingNativeAd.context, closingNativeAd.placementId);
                                closingNativeAd.nativeAd.setAdListener(closingNativeAd.adRenderer);
                                launcher.notifyWindowFocusChanged(true);
                                // The renderer keeps its adView after the view is removed from the
                                // launcher, so the ad choices container inside it is emptied here
                                // as well.
                                LinearLayout adChoicesContainer = renderer.adView.findViewById(R.id.ad_choices_container);
                                adChoicesContainer.removeAllViews();
                            }
                            break;
                        default:
                            Log.d("AdManager", "Give up show Ad");
                    }

                } catch (AdException e)  {
                    AdManager.this.logger.logEvent(AdEvent.AD_EXCEPTION);
                    e.printStackTrace();
                }
            }
        };
        this.adLoader = new AdLoader(activity);
        this.fb = new AudienceNetworkSDK(context, logger);
        this.admob = new AdmobSDK(context, logger, "ca-app-pub-0000000000000000~0000000000");
        this.vungle = new VungleSDK(context);


        // Under the write lock of d, the developer-mode flag on c is set from the new settings.
        // The follow-up call c() is made only when the flag actually changed, and the finally
        // block releases the lock even if a step throws.
        this.mFirebaseRemoteConfig = FirebaseRemoteConfig.a();
        FirebaseRemoteConfigSettings.Builder configSetter = new FirebaseRemoteConfigSettings.Builder();
        configSetter.a = false;
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings(configSetter, (byte)0);

        mFirebaseRemoteConfig.d.writeLock().lock();

        try {

            boolean developerModeEnabled = mFirebaseRemoteConfig.c.isDeveloperModeEnabled();

            boolean newDeveloperMode = configSettings.a;
            mFirebaseRemoteConfig.c.zzbc(newDeveloperMode);
            if(developerModeEnabled != newDeveloperMode) {
                mFirebaseRemoteConfig.c();
            }
        } finally {
            mFirebaseRemoteConfig.d.writeLock().unlock();
        }

        // get default ad config
        final String adConfigStr = Gdx.files.internal("AdConfig").readString();

        // a map for default ad config
        Map defaultAdConfig = new HashMap<String, Object>();
        // The default for AdConfig2 is the bundled asset text, so the bundled config is what
        // Remote Config returns when no fetched value replaces it.
        defaultAdConfig.put("AdConfig2", adConfigStr);
        defaultAdConfig.put("manifest", "(%-%)");

        this.mFirebaseRemoteConfig.a(defaultAdConfig, "configns:firebase");

        // On a fetch failure the bundled text is parsed and loaded directly, without reading
        // Remote Config.
        OnFailureListener onFailListener = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "onFailure of remoteConfig");
                AdManager.this.loadAdSpaces(new AdConfig(adConfigStr));
                remoteConfigDone = true;
            }
        };

        // Per the Task API, this listener runs whether the fetch succeeded or failed, so
        // loadLocalConfig starts as true and is cleared only after a fetched config loads.
        OnCompleteListener<Void> onCompleteListener = new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {


                boolean loadLocalConfig = true;
                if (task.isSuccessful()) {
                    AdManager.this.mFirebaseRemoteConfig.b();

                    // The fetched AdConfig2 text is read under the same namespace that was used
                    // when the defaults were set.
                    String remoteAdConfigStr = AdManager.this.mFirebaseRemoteConfig.a("AdConfig2", "configns:firebase");
                    try{
                        AdManager.this.loadAdSpaces(new AdConfig(remoteAdConfigStr));
                        // The flag is cleared only after loadAdSpaces returns. A parse failure of
                        // the fetched text therefore still falls back to the bundled config.
                        loadLocalConfig = false;
                        String manifest = AdManager.this.mFirebaseRemoteConfig.a("manifest", "configns:firebase");
                        Log.d(TAG, "manifest parameter: "+ manifest);
                    } catch (AdPlacementException e){
                        AdManager.this.logger.logEvent(AdEvent.AD_CONFIG_PARSE_ERROR);
                        loadLocalConfig = true;
                    }
                }
                if (loadLocalConfig){
                    Log.d(TAG, "fetch failed!");
                    AdManager.this.loadAdSpaces(new AdConfig(adConfigStr));
                }
                // Set on every path through this listener, after adSpaces has been assigned.
                remoteConfigDone = true;
            }
        };

        // Listeners are not scoped to the activity, so a fetch that ends after the activity
        // stops still loads the ad spaces.
        this.mFirebaseRemoteConfig.d().addOnFailureListener(onFailListener).addOnCompleteListener(onCompleteListener);

    }

    /**
     * Runs in two passes. The first pass collects only placements that name an SDK. The second
     * pass creates an AdSource for each one and stores it in the placement's ad field. A failure
     * on one placement is printed and skipped, so that placement keeps a null ad while the others
     * still load.
     */
    protected final void loadAdSpaces(AdConfig config) {
        List<AdPlacement> placements = new ArrayList<>();
        Iterator<String> adIt = config.entriesByGroup.keySet().iterator();

        while(adIt.hasNext()) {
            String group = adIt.next();
            Iterator<AdPlacement> adPlacementIt = config.entriesByGroup.get(group).iterator();

            while(adPlacementIt.hasNext()) {
                AdPlacement adPlacement = adPlacementIt.next();
                if (!adPlacement.isUnresolved()) {
                    placements.add(adPlacement);
                }
            }
        }

        Iterator<AdPlacement> spaceIterator = placements.iterator();

        while(spaceIterator.hasNext()) {
            AdPlacement placement = spaceIterator.next();
            String sdkName = placement.sdk;
            // Only the first parameter is used; AdPlacement.parse always stores exactly one.
            String param = placement.params.get(0);

            try {
                // the SDK field is looked up by name and asked for the ad through its make<AdType>(String) method
                Field sdkField = AdManager.class.getDeclaredField(sdkName);
                String adType = placement.adType;
                // For example, sdk "admob" with adType "interstitial" selects the admob field, of
                // type AdmobSDK, and calls makeInterstitial(param) on it. An empty adType yields
                // the method name "make".
                StringBuilder methodNameBuilder = new StringBuilder("make");
                if (adType.length() > 0) {
                    methodNameBuilder.append(Character.toUpperCase(adType.charAt(0)));
                    adType = adType.substring(1);
                }
                String makeMethodName = methodNameBuilder.append(adType).toString();

                Log.d(TAG, "makeMethodName : " + makeMethodName);
                Log.d(TAG, "sdkVar Type" + sdkField.getType());

                Class sdkType = sdkField.getType();
                // getMethod finds only public methods that take a single String parameter.
                Method makeMethod = sdkType.getMethod(makeMethodName, String.class);

                AdSource source = (AdSource) makeMethod.invoke(sdkField.get(this), param);

                if (placement.isUnresolved()) {
                    throw new AdPlacementException(null, "invalid initialized ad!");
                }

                placement.ad = source;
                Log.d(TAG, "cool new FullscreenAd generated: " + source.toString());
            } catch (NoSuchFieldException e) {
                System.err.println("NoSuchFieldException: " + e.getMessage());
            } catch (NoSuchMethodException e) {
                System.err.println("NoSuchMethodException: " + e.getMessage());
            } catch (IllegalAccessException e) {
                System.err.println("IllegelAccessException: " + e.getMessage());
            } catch (InvocationTargetException e) {
                System.err.println("InvocationTargetException:  " + e.getMessage());
            } catch (Exception e) {
                System.err.println("Unknown Exception:  " + e.getMessage());
            }
        }

        // adSpaces is replaced as a whole after all placements are processed, so getAd never sees
        // a partly built map from this call.
        this.adSpaces = config.getSourcesByGroup();

    }

    /**
     * Returns the first source in list order whose isReady is true. Null means one of three cases:
     * no config has been loaded yet, the space is unknown, or no source in the space is ready.
     */
    protected final AdSource getAd(String adSpace) {
        if (this.adSpaces != null) {
            List<AdSource> sources = this.adSpaces.get(adSpace);
            if (sources == null) {
                return null;
            }
            Iterator<AdSource> adIt = sources.iterator();

            AdSource source;
            do {
                if (!adIt.hasNext()) {
                    return null;
                }

                source = adIt.next();
            } while(!source.isReady());

            return source;
        } else {
            return null;
        }
    }

    /**
     * The ad-free flag is checked before the lookup; in that case AD_FREE is logged and false is
     * returned.
     */
    public final boolean showInterstitial(String adSpace, boolean needReward, String rewardKey, int rewardAmount) {
        if(PlayerDataManager.getInstance().playerData.removeAd) {
            logger.logEvent(AdEvent.AD_FREE);
            return false;
        } else{
            // This lookup only decides the return value. The handler looks the ad up again before
            // showing it.
            if (this.getAd(adSpace) != null) {
                RewardInfo rewardInfo = null;
                if (needReward) {
                    rewardInfo = RewardUtil.createReward(rewardKey, rewardAmount);
                }

                Bundle data = new Bundle();
                data.putSerializable("rewardMsg", rewardInfo);
                data.putString("adSpace", adSpace);
                Message msg = new Message();
                msg.setData(data);
                msg.what = 4;
                handler.sendMessage(msg);
                // True means the message was posted, not that an ad was shown; the handler may
                // still find no ready source.
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same flow as showInterstitial but posts code 7, so the ready source is cast to
     * FacebookNativeAd and shown.
     */
    public final boolean showNative(String adSpace, boolean needReward, String rewardKey, int rewardAmount) {
        if(PlayerDataManager.getInstance().playerData.removeAd) {
            logger.logEvent(AdEvent.AD_FREE);
            return false;
        } else{
            if (this.getAd(adSpace) != null) {
                RewardInfo rewardInfo = null;
                if (needReward) {
                    rewardInfo = RewardUtil.createReward(rewardKey, rewardAmount);
                }

                Bundle data = new Bundle();
                data.putSerializable("rewardMsg", rewardInfo);
                data.putString("adSpace", adSpace);
                Message msg = new Message();
                msg.setData(data);
                msg.what = 7;
                handler.sendMessage(msg);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same flow as showInterstitial but posts code 5, whose branch grants the reward when the ad
     * ends. AD_SHOW_VUNGLE is logged as soon as the message is posted.
     */
    public final boolean showVungle(String adSpace, boolean needReward, String rewardKey, int rewardAmount) {
        if(PlayerDataManager.getInstance().playerData.removeAd) {
            logger.logEvent(AdEvent.AD_FREE);
            return false;
        } else{
            if (this.getAd(adSpace) != null) {
                RewardInfo rewardInfo = null;
                if (needReward) {
                    rewardInfo = RewardUtil.createReward(rewardKey, rewardAmount);
                }

                Bundle data = new Bundle();
                data.putSerializable("rewardMsg", rewardInfo);
                data.putString("adSpace", adSpace);
                Message msg = new Message();
                msg.setData(data);
                msg.what = 5;
                handler.sendMessage(msg);
                logger.logEvent(AdEvent.AD_SHOW_VUNGLE);
                return true;
            } else {
                return false;
            }
        }
    }
} // AdManager.java
