/*
 * Maps calendar dates to game names and reads completion from the Paper book where game archives
 * are stored under those names. getInfo lists a month's days and isComplete checks one archive.
 * info recomputes today's key and the month's completed/total count on every access, so it is
 * never stale.
 */
package com.app.brain.num.match.utils

import com.app.brain.num.match.info.GameArchiveInfo
import io.paperdb.Paper
import java.util.Calendar
import java.util.Locale

/** The calendar challenges: one game a day, named by its date (yyyy-MM-dd). */
object CalendarInfo {
    const val BOOK = "game_config"

    class Day(val day: Int, val configName: String)

    class MonthInfo(val year: Int, val month: Int, val days: List<Day>)

    /** Today: its key, and this month's progress as "done/days". */
    class TodayInfo(val dateKey: String, val progress: String)

    val info: TodayInfo
        get() {
            val now = Calendar.getInstance()
            val year = now.get(Calendar.YEAR)
            val month = now.get(Calendar.MONTH) + 1
            val days = getInfo(year, month).days.size
            return TodayInfo(configName(year, month, now.get(Calendar.DAY_OF_MONTH)), "${completedDays(year, month)}/$days")
        }

    /**
     * Locale.US keeps the digits ASCII whatever the device language, so the same day always yields
     * the same key.
     */
    fun configName(year: Int, month: Int, day: Int): String = String.format(Locale.US, "%04d-%02d-%02d", year, month, day)

    /** Every day of a month (month 1..12). */
    fun getInfo(year: Int, month: Int): MonthInfo {
        val calendar = Calendar.getInstance()
        // The day is set to 1 before asking for the month's maximum. February of a leap year gives
        // 29 days.
        calendar.set(year, month - 1, 1)
        val count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        return MonthInfo(year, month, (1..count).map { Day(it, configName(year, month, it)) })
    }

    fun isComplete(configName: String): Boolean {
        val book = Paper.book(BOOK)
        // A day without an archive, or whose archive reads back null, counts as not complete.
        return book.contains(configName) && book.read<GameArchiveInfo>(configName)?.isComplete == true
    }

    fun completedDays(year: Int, month: Int): Int = getInfo(year, month).days.count { isComplete(it.configName) }
}
