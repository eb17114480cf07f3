/*
 * Hands an event name and the built parameter map to AnalyticsManager.trackAnalysisAndUmeng.
 */
package tracking;

import app.analytics.AnalyticsManager;

/** Sends an ad event to the app's analytics. */
public final class Analytics {
    private Analytics() {
    }

    public static void track(String event, EventParams params) {
        AnalyticsManager.trackAnalysisAndUmeng(event, params.values);
    }
}
