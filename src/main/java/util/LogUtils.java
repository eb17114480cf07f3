/*
 * Writes every message to logcat under the single tag AppSdk. debug maps to Log.d, warn to Log.w,
 * error to Log.e, and log, info and notice to Log.i.
 */
package util;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;

/** The shared layer's log, under one tag. */
public final class LogUtils {
    public static final String TAG = "AppSdk";

    private LogUtils() {
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // The caller's tag goes into the message: log("Ad", "loaded") prints "[Ad] loaded" under
        // AppSdk.
        Log.i(TAG, "[" + tag + "] " + msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void notice(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logEvent(String tag, String event) {
        log(tag, event);
    }

    public static void logMapEvent(String tag, String event, Map<String, Object> params) {
        // The map and the Bundle print through their toString after the event name.
        log(tag, event + " " + params);
    }

    public static void logBundleEvent(String tag, String event, Bundle params) {
        log(tag, event + " " + params);
    }
}
