/*
 * Gates the ad layer on a stored privacy consent and passes each activity's lifecycle on to
 * AdManager and AnalyticsManager. The consent flag lives in PrefStore, so AppContext must be
 * initialised before any method here runs. On a first start, showPrivacyDialog leads to
 * agreePrivacy, which saves the flag and starts AdManager. On later starts, onCreate sees the flag
 * and starts AdManager itself. The host activity calls onCreate, onResume, onPause and onDestroy
 * from its own callbacks.
 */
package com.app.sdk

import android.app.Activity
import ads.AdManager
import app.analytics.AnalyticsManager
import com.app.common.PrivacyDialog
import privacy.PrivacyCallback
import util.PrefStore

/**
 * Starts the ad layer once the user has agreed to the privacy policy, and hands each activity's
 * lifecycle on to it and to analytics.
 */
object AppSdk {
    const val KEY_PRIVACY_AGREED = "privacy_agreed"

    @JvmStatic
    fun isPrivacyAgreed(): Boolean = PrefStore.getBoolean(KEY_PRIVACY_AGREED, false)

    /** Saves the consent, starts AdManager and tells it about [activity], which is already created. */
    @JvmStatic
    fun agreePrivacy(activity: Activity) {
        PrefStore.putBoolean(KEY_PRIVACY_AGREED, true)
        AdManager.init(activity.application)
        AdManager.onCreate(activity)
    }

    /**
     * Asks for consent unless it was given before; either way [callback] hears the outcome. Consent
     * given before needs no more work: [onCreate] has already started the ad layer.
     */
    @JvmStatic
    fun showPrivacyDialog(activity: Activity, callback: PrivacyCallback) {
        // With consent already stored, the callback fires at once on the caller's thread and no
        // dialog is built.
        if (isPrivacyAgreed()) {
            callback.onAccept()
            return
        }
        PrivacyDialog.PrivacyDialogBuilder(activity)
            .setCallback(object : PrivacyDialog.Callback {
                override fun onAccept() {
                    agreePrivacy(activity)
                    callback.onAccept()
                }

                // Exiting saves nothing, so the next call shows the dialog again.
                override fun onExit() {
                    callback.onDismiss()
                }
            })
            .show2()
    }

    /** With consent from an earlier start the ad layer starts here, before the activity adds its listeners. */
    @JvmStatic
    fun onCreate(activity: Activity) {
        if (isPrivacyAgreed()) AdManager.init(activity.application)
        AdManager.onCreate(activity)
        AnalyticsManager.onCreate(activity)
    }

    @JvmStatic
    fun onResume(activity: Activity) {
        // Ads are told first, then analytics; the pause and destroy forwards keep the same order.
        AdManager.onResume(activity)
        AnalyticsManager.onResume(activity)
    }

    @JvmStatic
    fun onPause(activity: Activity) {
        AdManager.onPause(activity)
        AnalyticsManager.onPause(activity)
    }

    @JvmStatic
    fun onDestroy(activity: Activity) {
        AdManager.onDestroy(activity)
        AnalyticsManager.onDestroy(activity)
    }
}
