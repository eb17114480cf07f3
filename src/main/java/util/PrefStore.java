/*
 * Reads and writes strings and booleans in the "app_sdk" SharedPreferences file, fetched through
 * AppContext's context on every call, so AppContext.init must run first. AppSdk keeps its consent
 * flag here.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppContext;

/** The shared layer's settings, in one SharedPreferences file. */
public final class PrefStore {
    public static final String NAME = "app_sdk";

    private PrefStore() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        // apply changes memory at once and writes to disk later, so a read right after sees the
        // new value.
        prefs().edit().putBoolean(key, value).apply();
    }
}
