/*
 * Reports a successful load to a listener, building the AdInfo from the interstitial parameter
 * through the adapter each time it is invoked.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo

internal class InterstitialLoadCallback(
    private val adapter: GroMoreAdapter,
    private val adParam: InterstitialParameter,
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        val adInfo = adapter.buildAdInfo(adParam)
        listener.onAdLoad(adInfo)
    }
}
