/*
 * Parses one line of ad config text into a placement. The line may be an ad space name alone, or
 * sdk.adType=param, optionally preceded by an ad space and another equals sign. AdManager fills in
 * the ad field with the AdSource it builds, and isUnresolved marks lines that name a space but no
 * SDK.
 */
package com.com.zensalix.ads.manager;

import com.com.zensalix.m.SDKWrapper.AdSource;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class AdPlacement {
    String adSpace;
    String sdk;
    String adType;
    List<String> params;
    AdSource ad;

    protected AdPlacement() {
    }

    /**
     * True for a line that held only a space name, such as "main". A two-part line has a null
     * adSpace and a set sdk, so it counts as resolved.
     */
    public final boolean isUnresolved() {
        return this.adSpace != null && this.sdk == null;
    }

    public static AdPlacement parse(String placementStr) {
        AdPlacement placement = new AdPlacement();

        int sdkIndex = 0;

        // Text from the first '#' onward is a comment and is dropped before parsing.
        int commentIndex = placementStr.indexOf('#');
        if (commentIndex != -1) {
            placementStr = placementStr.substring(0, commentIndex);
        }

        String plStrStripped = placementStr.trim();
        // For example, "main = admob.interstitial = id # x" becomes three parts, giving adSpace
        // "main", sdk "admob", adType "interstitial" and params ["id"]. Because split drops
        // trailing empty strings, "admob.x=" gives one part and is read as a space named
        // "admob.x".
        String[] parts = plStrStripped.split("=");

        if(parts.length == 1){
            placement.adSpace = plStrStripped;
        } else if (parts.length >= 2 && parts.length <= 3) {

            if (parts.length == 3) {
                placement.adSpace = parts[0].trim();
                ++sdkIndex;
            }

            String sdkStr = parts[sdkIndex++].trim();
            String paramStr = parts[sdkIndex].trim();

            int dotIndex = sdkStr.indexOf('.');

            if (dotIndex == -1) {
                // Raised, for example, by "=x", whose sdk part is empty and so contains no dot.
                throw new AdPlacementException(plStrStripped, "invalid AdPlacement sdk.adType");
            } else {
                placement.sdk = sdkStr.substring(0, dotIndex);
                placement.adType = sdkStr.substring(dotIndex + 1);
                placement.params = Arrays.asList(new String[]{paramStr});
            }
        } else{
            throw new AdPlacementException(plStrStripped, "invalid AdPlacement format!");
        }

        return placement;
    }

    /**
     * An unresolved placement prints as "main@null". A resolved one prints as
     * "admob.interstitial=id", without its ad space, and has " [initialized]" appended once ad is
     * set.
     */
    public final String toString() {
        StringBuilder objStr;
        if (this.isUnresolved()) {
            objStr = (new StringBuilder()).append(this.adSpace);
            objStr.append("@null");
        } else {
            objStr = new StringBuilder(this.sdk);
            objStr.append(".").append(this.adType).append("=");

            boolean first = true;
            Iterator<String> paramIt = this.params.iterator();

            while(paramIt.hasNext()) {
                String param = paramIt.next();
                if (first) {
                    first = false;
                } else {
                    objStr.append(",");
                }

                objStr.append(param);
            }

            if(this.ad != null){
                objStr.append(" [initialized]");
            }
        }

        return objStr.toString();
    }


}
