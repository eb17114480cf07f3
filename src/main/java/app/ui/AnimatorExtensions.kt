/*
 * Each wrapper returns what AnimatorExtKt returns, typed as the animator, so further builder calls
 * chain on it.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.ViewPropertyAnimator

// The extension call form of AnimatorExtKt's Java statics, which Kotlin cannot call as extensions.

fun ValueAnimator.doOnEnd(action: () -> Unit): ValueAnimator = AnimatorExtKt.doOnEnd(this, action)

fun ViewPropertyAnimator.doOnEndViewProperty(action: () -> Unit): ViewPropertyAnimator =
    AnimatorExtKt.doOnEndViewProperty(this, action)
