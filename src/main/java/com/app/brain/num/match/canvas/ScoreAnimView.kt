/*
 * Draws floating "+N" score labels that rise and fade out, each on its own timer. addScore puts a
 * ScoreInfo into the shared scores list and starts a ValueAnimator whose update callback moves and
 * fades that entry. onDraw paints every entry still in the list, and the animator's end callback
 * removes it.
 */
package com.app.brain.num.match.canvas

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import com.app.brain.num.match.R
import utils.dp2px
import anim.AnimationCallbacks

class ScoreAnimView : View {
    private val paint = Paint()
    private val scores = mutableListOf<ScoreInfo>()
    /**
     * How far a label has risen by the time its animation finishes.
     */
    private val riseDistance = dp2px(40f)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.color = context.resources.getColor(R.color.score_text)
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = Typeface.createFromAsset(context.assets, "font/ALS_Hauss_Bold.otf")
    }

    private fun updateScore(info: ScoreInfo, standardY: Float, valueAnimator: ValueAnimator) {
        val fraction = valueAnimator.animatedFraction
        // animatedFraction is the interpolated fraction, so the rise follows the same decelerate
        // curve as the fade: at fraction 0.5 the label sits riseDistance/2 above standardY and
        // alpha is (int)127.5 = 127.
        info.y = standardY - riseDistance * fraction
        info.alpha = valueAnimator.animatedValue as Int

        ViewCompat.postInvalidateOnAnimation(this@ScoreAnimView)
    }

    fun addScore(score: Int, x: Float, standardY: Float) {
        val info = ScoreInfo()
        info.score = score
        info.x = x
        info.y = standardY
        info.alpha = 255
        scores.add(info)

        // Draws the label at full opacity at once, because the animator sends no updates during
        // its 80 ms start delay.
        ViewCompat.postInvalidateOnAnimation(this)

        val alphaAnim = ValueAnimator.ofInt(255, 0)
        alphaAnim.duration = 2 * 1000L
        alphaAnim.interpolator = DecelerateInterpolator(2f)
        alphaAnim.addListener(object: AnimationCallbacks {
            override fun onAnimationEnd(animation: Animator) {
                // Removing the entry here is what keeps the list from growing; each label lives
                // about 80 ms plus 2 s.
                scores.remove(info)
            }
        })
        alphaAnim.addUpdateListener { animator ->
            updateScore(info, standardY, animator)
        }
        alphaAnim.startDelay = 80
        alphaAnim.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        // Text size scales with view width: a 900 px wide view gives 900 / 9 * 0.65 = 65 px.
        paint.textSize = width / 9f * 0.65f
        val metric = paint.fontMetrics
        val top = metric.top
        val bottom = metric.bottom

        for (info in scores) {
            val x = info.x
            val y = info.y
            paint.alpha = info.alpha
            // Subtracting (top + bottom) / 2 moves the baseline so the glyph box is centred on y;
            // with top -60 and bottom 15 the baseline lands at y + 22.5.
            canvas.drawText("+" + info.score, x, y - top / 2 - bottom / 2, paint)
        }
    }

    inner class ScoreInfo {
        var score = 0
        var x = 0f
        var y = 0f
        var alpha = 0
    }
}
