/*
 * Hands out Vungle video ad sources by placement id, all backed by one static VungleVideoAd
 * instance. Activity resume and pause are forwarded to the vunglePub of each cached entry.
 */
package com.com.zensalix.m.SDKWrapper;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class VungleSDK {
    private Context context;
    private Map<String, VungleVideoAd> ads;

    public VungleSDK(Context context)
    {
        this.context = context;
        ads = new HashMap<String, VungleVideoAd>();
    }

    public CallbackAdSource makeVideo(String placementId)
    {
        // A new id is accepted only if no shared instance exists yet, or if it equals that
        // instance's id. Any other id throws, so different placements can't coexist.
        if(!ads.containsKey(placementId))
        {
            // one shared Vungle instance; only a single key is allowed
            if (VungleVideoAd.instance == null) {
                VungleVideoAd.instance = new VungleVideoAd(context, placementId);
            } else if (!placementId.equals(VungleVideoAd.instance.placementId)) {
                throw new RuntimeException("different vungle key. one single key allowed. " + placementId);
            }
            Log.d("VungleVideoAd", "create vungle with key " + placementId);
            ads.put(placementId, VungleVideoAd.instance);
        }
        return ads.get(placementId);
    }

    public void onResume()
    {
        // Entries all refer to the shared instance, so its vunglePub receives one call per cached
        // id.
        for (VungleVideoAd vungleAd : ads.values()) {
            vungleAd.vunglePub.onResume();
        }
    }

    public void onPause()
    {
        for (VungleVideoAd vungleAd : ads.values()) {
            vungleAd.vunglePub.onPause();
        }
    }

    public void onDestroy()
    {
        for (VungleVideoAd vungleAd : ads.values()) {
        }
    }
}
