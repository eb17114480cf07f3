/*
 * Gives each screen three hooks called in order during onCreate and forwards create, resume, pause
 * and destroy to AppSdk while ads are enabled. Back presses can be made to need two presses within
 * EXIT_INTERVAL_MS. The adEnabled, twoExit and lastBackTime fields hold this state per activity
 * instance.
 */
package cn.weltalia.app.no.war

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.sdk.AppSdk

/**
 * The game's base activity: onCreate runs onInitValues, onInitView and onLoadData in that order,
 * the lifecycle goes on to the ad layer unless setAdEnabled(false), and back can ask twice before
 * leaving.
 */
open class AppActivity : AppCompatActivity() {
    val context: Context get() = this
    val activity: Activity get() = this
    val handler = Handler(Looper.getMainLooper())

    private var adEnabled = true
    private var twoExit = false
    private var twoExitTip: String? = null
    /**
     * Starts more than EXIT_INTERVAL_MS in the past, so the first press always counts as a first
     * press: at now = 0, 0 - (-2001) = 2001 > 2000.
     */
    private var lastBackTime = -EXIT_INTERVAL_MS - 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onInitValues(savedInstanceState)
        onInitView()
        onLoadData()
        // Checked only after the three hooks, so setAdEnabled(false) called in any of them keeps
        // AppSdk out of this activity from the start.
        if (adEnabled) AppSdk.onCreate(this)
    }

    open fun onInitValues(savedInstanceState: Bundle?) {}

    open fun onInitView() {}

    open fun onLoadData() {}

    fun setAdEnabled(enabled: Boolean) {
        adEnabled = enabled
    }

    /** Turns on the two-press exit: the first back press only shows the tip. */
    fun isOnclickTwoExit(): Boolean {
        twoExit = true
        return twoExit
    }

    fun setOnclickTwoExitTip(tip: String) {
        twoExitTip = tip
    }

    /** The layout's views are all there once setContentView has run. */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id) as T

    fun startActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    override fun onBackPressed() {
        val now = SystemClock.uptimeMillis()
        // A press more than 2000 ms after the last stored one is swallowed and recorded; one
        // within 2000 ms falls through to super. With no tip set, the first press is still
        // swallowed, just without a toast.
        if (twoExit && now - lastBackTime > EXIT_INTERVAL_MS) {
            lastBackTime = now
            twoExitTip?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        if (adEnabled) AppSdk.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        if (adEnabled) AppSdk.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (adEnabled) AppSdk.onDestroy(this)
    }

    companion object {
        /** Two back presses closer than this leave the activity. */
        const val EXIT_INTERVAL_MS = 2000L
    }
}
