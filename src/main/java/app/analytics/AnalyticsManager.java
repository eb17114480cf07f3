/*
 * Routes app lifecycle callbacks and analytics events to several SDKs (Umeng, Adjust, AppsFlyer,
 * Firebase and AppAnalysis), each gated by FeatureFlags or a class-presence check. init runs once
 * at startup: it sets up AppContext, restores the persisted event collection and starts the SDKs.
 * When event init is delayed, initEvents can run later to finish Umeng push and Adjust setup.
 * Tracking calls choose channels through dispatchEvent or the combined track methods, and the
 * dispatch* helpers move each SDK call onto TaskRunner. toMap and toBundle convert parameters
 * between Bundle and Map, and extraParams supplies shared global parameters.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.analysis.AppAnalysis;
import com.app.status.info.AdEventInfo;
import com.app.event.info.CollectEventInfo;

import core.AppContext;

import feature.ClassAvailability;
import feature.FeatureFlags;

import util.JsonCodec;
import util.LogUtils;
import util.PrefStore;
import util.TaskRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import sdk.AdjustSdk;
import sdk.AppsFlyerSdk;
import sdk.FirebaseSdk;
import sdk.UmengSdk;

import validate.EventValidator;

/**
 * 统一的数据统计与广告归因管理器
 *
 * <p>当前兼容生命周期：
 * <ul>
 *   <li>{@link #onResume(android.app.Activity)}</li>
 *   <li>{@link #onPause(android.app.Activity)}</li>
 *   <li>{@link #onCreate(android.app.Activity)}</li>
 *   <li>{@link #onDestroy(android.app.Activity)}</li>
 * </ul>
 *
 */
public class AnalyticsManager {
    /**
     * Set by the first init call; getAndSet lets only that call continue, so any later init call
     * returns at once.
     */
    public static final AtomicBoolean sdkInitStarted = new AtomicBoolean(false);
    /**
     * Set by the first initEvents call that passes the canInitEvent check, so Umeng push and
     * Adjust are initialized at most once through it.
     */
    public static final AtomicBoolean eventInitStarted = new AtomicBoolean(false);

    /** 公共参数 */
    public static final Map<String, Object> extraParams = new HashMap<>();

    public static void onResume(Activity activity) {
        // Skips every SDK callback when config forbids event init, the same condition init uses
        // before setting up Umeng.
        if (!AppContext.getConfig().canInitEvent()) return;

        // Umeng is notified before Adjust here, while onPause notifies them in the reverse order.
        if (FeatureFlags.hasUmeng()) {
            UmengSdk.onResume(activity);
        }
        if (FeatureFlags.hasAdjust()) {
            AdjustSdk.onResume();
        }
    }

    public static void onPause(Activity activity) {
        if (!AppContext.getConfig().canInitEvent()) return;

        if (FeatureFlags.hasAdjust()) {
            AdjustSdk.onPause();
        }
        if (FeatureFlags.hasUmeng()) {
            UmengSdk.onPause(activity);
        }
    }

    public static void onCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    /**
     * Meant to run with the Application before tracking; AppContext.init comes first because the
     * later steps read AppContext config or app info.
     */
    public static void init(Application application) {
        if (sdkInitStarted.getAndSet(true)) {
            return;
        }

        AppContext.init(application);
        loadCollectEvents();
        initAppsFlyer(application);
        if (AppContext.getConfig().canInitEvent()) {
            initUmeng(application);
            // When init is delayed, initEvents has to be called later to set up Umeng push and
            // Adjust.
            if (!AppContext.isDelayInitEvent()) {
                initEvents(application);
            }
        }
        if (FeatureFlags.hasFirebase()) {
            FirebaseSdk.setUserProperty(application, "weltalia_sdk_uuid", AppContext.getAppInfo().getUuid());
        }
        // The class check keeps the direct AppAnalysis call from running when that class is
        // absent, and a null or empty key also skips it.
        if (ClassAvailability.exists("com.app.analysis.AppAnalysis")) {
            String appAnalysisKey = AppContext.getConfig().getAppAnalysisKey();
            if (appAnalysisKey != null && !appAnalysisKey.isEmpty()) {
                AppAnalysis.init(application, appAnalysisKey);
            }
        }
    }

    /**
     * 初始化广告归因(Adjust)
     */
    public static void initAdjust(Context context) {
        if (!FeatureFlags.hasAdjust()) {
            return;
        }
        // OAID and IMEI reads happen before AdjustSdk.init, each behind its own flag.
        if (FeatureFlags.hasAdjustOaid()) {
            AdjustSdk.readOaid();
        }
        if (FeatureFlags.hasAdjustImei()) {
            AdjustSdk.readImei();
        }
        String adjustKey = AppContext.getConfig().getAdjustKey();

        // A missing key logs an error and leaves Adjust uninitialized instead of throwing.
        if (adjustKey == null || adjustKey.isEmpty()) {
            LogUtils.error("Adjust初始化失败:adjustKey不能为空");
            return;
        }
        AdjustSdk.init(context, adjustKey, AppContext.getConfig().isDebug());
    }

    public static void initAppsFlyer(Application application) {
        if (!FeatureFlags.hasAppsFlyer()) {
            return;
        }
        AppsFlyerSdk.init(application, AppContext.getConfig().getAppsFlyerKey());
    }


    /**
     * 初始化友盟（Umeng）
     */
    public static void initUmeng(Context context) {
        if (!FeatureFlags.hasUmeng()) {
            return;
        }
        String umengKey = AppContext.getConfig().getUmengKey();
        if (umengKey == null || umengKey.isEmpty()) {
            LogUtils.error("Umeng初始化失败:umengKey不能为空");
            return;
        }
        // Only pre-initializes Umeng with key and channel; the call that also passes the push
        // secret is in initUmengPush, reached through initEvents.
        UmengSdk.preInit(context, AppContext.getConfig().getUmengKey(), AppContext.getConfig().getChannel());
    }

    public static void initUmengPush(Context context) {
        if (!FeatureFlags.hasUmeng()) {
            return;
        }
        String umengKey = AppContext.getConfig().getUmengKey();
        if (umengKey == null || umengKey.isEmpty()) {
            LogUtils.error("Umeng初始化失败:umengKey不能为空");
            return;
        }
        UmengSdk.init(context, umengKey, AppContext.getConfig().getChannel(), AppContext.getConfig().getUmengPushSecret());
    }

    public static void initEvents(Application application) {
        if (!AppContext.getConfig().canInitEvent()) {
            return;
        }
        // The flag is set only after canInitEvent passes, so a refused call does not block a later
        // one.
        if (!eventInitStarted.getAndSet(true)) {
            initUmengPush(application);
            initAdjust(application);
        }
    }

    /**
     * Recorded-event collection, replaced by loadCollectEvents and written to preferences under
     * the same key after each change; the synchronized methods guard it with the class lock.
     */
    public static CollectEventInfo collectEvent = new CollectEventInfo();

    /**
     * Restores the persisted collection only when its version equals the current versionName.
     * Example: a stored version "1.2" with app version "1.3" is ignored, so the in-memory
     * collection is stamped "1.3" and overwrites the stored one.
     */
    public static synchronized void loadCollectEvents() {
        if (!AppContext.isEventCollectEnabled()) {
            return;
        }
        String collect = PrefStore.getString("weltalia_event_collect", null);
        if (collect != null && !collect.isEmpty()) {
            CollectEventInfo collectEventInfo = JsonCodec.get().fromJson(collect, CollectEventInfo.class);
            if (collectEventInfo != null && AppContext.getAppInfo().getVersionName().equals(collectEventInfo.version)) {
                collectEvent = collectEventInfo;
            }
        }
        collectEvent.version = AppContext.getAppInfo().getVersionName();
        PrefStore.putString("weltalia_event_collect", JsonCodec.get().toJson(collectEvent));
    }

    /**
     * Persists the whole collection after every added event, then validates; a failed check only
     * logs a warning and the event stays recorded.
     */
    public static synchronized void recordCollectEvent(@NonNull String eventKey, @NonNull Map<String, Object> params) {
        if (!AppContext.isEventCollectEnabled()) {
            return;
        }
        collectEvent.addEvent(eventKey, params);
        PrefStore.putString("weltalia_event_collect", JsonCodec.get().toJson(collectEvent));
        if(!EventValidator.validate(eventKey,params)){
            LogUtils.warn("【埋点】该埋点存在错误，请检查【" + eventKey + "】");
        }
    }

    public static synchronized void trackEvent(@NonNull String eventKey, @Nullable Bundle params) {
        // A null Bundle sends the event to Umeng with an empty map; a non-null one sends it only
        // to AppAnalysis, as a converted map.
        if (params == null) {
            dispatchEvent("umeng", eventKey, new HashMap<>());
        } else {
            dispatchEvent("appAnalysis", eventKey, toMap(params));
        }
    }

    public static synchronized void trackByChannel(String channel, @NonNull String eventKey, @Nullable Bundle params) {
        // Passes the channel straight to dispatchEvent; a null Bundle becomes an empty map.
        dispatchEvent(channel, eventKey, toMap(params));
    }

    /**
     * Names that match no case are dropped silently, and a null channel throws from the string
     * switch.
     */
    public static synchronized void dispatchEvent(String channel, @NonNull String eventKey, @Nullable Map<String, Object> params) {
        switch (channel) {
            case "adjust":
                dispatchAdjust(eventKey);
                break;
            case "umeng":
                dispatchUmeng(eventKey, params);
                break;
            case "firebase":
                dispatchFirebase(eventKey, params);
                break;
            case "appAnalysis":
                trackAppAnalysis(eventKey, params);
                break;
            case "appsFlyer":
                dispatchAppsFlyer(eventKey, params);
                break;
        }
    }


    public static synchronized void trackAnalysisAndUmeng(@NonNull String eventKey, @Nullable Map<String, Object> params) {
        // AppAnalysis is skipped for null params, while Umeng still receives the event with null
        // params.
        if (null != params) {
            trackAppAnalysis(eventKey, params);
        }
        dispatchUmeng(eventKey, params);
    }

    public static synchronized void trackAdEvent(AdEventInfo ad) {
        Bundle bundle = ad.toBundle();
        // The ad event's bundle is merged with global params and sent to Umeng and Firebase.
        trackBundleWithGlobals(ad.eventName, bundle, true);
    }

    public static synchronized void trackUmengAndFirebase(@NonNull String eventKey, @NonNull Map<String, Object> params) {
        // Both calls only queue work on TaskRunner, so this returns before either SDK sees the
        // event.
        dispatchUmeng(eventKey, params);
        dispatchFirebase(eventKey, params);
    }


    public static void trackFirebaseEvent(String key, Bundle params) {
        if (!FeatureFlags.hasFirebase()) {
            return;
        }
        String logTag = "Firebase";

        // The key changes only the log tag; every event reaches Firebase the same way.
        if ("Total_Ads_Revenue_01".equals(key) || "purchase".equals(key) || "Total_Ads_Revenue_02".equals(key)) {
            logTag = "太极";
        } else if ("ad_impression".equals(key)) {
            logTag = "ARO";
        }
        LogUtils.logBundleEvent(logTag, key, params);
        FirebaseSdk.logEvent(AppContext.getContext(), key, params);
        // Firebase events are the only ones this class records into the collection;
        // recordCollectEvent checks the same flag again.
        if (AppContext.isEventCollectEnabled()) {
            recordCollectEvent(key, toMap(params));
        }
    }

    public static void trackFirebase(@NonNull String eventKey, @Nullable Map<String, Object> params) {
        // Reached from dispatchFirebase on a TaskRunner task and queued again through
        // dispatchFirebaseEvent, so a map-based Firebase event goes onto TaskRunner twice; values
        // of types toBundle does not handle are lost here.
        dispatchFirebaseEvent(eventKey, toBundle(params));
    }

    public static void setUserProperty(String key, @Nullable Object value) {
        // Null values are ignored; other values are sent as their toString text.
        if (value == null) {
            return;
        }
        if (!FeatureFlags.canSetUserProperty()) {
            return;
        }
        FirebaseSdk.setUserProperty(AppContext.getContext(), key, value.toString());
        LogUtils.info("【设置用户属性】key=" + key + ",value=" + value);
    }

    public static synchronized void trackBundleWithGlobals(@NonNull String eventKey, @NonNull Bundle params, boolean sendAttr) {
        trackWithGlobalParams(eventKey, toMap(params), sendAttr);
    }

    public static synchronized void trackWithGlobalParams(@NonNull String eventKey, @NonNull Map<String, Object> params, boolean sendAttr) {
        // Copying keeps the caller's map unchanged; caller keys win over globals and null globals
        // are skipped. Example: params {level=3} with extraParams {level=1, user="u"} gives
        // {level=3, user="u"}.
        Map<String, Object> finalParams = new HashMap<>(params);
        synchronized (extraParams) {
            for (String key : extraParams.keySet()) {
                Object value = extraParams.get(key);
                if (value != null && !finalParams.containsKey(key)) {
                    finalParams.put(key, value);
                }
            }
        }
        trackUmengAndFirebase(eventKey, finalParams);
    }

    public static void trackAdjust(String eventKey) {
        if (!FeatureFlags.hasAdjust()) {
            return;
        }
        LogUtils.logEvent("Adjust", eventKey);
        AdjustSdk.trackEvent(eventKey);
    }

    public static void trackUmeng(String event, Map<String, Object> params) {
        if (!FeatureFlags.hasUmeng()) {
            return;
        }
        LogUtils.logMapEvent("Umeng", event, params);
        UmengSdk.onEvent(AppContext.getContext(), event, params);
    }


    public static synchronized void trackAppAnalysis(@NonNull String key, @Nullable Map<String, Object> params) {
        // Runs inline on the caller's thread under the class lock, unlike the other SDK calls;
        // null params skip the event.
        if (ClassAvailability.exists("com.app.analysis.AppAnalysis") && params != null) {
            AppAnalysis.onEvent(key, params);
            LogUtils.logMapEvent("AppAnalysis", key, params);
        }
    }

    public static void trackAppsFlyer(String key, Map<String, Object> params) {
        if (!FeatureFlags.hasAppsFlyer()) {
            return;
        }
        LogUtils.logMapEvent("AppsFlayer", key, params);
        AppsFlyerSdk.logEvent(AppContext.getContext(), key, params);
    }

    public static synchronized void dispatchUmeng(@NonNull String event, @Nullable Map<String, Object> params) {
        // The class lock is held only while queuing; trackUmeng itself runs on TaskRunner without
        // it.
        TaskRunner.execute(() -> trackUmeng(event, params));
    }

    public static synchronized void dispatchFirebaseEvent(@NonNull String key, @Nullable Bundle params) {
        TaskRunner.execute(() -> trackFirebaseEvent(key, params));
    }

    public static synchronized void dispatchAppsFlyer(@NonNull String key, @Nullable Map<String, Object> params) {
        TaskRunner.execute(() -> trackAppsFlyer(key, params));
    }

    public static synchronized void dispatchFirebase(@NonNull String key, @Nullable Map<String, Object> params) {
        TaskRunner.execute(() -> trackFirebase(key, params));
    }

    public static synchronized void dispatchAdjust(@NonNull String key) {
        TaskRunner.execute(() -> trackAdjust(key));
    }


    /**
     * 将 Bundle 转换为 Map<String,Object>
     *
     * @param bundle Android Bundle
     * @return Map<String,Object>
     */
    public static Map<String, Object> toMap(@Nullable Bundle bundle) {
        // Always returns a new mutable map, empty for a null Bundle; entries with null values are
        // dropped.
        Map<String, Object> map = new HashMap<>();
        if (bundle == null) return map;

        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null) map.put(key, value);
        }

        return map;
    }

    /**
     * 将 Map<String,Object> 转换为 Bundle
     *
     * @param map Map 参数
     * @return Bundle
     */
    public static Bundle toBundle(@Nullable Map<String, Object> map) {
        // Only String, Integer, Float, Long and Double values are copied; nulls and other types
        // are dropped. Example: {name="a", ok=true, n=2} yields a Bundle holding only name and n.
        Bundle bundle = new Bundle();
        if (map == null) return bundle;
        for (String key : map.keySet()) {
            Object value = map.get(key);
            if (value == null) continue;
            if (value instanceof String) bundle.putString(key, (String) value);
            else if (value instanceof Integer) bundle.putInt(key, (Integer) value);
            else if (value instanceof Float) bundle.putFloat(key, (Float) value);
            else if (value instanceof Long) bundle.putLong(key, (Long) value);
            else if (value instanceof Double) bundle.putDouble(key, (Double) value);

        }
        return bundle;
    }

    public static void postTask(Runnable runnable) {
        // Runs the caller's task on the same TaskRunner the dispatch methods use.
        TaskRunner.execute(runnable);
    }
}
