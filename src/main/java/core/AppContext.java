package core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import manager.ActivityTracker;

/**
 * The app's context and its settings, read from the asset app_config.json that ships with the app.
 * The application initialises it at start; init also starts tracking activities.
 */
@SuppressLint("StaticFieldLeak")
public final class AppContext {
    public static final String CONFIG_ASSET = "app_config.json";

    private static Context context;
    private static JSONObject settings = new JSONObject();
    private static final Config config = new Config();
    private static AppInfo appInfo;
    private static UserInfo userInfo;

    private AppContext() {
    }

    public static synchronized void init(Context ctx) {
        // Once per application; a new application (a new process) starts over.
        if (context == ctx.getApplicationContext()) {
            return;
        }
        context = ctx.getApplicationContext();
        settings = readSettings(context);
        SharedPreferences prefs = context.getSharedPreferences("app_context", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        appInfo = new AppInfo(uuid, readVersionName(context));
        userInfo = new UserInfo(uuid);
        if (context instanceof Application) {
            ActivityTracker.INSTANCE.register((Application) context);
        }
    }

    private static JSONObject readSettings(Context ctx) {
        try (InputStream in = ctx.getAssets().open(CONFIG_ASSET)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }

    private static String readVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static Config getConfig() {
        return config;
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static String getChannel() {
        return settings.optString("channel", "");
    }

    public static String channel() {
        return getChannel();
    }

    public static boolean isDebug() {
        return settings.optBoolean("debug", false);
    }

    public static boolean isChina() {
        return settings.optBoolean("china", true);
    }

    public static boolean isDelayInitEvent() {
        return settings.optBoolean("delayInitEvent", false);
    }

    public static boolean isEventCollectEnabled() {
        return settings.optBoolean("eventCollect", false);
    }

    public static boolean isAdFree() {
        return settings.optBoolean("adFree", false);
    }

    public static boolean isAdEnabled() {
        return settings.optBoolean("adEnabled", true);
    }

    public static boolean isScreenshotEnabled() {
        return settings.optBoolean("screenshotEnabled", false);
    }

    public static String getAdMediation() {
        return settings.optString("adMediation", "");
    }

    /** Analytics keys and switches. */
    public static final class Config {
        public boolean canInitEvent() {
            return settings.optBoolean("canInitEvent", true);
        }

        public boolean isDebug() {
            return AppContext.isDebug();
        }

        public String getChannel() {
            return AppContext.getChannel();
        }

        public String getAppAnalysisKey() {
            return settings.optString("appAnalysisKey", "");
        }

        public String getAdjustKey() {
            return settings.optString("adjustKey", "");
        }

        public String getAppsFlyerKey() {
            return settings.optString("appsFlyerKey", "");
        }

        public String getUmengKey() {
            return settings.optString("umengKey", "");
        }

        public String getUmengPushSecret() {
            return settings.optString("umengPushSecret", "");
        }
    }

    public static final class AppInfo {
        private final String uuid;
        private final String versionName;

        AppInfo(String uuid, String versionName) {
            this.uuid = uuid;
            this.versionName = versionName;
        }

        public String getUuid() {
            return uuid;
        }

        public String getVersionName() {
            return versionName;
        }

        /** This install's user code, made from its uuid. */
        public String getUserCode() {
            return uuid.replace("-", "").substring(0, 16);
        }
    }

    public static final class UserInfo {
        private final String userId;

        UserInfo(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
