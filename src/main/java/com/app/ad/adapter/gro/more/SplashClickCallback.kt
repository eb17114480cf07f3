/*
 * Function object that reports a click on its stored AdInfo to a given listener.
 */
package com.app.ad.adapter.gro.more

import ads.AdListener
import com.app.ad.info.AdInfo

internal class SplashClickCallback(private val adInfo: AdInfo) : (AdListener<AdInfo>) -> Unit {
    override fun invoke(listener: AdListener<AdInfo>) {
        listener.onAdClick(adInfo)
    }
}
