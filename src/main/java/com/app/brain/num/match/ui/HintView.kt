/*
 * resetHint shows the hint at full opacity and fades it out over 600 ms after 3 s. Cancelling
 * first lets a repeated call restart the wait instead of stacking fades.
 */
package com.app.brain.num.match.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The rule reminder under the board; it comes back with each new level and then fades. */
class HintView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun resetHint() {
        animate().cancel()
        alpha = 1f
        animate().alpha(0f).setStartDelay(SHOW_MS).setDuration(600L).start()
    }

    companion object {
        const val SHOW_MS = 3000L
    }
}
