/*
 * Reports a successful load to a listener, with the AdInfo built by the adapter from the
 * full-video parameter on each invocation.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo

internal class InterstitialVideoLoadCallback(
    private val adapter: GroMoreAdapter,
    private val adParam: FullVideoParameter,
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        val adInfo = adapter.buildAdInfo(adParam)
        listener.onAdLoad(adInfo)
    }
}
