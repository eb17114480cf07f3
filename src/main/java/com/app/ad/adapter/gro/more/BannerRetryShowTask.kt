package com.app.ad.adapter.gro.more

import com.app.ad.info.AdConfig

internal class BannerRetryShowTask(
    private val this_: GroMoreAdapter,
    private val activityTag: String,
    private val adParam: AdConfig.AdParameter,
) : () -> Unit {

    override fun invoke() {
        return loadBanner()
    }

    /**
     * Same steps as BannerShowTask; each retry resolves the activity again from activityTag before
     * loading.
     */
    private fun loadBanner() {
        this_.run {
            val activity = findActivity(activityTag)
            loadBanner(activity, adParam)
        }
    }
}
