/*
 * Parses a text of ad configuration lines into named groups of ad placements and then turns each
 * group into a list of ad sources. Lines starting with "@" open a group, lines starting with "#"
 * and blank lines are skipped, and every other line inside a group is parsed as one placement.
 * Placements that name an ad space are registered as aliases in the constructor. getSourcesByGroup
 * later uses those aliases to replace unresolved placements with the placements they point to.
 */
package com.com.zensalix.ads.manager;

import com.com.zensalix.m.SDKWrapper.AdSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grouping of ad entries.
 */
public final class AdConfig {

    /**
     * Keyed by group name; each list keeps the group's placements in text order, including
     * unresolved alias references.
     */
    Map<String, List<AdPlacement>> entriesByGroup = new HashMap<String, List<AdPlacement>>();
    /**
     * Key - alias / adspace. Value - {@link AdPlacement}
     */
    private Map<String, AdPlacement> aliasMap = new HashMap<String, AdPlacement>();

    public AdConfig(String configLines) {
        String[] lines = configLines.split("\n");
        // Fallback for single-line input: "@g;x;y" has no newline, so it yields one element and is
        // split on ";" into "@g", "x" and "y".
        if (lines.length <= 1) {
            lines = configLines.split(";");
        }
        // Stays null until the first "@" line, so entry lines that come before any group header
        // are ignored.
        String groupName = null;
        for (String line : lines) {
            line = line.trim();
            if (!line.startsWith("#") && !"".equals(line)) {
                if (line.startsWith("@")) {
                    groupName = line.substring(1);
                    // A repeated header reuses the existing list, so entries under both headers
                    // end up in the same group.
                    if (!entriesByGroup.containsKey(groupName)) {
                        entriesByGroup.put(groupName, new ArrayList<AdPlacement>());
                    }
                } else if (groupName != null) {
                    AdPlacement entry = AdPlacement.parse(line);
                    entriesByGroup.get(groupName).add(entry);
                    // track aliases and make sure there are no duplicates
                    if (!entry.isUnresolved() && entry.adSpace != null) {
                        // Alias names are global across all groups, so defining the same ad space
                        // twice anywhere aborts construction.
                        if (aliasMap.containsKey(entry.adSpace)) {
                            throw new AdPlacementException(line, "duplicated alias");
                        }
                        aliasMap.put(entry.adSpace, entry);
                    }
                }
            }
        }
    }

    /**
     * Gets the ad sources organized by group, with aliases resolved.
     */
    public Map<String, List<AdSource>> getSourcesByGroup() {
        Map<String, List<AdSource>> ret = new HashMap<>();
        for (String group : entriesByGroup.keySet()) {
            List<AdSource> sources = new ArrayList<>();
            List<AdPlacement> entryList = entriesByGroup.get(group);
            for (AdPlacement a : entryList) {
                AdPlacement target;
                // aliasMap is filled completely in the constructor, so an alias can be used in a
                // group that comes before the one defining it.
                if (a.isUnresolved()) {
                    target = aliasMap.get(a.adSpace);
                } else {
                    target = a;
                }
                // Placements without an ad object add nothing, so a group can map to an empty
                // list.
                if (null != target.ad) {
                    sources.add(target.ad);
                }
            }
            ret.put(group, sources);
        }
        return ret;
    }
}
