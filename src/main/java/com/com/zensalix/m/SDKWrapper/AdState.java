package com.com.zensalix.m.SDKWrapper;

/**
 * Mutable holder for a load state. Whoever owns it decides which lock, if any, guards it.
 */
public final class AdState {

    LoadState state = LoadState.NA;

    public enum LoadState {
        NA, //not available
        LOADING, //in-loading
        LOADED, //ready to show
        CONSUMED, //showing
        ERROR;
    }

}
