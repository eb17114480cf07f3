/*
 * Connects the app's generic ad layer to the mediation SDK. It reads its settings from the remote
 * config once at construction, initializes the SDK, and loads and shows splash, banner, rewarded,
 * interstitial and full-screen video ads. Each load method builds a slot from the matching
 * AdConfig parameter, binds a listener to that ad object and stores the ad, so ready checks, show
 * calls and onDestroy can find it. Banners are stored in a map keyed by activity and the other ads
 * in single fields. The inner callback classes turn SDK events into load, show, click, reward and
 * close events on eventForwarder and clear the stored ad when it ends. Banner reload retries go
 * through EventReporter, keyed by ad type and activity tag.
 */
package com.app.ad.adapter.gro.more

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import ads.AdListener
import com.app.ad.adapter.BaseAdAdapter
import com.app.ad.info.AdConfig
import com.app.ad.info.AdInfo
import com.app.ad.info.SceneInfo
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import core.AppContext
import manager.ActivityTracker
import manager.EventReporter
import config.RemoteConfig
import org.json.JSONException
import org.json.JSONObject
import util.JsonCodec
import util.LogUtils
import util.PrefStore
import util.ScreenUtils
import java.util.Locale

class GroMoreAdapter : BaseAdAdapter() {

    companion object {
        /**
         * Preference key for the one-time permission request in init; once it is stored as false,
         * that request does not run again.
         */
        private const val KEY_CAN_REQUEST_PERMISSION = "can_request_permission"
    }


    /**
     * Settings from the remote config's groMore section, fixed for the adapter's lifetime; every
     * load method and callback reads its ad parameters from here.
     */
    private val config: GroMoreAdConfig

    private val configCallback = ConfigCallback()

    /**
     * One instance serves every reward load, so it reports against the "video" parameter and not
     * against a specific ad object.
     */
    private val rewardLoadCallback = RewardLoadCallback()

    private val interstitialLoadCallback = InterstitialLoadCallback()

    private val fullVideoLoadCallback = FullVideoLoadCallback()

    /**
     * Non-null from the start of a splash load until the load fails or times out, or the splash is
     * dismissed, skipped or fails to show; while it is set, further splash requests are ignored.
     */
    private var splashAd: GMSplashAd? = null

    /**
     * The container the splash was shown in, kept so its views can be removed when the splash
     * ends.
     */
    private var adContainer: ViewGroup? = null

    /**
     * Holds at most one of each full-screen ad, because each load method destroys the previous ad
     * before it creates a new one.
     */
    private var interstitialAd: GMInterstitialFullAd? = null

    private var fullVideoAd: GMFullVideoAd? = null

    private var rewardAd: GMRewardAd? = null

    /**
     * Holds one banner per activity instance. An entry is added as soon as a load starts, so a
     * banner that is still loading also counts as present.
     */
    private val bannerAds: MutableMap<String, GMBannerAd> = mutableMapOf()

    init {
        // When the remote config has no groMore object, the elvis branch also produces the
        // defaults, so config is never null.
        config = RemoteConfig.getConfigJson()?.optJSONObject("groMore")
            ?.let {
                try {
                    JsonCodec.getInstance().fromJson<GroMoreAdConfig>(it.toString(), GroMoreConfigSpec().getType())
                } catch (e: Exception) {
                    // An unreadable config falls back to the defaults
                    null
                }
            }
            ?: GroMoreAdConfig()
    }

    /**
     * Reports success to initListener in one of two ways: at once when the SDK already has its
     * settings, or later through configCallback.
     */
    override fun init(app: Application) {
        // A blank or missing id or key stops here, before the SDK is touched.
        if (config.appId.isNullOrBlank() || config.appKey.isNullOrBlank()) {
            initListener.onFail("GroMoreAd config of \"appId\" or \"appKey\" is null or empty.")
            return
        }
        // Custom local JSON that cannot be parsed becomes null instead of failing init, and the
        // SDK is then built without it.
        val customConfig = config.customLocalConfig?.let {
            try {
                JSONObject(it)
            } catch (e: JSONException) {
                null
            }
        }
        val userInfo = GMConfigUserInfoForSegment().apply {
            channel = AppContext.getChannel()
        }
        val initConfig = GMAdConfig.Builder()
            .setAppId(config.appId)
            .setAppName(config.appName)
            .setDebug(AppContext.isDebug())
            .setCustomLocalConfig(customConfig)
            .setConfigUserInfoForSegment(userInfo)
            .build()
        GMMediationAdSdk.initialize(app, initConfig)
        // This check runs after initialize, so a config that is already present reports success at
        // once; otherwise ConfigCallback.configLoad reports it later.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(configCallback)
        } else {
            initListener.onInitSuccess()
        }
        // The stored flag defaults to true and is cleared before the request is made, so the
        // request runs at most once while the stored value stays false.
        if (config.isAutoQueryPermission && PrefStore.getBoolean(KEY_CAN_REQUEST_PERMISSION, true)) {
            PrefStore.putBoolean(KEY_CAN_REQUEST_PERMISSION, false)
            GMMediationAdSdk.requestPermissionIfNecessary(app)
        }
    }

    fun getPlatformName(): String = "GroMore"

    override fun getAdapterName(): String = getPlatformName()

    override fun checkSplashReady(context: Context) = true

    /**
     * Ready only when a rewarded ad object exists and the SDK reports it ready; a null ad counts
     * as not ready.
     */
    override fun checkVideoReady(context: Context) = rewardAd?.isReady == true

    /**
     * Readiness here, and the ad shown by showInterstitialAd, both come from fullVideoAd.
     */
    override fun checkInterstitialVideoReady(context: Context) = fullVideoAd?.isReady == true

    override fun checkBannerReady(context: Context) = true

    /**
     * Starts a preload for the three full-screen types. It returns true when a parameter exists
     * for the type, and the return inside each also block exits loadAd itself. An unknown type or
     * a missing parameter returns false. If no top activity is tracked, the load method returns
     * silently, but loadAd still reports true.
     */
    override fun loadAd(context: Context, adType: String): Boolean {
        val activity = ActivityTracker.topActivity
        when (adType) {
            "video" -> {
                config.getParameter(adType)?.also { param ->
                    loadReward(activity, param)
                    return true
                }
            }

            "interstitial_video" -> {
                config.getParameter(adType)?.also { param ->
                    loadFullVideo(activity, param)
                    return true
                }
            }

            "interstitial" -> {
                config.getParameter(adType)?.also { param ->
                    loadInterstitial(activity, param)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Loads and shows the splash in one step. Returns false for a non-Activity context or a
     * missing splash parameter, and true even when a splash is already in progress and this
     * request is ignored.
     */
    override fun showSplashAd(context: Context, container: ViewGroup, sceneInfo: SceneInfo): Boolean {
        val activity = context as? Activity ?: return false
        val param = config.getParameter("splash") ?: return false
        loadSplash(activity, param, container)
        return true
    }

    /**
     * Shows the cached rewarded ad on the current activity; returns false when nothing is ready or
     * no activity is tracked.
     */
    override fun showVideoAd(context: Context, sceneInfo: SceneInfo): Boolean {
        if (!checkVideoReady(context)) return false
        val activity = ActivityTracker.getCurrentActivity() ?: return false
        rewardAd?.showRewardAd(activity)
        return true
    }

    override fun showInterstitialAd(context: Context, sceneInfo: SceneInfo): Boolean {
        if (!checkInterstitialVideoReady(context)) return false
        val activity = ActivityTracker.getCurrentActivity() ?: return false
        fullVideoAd?.showFullAd(activity)
        return true
    }

    /**
     * If the current activity already has a banner entry (loaded or still loading), only the
     * container is made visible; otherwise a load starts and its callback attaches the view.
     * Returns true whenever a container is given, even with no activity or no banner parameter.
     */
    override fun showBannerAd(context: Context, container: ViewGroup?, sceneInfo: SceneInfo): Boolean {
        if (container == null) return false
        val activity = currentActivity()
        if (activity != null) {
            val activityTag = getActivityTag(activity)
            if (bannerAds.containsKey(activityTag)) {
                container.visibility = View.VISIBLE
            } else {
                config.getParameter("banner")?.also { param ->
                    loadBanner(activity, param)
                }
            }
        }
        return true
    }

    override fun onCreate(activity: Activity) {
        super.onCreate(activity)
    }

    /**
     * Hides the container but keeps the banner in bannerAds, so a later showBannerAd for the same
     * activity only makes it visible again.
     */
    override fun releaseBanner(context: Context, container: ViewGroup?) {
        if (currentActivity() != null && container != null) {
            container.visibility = View.GONE
        }
    }


    /**
     * Full-screen ads are destroyed only when ActivityTracker allows a full release. The destroyed
     * activity's banner is always destroyed and its entry removed, so a new activity instance
     * starts a fresh load.
     */
    override fun onDestroy(activity: Activity) {
        if (ActivityTracker.shouldReleaseAll()) {
            rewardAd?.destroy()
            rewardAd = null
            interstitialAd?.destroy()
            interstitialAd = null
            fullVideoAd?.destroy()
            fullVideoAd = null
        }
        val activityTag = getActivityTag(activity)
        bannerAds[activityTag]?.destroy()
        bannerAds.remove(activityTag)
    }

    private fun loadBanner(activity: Activity?, param: AdConfig.AdParameter) {
        activity ?: return
        val activityTag = getActivityTag(activity)
        // Blocks a second load for an activity whose banner is already loaded or still loading.
        if (bannerAds.containsKey(activityTag)) return
        val bannerAd = GMBannerAd(activity, param.adId)
        // Width defaults to the screen width in dp and height defaults to 90; for example, a 360
        // dp wide screen with no overrides requests 360 x 90.
        val width = param.param.getParameterInt("banner_width", ScreenUtils.getScreenWidthDp().toInt())
        val height = param.param.getParameterInt("banner_height", 90)
        val slot = GMAdSlotBanner.Builder()
            // 6: custom banner size
            .setBannerSize(6)
            .setImageAdSize(width, height)
            .setAllowShowCloseBtn(true)
            .build()
        bannerAd.apply {
            setAdBannerListener(BannerListener(bannerAd))
            loadAd(slot, BannerLoadCallback(activityTag))
        }
        notifyListener { it.onAdLoadStart(buildAdInfo(param)) }
        // The entry is stored right after the load call. BannerLoadCallback reads the banner view
        // from it, and failure handling removes it.
        bannerAds[activityTag] = bannerAd
    }

    private fun loadSplash(
        activity: Activity?,
        param: AdConfig.AdParameter,
        container: ViewGroup,
    ) {
        activity ?: return
        // A splash that is already loading or showing blocks another one.
        if (splashAd != null) return
        val splashAd = GMSplashAd(activity, param.adId)
        splashAd.setAdSplashListener(SplashListener(splashAd))
        // The timeout passed is config.splashTimeOut multiplied by 1000, so a value of 3 gives
        // 3000.
        val slot = GMAdSlotSplash.Builder()
            .setImageAdSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
            .setSplashPreLoad(true)
            .setMuted(false)
            .setVolume(1f)
            .setTimeOut(config.splashTimeOut * 1000)
            .setSplashButtonType(1)
            .setDownloadType(1)
            .build()
        // On success the adapter's splashAd field, not the local variable, is shown, so this
        // depends on the field having been set just below before the callback runs. On failure,
        // close is reported with false.
        splashAd.loadAd(slot, SplashLoadCallback { success ->
            if (success) {
                adContainer = container
                this@GroMoreAdapter.splashAd?.showAd(container)
            } else {
                eventForwarder.onAdClose(buildAdInfo(param), false)
            }
        })
        notifyListener { it.onAdLoadStart(buildAdInfo(param)) }
        this@GroMoreAdapter.splashAd = splashAd
    }

    /**
     * Destroys any previous rewarded ad before creating a new one. The shared rewardLoadCallback
     * reports the load result, and a new RewardListener is bound to this particular ad.
     */
    private fun loadReward(activity: Activity?, param: AdConfig.AdParameter) {
        activity ?: return
        rewardAd?.destroy()
        rewardAd = null
        val rewardAd = GMRewardAd(activity, param.adId)
        rewardAd.setRewardAdListener(RewardListener(rewardAd))
        val slot = GMAdSlotRewardVideo.Builder()
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setUserID(AppContext.getUserInfo().getUserId())
            .setUseSurfaceView(false)
            .setOrientation(getOrientation(activity))
            .setBidNotify(true)
            .build()
        rewardAd.loadAd(slot, rewardLoadCallback)
        notifyListener { it.onAdLoadStart(buildAdInfo(param)) }
        // Stored after the load call; checkVideoReady and showVideoAd read this field.
        this.rewardAd = rewardAd
    }

    /**
     * 加载插屏广告
     */
    private fun loadInterstitial(activity: Activity?, param: AdConfig.AdParameter) {
        activity ?: return
        interstitialAd?.destroy()
        interstitialAd = null
        // Width and height each default to 600 when the parameter map does not set them.
        val width = param.param.getParameterInt("interstitial_width", 600)
        val height = param.param.getParameterInt("interstitial_height", 600)
        val interstitialAd = GMInterstitialFullAd(activity, param.adId)
        interstitialAd.setAdInterstitialFullListener(InterstitialListener(interstitialAd))
        val slot = GMAdSlotInterstitialFull.Builder()
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setImageAdSize(width, height)
            .setOrientation(getOrientation(activity))
            .setUserID(AppContext.getUserInfo().getUserId())
            .build()
        interstitialAd.loadAd(slot, interstitialLoadCallback)
        notifyListener { it.onAdLoadStart(buildAdInfo(param)) }
        this.interstitialAd = interstitialAd
    }

    /**
     * Follows the same replace-then-load pattern as loadReward; the stored ad is what the
     * interstitial ready check and show call use.
     */
    private fun loadFullVideo(activity: Activity?, param: AdConfig.AdParameter) {
        activity ?: return
        fullVideoAd?.destroy()
        fullVideoAd = null
        val fullVideoAd = GMFullVideoAd(activity, param.adId)
        fullVideoAd.setFullVideoAdListener(FullVideoListener(fullVideoAd))
        val slot = GMAdSlotFullVideo.Builder()
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setUserID(AppContext.getUserInfo().getUserId())
            .setOrientation(getOrientation(activity))
            .build()
        fullVideoAd.loadAd(slot, fullVideoLoadCallback)
        notifyListener { it.onAdLoadStart(buildAdInfo(param)) }
        this.fullVideoAd = fullVideoAd
    }

    /**
     * Destroys the banner and then removes its entry, so a later showBannerAd for that activity
     * starts a new load.
     */
    private fun destroyBannerAd(activityTag: String) {
        bannerAds[activityTag]?.destroy()
        bannerAds.remove(activityTag)
    }

    /**
     * Runs the action against eventForwarder only.
     */
    private fun notifyListener(action: (AdListener<AdInfo>) -> Unit) {
        action(eventForwarder)
    }

    private fun findActivity(activityTag: String): Activity? {
        return ActivityTracker.findActivity(activityTag)
    }

    private fun getOrientation(activity: Activity): Int {
        // 2: horizontal ad slot, 1: vertical ad slot
        return if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            2
        } else {
            1
        }
    }

    private fun currentActivity(): Activity? = ActivityTracker.getCurrentActivity()

    /**
     * Tags differ per activity instance, not per class; bannerAds and the banner retry keys both
     * use them.
     */
    private fun getActivityTag(it: Activity): String = it.hashCode().toString()

    /**
     * Turns the SDK's pre-eCPM string into a revenue price by dividing by 1,000,000; for example,
     * "2500" gives 0.0025. A null info or an empty string leaves the price unset, while a
     * non-numeric string sets 0.0.
     */
    private fun updateRevenue(info: AdInfo, ad: GMAdEcpmInfo?) {
        val expectPrice = ad?.preEcpm ?: return
        if (expectPrice.isEmpty()) {
            return
        }
        val ecpm = expectPrice.toDoubleOrNull() ?: 0.0
        val price = ecpm / 1000000
        info.setRevenuePrice(price)
    }

    private fun logMessage(message: String) {
        LogUtils.log(getPlatformName(), message)
    }

    /**
     * A null parameter gives an empty AdInfo with no code, type or platform.
     */
    private fun buildAdInfo(parameter: AdConfig.AdParameter?): AdInfo {
        return parameter?.let {
            AdInfo().apply {
                setCode(it.adId)
                setType(it.adType)
                setPlatform(getPlatformName())
            }
        } ?: AdInfo()
    }

    /**
     * For example, code 40001 with message "no fill" gives "ErrorCode: 40001, Msg: no fill " with
     * a trailing space; Locale.US fixes the digit format whatever the device locale.
     */
    fun formatError(adError: AdError): String =
        String.format(Locale.US, "ErrorCode: %d, Msg: %s ", adError.code, adError.message)


    /**
     * Registered by init only when the SDK's settings were not yet loaded; configLoad then
     * finishes init.
     */
    inner class ConfigCallback : GMSettingConfigCallback {

        override fun configLoad() {
            logMessage("configLoad success")
            initListener.onInitSuccess()
        }

    }


    /**
     * Created for each banner load and bound to an activity tag, so results reach the right map
     * entry and that activity's retry key.
     */
    inner class BannerLoadCallback(private val activityTag: String) : GMBannerAdLoadCallback {

        private val parameter: AdConfig.AdParameter? by lazy { config.getParameter("banner") }

        /**
         * Reports the failure and drops the entry so a later show can load again. It then hands
         * EventReporter a retry block, keyed by type and tag, that reloads on the same activity
         * only if findActivity still returns it.
         */
        override fun onAdFailedToLoad(adError: AdError) {
            notifyListener { it.onAdLoadFail(buildAdInfo(parameter), formatError(adError)) }
            destroyBannerAd(activityTag)
            parameter?.let { param ->
                EventReporter.onLoadFailed(param.adType + "_" + activityTag) {
                    loadBanner(findActivity(activityTag), param)
                }
            }
        }

        override fun onAdLoaded() {
            notifyListener { it.onAdLoad(buildAdInfo(parameter)) }
            // When a container is available, the banner's view is added to it, and a null view
            // gets the same cleanup and retry as a failed load. With no container the view is not
            // attached, but the load is still reported as succeeded.
            getActiveContainer()?.let { container ->
                val submitView = bannerAds[activityTag]?.bannerView
                if (submitView == null) {
                    destroyBannerAd(activityTag)
                    parameter?.let { param ->
                        EventReporter.onLoadFailed(param.adType + "_" + activityTag) {
                            loadBanner(findActivity(activityTag), param)
                        }
                    }
                    return
                }
                container.addView(submitView)
            }
            parameter?.let {
                EventReporter.onLoadSucceeded(it.adType + "_" + activityTag)
            }
        }

    }

    /**
     * Listener for one banner; unlike the load callback, its parameter is read once at
     * construction.
     */
    inner class BannerListener(private val bannerAd: GMBannerAd) : GMBannerAdListener {

        private val parameter = config.getParameter("banner")

        override fun onAdClicked() {
            val info = buildAdInfo(parameter)
            notifyListener { it.onAdClick(info) }
        }

        override fun onAdClosed() {
            val info = buildAdInfo(parameter)
            notifyListener { it.onAdClose(info, false) }
        }

        override fun onAdLeftApplication() {
        }

        override fun onAdOpened() {
        }

        override fun onAdShow() {
            val info = buildAdInfo(parameter)
            // Revenue is filled from this banner's show eCPM before the show event is sent, so
            // listeners receive the price.
            updateRevenue(info, bannerAd.showEcpm)
            notifyListener { it.onAdShow(info) }
        }

        /**
         * Each show failure is followed by a close event with false.
         */
        override fun onAdShowFail(error: AdError) {
            notifyListener { it.onAdShowFail(buildAdInfo(parameter), formatError(error)) }
            onAdClosed()
        }

    }


    /**
     * Passes true or false to loadSplash's lambda. A failure or timeout destroys and clears the
     * stored splash so a new request can load.
     */
    inner class SplashLoadCallback(private val listener: (Boolean) -> Unit) : GMSplashAdLoadCallback {

        private val value: AdConfig.AdParameter? by lazy { config.getParameter("splash") }

        override fun onAdLoadTimeout() {
            notifyListener { it.onAdLoadFail(buildAdInfo(value), "AdLoadTimeout") }
            splashAd?.destroy()
            splashAd = null
            listener.invoke(false)
        }

        override fun onSplashAdLoadFail(adError: AdError) {
            notifyListener { it.onAdLoadFail(buildAdInfo(value), formatError(adError)) }
            splashAd?.destroy()
            splashAd = null
            listener.invoke(false)
        }

        override fun onSplashAdLoadSuccess() {
            notifyListener { it.onAdLoad(buildAdInfo(value)) }
            listener.invoke(true)
        }

    }

    inner class SplashListener(private val splashAd: GMSplashAd) : GMSplashAdListener {

        /**
         * Set by onAdSkip and reset on show; each close reports the opposite of this flag as
         * completion.
         */
        private var skipped = false

        private val value: AdConfig.AdParameter? by lazy { config.getParameter("splash") }

        override fun onAdClicked() {
            eventForwarder.onAdClick(buildAdInfo(value))
        }

        /**
         * Dismiss, skip and show failure each destroy the stored splash, empty the container and
         * report close; only a dismiss with no earlier skip reports completion.
         */
        override fun onAdDismiss() {
            this@GroMoreAdapter.splashAd?.destroy()
            this@GroMoreAdapter.splashAd = null
            adContainer?.removeAllViews()
            adContainer = null
            val buildAdInfo = buildAdInfo(value)
            eventForwarder.onAdClose(buildAdInfo, !skipped)
        }

        override fun onAdShow() {
            skipped = false
            val buildAdInfo = buildAdInfo(value)
            // The eCPM comes from the ad this listener was built for.
            updateRevenue(buildAdInfo, splashAd.showEcpm)
            eventForwarder.onAdShow(buildAdInfo)
        }

        /**
         * Clears the splash like a dismiss, so the next showSplash can load again, and reports the
         * splash as closed and not completed.
         */
        override fun onAdShowFail(adError: AdError) {
            this@GroMoreAdapter.splashAd?.destroy()
            this@GroMoreAdapter.splashAd = null
            adContainer?.removeAllViews()
            adContainer = null
            eventForwarder.onAdClose(buildAdInfo(value), false)
        }

        override fun onAdSkip() {
            // Set before the close is built, so a skip always reports close with false.
            skipped = true
            this@GroMoreAdapter.splashAd?.destroy()
            this@GroMoreAdapter.splashAd = null
            adContainer?.removeAllViews()
            adContainer = null
            val buildAdInfo = buildAdInfo(value)
            eventForwarder.onAdClose(buildAdInfo, !skipped)
        }

    }


    inner class RewardLoadCallback : GMRewardedAdLoadCallback {

        private val parameter: AdConfig.AdParameter? by lazy { config.getParameter("video") }

        /**
         * Success is reported when the video is cached, not in this load callback, which does
         * nothing.
         */
        override fun onRewardVideoAdLoad() {
        }

        override fun onRewardVideoCached() {
            notifyListener { it.onAdLoad(buildAdInfo(parameter)) }
            parameter?.let {
                EventReporter.onLoadSucceeded(it.adType)
            }
        }

        /**
         * Clearing the stored ad makes checkVideoReady return false until the next load.
         */
        override fun onRewardVideoLoadFail(adError: AdError) {
            rewardAd?.destroy()
            rewardAd = null
            notifyListener { it.onAdLoadFail(buildAdInfo(parameter), formatError(adError)) }
        }

    }

    inner class RewardListener(private val rewardAd: GMRewardAd) : GMRewardedAdListener {

        /**
         * Reset on each show and set by reward verification or video completion; the close event
         * carries its value.
         */
        private var rewarded = false

        private val parameter: AdConfig.AdParameter? by lazy { config.getParameter("video") }

        override fun onRewardClick() {
            val buildAdInfo = buildAdInfo(parameter)
            notifyListener { it.onAdClick(buildAdInfo) }
        }

        override fun onRewardVerify(rewardItem: RewardItem) {
            rewarded = true
            val buildAdInfo = buildAdInfo(parameter)
            notifyListener { it.onAdReward(buildAdInfo) }
        }

        override fun onRewardedAdClosed() {
            val buildAdInfo = buildAdInfo(parameter)
            notifyListener { it.onAdClose(buildAdInfo, rewarded) }
        }

        override fun onRewardedAdShow() {
            val buildAdInfo = buildAdInfo(parameter)
            updateRevenue(buildAdInfo, rewardAd.showEcpm)
            notifyListener { it.onAdShow(buildAdInfo) }
            rewarded = false
        }

        override fun onRewardedAdShowFail(adError: AdError) {
            val buildAdInfo = buildAdInfo(parameter)
            notifyListener { it.onAdShowFail(buildAdInfo, formatError(adError)) }
            // A failed show is followed by a close that carries the current rewarded value.
            onRewardedAdClosed()
        }

        override fun onSkippedVideo() {
        }

        override fun onVideoComplete() {
            rewarded = true
        }

        /**
         * A video error reports a show failure but sends no close.
         */
        override fun onVideoError() {
            val buildAdInfo = buildAdInfo(parameter)
            notifyListener { it.onAdShowFail(buildAdInfo, "onVideoError") }
        }

    }


    inner class InterstitialLoadCallback : GMInterstitialFullAdLoadCallback {

        private val parameter: AdConfig.AdParameter? by lazy { config.getParameter("interstitial") }

        /**
         * Unlike the reward callback, success is reported here on load, and the cached callback
         * does nothing.
         */
        override fun onInterstitialFullAdLoad() {
            notifyListener { it.onAdLoad(buildAdInfo(parameter)) }
            parameter?.let {
                EventReporter.onLoadSucceeded(it.adType)
            }
        }

        override fun onInterstitialFullCached() {
        }

        override fun onInterstitialFullLoadFail(adError: AdError) {
            interstitialAd?.destroy()
            interstitialAd = null
            notifyListener { it.onAdLoadFail(buildAdInfo(parameter), formatError(adError)) }
        }

    }

    inner class InterstitialListener(private val interstitialAd: GMInterstitialFullAd) : GMInterstitialFullAdListener {

        /**
         * Set only by reward verification and reset on each show; the close event carries it.
         */
        private var rewarded = false

        private val parameter = config.getParameter("interstitial")

        override fun onAdLeftApplication() {
        }

        override fun onAdOpened() {
        }

        override fun onInterstitialFullClick() {
            val buildAdInfo = buildAdInfo(parameter)
            notifyListener { it.onAdClick(buildAdInfo) }
        }

        /**
         * Closing, or a failed show that leads here, destroys and clears the stored interstitial
         * before reporting close.
         */
        override fun onInterstitialFullClosed() {
            this@GroMoreAdapter.interstitialAd?.destroy()
            this@GroMoreAdapter.interstitialAd = null
            val buildAdInfo = buildAdInfo(parameter)
            notifyListener { it.onAdClose(buildAdInfo, rewarded) }
        }

        override fun onInterstitialFullShow() {
            rewarded = false
            val buildAdInfo = buildAdInfo(parameter)
            updateRevenue(buildAdInfo, interstitialAd.showEcpm)
            notifyListener { it.onAdShow(buildAdInfo) }
        }

        override fun onInterstitialFullShowFail(adError: AdError) {
            notifyListener { it.onAdShowFail(buildAdInfo(parameter), formatError(adError)) }
            onInterstitialFullClosed()
        }

        override fun onRewardVerify(rewardItem: RewardItem) {
            rewarded = true
        }

        override fun onSkippedVideo() {
        }

        override fun onVideoComplete() {
        }

        override fun onVideoError() {
        }

    }

    inner class FullVideoLoadCallback : GMFullVideoAdLoadCallback {

        private val parameter: AdConfig.AdParameter? by lazy { config.getParameter("interstitial_video") }

        /**
         * Reports load success and records it with EventReporter under the ad type.
         */
        override fun onFullVideoAdLoad() {
            notifyListener { it.onAdLoad(buildAdInfo(parameter)) }
            parameter?.let {
                EventReporter.onLoadSucceeded(it.adType)
            }
        }

        override fun onFullVideoCached() {
        }

        override fun onFullVideoLoadFail(adError: AdError) {
            if (parameter != null) {
                fullVideoAd?.destroy()
                fullVideoAd = null
            }
            notifyListener { it.onAdLoadFail(buildAdInfo(parameter), formatError(adError)) }
        }

    }


    inner class FullVideoListener(private val fullVideoAd: GMFullVideoAd) : GMFullVideoAdListener {

        private val parameter = config.getParameter("interstitial_video")

        /**
         * Reset on show and set on video completion, then passed as the completion flag on close.
         */
        private var videoCompleted = false

        override fun onFullVideoAdClick() {
            val adInfo = buildAdInfo(parameter)
            notifyListener { it.onAdClick(adInfo) }
        }

        /**
         * Closing, or a failed show that leads here, destroys and clears the stored full-screen
         * video ad, so its ready check becomes false.
         */
        override fun onFullVideoAdClosed() {
            this@GroMoreAdapter.fullVideoAd?.destroy()
            this@GroMoreAdapter.fullVideoAd = null
            val adInfo = buildAdInfo(parameter)
            notifyListener { it.onAdClose(adInfo, videoCompleted) }
        }

        override fun onFullVideoAdShow() {
            videoCompleted = false
            val adInfo = buildAdInfo(parameter)
            val cpmInfo = fullVideoAd.showEcpm
            updateRevenue(adInfo, cpmInfo)
            notifyListener { it.onAdShow(adInfo) }
        }

        override fun onFullVideoAdShowFail(adError: AdError) {
            notifyListener { it.onAdShowFail(buildAdInfo(parameter), formatError(adError)) }
            onFullVideoAdClosed()
        }

        override fun onRewardVerify(rewardItem: RewardItem) {
        }

        override fun onSkippedVideo() {
        }

        override fun onVideoComplete() {
            videoCompleted = true
        }

        override fun onVideoError() {
            notifyListener { it.onAdShowFail(buildAdInfo(parameter), "onVideoError") }
        }

    }

}
