// Replacement for the outside com.selvinor.common age-notice dialog.
package com.selvinor.common

import android.app.Activity
import android.app.AlertDialog

object AgeTipDialog {
    const val MESSAGE = "Age notice: this game is suitable for players aged 8 and over."

    interface Callback {
        fun onContinue()
    }

    /** Shows the age notice; its continue button calls [callback]. */
    @JvmStatic
    fun show(activity: Activity, callback: Callback): AlertDialog =
        AlertDialog.Builder(activity)
            .setMessage(MESSAGE)
            .setCancelable(false)
            .setPositiveButton("Continue") { dialog, _ ->
                dialog.dismiss()
                callback.onContinue()
            }
            .show()
}
