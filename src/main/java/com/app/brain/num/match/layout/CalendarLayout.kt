/*
 * Builds the calendar page as a grid of day cells for the current month and forwards taps to a
 * Listener. refresh reads today's date, asks CalendarInfo for the month's days and progress, and
 * recreates every cell. Completion marks therefore reflect the archives stored at that moment.
 * Both activate and show call refresh, while deactivate and hide differ only in visibility: GONE
 * releases the page's space and INVISIBLE keeps it. The listener and sound player are optional,
 * and taps do nothing until the listener is set.
 */
package com.app.brain.num.match.layout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.brain.num.match.R
import com.app.brain.num.match.dialog.CalendarTipDialog
import com.app.brain.num.match.utils.CalendarInfo
import com.app.brain.num.match.utils.SoundPoolPlayer
import app.ui.AppSettings
import java.util.Calendar

/**
 * The calendar page: this month's days, each a game named by its date. Days up to today can be
 * played; completed days are marked, and the month's progress is shown.
 */
class CalendarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    interface Listener {
        fun onStartGame(configName: String)

        fun onBackPressed()
    }

    private var listener: Listener? = null
    private var soundPoolPlayer: SoundPoolPlayer? = null

    init {
        inflate(context, R.layout.nm_calendar_layout, this)
        findViewById<View>(R.id.btCalendarBack).setOnClickListener { listener?.onBackPressed() }
    }

    fun setOnCalendarListener(listener: Listener) {
        this.listener = listener
    }

    fun setSoundPoolPlayer(soundPoolPlayer: SoundPoolPlayer) {
        this.soundPoolPlayer = soundPoolPlayer
    }

    private fun refresh() {
        val now = Calendar.getInstance()
        val today = now.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH counts from 0, while CalendarInfo expects 1..12, hence the + 1.
        val month = CalendarInfo.getInfo(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)
        findViewById<TextView>(R.id.tvCalendarMonth).text = String.format("%04d.%02d", month.year, month.month)
        findViewById<TextView>(R.id.tvCalendarProgress).text = CalendarInfo.info.progress
        val grid = findViewById<GridLayout>(R.id.gridCalendar)
        // Old cells are removed first. Without this, each refresh would append another month of
        // cells.
        grid.removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.nm_calendar_day)
        for (day in month.days) {
            val complete = CalendarInfo.isComplete(day.configName)
            grid.addView(TextView(context).apply {
                text = day.day.toString()
                gravity = Gravity.CENTER
                // Only the day number is compared, which works because the grid always holds the
                // current month. With today the 12th, days 1..12 are white and tappable, and day
                // 13 onward is grey and disabled.
                setTextColor(if (day.day <= today) Color.WHITE else Color.GRAY)
                setBackgroundResource(if (complete) R.drawable.nm_day_complete else R.drawable.nm_day)
                isEnabled = day.day <= today
                // A cell's tap plays the click sound and starts the game named after its own date.
                // Day 7 gives a key ending in -07.
                setOnClickListener {
                    soundPoolPlayer?.play(R.raw.nm_click)
                    listener?.onStartGame(day.configName)
                }
            }, GridLayout.LayoutParams().apply {
                width = size
                height = size
            })
        }
    }

    /** This page becomes the current tab; the first time, the calendar tip explains it. */
    fun activate() {
        visibility = View.VISIBLE
        refresh()
        // The tip appears on every activation while the setting reports it visible. show never
        // opens it.
        if (AppSettings.isCalendarTipVisible()) {
            CalendarTipDialog(context).show()
        }
    }

    fun deactivate() {
        visibility = View.GONE
    }

    fun hide() {
        visibility = View.INVISIBLE
    }

    fun show() {
        visibility = View.VISIBLE
        refresh()
    }
}
