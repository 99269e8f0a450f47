package com.vungle.publisher;

/** Vungle stand-in (see VunglePub): the video ad's events. */
public interface EventListener {
    void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);

    void onAdStart();

    void onAdPlayableChanged(boolean isAdPlayable);

    void onAdUnavailable(String reason);
}
