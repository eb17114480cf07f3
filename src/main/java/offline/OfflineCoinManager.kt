/*
 * Stores a pending coin count and the time of the last batch in the "offline_coin" file.
 * ResumeHandler calls produce once per elapsed cycle, and collect adds the pending coins to
 * CoinManager's wallet.
 */
package offline

import android.content.Context
import com.tjbaobao.framework.base.BaseApplication
import game.CoinManager

/**
 * Coins made while the game waits: one batch every [produceDuration] up to [MAX_COINS]; collecting
 * moves them into the wallet.
 */
object OfflineCoinManager {
    const val COINS_PER_CYCLE = 5
    const val MAX_COINS = 100
    const val CYCLE_MS = 60_000L

    private val prefs
        get() = BaseApplication.context.getSharedPreferences("offline_coin", Context.MODE_PRIVATE)

    /** When the last batch was made; the first read stores now, so time away counts from there. */
    var lastProduceAt: Long
        get() = prefs.getLong("lastProduceAt", 0L).takeIf { it > 0 } ?: System.currentTimeMillis().also { lastProduceAt = it }
        set(value) = prefs.edit().putLong("lastProduceAt", value).apply()

    fun coinCount(): Int = prefs.getInt("coins", 0)

    fun canProduce(): Boolean = coinCount() < MAX_COINS

    fun produceDuration(): Long = CYCLE_MS

    fun produce(): Boolean {
        // The time is stamped before the cap check, so minutes spent at the cap are not banked for
        // later.
        lastProduceAt = System.currentTimeMillis()
        if (!canProduce()) return false
        // Example: 98 pending plus 5 stores 100, not 103.
        prefs.edit().putInt("coins", minOf(MAX_COINS, coinCount() + COINS_PER_CYCLE)).apply()
        return true
    }

    /** Moves the made coins into the wallet; false when there were none. */
    fun collect(): Boolean {
        val count = coinCount()
        if (count <= 0) return false
        CoinManager.addCoins(count)
        // The pending count is reset only after the wallet has been credited.
        prefs.edit().putInt("coins", 0).apply()
        return true
    }
}
