/*
 * Supplier that reads the "video" parameter from the adapter's config on every call, possibly
 * null.
 */
package com.app.ad.adapter.gro.more

import com.app.ad.info.AdConfig

internal class VideoParameterProvider(private val adapter: GroMoreAdapter) : () -> AdConfig.AdParameter? {
    override fun invoke(): AdConfig.AdParameter? {
        return adapter.config.getParameter("video")
    }
}
