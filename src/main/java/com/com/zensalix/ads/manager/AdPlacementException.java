/*
 * Placement parse failure that keeps the offending text; because it extends Error, catch blocks
 * for Exception do not intercept it.
 */
package com.com.zensalix.ads.manager;

public final class AdPlacementException extends Error {
    private String placement;

    public AdPlacementException(String placementStr, String msg) {
        super(msg);
        this.placement = placementStr;
    }
}
