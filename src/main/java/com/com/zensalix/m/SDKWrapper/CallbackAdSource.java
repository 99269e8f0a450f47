/*
 * Ad source that can run a callback when an ad ends.
 */
package com.com.zensalix.m.SDKWrapper;

public interface CallbackAdSource extends AdSource {

    public void setOnAdEndCallback(Runnable runnable);

}
