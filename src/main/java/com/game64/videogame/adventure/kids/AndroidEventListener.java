package com.game64.videogame.adventure.kids;

import com.zensalix.supermaxadventure.util.RewardInfo;

/**
 * Receives the rewards that ads hand out.
 */
public interface AndroidEventListener {
    void onReward(RewardInfo reward);
}
