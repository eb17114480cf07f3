/*
 * Supplier that looks up the "banner" parameter in the adapter's config on every call, possibly
 * null.
 */
package com.app.ad.adapter.gro.more

import com.app.ad.info.AdConfig

internal class BannerParameterProvider(private val adapter: GroMoreAdapter) : () -> AdConfig.AdParameter? {
    override fun invoke(): AdConfig.AdParameter? {
        return adapter.config.getParameter("banner")
    }
}
