/*
 * When invoked, finds the activity for the stored tag through the adapter and loads a banner for
 * it with the stored parameter.
 */
package com.app.ad.adapter.gro.more

import com.app.ad.info.AdConfig

internal class BannerShowTask(
    private val adapter: GroMoreAdapter,
    private val activityTag: String,
    private val adParam: AdConfig.AdParameter,
) : () -> Unit {

    override fun invoke() {
        return loadBanner()
    }

    private fun loadBanner() {
        adapter.run {
            val activity = findActivity(activityTag)
            loadBanner(activity, adParam)
        }
    }
}
