/*
 * Checks the ad loader's batch rules in one pass: a batch that holds a ready source loads none of
 * its sources, a source that is not an AdWrapper is never loaded even when it asks for async load,
 * and empty or null batches, including a null result batch, pass without an exception.
 */
package com.game64.videogame.adventure.kids;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.com.zensalix.ads.manager.AdLoader;
import com.com.zensalix.m.SDKWrapper.AdSource;
import com.com.zensalix.m.SDKWrapper.AdWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    @Test
    public void readySourcesStopTheBatchAndOnlyAdWrappersAreLoaded() throws InterruptedException {
        AdLoader loader = new AdLoader(Robolectric.buildActivity(AndroidLauncher.class).setup().get());
        AdSource ready = mock(AdSource.class);
        when(ready.isReady()).thenReturn(true);
        AdWrapper waiting = mock(AdWrapper.class);
        when(waiting.requiresAsyncLoad()).thenReturn(true);
        AdSource plain = mock(AdSource.class);
        when(plain.requiresAsyncLoad()).thenReturn(true);

        loader.loadAds(Arrays.asList(waiting, ready));
        loader.loadAds(Collections.singletonList(plain));
        loader.loadAds(Collections.<AdSource>emptyList());
        loader.loadAds(null);
        loader.loadResultAds(null);
        // The condition never holds, so this only pumps the main looper for about half a second,
        // which gives the loader's threads time to post any load before the verifications run.
        AndroidLauncherTest.idleUntil(() -> false, 500);
        verify(waiting, never()).load();
        verify(plain, never()).load();
    }
}
