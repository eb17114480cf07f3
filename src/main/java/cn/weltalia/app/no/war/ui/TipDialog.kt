package cn.weltalia.app.no.war.ui

import android.content.Context
import dialog.BaseDialog

/**
 * Both answers come from the layout's listener, and are false when none is set. Continue buys
 * tips, which the listener's isAdReady does.
 */
class TipDialog(private val layout: GameLayout, context: Context) : BaseDialog(context) {
    override val isContinueEnabled: Boolean
        get() = if (layout.listener == null) false else layout.listener!!.isAdReady()

    override fun isAdReady(): Boolean {
        return if (layout.listener == null) false else layout.listener!!.isAdReady()
    }
}
