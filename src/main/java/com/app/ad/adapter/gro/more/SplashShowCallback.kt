/*
 * Function object that tells the listener it receives that the stored AdInfo was shown.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo

internal class SplashShowCallback(
    private val adInfo: AdInfo,
) : (AdListener<AdInfo>) -> Unit {
    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdShow(adInfo)
    }
}
