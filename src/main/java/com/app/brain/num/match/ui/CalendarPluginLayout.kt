/*
 * Shows a day card with a day number and a date key. At creation it fills in today's day of month
 * and today's key from CalendarInfo. setContent can later replace both, and the values are
 * otherwise taken only once, here.
 */
package com.app.brain.num.match.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.app.brain.num.match.R
import com.app.brain.num.match.utils.CalendarInfo
import java.util.Calendar

/** A calendar day card: the day's number and its date; on the home page it shows today. */
class CalendarPluginLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        inflate(context, R.layout.nm_calendar_plugin_layout, this)
        val now = Calendar.getInstance()
        setContent(now.get(Calendar.DAY_OF_MONTH), CalendarInfo.info.dateKey)
    }

    fun setContent(day: Int, date: String) {
        findViewById<TextView>(R.id.tvPluginDay).text = day.toString()
        findViewById<TextView>(R.id.tvPluginDate).text = date
    }
}
