package com.zensalix.supermaxadventure.util;

import java.io.Serializable;

/**
 * A reward promised for watching an ad: what ("coin", "gem") and how much.
 */
public class RewardInfo implements Serializable {
    public final String key;
    public final int amount;

    public RewardInfo(String key, int amount) {
        this.key = key;
        this.amount = amount;
    }
}
