/*
 * Reports a video error via onAdError with the fixed message "onVideoError", because this class
 * holds no SDK error; the AdInfo comes from the full-video parameter.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo

internal class FullscreenVideoErrorCallback(
    private val adapter: GroMoreAdapter,
    private val adParam: FullVideoParameter,
) : (AdListener<AdInfo>) -> Unit {
    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdError(
            adapter.buildAdInfo(adParam),
            "onVideoError"
        )
    }
}
