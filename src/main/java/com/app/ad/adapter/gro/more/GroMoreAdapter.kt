package com.app.ad.adapter.gro.more

import ads.AdListener
import android.app.Application
import com.app.ad.info.AdConfig
import com.app.ad.info.AdInfo
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.reward.TTRewardedAdListener
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback
import com.bytedance.msdk.api.splash.TTSplashAdListener
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback
import reflect.ConfigTypeToken
import java.util.Locale

/**
 * One instance serves every splash parameter and another every reward-video parameter, each
 * created on first request.
 */
class GroMoreAdapter : AdAdapter<GroMoreAdConfig>(object : ConfigTypeToken<GroMoreAdConfig>() {}) {
    private val groMoreSplashAdAdapter by lazy { GroMoreSplashAdAdapter(this) }
    private val groMoreRewardVideoAdAdapter by lazy { GroMoreRewardVideoAdAdapter(this) }

    // Looked up on every access instead of being cached, so callbacks read the config current at
    // that moment.
    private val config: GroMoreAdConfig
        get() = requireConfig()

    override fun initialize(application: Application, config: GroMoreAdConfig): Boolean {
        Debug.d("initialize GroMoreAdapter.")
        val appId = config.appId
        val appKey = config.appKey
        // A blank or missing id or key returns false before the SDK is touched, so nothing is
        // initialized.
        if (appId.isNullOrBlank() || appKey.isNullOrBlank()) {
            Debug.e("GroMoreAdapter <config>: GroMoreAd config of \"appId\" or \"appKey\" is null or empty. Please check your app level build.gradle file.")
            return false
        }
        // Extra data is installed only when currentTest is set; otherwise the SDK starts without
        // it.
        if (config.currentTest != null) {
            val fromTodo = createAdExtraData().apply { setSupports(config.currentTest) }
            AdExtraData.initializeExtraData(fromTodo)
        }
        PAGAppOpenAdCompat.initialize(application, appId, appKey, config.appName)
        return true
    }

    override fun createAdAdapter(adParameter: AdConfig.AdParameter): AdAdapter.AdPlatformAdapter<*>? {
        return when (adParameter.adType) {
            AdType.SPLASH -> groMoreSplashAdAdapter
            // Interstitial ads get no platform adapter, while unknown types throw.
            AdType.INTERSTITIAL -> null
            AdType.REWARD_VIDEO -> groMoreRewardVideoAdAdapter
            else -> throw IllegalArgumentException("Illegal adType: ${adParameter.adType}")
        }
    }

    private fun formatErrorOf(adError: AdError): String {
        // Locale.US keeps the digits stable whatever the device locale, e.g. code 3 with message
        // "timeout" gives "ErrorCode: 3, Msg: timeout " with a trailing space.
        return String.format(Locale.US, "ErrorCode: %d, Msg: %s ", adError.code, adError.message)
    }

    private fun buildAdInfoOf(parameter: AdConfig.AdParameter): AdInfo {
        return AdInfo(parameter.platformCodeId, parameter.owner, null)
    }

    /**
     * Forwards the playback events of a reward video to the ad listeners.
     */
    inner class RewardVideoAdListener(private val parameter: AdConfig.AdParameter) : TTRewardedAdListener {
        /**
         * Never reset, so a listener reused for a second show would report the earlier reward at
         * close.
         */
        private var rewardVerified = false

        override fun onRewardClick() {}

        override fun onVideoComplete() {}

        override fun onRewardVerify(rewardItem: RewardItem) {
            rewardVerified = true
        }

        override fun onSkippedVideo() {}

        /**
         * Close reports whether onRewardVerify arrived before it; a skipped or unverified video
         * reports false.
         */
        override fun onRewardedAdClosed() {
            val info = buildAdInfoOf(parameter)
            notifyListener { it.onAdClose(info, rewardVerified) }
        }

        override fun onRewardedAdShow() {
            val info = buildAdInfoOf(parameter)
            notifyListener { it.onAdShow(info) }
        }

        override fun onRewardedAdShowFail(adError: AdError) {
            val info = buildAdInfoOf(parameter)
            notifyListener { it.onAdError(info, formatErrorOf(adError)) }
        }

        override fun onVideoError() {
            val info = buildAdInfoOf(parameter)
            notifyListener { it.onAdError(info, "onVideoError") }
        }
    }

    /**
     * Reports the load result of a reward video to the ad listeners.
     */
    inner class RewardVideoAdLoadCallback : TTRewardedAdLoadCallback {
        /**
         * Resolved on the first callback and then kept; it is always the "video" parameter,
         * whichever parameter started the load.
         */
        private val parameter by lazy { config.getParameter("video") }

        override fun onRewardVideoAdLoad() {
            notifyListener { it.onAdLoad(buildAdInfoOf(parameter)) }
        }

        override fun onRewardVideoCached() {}

        override fun onRewardVideoLoadFail(adError: AdError) {
            notifyListener { it.onAdLoadFail(buildAdInfoOf(parameter), formatErrorOf(adError)) }
        }
    }

    /**
     * Forwards the display events of a splash ad to the ad listeners.
     */
    inner class SplashAdListener : TTSplashAdListener {
        /**
         * Always the "splash" parameter, resolved on first use.
         */
        private val parameter by lazy { config.getParameter("splash") }

        override fun onAdClicked() {}

        override fun onAdShow() {
            notifyListener { it.onAdShow(buildAdInfoOf(parameter)) }
        }

        override fun onAdShowFail(adError: AdError) {
            notifyListener { it.onAdError(buildAdInfoOf(parameter), formatErrorOf(adError)) }
        }

        override fun onAdSkip() {}

        override fun onAdDismiss() {}
    }

    /**
     * Reports the load result of a splash ad to the ad listeners.
     */
    inner class SplashAdLoadCallback : TTSplashAdLoadCallback {
        private val parameter by lazy { config.getParameter("splash") }

        override fun onAdLoadTimeout() {
            notifyListener { it.onAdLoadFail(buildAdInfoOf(parameter), "onAdLoadTimeout") }
        }

        override fun onSplashAdLoadFail(adError: AdError) {
            notifyListener { it.onAdLoadFail(buildAdInfoOf(parameter), formatErrorOf(adError)) }
        }

        override fun onSplashAdLoadSuccess() {
            notifyListener { it.onAdLoad(buildAdInfoOf(parameter)) }
        }
    }
}
