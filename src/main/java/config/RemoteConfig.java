/*
 * Reads the app's parameters from a JSON asset bundled with the app and answers typed lookups with
 * the caller's default when a key or the whole file is missing. Every getter goes through
 * config(), which loads the asset on first use through AppContext, so calling init directly is
 * optional. The parsed object is shared static state, kept once a read succeeds.
 */
package config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import core.AppContext;

/**
 * The app's remote parameters. No server is asked: the defaults ship with the app as the asset
 * remote_config.json, and a key it lacks gives the caller's default.
 */
public final class RemoteConfig {
    public static final String ASSET = "remote_config.json";

    private static JSONObject json;

    private RemoteConfig() {
    }

    public static synchronized void init(Context context) {
        if (json != null) {
            return;
        }
        try (InputStream in = context.getAssets().open(ASSET)) {
            json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // A missing or malformed asset leaves json null, so every getter returns its default
            // and the next call to config() tries the read again.
            json = null;
        }
    }

    private static JSONObject config() {
        if (json == null && AppContext.getContext() != null) {
            init(AppContext.getContext());
        }
        return json;
    }

    public static boolean isLoaded() {
        return config() != null;
    }

    public static JSONObject getConfigJson() {
        return config();
    }

    /** A switch is on when it is true, or an object whose "enabled" is not false. */
    public static boolean isEnabled(String key) {
        JSONObject config = config();
        if (config == null) {
            return false;
        }
        Object value = config.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Any other type is off: a missing key, a number or the string "true" all give false;
        // {"enabled": false} is off, while {} is on.
        return value instanceof JSONObject && ((JSONObject) value).optBoolean("enabled", true);
    }

    public static int getInt(String key, int def) {
        JSONObject config = config();
        return config == null ? def : config.optInt(key, def);
    }

    public static float getFloat(String key, float def) {
        JSONObject config = config();
        return config == null ? def : (float) config.optDouble(key, def);
    }
}
