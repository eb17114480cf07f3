/*
 * Reports a close for its stored AdInfo, always passing false as onAdClose's second argument.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo

internal class AdSkipCallback(private val adInfo: AdInfo) : (AdListener<AdInfo>) -> Unit {
    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdClose(adInfo, false)
    }
}
