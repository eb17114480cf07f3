/*
 * Turns time away into offline coin batches and stops once OfflineCoinManager reports the cap.
 */
package lifecycle

import offline.OfflineCoinManager

/** Work done when the game comes back to the front: the offline coins made while it was away. */
object ResumeHandler {
    fun onResume() {
        // Example: 3.5 minutes away gives 3 batches; the first produce resets the clock, so the
        // half minute is lost, and a clock set back gives none.
        val cycles = (System.currentTimeMillis() - OfflineCoinManager.lastProduceAt) / OfflineCoinManager.produceDuration()
        for (i in 0 until cycles) {
            if (!OfflineCoinManager.produce()) break
        }
    }
}
