/*
 * Draws a grey track and a green fill of the same height, with the fill cut to the progress
 * fraction.
 */
package com.app.brain.num.match.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A rounded bar filled to a fraction, 0..1. */
class ProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#CFD8DC") }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#43A047") }
    private val rect = RectF()
    var progress = 0f
        private set

    fun setProgress(progress: Float) {
        // Values outside 0..1 are clamped, so 1.4 draws a full bar and -0.2 an empty one.
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A corner radius of half the height gives the bar round ends.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        // The same rect is reused for the fill. At width 200 and progress 0.25, the fill ends at x
        // = 50.
        rect.right = width * progress
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
    }
}
