package com.com.zensalix.m.SDKWrapper;

/**
 * Thrown by {@link AdSource#show()} when an ad cannot be shown.
 */
public class AdException extends Exception {

    public AdException(String message) {
        super(message);
    }
}
