/*
 * Function object that reports a show event for its stored AdInfo to a given listener.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo

internal class AdShowCallback(private val adInfo: AdInfo) : (AdListener<AdInfo>) -> Unit {
    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdShow(adInfo)
    }
}
