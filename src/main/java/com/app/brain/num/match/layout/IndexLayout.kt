/*
 * Hosts the home page and turns its three buttons into Listener calls: two start games by name and
 * one opens settings. activate fades the page in, while hide and show only toggle visibility.
 */
package com.app.brain.num.match.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.brain.num.match.R
import com.app.brain.num.match.canvas.GameView
import com.app.brain.num.match.databinding.NmIndexLayoutBinding
import com.app.brain.num.match.utils.CalendarInfo
import com.app.brain.num.match.utils.SoundPoolPlayer

/** The home page: play the main game, today's calendar challenge (the daily card), or settings. */
class IndexLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    interface Listener {
        fun onSettingsClick()

        fun onStartGame(configName: String)
    }

    private val binding: NmIndexLayoutBinding
    private var listener: Listener? = null
    private var soundPoolPlayer: SoundPoolPlayer? = null

    init {
        inflate(context, R.layout.nm_index_layout, this)
        // inflate attaches the layout's root as the first child of this view, so the binding is
        // made on that child rather than on this.
        binding = NmIndexLayoutBinding.bind(getChildAt(0))
        binding.firstButton.setOnClickListener { listener?.onStartGame(GameView.MAIN) }
        // The key is read at click time, so a page left open past midnight starts the new day's
        // game.
        binding.calendarPlugin.setOnClickListener { listener?.onStartGame(CalendarInfo.info.dateKey) }
        binding.secondButton.setOnClickListener {
            // Only the settings button plays a click sound here.
            soundPoolPlayer?.play(R.raw.nm_click)
            listener?.onSettingsClick()
        }
    }

    fun setOnIndexListener(listener: Listener) {
        this.listener = listener
    }

    fun setSoundPoolPlayer(soundPoolPlayer: SoundPoolPlayer) {
        this.soundPoolPlayer = soundPoolPlayer
    }

    /** This page becomes the current tab. */
    fun activate() {
        visibility = View.VISIBLE
        // Alpha is reset to 0 first, so the fade always starts from transparent even if a previous
        // fade was cut short.
        alpha = 0f
        animate().alpha(1f)
    }

    fun deactivate() {
        visibility = View.GONE
    }

    /** A game covers the page. */
    fun hide() {
        visibility = View.INVISIBLE
    }

    fun show() {
        visibility = View.VISIBLE
    }
}
