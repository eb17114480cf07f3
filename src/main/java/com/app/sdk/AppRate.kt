package com.app.sdk

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import core.AppContext

/** Sends the player to the app store page to rate the game. */
object AppRate {
    /** Rating is offered where the channel's union config allows it. */
    @JvmStatic
    fun canRate(): Boolean = AppUnionConfig.canShowRate()

    @JvmStatic
    fun rate(): Boolean {
        val context = AppContext.getContext()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
