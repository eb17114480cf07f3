/*
 * Shows a coin total as a plain number; reset reads it again from CoinManager.
 */
package cn.weltalia.app.no.war.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import game.CoinManager

/** The coin count shown during a level. */
class GameCoinLayout(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun reset() = setCoin(CoinManager.getCoins())

    fun setCoin(coins: Long) {
        text = coins.toString()
    }
}
