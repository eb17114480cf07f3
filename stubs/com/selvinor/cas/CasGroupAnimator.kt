// Replacement for the outside animation library com.selvinor.cas: only the members this app calls.
package com.selvinor.cas

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/**
 * Plays groups of moving items with staggered starts: group i starts when group i-1 is [stagger]
 * of its own run in, and all groups together fill the duration. Each item's progress (0..1) is
 * written into it and reported through [Listener.onUpdateItem].
 */
class CasGroupAnimator(private val groups: List<CasGroup>, private val stagger: Float) {

    interface Listener {
        fun onUpdateAnim(valueAnimator: ValueAnimator)

        fun onUpdateItem(info: CasItem)

        fun onAnimEnd() {}

        fun onAnimShow() {}
    }

    private val animator = ValueAnimator.ofFloat(0f, 1f)
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setDuration(duration: Long) {
        animator.duration = duration
    }

    /** The progress of group [index] at overall progress [time]. */
    fun groupProgress(index: Int, time: Float): Float {
        val groupLength = 1f / (1f + (groups.size - 1).coerceAtLeast(0) * stagger)
        val start = index * stagger * groupLength
        return ((time - start) / groupLength).coerceIn(0f, 1f)
    }

    fun start() {
        animator.addUpdateListener { valueAnimator ->
            val time = valueAnimator.animatedValue as Float
            groups.forEachIndexed { index, group ->
                val progress = groupProgress(index, time)
                group.items.forEach { item ->
                    item.progress = progress
                    listener?.onUpdateItem(item)
                }
            }
            listener?.onUpdateAnim(valueAnimator)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                listener?.onAnimShow()
            }

            override fun onAnimationEnd(animation: Animator) {
                listener?.onAnimEnd()
            }
        })
        animator.start()
    }
}
