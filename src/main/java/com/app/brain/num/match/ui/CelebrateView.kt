/*
 * Animates a ring of confetti. play drives progress from 0 to 1 over 900 ms, invalidating on each
 * frame. onDraw places sixteen dots around the centre, farther out and fainter as progress grows.
 */
package com.app.brain.num.match.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

/** Confetti that bursts from the middle once when played. */
class CelebrateView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progress = 0f
    private val colors = intArrayOf(Color.parseColor("#FFCA28"), Color.parseColor("#EF5350"), Color.parseColor("#42A5F5"), Color.parseColor("#66BB6A"))

    fun play() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DURATION_MS
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn at 0 or at 1, so the view is blank before play and once the burst ends.
        if (progress <= 0f || progress >= 1f) return
        // On a 400×300 view at progress 0.5, reach is 300 / 2 × 0.5 = 75 px and alpha is (1 − 0.5)
        // × 255 = 127.
        val reach = minOf(width, height) / 2f * progress
        for (i in 0 until PIECES) {
            paint.color = colors[i % colors.size]
            paint.alpha = ((1 - progress) * 255).toInt()
            // Pieces sit 2π/16, that is 22.5°, apart, and the four colors repeat every four
            // pieces.
            val angle = Math.PI * 2 * i / PIECES
            canvas.drawCircle(width / 2f + (cos(angle) * reach).toFloat(), height / 2f + (sin(angle) * reach).toFloat(), 6f, paint)
        }
    }

    companion object {
        const val PIECES = 16
        const val DURATION_MS = 900L
    }
}
