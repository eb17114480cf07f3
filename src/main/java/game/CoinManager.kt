/*
 * Keeps the coin total as a long in the "coin" SharedPreferences file; addCoins reads the total
 * and writes the sum back.
 */
package game

import android.content.Context
import com.tjbaobao.framework.base.BaseApplication

/** The player's coin wallet. */
object CoinManager {
    private val prefs
        get() = BaseApplication.context.getSharedPreferences("coin", Context.MODE_PRIVATE)

    @JvmStatic
    fun getCoins(): Long = prefs.getLong("coins", 0L)

    @JvmStatic
    fun setCoins(coins: Long) {
        // apply updates the in-memory value at once, so a getCoins call right after sees the new
        // total.
        prefs.edit().putLong("coins", coins).apply()
    }

    @JvmStatic
    fun addCoins(add: Int) = setCoins(getCoins() + add)

    @JvmStatic
    fun getCoinCount(): Long = getCoins()
}
