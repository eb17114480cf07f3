/*
 * Wraps one private-mode SharedPreferences file, chosen by name in open. Reads go straight to it,
 * and putBoolean commits through apply, which returns at once and writes in the background.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file. util.PrefStore is the static store of the same kind; Java
 * cannot hold these instance methods and those static ones of the same form in one class.
 */
public final class PrefStore {
    private final SharedPreferences prefs;

    private PrefStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefStore open(Context context, String name) {
        return new PrefStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void putBoolean(String key, boolean value) {
        // Each call opens and applies its own editor, so two puts are two separate writes.
        prefs.edit().putBoolean(key, value).apply();
    }
}
