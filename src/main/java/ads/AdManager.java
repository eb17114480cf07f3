/*
 * Static entry point for showing ads through a single AdAdapter that init picks from remote
 * config. init runs once; loadAdapter tries a fixed list of adapter classes by enabled flag and
 * class availability and otherwise keeps EmptyAdapter. Each show call first asks the optional
 * IAdController policy (skipped when the SceneInfo is must-be), then the adapter's readiness. It
 * may record an "ad_call" analytics event, delegates to the adapter and logs the result.
 * DefaultAdListener, attached at init, logs and tracks the adapter's events and reports shows and
 * closes back to the controller.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ad.controller.IAdController;
import com.app.ad.info.AdInfo;
import com.app.ad.info.EventOLConfig;
import com.app.ad.info.SceneInfo;

import app.analytics.AnalyticsManager;
import core.AppContext;
import feature.ClassAvailability;
import feature.FeatureFlags;
import util.LogUtils;
import util.PrefStore;
import adapter.AdAdapter;
import adapter.EmptyAdapter;
import tracking.Analytics;
import tracking.EventParamKeys;
import tracking.EventParams;
import config.RemoteConfig;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdManager {
    /**
     * Current adapter, read everywhere through getAdapter(). It starts as EmptyAdapter, and
     * loadAdapter replaces it only while it is still an EmptyAdapter, so once a real adapter is
     * set, later loadAdapter calls keep it.
     */
    public static AdAdapter<AdInfo> adapter = new EmptyAdapter();
    @Nullable
    public static IAdController controller;
    /**
     * Per-event switches read through config.get(), such as onAdCallBanner or onAdLoad, which
     * decide which analytics events are recorded on top of the analytics feature flag.
     */
    public static final EventOLConfig config = new EventOLConfig();
    /**
     * Flips to true on the first init call and never back, so init's body runs at most once per
     * process, even if that run found no loaded remote config.
     */
    public static final AtomicBoolean inited = new AtomicBoolean(false);
    /**
     * Shared settings; its enabled field is what isEnabled returns.
     */
    public static final AdState adState = new AdState();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AdAdapter getAdapter() {
        return adapter;
    }

    public static IAdController getController() {
        return controller;
    }

    public static EventOLConfig getConfig() {
        return config;
    }

    /**
     * Registers with the adapter that is current at call time. Because init may replace the
     * adapter through loadAdapter, listeners meant for the real adapter belong after init.
     */
    public static void addListener(@NonNull AdListener<AdInfo> listener) {
        getAdapter().addListener(listener);
    }

    public static void onInit(Application context) {

    }

    public static android.view.View getBannerView(Context context, Activity owner) {
        return getAdapter().getBannerView(context, owner);
    }

    /**
     * Returns false only when the scene is not must-be, a controller is set and that controller
     * refuses; otherwise the answer is hasBanner. Example: mustBe=true with a refusing controller
     * still returns hasBanner(context).
     */
    public static boolean canShowBanner(Context context, @NonNull SceneInfo sceneInfo) {
        IAdController controller = getController();
        if (!sceneInfo.isMustBe() && controller != null && !controller.canShowBanner(sceneInfo)) {
            LogUtils.info("\u3010canShowBanner\u3011" + getAdapter().getAdapterName() + ":false:不满足广告策略控制器条件");
            return false;
        }
        return hasBanner(context);
    }

    /**
     * Uses a default-constructed SceneInfo, so whether the controller gate applies depends on that
     * object's default isMustBe.
     */
    public static boolean canShowInterstitialVideo(Context context) {
        return canShowInterstitialVideoForScene(context, new SceneInfo());
    }

    public static boolean canShowInterstitialVideoForScene(Context context, @NonNull SceneInfo sceneInfo) {
        IAdController controller = getController();
        if (!sceneInfo.isMustBe() && controller != null && !controller.canShowInterstitialVideo(sceneInfo)) {
            LogUtils.info("\u3010canShowInterstitialVideo\u3011" + getAdapter().getAdapterName() + ":false:不满足广告策略控制器条件");
            return false;
        }
        return hasInterstitialVideo(context);
    }

    /**
     * Same policy gate as canShowBanner, but readiness comes straight from adapter.canShowSplash,
     * so no has-style log line is written.
     */
    public static boolean canShowSplash(Context context, @NonNull SceneInfo sceneInfo) {
        IAdController controller = getController();
        if (!sceneInfo.isMustBe() && controller != null && !controller.canShowSplash(sceneInfo)) {
            LogUtils.info("\u3010canShowSplash\u3011" + getAdapter().getAdapterName() + ":false:不满足广告策略控制器条件");
            return false;
        }
        return getAdapter().canShowSplash(context);
    }

    public static boolean canShowVideo(Context context, @NonNull SceneInfo sceneInfo) {
        IAdController controller = getController();
        if (!sceneInfo.isMustBe() && controller != null && !controller.canShowVideo(sceneInfo)) {
            LogUtils.info("\u3010canShowVideo\u3011" + getAdapter().getAdapterName() + ":false:不满足广告策略控制器条件");
            return false;
        }
        return hasVideo(context);
    }

    /**
     * Instantiates the named class through its no-argument constructor. A missing class, an
     * inaccessible constructor or a non-instantiable class prints the stack trace and yields null,
     * which loadAdapter replaces with EmptyAdapter. A class that is not an AdAdapter fails the
     * cast with ClassCastException, which is not caught here.
     */
    @Nullable
    public static AdAdapter<AdInfo> createAdapter(String className) {
        try {
            Class<?> cls = Class.forName(className);
            return (AdAdapter<AdInfo>) cls.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static AdState getAdState() {
        return adState;
    }

    /**
     * Asks the adapter and logs the answer with the adapter name. The show methods call
     * adapter.hasBanner directly when recording readiness, so they bypass this log.
     */
    public static boolean hasBanner(Context context) {
        boolean hasBanner = getAdapter().hasBanner(context);
        LogUtils.info("\u3010hasBanner\u3011" + getAdapter().getAdapterName() + ":" + hasBanner);
        return hasBanner;
    }

    /**
     * Activity  onCreate Hook
     *
     * @param context
     */
    public static void onCreate(Activity context) {
        // Forwards to whichever adapter is current; before init has run, that is the EmptyAdapter.
        getAdapter().onCreate(context);
    }

    /**
     * Activity  onDestroy Hook
     *
     * @param context
     */
    public static void onDestroy(Activity context) {
        getAdapter().onDestroy(context);
    }

    /**
     * Activity  onPause Hook
     *
     * @param context
     */
    public static void onPause(Activity context) {
        getAdapter().onPause(context);
    }

    /**
     * Activity  onResume Hook
     *
     * @param context
     */
    public static void onResume(Activity context) {
        getAdapter().onResume(context);
    }

    public static boolean hasInterstitialVideo(Context context) {
        boolean has = getAdapter().hasInterstitialVideo(context);
        LogUtils.info("\u3010hasInterstitialVideo\u3011" + getAdapter().getAdapterName() + ":" + has);
        return has;
    }

    public static boolean hasVideo(Context context) {
        boolean has = getAdapter().hasVideo(context);
        LogUtils.info("\u3010hasVideo\u3011" + getAdapter().getAdapterName() + ":" + has);
        return has;
    }

    /**
     * 隐藏 Banner
     *
     * @param context
     */
    public static void hideBanner(Context context) {
        getAdapter().hideBanner(context);
        LogUtils.info("\u3010hideBanner\u3011" + getAdapter().getAdapterName());
    }

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Application context) {
        // getAndSet makes the check and the set one atomic step, so with concurrent callers
        // exactly one runs the body. The others return at once, possibly before that setup has
        // finished.
        if (!inited.getAndSet(true)) {
            AppContext.init(context);
            // RemoteConfig is initialised before loadAdapter because loadAdapter reads
            // RemoteConfig.isLoaded and isEnabled. If isLoaded is still false there, the adapter
            // stays EmptyAdapter and this block will not run again.
            RemoteConfig.init(context);
            loadAdapter();
            LogUtils.notice("\u3010广告\u3011初始化:" + getAdapter().getAdapterName());
            getAdapter().init(context);
            // DefaultAdListener is attached only here, and only to the adapter chosen during this
            // run.
            getAdapter().addListener(new DefaultAdListener());
        }
    }

    /**
     * Picks the first entry, in a fixed priority order, whose remote flag is enabled and whose
     * class is present. Example: with both "maxAd" and "vivo" enabled and both classes available,
     * MaxAdapter wins because it is checked first. Called on its own, this method only swaps the
     * instance; adapter.init and the DefaultAdListener registration happen in init alone.
     */
    public static void loadAdapter() {
        if (RemoteConfig.isLoaded()) {
            if (getAdapter() instanceof EmptyAdapter) {
                String className = null;
                if (RemoteConfig.isEnabled("groMore") && ClassAvailability.isAvailable("com.app.ad.adapter.gro.more.GroMoreAdapter")) {
                    className = "com.app.ad.adapter.gro.more.GroMoreAdapter";
                } else if (RemoteConfig.isEnabled("m233") && ClassAvailability.isAvailable("com.app.ad.adapter.m233.M233Adapter")) {
                    className = "com.app.ad.adapter.m233.M233Adapter";
                } else if (RemoteConfig.isEnabled("maxAd") && ClassAvailability.isAvailable("com.app.ad.adapter.max.MaxAdapter")) {
                    className = "com.app.ad.adapter.max.MaxAdapter";
                } else if (RemoteConfig.isEnabled("mi") && ClassAvailability.isAvailable("com.app.ad.adapter.mi.MiAdapter")) {
                    className = "com.app.ad.adapter.mi.MiAdapter";
                } else if (RemoteConfig.isEnabled("vivo") && ClassAvailability.isAvailable("com.app.ad.adapter.vivo.VivoAdapter")) {
                    className = "com.app.ad.adapter.vivo.VivoAdapter";
                } else if (RemoteConfig.isEnabled("oppo") && ClassAvailability.isAvailable("com.app.ad.adapter.oppo.OppoAdapter")) {
                    className = "com.app.ad.adapter.oppo.OppoAdapter";
                } else if (RemoteConfig.isEnabled("adTiming") && ClassAvailability.isAvailable("com.app.ad.adapter.adtiming.AdTimingAdapter")) {
                    className = "com.app.ad.adapter.adtiming.AdTimingAdapter";
                } else if (RemoteConfig.isEnabled("topOn") && ClassAvailability.isAvailable("com.app.ad.adapter.topon.TopOnAdapter")) {
                    className = "com.app.ad.adapter.topon.TopOnAdapter";
                }
                // No matching entry leaves the adapter untouched, which at this point is still an
                // EmptyAdapter.
                if (className != null) {
                    adapter = createAdapter(className);
                }
            }
            // Covers createAdapter returning null after a reflection failure.
            if (adapter == null) {
                adapter = new EmptyAdapter();
            }
        } else {
            // Without loaded remote config, the adapter is left as it is.
            LogUtils.warn("ad config is null");
        }
    }

    public static boolean isEnabled() {
        return adState.enabled;
    }

    public static void onAdResult(AdInfo adInfo) {
    }

    public static void removeListener(@NonNull AdListener<AdInfo> listener) {
        getAdapter().removeListener(listener);
    }

    /**
     * Replaces the policy used by every later can* check and by DefaultAdListener; passing null
     * removes the gate.
     */
    public static void setController(@Nullable IAdController controller) {
        AdManager.controller = controller;
    }

    /**
     * A refused scene returns false before any tracking. The readiness value recorded below is
     * adapter.hasBanner, asked a second time.
     */
    public static boolean showBanner(Context context, @NonNull SceneInfo sceneInfo, ViewGroup parent) {
        if (!canShowBanner(context, sceneInfo)) {
            return false;
        }
        if (FeatureFlags.isAnalyticsEnabled() && getConfig().get().onAdCallBanner) {
            Analytics.track("ad_call", new EventParams.EventParamsBuilder()
                    .put(EventParamKeys.sceneId, sceneInfo.getSceneId())
                    .put(EventParamKeys.adId, sceneInfo.getAdId())
                    .put(EventParamKeys.adType, "banner")
                    .put(EventParamKeys.ready, getAdapter().hasBanner(context))
                    .build());
        }
        boolean result = getAdapter().showBanner(context, parent, sceneInfo);
        LogUtils.info("\u3010showBanner\u3011" + getAdapter().getAdapterName() + ":" + result);
        return result;
    }

    public static boolean showInterstitialVideo(Context context, @NonNull SceneInfo sceneInfo, ResultCallback<AdInfo> listener) {
        // track
        if (FeatureFlags.isAnalyticsEnabled()) {
            // Recorded before the policy and readiness check whenever analytics is on, so refused
            // calls are counted too. Example: an allowed call with onAdCallInterstitial set
            // records two "ad_call" events, this one with source "call" and a later one with the
            // ready flag.
            Analytics.track("ad_call", new EventParams.EventParamsBuilder()
                    .put(EventParamKeys.sceneId, sceneInfo.getSceneId())
                    .put(EventParamKeys.adId, sceneInfo.getAdId())
                    .put(EventParamKeys.adType, "interstitial_video")
                    .put(EventParamKeys.source, "call")
                    .build());
        }
        // check
        if (!canShowInterstitialVideoForScene(context, sceneInfo)) {
            return false;
        }
        // track
        if (FeatureFlags.isAnalyticsEnabled() && getConfig().get().onAdCallInterstitial) {
            Analytics.track("ad_call", new EventParams.EventParamsBuilder()
                    .put(EventParamKeys.sceneId, sceneInfo.getSceneId())
                    .put(EventParamKeys.adId, sceneInfo.getAdId())
                    .put(EventParamKeys.adType, "interstitial_video")
                    .put(EventParamKeys.ready, getAdapter().hasInterstitialVideo(context))
                    .build());
        }
        // run
        boolean result = getAdapter().showInterstitialVideo(context, sceneInfo, new AdListener() {
            @Override
            public void onAdError(Object ad, String errorMessage) {
                AdListenerHelper.notifyError(this, ad, errorMessage);
            }

            // The completed flag is dropped here. The caller's listener is invoked on close, so it
            // must be non-null, and the cast fails if the adapter reports something other than an
            // AdInfo.
            @Override
            public void onAdClose(@NonNull Object ad, boolean completed) {
                // result
                listener.onCallback((AdInfo) ad);
            }

            @Override
            public void onAdLoadFail(Object ad, String errorMessage) {
                AdListenerHelper.notifyLoadFail(this, ad, errorMessage);
            }

            @Override
            public void onAdShowFail(Object ad, String errorMessage) {
                AdListenerHelper.notifyShowFail(this, ad, errorMessage);
            }

            @Override
            public void onAdClick(@NonNull Object ad) {
                AdListenerHelper.notifyClick(this, ad);
            }

            @Override
            public void onAdLoad(@NonNull Object ad) {
                AdListenerHelper.notifyLoad(this, ad);
            }

            @Override
            public void onAdLoadStart(@NonNull Object ad) {
                AdListenerHelper.notifyLoadStart(this, ad);
            }

            @Override
            public void onAdRevenuePaid(@NonNull Object ad) {
                AdListenerHelper.notifyRevenuePaid(this, ad);
            }

            @Override
            public void onAdReward(@NonNull Object ad) {
                AdListenerHelper.notifyReward(this, ad);
            }

            @Override
            public void onAdShow(@NonNull Object ad) {
                AdListenerHelper.notifyShow(this, ad);
            }
        });
        LogUtils.info("\u3010showInterstitialVideo\u3011" + getAdapter().getAdapterName() + ":" + result);
        return result;
    }

    public static boolean showInterstitialVideoDefault(Context context, @NonNull SceneInfo sceneInfo) {
        // Uses onAdResult as the close callback.
        return showInterstitialVideo(context, sceneInfo, adInfo -> onAdResult(adInfo));
    }

    /**
     * 显示开屏广告
     *
     * @param context
     * @param parent
     * @param listener 关闭时回调广告信息和是否完成
     */
    public static boolean showSplash(Context context, ViewGroup parent, ResultListener<AdInfo> listener) {
        // Splash always uses a freshly built default SceneInfo, so callers cannot mark it must-be
        // or attach scene and ad ids; the controller gate applies according to that default.
        SceneInfo sceneInfo = new SceneInfo.Builder().build();
        if (!canShowSplash(context, sceneInfo)) {
            return false;
        }
        // track
        if (FeatureFlags.isAnalyticsEnabled() && getConfig().get().onAdCallSplash) {
            Analytics.track("ad_call", new EventParams.EventParamsBuilder()
                    .put(EventParamKeys.sceneId, sceneInfo.getSceneId())
                    .put(EventParamKeys.adId, sceneInfo.getAdId())
                    .put(EventParamKeys.adType, "splash")
                    .put(EventParamKeys.ready, getAdapter().canShowSplash(context))
                    .build());
        }
        // run
        boolean result = getAdapter().showSplash(context, parent, sceneInfo, new AdListener() {
            @Override
            public void onAdError(Object ad, String errorMessage) {
                AdListenerHelper.notifyError(this, ad, errorMessage);
            }

            @Override
            public void onAdClose(@NonNull Object ad, boolean completed) {
                // Passes the close's completed flag on to the ResultListener, unlike
                // showInterstitialVideo, which drops it.
                listener.onResult((AdInfo) ad, completed);
            }

            @Override
            public void onAdLoadFail(Object ad, String errorMessage) {
                AdListenerHelper.notifyLoadFail(this, ad, errorMessage);
            }

            @Override
            public void onAdShowFail(Object ad, String errorMessage) {
                AdListenerHelper.notifyShowFail(this, ad, errorMessage);
            }

            @Override
            public void onAdClick(@NonNull Object ad) {
                AdListenerHelper.notifyClick(this, ad);
            }

            @Override
            public void onAdLoad(@NonNull Object ad) {
                AdListenerHelper.notifyLoad(this, ad);
            }

            @Override
            public void onAdLoadStart(@NonNull Object ad) {
                AdListenerHelper.notifyLoadStart(this, ad);
            }

            @Override
            public void onAdRevenuePaid(@NonNull Object ad) {
                AdListenerHelper.notifyRevenuePaid(this, ad);
            }

            @Override
            public void onAdReward(@NonNull Object ad) {
                AdListenerHelper.notifyReward(this, ad);
            }

            @Override
            public void onAdShow(@NonNull Object ad) {
                AdListenerHelper.notifyShow(this, ad);
            }
        });
        LogUtils.info("\u3010showSplash\u3011" + getAdapter().getAdapterName() + ":" + result);
        return result;
    }

    /**
     * Hands the caller's listener to the adapter unchanged, so the caller receives every event
     * itself; the other show paths wrap their callbacks instead.
     */
    public static boolean showVideo(Context context, @NonNull SceneInfo sceneInfo, AdListener<AdInfo> listener) {
        if (!canShowVideo(context, sceneInfo)) {
            return false;
        }
        // track
        if (FeatureFlags.isAnalyticsEnabled() && getConfig().get().onAdCallVideo) {
            Analytics.track("ad_call", new EventParams.EventParamsBuilder()
                    .put(EventParamKeys.sceneId, sceneInfo.getSceneId())
                    .put(EventParamKeys.adId, sceneInfo.getAdId())
                    .put(EventParamKeys.adType, "video")
                    .put(EventParamKeys.ready, getAdapter().hasVideo(context))
                    .build());
        }

        boolean result = getAdapter().showVideo(context, sceneInfo, listener);
        LogUtils.info("\u3010showVideo\u3011" + getAdapter().getAdapterName() + ":" + result);
        return result;
    }

    public static boolean showVideoWithListener(Context context, @NonNull SceneInfo sceneInfo, ResultConsumer<AdInfo> listener) {
        // Adapts a ResultConsumer: a close delivers the AdInfo and completed flag, and every other
        // event goes to AdListenerHelper.
        return showVideo(context, sceneInfo, new AdListener() {
            @Override
            public void onAdError(Object ad, String errorMessage) {
                AdListenerHelper.notifyError(this, ad, errorMessage);
            }

            @Override
            public void onAdClose(@NonNull Object ad, boolean completed) {
                listener.onResult((AdInfo) ad, completed);
            }

            @Override
            public void onAdLoadFail(Object ad, String errorMessage) {
                AdListenerHelper.notifyLoadFail(this, ad, errorMessage);
            }

            @Override
            public void onAdShowFail(Object ad, String errorMessage) {
                AdListenerHelper.notifyShowFail(this, ad, errorMessage);
            }

            @Override
            public void onAdClick(@NonNull Object ad) {
                AdListenerHelper.notifyClick(this, ad);
            }

            @Override
            public void onAdLoad(@NonNull Object ad) {
                AdListenerHelper.notifyLoad(this, ad);
            }

            @Override
            public void onAdLoadStart(@NonNull Object ad) {
                AdListenerHelper.notifyLoadStart(this, ad);
            }

            @Override
            public void onAdRevenuePaid(@NonNull Object ad) {
                AdListenerHelper.notifyRevenuePaid(this, ad);
            }

            @Override
            public void onAdReward(@NonNull Object ad) {
                AdListenerHelper.notifyReward(this, ad);
            }

            @Override
            public void onAdShow(@NonNull Object ad) {
                AdListenerHelper.notifyShow(this, ad);
            }
        });
    }

    /**
     * mustBe=true skips the controller policy, so only the adapter's hasVideo decides. A null adId
     * is put into the SceneInfo as given.
     */
    public static boolean showVideoForAdId(Context context, @Nullable String adId, ResultConsumer<AdInfo> listener) {
        return showVideoWithListener(context, new SceneInfo.Builder().setMustBe(true).setAdId(adId).build(), listener);
    }

    /**
     * Default handler that init attaches to the adapter. When AppContext.isDebug() is true, most
     * callbacks log the adapter name, ad type and platform. Analytics are recorded when the
     * feature flag, and for some events an EventOLConfig switch, allows. It also informs the
     * controller of shows and closes.
     */
    public static class DefaultAdListener implements AdListener<AdInfo> {
        public DefaultAdListener() {
        }

        @Override
        public void onAdClick(@NonNull AdInfo adInfo) {
            if (AppContext.isDebug()) {
                LogUtils.info("\u3010onAdClick\u3011" + getAdapter().getAdapterName() + ":type=" + adInfo.getType() + ",platform=" + adInfo.getPlatform());
            }
            if (FeatureFlags.isAnalyticsEnabled()) {
                trackEvent("ad_click", adInfo);
            }
        }

        @Override
        public void onAdClose(@NonNull AdInfo adInfo, boolean loadFinished) {
            if (AppContext.isDebug()) {
                LogUtils.info("\u3010onAdClose\u3011" + getAdapter().getAdapterName() + ":" + loadFinished + ",type=" + adInfo.getType() + ",platform=" + adInfo.getPlatform());
            }
            // Video closes are excluded from ad_ok/ad_cancel. Example: an interstitial closed with
            // loadFinished=false records "ad_cancel", while the same close of type "video" records
            // nothing here.
            if (FeatureFlags.isAnalyticsEnabled() && !"video".equals(adInfo.getType())) {
                trackEvent(loadFinished ? "ad_ok" : "ad_cancel", adInfo);
            }
            // Without a controller, nothing is reported and a closed banner is not hidden. With
            // one, every close is reported, and a banner is hidden only if canCloseBanner allows
            // it.
            IAdController controller = getController();
            if (controller != null) {
                controller.onAdClose(adInfo);
                if ("banner".equals(adInfo.getType()) && controller.canCloseBanner()) {
                    hideBanner(AppContext.getContext());
                }
            }
        }

        @Override
        public void onAdError(@NonNull AdInfo adInfo, @Nullable String errorMessage) {
            if (AppContext.isDebug()) {
                LogUtils.error("\u3010onAdError\u3011" + getAdapter().getAdapterName() + ":type=" + adInfo.getType() + ",platform=" + adInfo.getPlatform() + "\n" + errorMessage);
            }
            // Requires the onAdError switch as well as the feature flag.
            if (FeatureFlags.isAnalyticsEnabled() && getConfig().get().onAdError) {
                trackEvent("ad_error", adInfo);
            }
        }

        @Override
        public void onAdLoad(@NonNull AdInfo adInfo) {
            if (AppContext.isDebug()) {
                LogUtils.info("\u3010onAdLoad\u3011" + getAdapter().getAdapterName() + ":type=" + adInfo.getType() + ",platform=" + adInfo.getPlatform());
            }
            if (FeatureFlags.isAnalyticsEnabled()) {
                if (getConfig().get().onAdLoad) {
                    trackEvent("ad_load", adInfo);
                }
                // 广告加载成功事件
                if (PrefStore.getBoolean("weltalia_sdk_event_onAdLoad_" + adInfo.getType(), true)) {
                    // The PrefStore flag, which defaults to true, is cleared before tracking, so
                    // "ad_counting" with target "ad_fill" fires once per ad type while the flag
                    // stays false. It ignores the onAdLoad switch. Example: the first "banner"
                    // load records it, later banner loads do not, and a first "splash" load still
                    // records its own.
                    PrefStore.putBoolean("weltalia_sdk_event_onAdLoad_" + adInfo.getType(), false);
                    android.os.Bundle params = new android.os.Bundle();
                    params.putString("target_key", "ad_fill");
                    params.putString("ad_type", adInfo.getType());
                    AnalyticsManager.trackEvent("ad_counting", params);
                }
            }
        }

        @Override
        public void onAdLoadFail(@NonNull AdInfo adInfo, @Nullable String errorMessage) {
            if (AppContext.isDebug()) {
                LogUtils.error("\u3010onAdLoadFail\u3011" + getAdapter().getAdapterName() + ":type=" + adInfo.getType() + ",platform=" + adInfo.getPlatform() + "\n" + errorMessage);
            }
            if (FeatureFlags.isAnalyticsEnabled() && getConfig().get().onAdLoadFail) {
                trackEvent("ad_load_fail", adInfo);
            }
        }

        @Override
        public void onAdLoadStart(@NonNull AdInfo adInfo) {
            if (AppContext.isDebug()) {
                LogUtils.info("\u3010onAdLoadStart\u3011" + getAdapter().getAdapterName() + ":type=" + adInfo.getType() + ",platform=" + adInfo.getPlatform());
            }
            if (FeatureFlags.isAnalyticsEnabled() && getConfig().get().onAdLoadStart) {
                trackEvent("ad_load_start", adInfo);
            }
        }

        @Override
        public void onAdRevenuePaid(@NonNull AdInfo adInfo) {
            // Revenue events need only the feature flag, and no debug log is written.
            if (FeatureFlags.isAnalyticsEnabled()) {
                trackEvent("ad_revenue", adInfo);
            }
        }

        @Override
        public void onAdReward(@NonNull AdInfo adInfo) {
            // Passes itself and the AdInfo to AdListenerHelper.notifyReward; no logging or
            // tracking happens in this method.
            AdListenerHelper.notifyReward(this, adInfo);
        }

        @Override
        public void onAdShow(@NonNull AdInfo adInfo) {
            if (AppContext.isDebug()) {
                LogUtils.info("\u3010onAdShow\u3011" + getAdapter().getAdapterName() + ":type=" + adInfo.getType() + ",platform=" + adInfo.getPlatform() + ",code=" + adInfo.getCode());
            }
            if (FeatureFlags.isAnalyticsEnabled()) {
                trackEvent("ad_show", adInfo);
            }
            // The controller hears of every show, regardless of the analytics flag.
            IAdController controller = getController();
            if (controller != null) {
                controller.onAdShow(adInfo);
            }
        }

        @Override
        public void onAdShowFail(@NonNull AdInfo adInfo, @Nullable String errorMessage) {
            if (AppContext.isDebug()) {
                LogUtils.error("\u3010onAdShowFail\u3011" + getAdapter().getAdapterName() + ":type=" + adInfo.getType() + ",platform=" + adInfo.getPlatform() + "\n" + errorMessage);
            }
            // Show failures are recorded under the same "ad_error" event and onAdError switch as
            // onAdError, so the two cannot be told apart by event name.
            if (FeatureFlags.isAnalyticsEnabled() && getConfig().get().onAdError) {
                trackEvent("ad_error", adInfo);
            }
        }

        /**
         * Scene and ad ids are added only when the AdInfo carries a SceneInfo. Type, platform,
         * code, app channel and revenue price are always put, whatever their values.
         */
        public final void trackEvent(String event, AdInfo adInfo) {
            EventParams.EventParamsBuilder builder = new EventParams.EventParamsBuilder();
            SceneInfo sceneInfo = adInfo.getSceneInfo();
            if (sceneInfo != null) {
                builder.put(EventParamKeys.sceneId, sceneInfo.getSceneId());
                builder.put(EventParamKeys.adId, sceneInfo.getAdId());
            }
            builder.put(EventParamKeys.adType, adInfo.getType());
            builder.put(EventParamKeys.platform, adInfo.getPlatform());
            builder.put(EventParamKeys.code, adInfo.getCode());
            builder.put(EventParamKeys.channel, AppContext.getChannel());
            builder.put(EventParamKeys.revenue, adInfo.getRevenuePrice());
            Analytics.track(event, builder.build());
        }

    }

    /**
     * Mutable ad settings shared through AdManager.adState. Defaults are enabled, interval 8, and
     * a 30-second reload duration.
     */
    public static class AdState {
        public boolean enabled = true;
        public int interval = 8;
        /** Seconds a load may take before it counts as failed. */
        public int reloadDuration = 30;
    }
}
