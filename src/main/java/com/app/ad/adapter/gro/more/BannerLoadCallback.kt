/*
 * Reports a successful load to a listener; the AdInfo is built from the banner parameter when
 * invoked, not at construction.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo

internal class BannerLoadCallback(
    private val adapter: GroMoreAdapter,
    private val adParam: BannerParameter,
) : (AdListener<AdInfo>) -> Unit {

    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdLoad(adapter.buildAdInfo(adParam))
    }
}
