/*
 * Shows a short countdown overlay and then an interstitial video. It dismisses itself when the ad
 * scene finishes or when no ad could be shown. The countdown starts in setupContent, which
 * AppDialog runs when the view is attached.
 */
package com.app.brain.num.match.dialog

import ads.AdManager
import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.LinearInterpolator
import app.ui.doOnEnd
import com.app.ad.info.AdInfo
import com.app.ad.info.SceneInfo
import com.app.brain.num.match.R
import com.app.brain.num.match.databinding.NmDialogAdHeraldLayoutBinding
import kotlin.math.ceil

class AdHeraldDialog(context: Context) : AppDialog(context, R.layout.nm_dialog_ad_herald_layout) {
    val binding = NmDialogAdHeraldLayoutBinding.bind(this)

    override fun setupContent(context: Context) {
        // Counts 3 down to 1 over 3 seconds, a second each, then shows the interstitial.
        ValueAnimator.ofFloat(3f, 0f).also { animator ->
            animator.duration = 3000L
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener { updateCountdown(it) }
            animator.doOnEnd {
                val adInfo = SceneInfo.Builder()
                    .setSceneId("NoWar")
                    .setMustBe(true)
                    .build()

                // A false result dismisses at once; otherwise dismissal waits for onSceneDone.
                if (!AdManager.showInterstitialVideo(context, adInfo, ::onSceneDone)) {
                    dismiss()
                }
            }
        }.start()
    }

    private fun onSceneDone(adInfo: AdInfo) {
        dismiss()
    }

    /**
     * Left empty so the back key cannot skip the countdown or the ad.
     */
    override fun onBackPressed() {}

    private fun updateCountdown(it: ValueAnimator) {
        // ceil maps 2.4 to 3 and 0.3 to 1, and coerceAtLeast makes the final value 0 show as 1.
        binding.tvCountdown.text = ceil(it.animatedValue as Float).toInt().coerceAtLeast(1).toString()
    }
}
