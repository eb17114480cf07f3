/*
 * Reports a load failure to a listener, pairing an AdInfo built from the interstitial parameter
 * with the adapter's formatted SDK error; both are computed per invocation.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo
import com.bytedance.msdk.api.AdError

internal class InterstitialLoadFailCallback(
    private val adapter: GroMoreAdapter,
    private val adParam: InterstitialParameter,
    private val error: AdError,
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdLoadFail(
            adapter.buildAdInfo(adParam),
            adapter.formatError(error)
        )
    }
}
