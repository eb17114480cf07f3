/*
 * Shows a short text tip that fades and widens in, then rises by its own height while fading out,
 * after which HideTipAction makes it invisible. showTip picks the text by comparing the given
 * target with values from AppSettings and tells the caller whether a tip was started.
 */
package com.app.brain.num.match.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.AppSettings
import app.ui.doOnEndViewProperty
import com.app.brain.num.match.R

class TargetScoreTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val tvText by lazy { findViewById<TextView>(R.id.tv_tip) }

    init {
        inflate(context, R.layout.r, this)
    }

    fun showTip(target: Int): Boolean {
        // When AppSettings.primaryCount() and secondaryCount() sum to zero, no tip is shown and
        // the caller gets false.
        if (AppSettings.primaryCount()+AppSettings.secondaryCount() == 0) return false
        var resId = 0
        // Branches are checked in order, so the first match wins. A target that matches none of
        // them leaves resId at 0, so nothing is animated and false is returned.
        when (target) {
            AppSettings.firstTarget() -> {
                resId = R.string.v
            }
            AppSettings.secondTarget(target) -> {
                resId = R.string.w
            }
            AppSettings.thirdTarget(target) -> {
                resId = R.string.y
            }
            AppSettings.fourthTarget(target) -> {
                resId = R.string.x
            }
        }

        if (resId > 0) {
            tvText.text = context.getString(resId)
            visibility = VISIBLE
            // A previous run leaves alpha at 0 and the view shifted up by its height, so these
            // values are reset before each run starts.
            alpha = 0f
            translationY = 0f
            scaleX = 0.7f
            // Fade and grow in, then slide up while fading out and hide.
            animate()
                .alpha(1f)
                .setDuration(380)
                .setStartDelay(0)
                .scaleX(1f)
                .doOnEndViewProperty {
                    // height is read when the first animation ends, so the tip rises exactly its
                    // laid-out height over 800 ms, after an 800 ms pause.
                    animate()
                        .translationYBy(-height.toFloat())
                        .alpha(0f)
                        .setStartDelay(800)
                        .setDuration(800)
                        .doOnEndViewProperty(HideTipAction(this))
                }
            return true
        }
        return false
    }
}
