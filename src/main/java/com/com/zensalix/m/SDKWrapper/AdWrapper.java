/*
 * Base class for ad sources that tracks one load state, moving from NA through LOADING and LOADED
 * to CONSUMED, and reads and writes it only under the lock object. Subclasses call beginLoad
 * before requesting an ad and tryConsume before showing one. Their SDK callbacks set LOADED, or
 * set NA on failure or close so that the next load can start.
 */
package com.com.zensalix.m.SDKWrapper;

import android.os.Bundle;

public abstract class AdWrapper implements AdSource {
    protected AdState state = new AdState();
    protected Object lock = new Object(); //lock "state"

    @Override
    public boolean requiresAsyncLoad() {

        synchronized (lock)
        {
            return state.state == AdState.LoadState.NA;
        }
    }

    @Override
    public boolean isReady() {
        synchronized (lock)
        {
            return state.state == AdState.LoadState.LOADED;
        }
    }

    @Override
    public Bundle getDebugInfo() {
        return new Bundle();
    }

    //return "if the caller can start loading"
    protected final boolean beginLoad()
    {
        synchronized (lock)
        {
            // The check and the set happen in one synchronized block, so two concurrent callers
            // can't both get true. A load while LOADING, LOADED or CONSUMED is refused.
            if(state.state == AdState.LoadState.NA)
            {
                state.state = AdState.LoadState.LOADING;
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    //return "if the caller can show the ad"
    protected final boolean tryConsume()
    {
        synchronized (lock)
        {
            if(state.state == AdState.LoadState.LOADED)
            {
                state.state = AdState.LoadState.CONSUMED;
                return true;
            }
            else
            {
                return false;
            }
        }
    }
}
