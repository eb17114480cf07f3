/*
 * Counts scheduled attempts per key and posts each on the main looper after a growing delay; a
 * reported success removes the key, so its next attempt runs at once.
 */
package manager

import android.os.Handler
import android.os.Looper

/**
 * Runs ad load attempts on the main thread. The first attempt for a key runs at once; each further
 * attempt without a success in between waits twice as long, up to [MAX_DELAY_MS].
 */
object EventReporter {
    const val FIRST_RETRY_MS = 1000L
    const val MAX_DELAY_MS = 60_000L

    private val handler = Handler(Looper.getMainLooper())
    private val attempts = mutableMapOf<String, Int>()

    fun delayOf(attempt: Int): Long =
        if (attempt == 0) 0L else (FIRST_RETRY_MS shl (attempt - 1).coerceAtMost(6)).coerceAtMost(MAX_DELAY_MS)

    fun schedule(key: String, task: () -> Unit) {
        val attempt = attempts[key] ?: 0
        attempts[key] = attempt + 1
        // Even a zero delay goes through the handler, so the task runs later on the main thread,
        // never inside schedule.
        handler.postDelayed({ task() }, delayOf(attempt))
    }

    fun onLoadFailed(key: String, retry: () -> Unit) = schedule(key, retry)

    fun onLoadSucceeded(key: String) {
        attempts.remove(key)
    }

    fun reportLoaded(key: String) = onLoadSucceeded(key)
}
