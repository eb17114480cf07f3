/*
 * Reports a close for its stored AdInfo, passing the InterstitialListener's rewarded value as read
 * when invoke runs.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo

internal class SplashSkipCallback(
    private val adInfo: AdInfo,
    private val rewardItem: InterstitialListener,
) : (AdListener<AdInfo>) -> Unit {
    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdClose(adInfo, rewardItem.rewarded)
    }
}
