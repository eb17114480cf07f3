// Replacement for the maker's app framework (com.tjbaobao.framework): only the members this app calls.
package com.tjbaobao.framework.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.ViewPropertyAnimator

/** Runs [action] once when this view animation ends; the listener is then removed. */
fun ViewPropertyAnimator.animOnEnd(action: () -> Unit): ViewPropertyAnimator =
    setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            setListener(null)
            action()
        }
    })

fun ViewPropertyAnimator.cleanAnimListener(): ViewPropertyAnimator = setListener(null)

/** Runs [action] when this animator ends. */
fun Animator.onEnd(action: () -> Unit) {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            action()
        }
    })
}

/** This rect becomes the bitmap's bounds, (0, 0, width, height). */
fun Rect.set(bitmap: Bitmap) = set(0, 0, bitmap.width, bitmap.height)
