/*
 * Shows the end-of-game result and hands the player's choice to a callback. The caller sets the
 * values with setData and the callback with setListener, both chainable, and these must be in
 * place before setupContent reads them into the views. Each button closes the dialog first and
 * only then calls the callback.
 */
package com.app.brain.num.match.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.app.brain.num.match.R

/** The end of a main game: the score, whether it is a new best, and home (confirm) or play again (cancel). */
class IndexCompleteDialog(context: Context) : AppDialog(context, R.layout.nm_dialog_index_complete_layout) {

    interface IndexCompleteCallback {
        fun onConfirm()

        fun onCancel()
    }

    private var callback: IndexCompleteCallback? = null
    private var isBest = false
    private var score = 0
    private var levels = 0

    /**
     * Only the list's size is kept. With one entry per cleared level, a list of 5 scores shows 5
     * levels.
     */
    fun setData(isBest: Boolean, score: Int, gameInfoList: List<Int>): IndexCompleteDialog {
        this.isBest = isBest
        this.score = score
        this.levels = gameInfoList.size
        return this
    }

    fun setListener(callback: IndexCompleteCallback): IndexCompleteDialog {
        this.callback = callback
        return this
    }

    override fun setupContent(context: Context) {
        findViewById<TextView>(R.id.tvCompleteTitle).setText(if (isBest) R.string.nm_complete_best else R.string.nm_complete_title)
        findViewById<TextView>(R.id.tvCompleteScore).text = score.toString()
        findViewById<TextView>(R.id.tvCompleteLevels).text = context.getString(R.string.nm_complete_levels, levels)
        // With no listener set, the buttons only close the dialog. Otherwise the dialog is already
        // gone when onConfirm or onCancel runs.
        findViewById<View>(R.id.btCompleteConfirm).setOnClickListener {
            dismiss()
            callback?.onConfirm()
        }
        findViewById<View>(R.id.btCompleteCancel).setOnClickListener {
            dismiss()
            callback?.onCancel()
        }
    }

    /** The game has ended: back cannot skip the choice. */
    override fun onBackPressed() {}
}
