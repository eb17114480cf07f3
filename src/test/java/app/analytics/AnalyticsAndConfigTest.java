/*
 * Checks that an event sent through AnalyticsManager reaches the UmengSdk event list, and that
 * RemoteConfig and AppUnionConfig answer from the shipped configuration.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import com.app.sdk.AppUnionConfig;

import config.RemoteConfig;
import sdk.UmengSdk;

/** The application starts analytics and config at start (TJApplication → AppInitHelper). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndConfigTest {

    @Test
    public void screenEventReachesAnalyticsSdk() throws Exception {
        UmengSdk.events.clear();
        AnalyticsManager.trackAnalysisAndUmeng("userLife", Map.of("data", "test"));
        // Waits at most 100 rounds of 10 ms, about a second, for the event to arrive; if none
        // comes, get(0) fails the test.
        for (int i = 0; i < 100 && UmengSdk.events.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals("userLife", UmengSdk.events.get(0));
    }

    @Test
    public void remoteConfigAnswersFromShippedDefaultsOrCallerDefault() {
        // A shipped key wins over the caller's default, so 99 and 9f are ignored, while the
        // unshipped key falls back to 42.
        assertEquals(5, RemoteConfig.getInt("rateLevel1", 99));
        assertEquals(0.3f, RemoteConfig.getFloat("winRewardReta", 9f), 0.0001f);
        assertEquals(42, RemoteConfig.getInt("notShipped", 42));
        assertTrue(RemoteConfig.isEnabled("groMore"));
    }

    @Test
    public void rateRowFollowsShippedUnionConfig() {
        assertTrue(AppUnionConfig.canShowRate());
    }
}
