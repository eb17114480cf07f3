/*
 * Reports an error through onAdError, with the AdInfo built from the full-video parameter and the
 * SDK error formatted by the adapter, both computed per invocation.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo
import com.bytedance.msdk.api.AdError

internal class FullscreenErrorCallback(
    private val adapter: GroMoreAdapter,
    private val adParam: FullVideoParameter,
    private val error: AdError,
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdError(
            adapter.buildAdInfo(adParam),
            adapter.formatError(error)
        )
    }
}
