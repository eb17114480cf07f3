// Stand-in for the analytics SDK com.app.analysis: it logs the events it is given.
package com.app.analysis;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public final class AppAnalysis {
    /** The analytics server's time address; no server is here. */
    public static String serverUrl = "";

    private AppAnalysis() {
    }

    /** Init with the app's analysis key. */
    public static void init(Application application, String key) {
        Log.i("AppAnalysis", "init");
    }

    /** Tracks one event. */
    public static void onEvent(String key, Map<String, Object> params) {
        Log.i("AppAnalysis", key + " " + params);
    }
}
