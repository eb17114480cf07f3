/*
 * Function object that reports a reward for its stored AdInfo through the listener's onAdReward.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo

internal class VideoRewardCallback(private val adInfo: AdInfo) : (AdListener<AdInfo>) -> Unit {
    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdReward(adInfo)
    }
}
