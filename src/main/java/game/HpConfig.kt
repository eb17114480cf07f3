/*
 * Reads and writes the hp value through AppConfigUtil, clamping every write.
 */
package game

import cn.weltalia.app.no.war.utils.AppConfigUtil

/** The player's hp, stored in AppConfigUtil.HP_NOW_MASTER, from 0 to MAX_HP. */
object HpConfig {
    const val MAX_HP = 3

    @JvmStatic
    fun getHp(): Int = AppConfigUtil.HP_NOW_MASTER.value<Int>()

    @JvmStatic
    fun setHp(hp: Int) {
        // Example: hp 2 plus 5 stores 3, and 2 minus 4 stores 0; reads are not clamped.
        AppConfigUtil.HP_NOW_MASTER.set(hp.coerceIn(0, MAX_HP))
    }

    @JvmStatic
    fun getMaxHp(): Int = MAX_HP

    @JvmStatic
    fun maxHp(): Int = getMaxHp()

    @JvmStatic
    fun getCurrentHp(): Int = getHp()

    @JvmStatic
    fun currentHp(): Int = getHp()

    @JvmStatic
    fun addCurrentHp(add: Int) = setHp(getHp() + add)
}
