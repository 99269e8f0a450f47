package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stand-in for Firebase Remote Config, which is not served here. It keeps defaults per namespace;
 * a fetch fails while no server values are set (a test may set them in {@link #serverValues}),
 * activation makes the fetched values the active ones, and a lookup gives the active value, else
 * the default. Members carry the names the project's code calls.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    /** What the remote server holds; null while it cannot be reached. */
    public static Map<String, String> serverValues;

    /** The settings in force. */
    public final FirebaseRemoteConfigSettings c =
            new FirebaseRemoteConfigSettings(new FirebaseRemoteConfigSettings.Builder(), (byte) 0);
    /** Guards the settings. */
    public final ReentrantReadWriteLock d = new ReentrantReadWriteLock();

    private final Map<String, Map<String, Object>> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private final Map<String, String> active = new HashMap<>();

    /** The shared instance. */
    public static FirebaseRemoteConfig a() {
        return instance;
    }

    /** Applies changed settings; they take effect at the next fetch. */
    public void c() {
    }

    /** Sets the defaults of a namespace. */
    public synchronized void a(Map<String, Object> values, String namespace) {
        defaults.put(namespace, new HashMap<>(values));
    }

    /** Fetches the server values. */
    public synchronized Task<Void> d() {
        if (serverValues == null) {
            return new Task<>(new IOException("remote config server unreachable"));
        }
        fetched = new HashMap<>(serverValues);
        return new Task<>(null);
    }

    /** Activates the fetched values; false when nothing was fetched. */
    public synchronized boolean b() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }

    /** The active value of a key, else its default in the namespace, else "". */
    public synchronized String a(String key, String namespace) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        Map<String, Object> values = defaults.get(namespace);
        Object value = values == null ? null : values.get(key);
        return value == null ? "" : value.toString();
    }
}
