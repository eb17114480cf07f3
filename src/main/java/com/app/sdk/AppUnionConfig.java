/*
 * Resolves one feature-flag Config for the running app from the weltalia_union_config.json asset
 * and exposes it through static getters. The config is loaded once into defaultConfig when the
 * class initializes. readConfigAsset supplies the text, loadConfig picks a section keyed by the
 * trimmed package name or by "def", and parseConfig maps that section onto a Config. A missing
 * asset, missing keys or a JSONException all fall back to Config's built-in defaults. getBoolean,
 * getInt and getString read free-form values from the section's custom map.
 */
package com.app.sdk;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import core.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUnionConfig {
    /**
     * Built during class initialization, so the first access to any member reads the asset.
     * AppContext must already return a usable context and package name by then.
     */
    public final static Config defaultConfig = loadConfig();

    @Keep
    public static class Config {
        /**
         * The field initializers are the fallbacks: every flag is off and the banner height is 50
         * unless the chosen section overrides them.
         */
        public boolean isUnion = false;
        public boolean canShowRealDialog = false;
        public boolean canShowExitDialog = false;
        public boolean canShowRealCloseBt = false;
        public boolean canShowRate = false;
        public boolean canShowFeedback = false;
        public boolean canShowShare = false;
        public boolean canShowCommunity = false;
        public int bannerHeight = 50;
        /**
         * Holds raw org.json values from the section's custom object, keyed by their JSON names.
         */
        public Map<String, Object> custom = new HashMap<>();

        private Config() {}
    }

    public static Config loadConfig() {
        String configString = readConfigAsset();
        if (configString != null) {
            try {
                // Drops everything from the last underscore on, e.g. com.example.game_v2 becomes
                // com.example.game. An underscore at index 0 is left alone.
                String packageNameNoEx = AppContext.getPackageName();
                if (packageNameNoEx.contains("_")) {
                    int index = packageNameNoEx.lastIndexOf("_");
                    if (index > 0) {
                        packageNameNoEx = packageNameNoEx.substring(0, index);
                    }
                }
                JSONObject config = new JSONObject(configString);
                if (config.has(packageNameNoEx)) {
                    Object obj = config.get(packageNameNoEx);
                    // A string value is an alias naming another top-level object, e.g.
                    // {"com.example.game": "def", "def": {...}} reuses the def section.
                    if (obj instanceof String) {
                        JSONObject innerConfig = config.getJSONObject((String) obj);
                        return parseConfig(innerConfig);
                    } else {
                        return parseConfig((JSONObject) obj);
                    }
                } else if (config.has("def")) {
                    Object obj = config.get("def");
                    if (obj instanceof String) {
                        JSONObject innerConfig = config.getJSONObject((String) obj);
                        return parseConfig(innerConfig);
                    } else {
                        return parseConfig((JSONObject) obj);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return new Config();
        }
        return new Config();
    }

    public static Config parseConfig(JSONObject config) {
        Config result = new Config();
        // Each opt call passes the current field as its default, so absent keys keep the Config
        // defaults. For example, {"union":true} yields isUnion true and bannerHeight 50.
        result.isUnion = config.optBoolean("union", result.isUnion);
        result.canShowRealDialog = config.optBoolean("realDialog", result.canShowRealDialog);
        result.canShowExitDialog = config.optBoolean("exitDialog", result.canShowExitDialog);
        result.canShowRealCloseBt = config.optBoolean("realCloseBt", result.canShowRealCloseBt);
        result.canShowRate = config.optBoolean("rate", result.canShowRate);
        result.canShowFeedback = config.optBoolean("feedback", result.canShowFeedback);
        result.canShowShare = config.optBoolean("share", result.canShowShare);
        result.canShowCommunity = config.optBoolean("community", result.canShowCommunity);
        result.bannerHeight = config.optInt("bannerHeight", result.bannerHeight);
        // Copies every custom entry as is. If an exception stops the loop, the entries copied so
        // far remain.
        if (config.has("custom")) {
            try {
                JSONObject custom = config.getJSONObject("custom");
                Iterator<?> it = custom.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    Object value = custom.get(key);
                    result.custom.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Nullable
    public static Object getCustom(String key) {
        return defaultConfig.custom.get(key);
    }

    @Nullable
    public static String readConfigAsset() {
        String result = null;
        InputStream input = null;
        try {
            try {
                input = AppContext.getContext().getAssets().open("weltalia_union_config.json");
                // The buffer is sized from available() and filled by a single read, then decoded
                // with the platform default charset. On IOException the method returns null.
                byte[] data = new byte[input.available()];
                input.read(data);
                result = new String(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static boolean isUnion() {
        return defaultConfig.isUnion;
    }

    public static boolean canShowRealDialog() {
        return defaultConfig.canShowRealDialog;
    }

    public static boolean canShowExitDialog() {
        return defaultConfig.canShowExitDialog;
    }

    public static boolean canShowRealCloseBt() {
        return defaultConfig.canShowRealCloseBt;
    }

    public static boolean canShowRate() {
        return defaultConfig.canShowRate;
    }

    public static boolean canShowFeedback() {
        return defaultConfig.canShowFeedback;
    }

    public static boolean canShowShare() {
        return defaultConfig.canShowShare;
    }

    public static boolean canShowCommunity() {
        return defaultConfig.canShowCommunity;
    }

    public static int getBannerHeight() {
        return defaultConfig.bannerHeight;
    }

    /**
     * @param defaultValue 配置项不存在时的默认值
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        // Any non-null value is turned into a string and parsed, so only text equal to "true",
        // ignoring case, gives true. A value of 1 gives false.
        Object object = getCustom(key);
        if (object != null) {
            String value = String.valueOf(object);
            return Boolean.parseBoolean(value);
        } else {
            return defaultValue;
        }
    }

    public static int getInt(String key, int defaultValue) {
        Object object = getCustom(key);
        if (object != null) {
            String value = String.valueOf(object);
            // Throws NumberFormatException when the stored value is not an integer string, e.g.
            // 1.5 or "abc".
            return Integer.parseInt(value);
        } else {
            return defaultValue;
        }
    }

    public static String getString(String key, String defaultValue) {
        Object object = getCustom(key);
        // A JSON null in custom is stored as JSONObject.NULL, not Java null, so this returns
        // "null" rather than defaultValue.
        return object != null ? String.valueOf(object) : defaultValue;
    }
}
