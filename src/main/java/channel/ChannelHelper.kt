/*
 * Passes screen events to a UnionAdapter fixed at EmptyUnionAdapter. The first activity to call
 * onCreate triggers onInit once with its application, and every onCreate then forwards the
 * activity itself.
 */
package channel

import android.app.Activity
import com.app.union.adapter.EmptyUnionAdapter
import com.app.union.core.UnionAdapter

/** The channel (union) layer the screens talk to; this build has no channel SDK, so its adapter is empty. */
object ChannelHelper {
    private val adapter: UnionAdapter = EmptyUnionAdapter()
    /**
     * Process-wide flag, so a second or recreated activity never re-runs onInit.
     */
    private var initialized = false

    fun onCreate(activity: Activity) {
        if (!initialized) {
            initialized = true
            adapter.onInit(activity.application)
        }
        adapter.onCreate(activity)
    }

    /** True when the channel shows its own exit dialog; [result] then tells whether to leave. */
    fun exit(activity: Activity, result: (Boolean) -> Unit): Boolean = adapter.onCallExitDialog(activity, result)

    /**
     * Forwards a tap on the channel entry to the adapter with the current activity.
     */
    fun onChannelClick(activity: Activity) = adapter.onJumpLeisureSubject(activity)
}
