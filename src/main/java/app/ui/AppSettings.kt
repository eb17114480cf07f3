/*
 * Keeps game settings, scores and mode counts in the "nm_settings" preferences file. Every read
 * and write opens the file through AppContext, so AppContext must be set up (AppInitHelper.init)
 * before any call. Period records use keys built from the current year and period, so a new day,
 * week or month starts at 0 on its own. Values are written with apply and not compared first.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import com.app.brain.num.match.utils.CalendarInfo
import core.AppContext
import java.util.Calendar as JavaCalendar

/** Number Match's settings and records, kept on the device. */
object AppSettings {
    /** The same object, for Java callers. */
    @JvmField
    val instance = this

    const val DEFAULT_TIPS = 3
    /** The first score milestone; later ones are every 500, 1000 and 5000 points. */
    const val FIRST_TARGET = 100

    private val prefs: SharedPreferences
        get() = AppContext.getContext().getSharedPreferences("nm_settings", Context.MODE_PRIVATE)

    private fun int(key: String, def: Int) = prefs.getInt(key, def)
    private fun put(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    private fun bool(key: String, def: Boolean) = prefs.getBoolean(key, def)
    private fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /**
     * A fresh install reads DEFAULT_TIPS, 3, until setTipCount writes a value.
     */
    @JvmStatic fun getTipCount() = int("tips", DEFAULT_TIPS)
    @JvmStatic fun setTipCount(count: Int) = put("tips", count)
    /** The guided tip is offered once, the first time the board runs out of pairs. */
    @JvmStatic fun canRequestTip() = bool("tip_request", true)
    @JvmStatic fun setTipRequested(request: Boolean) = put("tip_request", request)

    @JvmStatic fun getBestScore() = int("best", 0)
    /**
     * Writes unconditionally; checking that the score beats getBestScore is left to the caller.
     */
    @JvmStatic fun recordBestScore(score: Int) = put("best", score)

    private fun periodKey(field: Int): String {
        val now = JavaCalendar.getInstance()
        // For the 45th day of year Y this gives "Y_45", so the day key is "day_Y_45". MONTH is
        // zero-based, so the first month keys as "_0"; keys only need to differ per period.
        return "${now.get(JavaCalendar.YEAR)}_${now.get(field)}"
    }

    /** Today's, this week's and this month's best score; the score argument is not needed to read it. */
    @JvmStatic fun getDayBeat(score: Int) = int("day_" + periodKey(JavaCalendar.DAY_OF_YEAR), 0)
    @JvmStatic fun getWeekBeat(score: Int) = int("week_" + periodKey(JavaCalendar.WEEK_OF_YEAR), 0)
    @JvmStatic fun getMonthBeat(score: Int) = int("month_" + periodKey(JavaCalendar.MONTH), 0)
    @JvmStatic fun recordDayBeat(score: Int) = put("day_" + periodKey(JavaCalendar.DAY_OF_YEAR), score)
    @JvmStatic fun recordWeekBeat(score: Int) = put("week_" + periodKey(JavaCalendar.WEEK_OF_YEAR), score)
    @JvmStatic fun recordMonthBeat(score: Int) = put("month_" + periodKey(JavaCalendar.MONTH), score)

    /** Each level cleared or failed counts for its mode. */
    @JvmStatic fun selectMainMode() = put("main_count", primaryCount() + 1)
    @JvmStatic fun selectCalendarMode() = put("calendar_count", secondaryCount() + 1)
    @JvmStatic fun primaryCount() = int("main_count", 0)
    @JvmStatic fun secondaryCount() = int("calendar_count", 0)

    @JvmStatic fun firstTarget() = FIRST_TARGET
    /**
     * Each positive multiple of 500 matches exactly one of these three. 1500 goes to secondTarget,
     * 2000 to thirdTarget, 10000 to fourthTarget; others give -1.
     */
    @JvmStatic fun secondTarget(target: Int) = if (target > 0 && target % 500 == 0 && target % 1000 != 0) target else -1
    @JvmStatic fun thirdTarget(target: Int) = if (target > 0 && target % 1000 == 0 && target % 5000 != 0) target else -1
    @JvmStatic fun fourthTarget(target: Int) = if (target > 0 && target % 5000 == 0) target else -1

    @JvmStatic fun isMusicEnabled() = bool("music", true)
    @JvmStatic fun setMusicEnabled(enabled: Boolean) = put("music", enabled)
    @JvmStatic fun isSoundEffectsEnabled() = bool("sound", true)
    @JvmStatic fun setSoundEffectsEnabled(enabled: Boolean) = put("sound", enabled)
    /** The settings dialog's first switch is music, its second sound. */
    @JvmStatic fun isFirstSwitchEnabled() = isMusicEnabled()
    @JvmStatic fun isSecondSwitchEnabled() = isSoundEffectsEnabled()

    @JvmStatic fun isNoAds() = bool("no_ads", false)
    @JvmStatic fun setNoAds(noAds: Boolean) = put("no_ads", noAds)

    @JvmStatic fun shouldShowTutorial() = bool("tutorial", true)
    /**
     * Writes false, so shouldShowTutorial is true only until the first call.
     */
    @JvmStatic fun setTutorialShown() = put("tutorial", false)

    @JvmStatic fun isCalendarTipVisible() = bool("calendar_tip", true)
    @JvmStatic fun setCalendarTipVisible(visible: Boolean) = put("calendar_tip", visible)

    @JvmStatic fun isRegistered() = bool("registered", false)
    @JvmStatic fun setRegistered(registered: Boolean) = put("registered", registered)
    /**
     * Null until setUserName has stored a name.
     */
    @JvmStatic fun getUserName(): String? = prefs.getString("user_name", null)
    @JvmStatic fun setUserName(name: String) = prefs.edit().putString("user_name", name).apply()

    object Calendar {
        /** Calendar days completed this month. */
        @JvmStatic
        fun count(): Int {
            val now = JavaCalendar.getInstance()
            // MONTH is zero-based, so adding 1 passes 1..12 to completedDays.
            return CalendarInfo.completedDays(now.get(JavaCalendar.YEAR), now.get(JavaCalendar.MONTH) + 1)
        }
    }
}
