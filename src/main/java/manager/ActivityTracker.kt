/*
 * Tracks live activities through the application's activity lifecycle callbacks, which
 * AppContext.init registers. The list keeps creation order and drops an activity when it is
 * destroyed, while resumedActivity follows resume and pause. getCurrentActivity prefers the
 * resumed activity and falls back to the newest live one.
 */
package manager

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** The app's live activities, fed by activity lifecycle callbacks; an activity's key is its hash code. */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()
    private var registered: Application? = null

    /** The activity created last that is still alive. */
    val topActivity: Activity?
        get() = activities.lastOrNull()

    var resumedActivity: Activity? = null
        private set

    fun register(application: Application) {
        // A repeat call with the same application is ignored, so the callbacks are registered
        // once; a new application starts from an empty list.
        if (registered !== application) {
            registered = application
            activities.clear()
            resumedActivity = null
            application.registerActivityLifecycleCallbacks(this)
        }
    }

    fun getCurrentActivity(): Activity? = resumedActivity ?: topActivity

    fun keyOf(activity: Activity): String = activity.hashCode().toString()

    /**
     * When two activities share a hash code, the one created first is returned.
     */
    fun findActivity(key: String): Activity? = activities.firstOrNull { keyOf(it) == key }

    /** True once no activity is left, so what outlives one activity can go too. */
    fun shouldReleaseAll(): Boolean = activities.isEmpty()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // The field is cleared only if the paused activity is still the recorded one, so a late
        // pause of another activity never wipes the current one.
        if (resumedActivity === activity) resumedActivity = null
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
