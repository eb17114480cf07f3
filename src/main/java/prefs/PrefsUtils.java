/*
 * Reads booleans from the "app_prefs" SharedPreferences file through AppContext's context, so
 * AppContext.init must have run first.
 */
package prefs;

import android.content.Context;

import core.AppContext;

/** The games' own settings file. */
public final class PrefsUtils {
    public static final String NAME = "app_prefs";

    private PrefsUtils() {
    }

    public static boolean getBoolean(String key, boolean def) {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, def);
    }
}
