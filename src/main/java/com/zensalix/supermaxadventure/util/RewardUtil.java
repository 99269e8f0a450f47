package com.zensalix.supermaxadventure.util;

import com.game64.videogame.adventure.kids.AndroidEventListener;

public final class RewardUtil {

    private RewardUtil() {
    }

    public static RewardInfo createReward(String key, int amount) {
        return new RewardInfo(key, amount);
    }

    /**
     * Hands the reward to the listener; a show without a reward gives nothing.
     */
    public static void giveReward(RewardInfo info, AndroidEventListener listener) {
        if (info != null) {
            listener.onReward(info);
        }
    }
}
