/*
 * Reports a load failure to a listener, combining an AdInfo built from the full-video parameter
 * with the adapter's formatted SDK error, each computed per call.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo
import com.bytedance.msdk.api.AdError

internal class InterstitialVideoLoadFailCallback(
    private val adapter: GroMoreAdapter,
    private val adParam: FullVideoParameter,
    private val error: AdError,
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdLoadFail(
            adapter.buildAdInfo(adParam),
            adapter.formatError(error)
        )
    }
}
