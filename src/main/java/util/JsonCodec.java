/*
 * Hands out one shared Gson instance under three method names; Gson is thread-safe, so all callers
 * can use it at once.
 */
package util;

import com.google.gson.Gson;

/** The one Gson that the app shares. */
public final class JsonCodec {
    private static final Gson gson = new Gson();

    private JsonCodec() {
    }

    public static Gson get() {
        return gson;
    }

    public static Gson getInstance() {
        return gson;
    }

    public static Gson getGson() {
        return gson;
    }
}
