/*
 * Draws pops over the board. Each playParticle adds a burst centred on the cell and starts its own
 * 500 ms animator, which drives the burst's progress and redraws. onDraw spreads PARTICLES squares
 * outward from each live burst, fading as progress nears 1. A burst is removed when its animator
 * reaches 1, so bursts never pile up.
 */
package cn.weltalia.app.no.war.canvas

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

/** Bursts of small squares where a cell pops: type 1 (a right cell) or 2 (a wrong one). */
class ParticleAnimView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private class Burst(val x: Float, val y: Float, val color: Int, val size: Float) {
        var progress = 0f
    }

    private val bursts = mutableListOf<Burst>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun playParticle(x: Float, y: Float, type: Int, size: Float) {
        // x and y are the cell's top-left corner, so half the size is added to centre the burst.
        // Any type other than 1 gets WRONG_COLOR.
        val burst = Burst(x + size / 2, y + size / 2, if (type == 1) RIGHT_COLOR else WRONG_COLOR, size)
        bursts.add(burst)
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DURATION_MS
            addUpdateListener {
                burst.progress = it.animatedValue as Float
                // Removed on the final frame, and the invalidate below then draws without it.
                if (burst.progress >= 1f) bursts.remove(burst)
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (burst in bursts.toList()) {
            paint.color = burst.color
            // Fades linearly: progress 0.5 gives alpha 127.
            paint.alpha = ((1f - burst.progress) * 255).toInt()
            val side = burst.size / 6
            // For size 60, each square has side 10 and at progress 0.5 sits 30 from the centre.
            // The eight squares are 45 degrees apart.
            val reach = burst.size * burst.progress
            for (i in 0 until PARTICLES) {
                val angle = Math.PI * 2 * i / PARTICLES
                val px = burst.x + (cos(angle) * reach).toFloat()
                val py = burst.y + (sin(angle) * reach).toFloat()
                canvas.drawRect(px - side / 2, py - side / 2, px + side / 2, py + side / 2, paint)
            }
        }
    }

    companion object {
        const val PARTICLES = 8
        const val DURATION_MS = 500L
        val RIGHT_COLOR = Color.parseColor("#FFC107")
        val WRONG_COLOR = Color.parseColor("#E53935")
    }
}
