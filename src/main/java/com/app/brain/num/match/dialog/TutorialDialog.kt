/*
 * Runs the tutorial's two-tap exercise. selected remembers the first tapped digit between clicks,
 * and a tap on the other digit clears both and hands over to TutorialCompleteDialog. Sounds go
 * through an optional SoundPoolPlayer, so without one the taps are silent.
 */
package com.app.brain.num.match.dialog

import android.content.Context
import android.widget.TextView
import app.ui.AppSettings
import com.app.brain.num.match.R
import com.app.brain.num.match.utils.SoundPoolPlayer

/**
 * How to play, tried out on two digits that sum to 10: tapping both clears them and finishes the
 * tutorial (TutorialCompleteDialog: done, or try again).
 */
class TutorialDialog(context: Context) : AppDialog(context, R.layout.nm_dialog_tutorial_layout) {
    private var soundPlayer: SoundPoolPlayer? = null
    private var selected: TextView? = null

    fun setSoundPlayer(soundPlayer: SoundPoolPlayer): TutorialDialog {
        this.soundPlayer = soundPlayer
        return this
    }

    override fun setupContent(context: Context) {
        for (id in intArrayOf(R.id.tvTutorialFirst, R.id.tvTutorialSecond)) {
            findViewById<TextView>(id).setOnClickListener { onDigitClick(it as TextView) }
        }
    }

    /**
     * Tapping the already selected digit again does nothing, because the check compares the views
     * by identity, not by their text. The tutorial is marked shown only through onDone. Choosing
     * retry leaves it unmarked and opens a fresh dialog with no selection.
     */
    private fun onDigitClick(digit: TextView) {
        val first = selected
        if (first == null) {
            selected = digit
            digit.isSelected = true
            soundPlayer?.play(R.raw.select)
        } else if (first !== digit) {
            soundPlayer?.play(R.raw.match)
            first.text = ""
            digit.text = ""
            dismiss()
            TutorialCompleteDialog(context).setListener(object : TutorialCompleteDialog.TutorialListener {
                override fun onDone() {
                    AppSettings.setTutorialShown()
                }

                override fun onRetry() {
                    TutorialDialog(context).setSoundPlayer(soundPlayer ?: return).show()
                }
            }).show()
        }
    }
}
