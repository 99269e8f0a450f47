/*
 * Common contract for ad providers: load, poll readiness, show, describe.
 */
package com.com.zensalix.m.SDKWrapper;

import android.os.Bundle;

public interface AdSource {
    void load();

    boolean isReady();

    boolean requiresAsyncLoad();

    void show() throws AdException;

    Bundle getDebugInfo();
}
