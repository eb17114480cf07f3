/*
 * Supplier that reads the "interstitial_video" parameter from the adapter's config on each call;
 * the result may be null.
 */
package com.app.ad.adapter.gro.more

import com.app.ad.info.AdConfig

internal class InterstitialVideoParameterProvider(private val adapter: GroMoreAdapter) : () -> AdConfig.AdParameter? {
    override fun invoke(): AdConfig.AdParameter? {
        return adapter.config.getParameter("interstitial_video")
    }
}
