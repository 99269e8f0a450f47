package com.game64.videogame.adventure.kids;

import java.util.Observable;

/**
 * What the launcher's parts share; observers hear when the ad store changes.
 */
public class LauncherContext extends Observable {
    private AdStore adStore = new AdStore(true);

    public AdStore getAdStore() {
        return adStore;
    }

    /** Ads were removed: observers get a disabled AdStore. */
    public void disableAds() {
        adStore = new AdStore(false);
        setChanged();
        notifyObservers(adStore);
    }

    public static class AdStore {
        private final boolean enabled;

        AdStore(boolean enabled) {
            this.enabled = enabled;
        }

        /** False once ads are removed. */
        public boolean isEnabled() {
            return enabled;
        }
    }
}
