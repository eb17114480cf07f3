/*
 * Gates the tip and the bomb on LevelManager's progress level and exposes the hp total and the
 * coin reward per cell.
 */
package game

import cn.weltalia.app.no.war.utils.LevelManager

/** What the player's progress unlocks, and the game's economy. */
object SkillConfig {
    /** Levels to finish before the tip (magnifier) can be used. */
    const val TIP_UNLOCK_LEVEL = 1
    /** Levels to finish before the bomb can be used. */
    const val BOMB_UNLOCK_LEVEL = 1
    const val REWARD_BASE = 10

    @JvmStatic
    fun isTipEnabled(): Boolean = LevelManager.getProgressLevel() >= TIP_UNLOCK_LEVEL

    @JvmStatic
    fun isBombEnabled(): Boolean = LevelManager.getProgressLevel() >= BOMB_UNLOCK_LEVEL

    @JvmStatic
    fun getTotalHp(): Int = HpConfig.MAX_HP

    /** Coins for each right cell. */
    @JvmStatic
    fun getRewardBase(): Int = REWARD_BASE
}
