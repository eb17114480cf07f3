/*
 * Reports a load failure to a listener, passing an AdInfo built from the banner parameter and the
 * adapter's formatted error; both are computed each time invoke runs.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo
import com.bytedance.msdk.api.AdError

internal class BannerLoadFailCallback(
    private val adapter: GroMoreAdapter,
    private val adParam: BannerParameter,
    private val error: AdError,
) : (AdListener<AdInfo>) -> Unit {
    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdLoadFail(
            adapter.buildAdInfo(adParam),
            adapter.formatError(error)
        )
    }
}
