/*
 * Connects an ad SDK subclass to app-wide ad listeners, tracks which ad types are loaded, and
 * re-requests video and interstitial ads after a load failure, show failure, close or error.
 * Events from the subclass enter through eventForwarder. It finds the TempLifeContainer that a
 * show call registered for that type (or for the top activity's banner), copies its sceneInfo onto
 * the AdInfo, and notifies that container's listener before the global ones. Preloading waits
 * until both initListener.onInitSuccess and onCreate have run, then schedules loadAd on the
 * resumed activity. Load completion cancels that type's timeout message and runs, then removes,
 * any BooleanCallback stored for the type.
 */
package com.app.ad.adapter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.annotation.CallSuper
import ads.AdListener
import ads.AdManager
import ads.BooleanCallback
import ads.FailCallback
import com.app.ad.info.AdInfo
import com.app.ad.info.SceneInfo
import com.app.ad.manager.TempLifeContainer
import util.LogUtils
import adapter.AdAdapter
import manager.ActivityTracker
import manager.EventReporter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * AdAdapter 基础实现：统一处理初始化、加载超时、预加载、临时容器事件分发与 Activity 生命周期清理。
 * 子类仅需实现各 check/load/show 等抽象方法。
 */
abstract class BaseAdAdapter : AdAdapter<AdInfo> {
    // region 内部事件转发器：把广告事件向外分发，同时处理加载状态与预加载
    val eventForwarder = AdEventForwarder()

    /** 全局监听器列表（线程安全），对所有广告类型/场景生效 */
    private val listeners = CopyOnWriteArrayList<AdListener<AdInfo>>()

    /**
     * 通用分发：
     * 1) 取当前广告类型对应的临时容器(TempLifeContainer)，把其中的 sceneInfo 写入 adInfo；
     * 2) 先回调容器中的场景级 listener；
     * 3) 再回调全局 listeners（遍历副本，避免并发修改）。
     */
    private fun dispatchToListeners(
        adInfo: AdInfo,
        call: (AdListener<AdInfo>) -> Unit,
    ) {
        val type = adInfo.type
        // Banner containers are kept per activity, under bannerKey.
        val key = if (type == "banner") ActivityTracker.topActivity?.let { bannerKey(ActivityTracker.keyOf(it)) } ?: type else type
        val tempLifeContainerInfo = TempLifeContainer.get(key)
        // Overwrites sceneInfo every time, so an event whose container was never created or
        // already destroyed reaches listeners with sceneInfo set to null.
        adInfo.sceneInfo = tempLifeContainerInfo?.sceneInfo

        // 容器监听优先
        tempLifeContainerInfo?.adListener?.let(call)

        // 全局监听
        val listenersSnapshot = ArrayList<AdListener<AdInfo>>()
        listenersSnapshot.addAll(listeners)
        listenersSnapshot.forEach(call)
    }

    /** 内部事件转发器实现 */
    inner class AdEventForwarder : AdListener<AdInfo> {
        /** 记录各广告类型的加载状态，true=已加载/可展示 */
        private val loadedByType = mutableMapOf<String, Boolean>()

        /** 标记某类型广告的加载状态 */
        private fun setLoaded(adType: String, loaded: Boolean) {
            loadedByType[adType] = loaded
        }

        /** 查询某类型广告是否已加载 */
        fun isLoaded(adType: String): Boolean = loadedByType[adType] ?: false

        override fun onAdLoadStart(adInfo: AdInfo) = dispatchToListeners(adInfo) {
            it.onAdLoadStart(adInfo)
        }

        override fun onAdLoad(adInfo: AdInfo) {
            // Listeners run before the flag is set, so a hasVideo or hasInterstitialVideo call
            // made inside onAdLoad still sees isLoaded false, returns false and requests a
            // preload.
            dispatchToListeners(adInfo) { it.onAdLoad(adInfo) }
            setLoaded(adInfo.type, true) // 标记可展示
            onLoadComplete(true, adInfo) // 通知加载完成，成功
        }

        override fun onAdLoadFail(adInfo: AdInfo, errMsg: String?) {
            // A load failure leaves the loaded flag untouched; the retry comes from
            // onLoadComplete(false), which calls preloadAd.
            dispatchToListeners(adInfo) { it.onAdLoadFail(adInfo, errMsg) }
            onLoadComplete(false, adInfo) // 通知加载完成，失败
        }

        override fun onAdShow(adInfo: AdInfo) = dispatchToListeners(adInfo) { it.onAdShow(adInfo) }

        override fun onAdShowFail(adInfo: AdInfo, errMsg: String?) {
            dispatchToListeners(adInfo) { it.onAdShowFail(adInfo, errMsg) }
            // The container is destroyed only after dispatch, so the listeners above still
            // received its sceneInfo and scene listener. Banner teardown resolves the key from
            // whichever activity is on top when the event arrives.
            when (adInfo.type) {
                // Banner：按当前 Activity 销毁对应容器
                "banner" -> {
                    ActivityTracker.topActivity?.let { top ->
                        ActivityTracker.keyOf(top)?.let { key -> TempLifeContainer.destroy(bannerKey(key)) }
                    }
                }

                else -> TempLifeContainer.destroy(adInfo.type)
            }

            setLoaded(adInfo.type, false) // 展示失败，视为未加载

            // 重新预加载下一条
            preloadAd(adInfo.type)
        }

        override fun onAdClick(adInfo: AdInfo) = dispatchToListeners(adInfo) { it.onAdClick(adInfo) }

        override fun onAdClose(adInfo: AdInfo, isComplete: Boolean) {
            dispatchToListeners(adInfo) { it.onAdClose(adInfo, isComplete) }
            // Same teardown as onAdShowFail: closing a "video" ad destroys container "video", sets
            // its loaded flag to false and calls preloadAd("video").
            when (adInfo.type) {
                "banner" -> {
                    ActivityTracker.topActivity?.let { top ->
                        ActivityTracker.keyOf(top)?.let { key -> TempLifeContainer.destroy(bannerKey(key)) }
                    }
                }

                else -> TempLifeContainer.destroy(adInfo.type)
            }

            setLoaded(adInfo.type, false)

            // 关闭后重新预加载
            preloadAd(adInfo.type)
        }

        override fun onAdError(adInfo: AdInfo, errMsg: String?) {
            // Unlike show failure or close, an error neither destroys the container nor clears the
            // loaded flag.
            dispatchToListeners(adInfo) { it.onAdError(adInfo, errMsg) }

            // 出错后仅重新预加载
            preloadAd(adInfo.type)
        }

        override fun onAdReward(adInfo: AdInfo) = dispatchToListeners(adInfo) { it.onAdReward(adInfo) }

        override fun onAdRevenuePaid(adInfo: AdInfo) = dispatchToListeners(adInfo) { it.onAdRevenuePaid(adInfo) }

        /**
         * 加载结束处理：
         * - 移除该类型的超时消息，并从待加载列表中移除；
         * - 执行并移除该类型的完成回调；
         * - 成功→上报 reportLoaded；失败→触发下一次预加载。
         */
        private fun onLoadComplete(isSuccess: Boolean, adInfo: AdInfo) {
            // step.1: 通知完成，移除超时消息
            LogUtils.debug("onAdLoadHandler:${adInfo.type.hashCode()},${currentType == adInfo.type}")
            // Cancels the pending timeout message for this type, so the timeout handler does not
            // also fire the callback for a load that already finished.
            timeoutHandler.removeMessages(MSG_WHAT_LOAD_TIME, adInfo.type.normalizeAdType())

            // step.2: 从待加载列表中移除
            pendingAdTypes.remove(adInfo.type)

            // step.3: 执行回调
            consumer[adInfo.type]?.callback(isSuccess)
            // Removing the callback after calling it makes each stored callback one-shot; a later
            // load event for the same type finds nothing to call.
            consumer.remove(adInfo.type)

            // step.4: 成功->上报事件
            if (isSuccess) {
                EventReporter.reportLoaded(adInfo.type)
            } else {
                // A failed load requests another preload of the same type at once; preloadAd
                // ignores types other than video, interstitial and interstitial_video.
                preloadAd(adInfo.type)
            }
        }
    }
    // endregion

    // region 初始化监听器：负责在 SDK 初始化成功后触发预加载；失败仅记录日志
    val initListener = InitListener()

    inner class InitListener : FailCallback {
        // Initialization failure only logs: initialized stays false, so every later preloadAd call
        // returns early.
        override fun onFail(msg: String?) {
            LogUtils.info("初始化失败:$msg")
        }

        fun onInitSuccess() {
            LogUtils.info("初始化成功")
            // The flag must be set before preloadAllAdTypes, because preloadAd checks it;
            // preloading still does nothing until onCreate has also set activityCreated.
            initialized.set(true)
            // 初始化完成后立即尝试预加载所有类型
            preloadAllAdTypes()
        }
    }
    // endregion

    // region 其他成员
    /** 各 Activity 对应的 Banner 容器，key 为 Activity key */
    private val adContainers = mutableMapOf<String, ViewGroup>()

    /** 当前广告类型，仅用于日志 */
    private var currentType = ""

    /** 待加载的广告类型 **/
    private val pendingAdTypes = ArrayList<String>()

    /** 各广告类型的加载完成回调 */
    private val consumer: MutableMap<String, BooleanCallback> = LinkedHashMap()

    /** SDK 初始化状态 */
    private var initialized = AtomicBoolean(false)

    /** Activity 是否已创建，预加载前需为 true */
    private val activityCreated = AtomicBoolean(false)

    /** 加载超时处理：移除待加载类型并以失败执行回调 */
    private val timeoutHandler: Handler =
        Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == MSG_WHAT_LOAD_TIME) {
                // obj is expected to be the ad type string. The type is dropped from the pending
                // list and its stored callback fires once with false; unlike onLoadComplete, this
                // path neither reports nor preloads again.
                val adType = msg.obj as String
                LogUtils.info("加载广告超时:${AdManager.adState.reloadDuration}s")

                pendingAdTypes.remove(adType)
                consumer[adType]?.callback(false)
                consumer.remove(adType)
            }
            // Returning true marks every message as handled, including ones with other what
            // values.
            true
        }

    /**
     * 根据当前 Activity 返回对应 Banner 容器。
     */
    protected fun getActiveContainer(): ViewGroup? =
        ActivityTracker.topActivity?.let { adContainers[ActivityTracker.keyOf(it)] }

    /** 构造 Banner 对应的临时容器 key（每个 Activity 唯一） */
    private fun bannerKey(activityKey: String): String = "banner_$activityKey"

    /**
     * Each listed type maps to the same string and any other value is returned as is, so the
     * result always equals the receiver, e.g. "video" gives "video".
     */
    private fun String.normalizeAdType(): String =
        when (this) {
            "interstitial_video" -> "interstitial_video"
            "native" -> "native"
            "banner" -> "banner"
            "splash" -> "splash"
            "video" -> "video"
            "interstitial" -> "interstitial"
            else -> this
        }

    // endregion

    @CallSuper
    override fun onCreate(activity: Activity) {
        // activityCreated is set before preloading because preloadAd returns early while it is
        // false; subclasses overriding onCreate must call super for preloading to start.
        activityCreated.set(true)
        preloadAllAdTypes()
    }

    override fun onDestroy(activity: Activity) {
        // Empties this activity's stored banner container before dropping it from adContainers,
        // then destroys the matching banner_ key TempLifeContainer, so later banner events no
        // longer pick up its sceneInfo.
        val key = ActivityTracker.keyOf(activity)

        // clear & destroy banner container
        adContainers[key]?.removeAllViews()
        adContainers.remove(key)
        TempLifeContainer.destroy(bannerKey(key))
    }

    override fun addListener(listener: AdListener<AdInfo>) {
        // CopyOnWriteArrayList keeps duplicates, so a listener added twice is called twice per
        // event.
        listeners.add(listener)
    }

    override fun removeListener(listener: AdListener<AdInfo>) {
        // Removes only the first matching occurrence.
        listeners.remove(listener)
    }

    /**
     * 预加载（按类型）：
     * - 仅处理激励视频、插屏视频与插屏类型；
     * - 开关开启、SDK 已初始化且 Activity 已创建时，在延迟任务中对当前 Activity 检查就绪状态，未就绪则加载。
     */
    private fun preloadAd(adType: String) {
        // Three gates apply in order: the global AdManager switch, SDK initialization and a prior
        // onCreate. Failing any one skips the request and queues no retry.
        if (!AdManager.isEnabled()) return

        // SDK 未初始化完成/Activity 未创建则跳过
        if (!initialized.get() || !activityCreated.get()) return

        when (adType) {
            "video",
            "interstitial_video",
            "interstitial",
            -> {
                // 延迟任务执行加载
                EventReporter.schedule(adType) {
                    // The scheduled task resolves the activity when it runs and uses the resumed
                    // activity, not the top one; if none is resumed, the preload is dropped.
                    ActivityTracker.resumedActivity?.let {
                        // Each type asks its own readiness: the rewarded video or the interstitial.
                        val ready = if (adType == "video") checkVideoReady(it) else checkInterstitialVideoReady(it)
                        // Every type except "video" is checked through
                        // checkInterstitialVideoReady. Loading starts only when the check fails
                        // and no loaded flag is set, e.g. "interstitial" with the check false and
                        // no flag calls loadAd(activity, "interstitial"); loadAd's result is
                        // ignored.
                        if (!ready && !eventForwarder.isLoaded(adType)) {
                            loadAd(it, adType)
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Called from both onCreate and onInitSuccess; whichever runs first is skipped by preloadAd's
     * gates, and the later call issues the requests.
     */
    private fun preloadAllAdTypes() {
        preloadAd("video")
        preloadAd("interstitial")
        preloadAd("interstitial_video")
    }

    override fun showBanner(
        context: Context,
        container: ViewGroup?,
        sceneInfo: SceneInfo,
    ): Boolean {
        // Without a top activity, nothing is registered and false is returned without calling
        // showBannerAd.
        ActivityTracker.topActivity?.let {
            val activityKey = ActivityTracker.keyOf(it)
            // The banner container gets no listener, so banner events reach only the global
            // listeners.
            TempLifeContainer.create(bannerKey(activityKey), sceneInfo, null)

            // A null container leaves any container already stored for this activity in place.
            container?.let { c -> adContainers[activityKey] = c }

            return showBannerAd(context, container, sceneInfo)
        }

        return false
    }

    override fun hideBanner(context: Context) {
        // The stored container is passed to releaseBanner before it is removed from the map;
        // reversing these steps would hand releaseBanner null.
        ActivityTracker.topActivity?.let {
            val activityKey = ActivityTracker.keyOf(it)

            // step.1: release banner
            releaseBanner(context, adContainers[activityKey])

            // step.2: clear
            adContainers.remove(activityKey)
            TempLifeContainer.destroy(bannerKey(activityKey))
        }
    }

    /**
     * Banner availability, like splash, depends only on the subclass check: there is no loaded
     * flag and no preload.
     */
    override fun hasBanner(context: Context): Boolean = checkBannerReady(context)

    override fun showSplash(
        context: Context,
        container: ViewGroup,
        sceneInfo: SceneInfo,
        adCallback: AdListener<AdInfo>,
    ): Boolean {
        // The container is registered before showing, so events raised during showSplashAd find
        // the scene listener and sceneInfo under the "splash" key.
        TempLifeContainer.create("splash", sceneInfo, adCallback)
        return showSplashAd(context, container, sceneInfo)
    }

    override fun hasSplash(context: Context): Boolean = checkSplashReady(context)

    override fun showInterstitialVideo(
        context: Context,
        sceneInfo: SceneInfo,
        adCallback: AdListener<AdInfo>,
    ): Boolean {
        // Registered under "interstitial_video"; events whose AdInfo type is "interstitial" look
        // up a different key and miss this callback.
        TempLifeContainer.create("interstitial_video", sceneInfo, adCallback)
        return showInterstitialAd(context, sceneInfo)
    }

    override fun hasInterstitialVideo(context: Context): Boolean {
        // Both the subclass check and the forwarder's loaded flag must hold. Example: the check
        // returns true but the flag is false after a close, so the result is false and a preload
        // is scheduled.
        val isReady = checkInterstitialVideoReady(context) && eventForwarder.isLoaded("interstitial_video")
        if (!isReady) {
            // 未准备就绪 => 预加载
            preloadAd("interstitial_video")
        }
        return isReady
    }

    override fun showVideo(
        context: Context,
        sceneInfo: SceneInfo,
        adCallback: AdListener<AdInfo>,
    ): Boolean {
        TempLifeContainer.create("video", sceneInfo, adCallback)
        return showVideoAd(context, sceneInfo)
    }

    override fun hasVideo(context: Context): Boolean {
        // Same rule as hasInterstitialVideo, applied to "video": any false result also triggers
        // preloadAd("video").
        val isReady = checkVideoReady(context) && eventForwarder.isLoaded("video")
        if (!isReady) {
            // 未准备就绪 => 预加载
            preloadAd("video")
        }
        return isReady
    }

    // region abstract
    /**
     * 加载指定类型的广告（子类必须实现）。
     * @param context 上下文
     * @param adType 广告类型
     * @return 是否发起加载
     */
    protected abstract fun loadAd(
        context: Context,
        adType: String,
    ): Boolean

    /**
     * 释放Banner广告资源（子类必须实现）。
     */
    protected abstract fun releaseBanner(
        context: Context,
        bannerView: ViewGroup?,
    )

    /**
     * 显示Banner广告（子类必须实现）。
     *
     * @param context 上下文
     * @param container Banner容器视图（可能为 null）
     * @param sceneInfo 场景信息
     * @return 是否成功发起加载/显示
     */
    protected abstract fun showBannerAd(
        context: Context,
        container: ViewGroup?,
        sceneInfo: SceneInfo,
    ): Boolean

    /**
     * 展示开屏广告（子类实现）。
     */
    protected abstract fun showSplashAd(
        context: Context,
        container: ViewGroup,
        sceneInfo: SceneInfo,
    ): Boolean

    /**
     * 检查开屏广告是否已加载完成（子类实现）。
     * @return 是否已加载
     */
    protected abstract fun checkSplashReady(context: Context): Boolean

    /**
     * 检查Banner广告是否已加载完成（子类实现）。
     * @return 是否已加载
     */
    protected abstract fun checkBannerReady(context: Context): Boolean

    /**
     * 展示插屏视频广告（子类实现）。
     */
    protected abstract fun showInterstitialAd(
        context: Context,
        sceneInfo: SceneInfo,
    ): Boolean

    /**
     * 检查插屏视频广告是否已加载完成（子类实现）。
     * @return 是否已加载
     */
    protected abstract fun checkInterstitialVideoReady(context: Context): Boolean

    /**
     * 展示视频广告（子类实现）。
     */
    protected abstract fun showVideoAd(
        context: Context,
        sceneInfo: SceneInfo,
    ): Boolean

    /**
     * 检查视频广告是否已加载完成（子类实现）。
     * @return 是否已加载
     */
    protected abstract fun checkVideoReady(context: Context): Boolean
    // endregion

    companion object {
        /**
         * The what value shared by the timeout handler and onLoadComplete's removeMessages; the
         * handler acts only on messages carrying this value.
         */
        private const val MSG_WHAT_LOAD_TIME = 1001
    }
}
