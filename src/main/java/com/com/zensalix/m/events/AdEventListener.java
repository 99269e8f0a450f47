/*
 * Base for ad event sinks: logEvent forwards an AdEvent's enum name to onEvent; the Bundle
 * overload does nothing unless overridden.
 */
package com.com.zensalix.m.events;

import android.os.Bundle;

import com.zensalix.supermaxadventure.events.AdEvent;

public abstract class AdEventListener {

    public abstract void onEvent(String event);

    public final void logEvent(final AdEvent event) {
        onEvent(event.name());
    }

    public final void logEvent(final AdEvent event, final Bundle params) {
        onEvent(event.name(), params);
    }

    public void onEvent(String event, Bundle params) {

    }
}
