/*
 * Shows the consent dialog configured by a PrivacyDialogBuilder and reports the answer through its
 * Callback. The builder collects the flags and callback, and show2 creates and shows the dialog in
 * one step. The init block reads the flags once, so changing the builder afterwards does not
 * affect an open dialog. The companion functions open the privacy and terms pages directly,
 * without the dialog.
 */
package com.app.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

/**
 * The privacy consent dialog: accept or exit, with links to the privacy and terms pages. It cannot
 * be dismissed without an answer.
 */
class PrivacyDialog(context: Context, private val builder: PrivacyDialogBuilder) : Dialog(context) {

    interface Callback {
        fun onAccept()

        fun onExit()
    }

    init {
        setContentView(R.layout.dialog_privacy)
        // Back presses and outside taps cannot close the dialog, leaving accept or exit as the
        // only ways out.
        setCancelable(false)
        requireViewById<TextView>(R.id.tvHolidayTip).visibility = if (builder.holidayTip) View.VISIBLE else View.GONE
        // Exit starts hidden because exitVisible defaults to false. It shows only after
        // setExitButtonVisible(true).
        requireViewById<TextView>(R.id.btExit).visibility = if (builder.exitVisible) View.VISIBLE else View.GONE
        // Opening a page does not dismiss the dialog, so it is still waiting for an answer when
        // the player returns.
        requireViewById<TextView>(R.id.tvPrivacyLink).setOnClickListener { open(PrivacyActivity::class.java) }
        requireViewById<TextView>(R.id.tvTermsLink).setOnClickListener { open(TermsActivity::class.java) }
        // Both buttons dismiss before calling back. With no callback set, they only close the
        // dialog.
        requireViewById<TextView>(R.id.btAccept).setOnClickListener {
            dismiss()
            builder.callback?.onAccept()
        }
        requireViewById<TextView>(R.id.btExit).setOnClickListener {
            dismiss()
            builder.callback?.onExit()
        }
    }

    private fun open(page: Class<out Activity>) {
        context.startActivity(Intent(context, page))
    }

    class PrivacyDialogBuilder(private val context: Context) {
        var holidayTip = false
            private set
        var exitVisible = false
            private set
        var callback: Callback? = null
            private set

        fun setHolidayTipEnabled(enabled: Boolean) = apply { holidayTip = enabled }

        fun setExitButtonVisible(visible: Boolean) = apply { exitVisible = visible }

        fun setCallback(callback: Callback) = apply { this.callback = callback }

        fun show2(): PrivacyDialog = PrivacyDialog(context, this).apply { show() }
    }

    companion object {
        @JvmStatic
        fun startPrivacyActivity(activity: Activity) {
            activity.startActivity(Intent(activity, PrivacyActivity::class.java))
        }

        @JvmStatic
        fun startTermActivity(activity: Activity) {
            activity.startActivity(Intent(activity, TermsActivity::class.java))
        }
    }
}
