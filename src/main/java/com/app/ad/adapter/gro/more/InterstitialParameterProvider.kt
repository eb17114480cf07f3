/*
 * Supplier that reads the "interstitial" parameter from the adapter's config on each call; it may
 * return null.
 */
package com.app.ad.adapter.gro.more

import com.app.ad.info.AdConfig

internal class InterstitialParameterProvider(private val adapter: GroMoreAdapter) : () -> AdConfig.AdParameter? {
    override fun invoke(): AdConfig.AdParameter? {
        return adapter.config.getParameter("interstitial")
    }
}
