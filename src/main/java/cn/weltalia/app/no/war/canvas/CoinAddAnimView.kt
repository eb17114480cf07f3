/*
 * Shows "+N" above the coin count, then animates it up by its own height and out to transparent in
 * DURATION_MS, 600 ms.
 */
package cn.weltalia.app.no.war.canvas

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** "+N" that rises and fades when coins are earned. */
class CoinAddAnimView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        // Starts hidden, so nothing shows until the first playAdd.
        alpha = 0f
    }

    fun playAdd(coins: Int) {
        if (coins <= 0) return
        text = "+$coins"
        // Cancelling before resetting alpha and position lets a new amount restart the rise
        // instead of joining one half done.
        animate().cancel()
        alpha = 1f
        translationY = 0f
        animate().alpha(0f).translationY(-height.toFloat()).setDuration(DURATION_MS).start()
    }

    companion object {
        const val DURATION_MS = 600L
    }
}
