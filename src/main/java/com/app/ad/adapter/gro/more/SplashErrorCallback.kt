/*
 * Reports an error through onAdError, with the AdInfo built by the adapter from the stored
 * InterstitialParameter and the SDK error formatted by the adapter, both per invocation.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo
import com.bytedance.msdk.api.AdError

internal class SplashErrorCallback(
    private val adapter: GroMoreAdapter,
    private val adParam: InterstitialParameter,
    private val error: AdError,
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdError(
            adapter.buildAdInfo(adParam),
            adapter.formatError(error)
        )
    }
}
