/*
 * Draws the normal text button, then adds a red dot on top when setShowDot(true) was called.
 */
package com.app.brain.num.match.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A button that can carry a red dot in its corner for something unseen. */
class RedDotButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    var isDotShown = false
        private set

    fun setShowDot(show: Boolean) {
        isDotShown = show
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The dot's size follows the height. At 48 px tall, the centre is 8 px in from the top and
        // right edges and the radius is 6 px.
        if (isDotShown) canvas.drawCircle(width - height / 6f, height / 6f, height / 8f, dotPaint)
    }
}
