/*
 * Reports a show failure to a listener, with the AdInfo built from the banner parameter and the
 * error text from the adapter, both computed at each invocation.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo
import com.bytedance.msdk.api.AdError

internal class AdErrorCallback(
    private val adapter: GroMoreAdapter,
    private val adParam: BannerParameter,
    private val error: AdError,
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdShowFail(
            adapter.buildAdInfo(adParam),
            adapter.formatError(error)
        )
    }
}
