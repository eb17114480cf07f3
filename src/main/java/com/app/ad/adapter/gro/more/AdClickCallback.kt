/*
 * Function object that, when applied to a listener, reports a click for its stored AdInfo.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo

internal class AdClickCallback(private val adInfo: AdInfo) : (AdListener<AdInfo>) -> Unit {
    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdClick(adInfo)
    }
}
