/*
 * Runnable task that looks up the activity by tag only when invoked, then has the adapter load a
 * banner with the stored parameter.
 */
package com.app.ad.adapter.gro.more

import com.app.ad.info.AdConfig

internal class BannerRetryShowTask(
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
