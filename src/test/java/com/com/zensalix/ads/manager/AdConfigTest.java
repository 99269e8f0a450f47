/*
 * Tests that AdConfig parses grouped ad entries, resolves bare aliases to entries named in other
 * groups, and rejects malformed entries and aliases defined twice.
 */
package com.com.zensalix.ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.com.zensalix.m.SDKWrapper.AdSource;
import com.com.zensalix.m.SDKWrapper.CallbackAdSource;

import org.junit.Test;
import org.mockito.Mockito;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AdConfigTest {

    @Test
    public void groupsHoldTheirEntriesAndAliasesResolveAcrossGroupsInOrder() {
        // Group A holds an aliased entry with a tail comment and a plain entry; group B holds a
        // plain entry and a bare alias naming A's entry.
        AdConfig config = new AdConfig("# comment\n@A\nshared = fb.interstitial = p1 # tail\n"
                + "admob.interstitial = u1\n\n@B\nvungle.video = v\nshared\n");
        AdPlacement shared = config.entriesByGroup.get("A").get(0);
        assertEquals("shared", shared.adSpace);
        assertEquals("fb", shared.sdk);
        assertEquals("interstitial", shared.adType);
        assertEquals(Arrays.asList("p1"), shared.params);
        AdPlacement plain = config.entriesByGroup.get("A").get(1);
        assertNull(plain.adSpace);
        // The bare alias line is kept as an entry that is still unresolved at parse time.
        assertTrue(config.entriesByGroup.get("B").get(1).isUnresolved());

        AdSource fb = Mockito.mock(AdSource.class);
        AdSource admob = Mockito.mock(AdSource.class);
        AdSource vungle = Mockito.mock(CallbackAdSource.class);
        shared.ad = fb;
        plain.ad = admob;
        config.entriesByGroup.get("B").get(0).ad = vungle;
        Map<String, List<AdSource>> sources = config.getSourcesByGroup();
        assertEquals(Arrays.asList(fb, admob), sources.get("A"));
        // B lists its own source first, then the aliased entry's source, in file order.
        assertEquals(Arrays.asList(vungle, fb), sources.get("B"));
    }

    @Test
    public void typeSplitsAtTheFirstDotAndSemicolonsSeparateOneLineConfigs() {
        // Only the first dot splits sdk from type, and the comma-joined text stays one parameter.
        AdPlacement p = AdPlacement.parse("fb.native.more = result,id");
        assertEquals("fb", p.sdk);
        assertEquals("native.more", p.adType);
        assertEquals("result,id", p.params.get(0));

        // Semicolons separate lines, so this one-line text holds a group header and two entries.
        AdConfig config = new AdConfig("@A;fb.native = n1;admob.interstitial = u2");
        assertEquals(2, config.entriesByGroup.get("A").size());
        assertEquals("admob", config.entriesByGroup.get("A").get(1).sdk);
    }

    @Test
    public void malformedEntriesAndDuplicatedAliasesAreRejected() {
        // An entry without a type and one with three equals signs are both rejected.
        for (String bad : new String[] {"fb = id", "a = fb.x = id = more"}) {
            try {
                AdPlacement.parse(bad);
                fail(bad);
            } catch (AdPlacementException expected) {
            }
        }
        try {
            // The same alias may not be defined in two groups.
            new AdConfig("@A\nx = fb.interstitial = 1\n@B\nx = admob.interstitial = 2\n");
            fail("duplicated alias");
        } catch (AdPlacementException expected) {
        }
    }
}
