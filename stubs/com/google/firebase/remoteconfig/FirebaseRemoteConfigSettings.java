package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings (see FirebaseRemoteConfig): the developer-mode
 * flag, under the names the project's code calls.
 */
public class FirebaseRemoteConfigSettings {
    /** Developer mode. */
    public boolean a;

    public FirebaseRemoteConfigSettings(Builder builder, byte unused) {
        this.a = builder.a;
    }

    public boolean isDeveloperModeEnabled() {
        return a;
    }

    /** Sets developer mode. */
    public void zzbc(boolean developerMode) {
        a = developerMode;
    }

    public static class Builder {
        /** Developer mode. */
        public boolean a;
    }
}
