// Stand-in for the real-name sign-in service (com.selvinor.common): no user is verified here.
package com.selvinor.common

import android.app.Activity

object RealnameDialog {
    interface Callback {
        fun onSuccess(ok: Boolean)

        fun onFail(msg: String)
    }

    /** No verified user: the service is not here. */
    @JvmStatic
    fun isRealName(): Boolean = false

    /** The check fails: nobody can be verified. */
    @JvmStatic
    fun check(activity: Activity, callback: (Boolean) -> Unit) {
        callback(false)
    }

    @JvmStatic
    fun show(activity: Activity, callback: Callback) {
        callback.onFail("Real-name verification is not available")
    }
}
