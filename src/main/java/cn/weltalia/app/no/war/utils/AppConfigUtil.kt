/*
 * Keeps a fixed set of settings in the private SharedPreferences file "app_config", each keyed by
 * its entry name. A read returns the entry's default until the key exists, then uses the getter
 * that matches the default's type. A write picks the putter from the runtime type of the new
 * value. All the named setter functions go through that one property setter.
 */
package cn.weltalia.app.no.war.utils

import android.content.Context
import android.content.SharedPreferences
import com.tjbaobao.framework.base.BaseApplication

/** The game's persisted settings; each entry keeps its own type and default. */
enum class AppConfigUtil(private val default: Any?) {
    SETTING_MUSIC_SWITCH(true),
    SETTING_SOUND_SWITCH(true),
    SETTING_SHOCK_SWITCH(true),
    CAN_RATE_1(true),
    CAN_RATE_2(true),
    CAN_SHOW_LEVEL_TYPE_TIP(true),
    CAN_SHOW_PRIVACY_DIALOG(true),
    CAN_SHOW_TUTORIALS(true),
    CAN_SHOW_TUTORIALS_2(true),
    HP_NOW_MASTER(3),
    RES_VERSION(0),
    SKILL_BOMB_NUM(2),
    SKILL_TIP_NUM(3),
    LEVEL_RES_JSON(null),
    LEVEL_CONFIG_JSON(null);

    private val prefs: SharedPreferences
        get() = BaseApplication.context.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /** The stored value, or the default; read and written with the entry's own type. */
    var value: Any?
        get() = prefs.let {
            // A null default, as on the JSON entries, falls to getString, so an absent key still
            // gives null.
            if (!it.contains(name)) default else when (default) {
                is Boolean -> it.getBoolean(name, default)
                is Int -> it.getInt(name, default)
                else -> it.getString(name, null)
            }
        }
        /**
         * Renaming the JVM setter avoids a signature clash with the setValue(Any?) function below.
         */
        @JvmName("putValue")
        set(value) {
            prefs.edit().apply {
                when (value) {
                    is Boolean -> putBoolean(name, value)
                    is Int -> putInt(name, value)
                    // Assigning null deletes the key, so HP_NOW_MASTER then reads its default 3
                    // again.
                    null -> remove(name)
                    else -> putString(name, value.toString())
                }
            }.apply()
        }

    @Suppress("UNCHECKED_CAST")
    fun <T> value(): T = value as T

    fun value(v: Any?) {
        value = v
    }

    fun set(v: Any?) {
        value = v
    }

    fun save(v: Any?) {
        value = v
    }

    fun setValue(v: Any?) {
        value = v
    }

    fun setInt(v: Int) {
        value = v
    }

    companion object {
        /** No purchase exists in this game: no store sells one, so nothing is bought. */
        @JvmStatic
        fun isBuyOk(): Boolean = false
    }
}
