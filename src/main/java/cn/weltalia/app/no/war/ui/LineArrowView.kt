package cn.weltalia.app.no.war.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import com.tjbaobao.framework.utils.DeviceUtil
import com.tjbaobao.framework.utils.Tools
import kotlin.math.sqrt

class LineArrowView : View {
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Tied to screen height, e.g. a 2000 px tall screen gives 60 px; it sets both the head length
     * and the line offsets.
     */
    private val arrowSize = DeviceUtil.getScreenHeight() * 0.03f
    /**
     * One paint is shared by all arrows; onDraw switches its style and alpha per arrow.
     */
    private val paint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        strokeWidth = Tools.dpToPx(3f)
        style = Paint.Style.FILL
    }

    private val arrows = mutableListOf<ArrowSegment>()

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {

    }

    /**
     * Read on each addArrow call, so changing it affects only arrows added afterwards.
     */
    var showAnim = true

    fun addArrow(start: PointF, end: PointF, scale: Int) {
        val pathLine = buildArrowLine(start, end, scale)
        val pathArrow = buildArrowHead(start, end, scale)
        val arrow = ArrowSegment(pathLine, pathArrow)
        arrows += arrow
        if (showAnim) {
            animateArrow(arrow)
        } else {
            arrow.progress = 1f
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    fun clearArrows() {
        arrows.clear()
        ViewCompat.postInvalidateOnAnimation(this)
    }

    // ------------------ 路径构建 ------------------

    fun buildArrowHead(start: PointF, end: PointF, scale: Int): Path {
        // Triangle based on the end point: with arrowSize 60, headLen is 48, the base runs from
        // x-24 to x+24, and the apex is sqrt(0.5*48*48) ≈ 33.9 px above the end.
        val headLen = arrowSize * 0.8f
        return Path().apply {
            moveTo(end.x, end.y)
            lineTo(end.x - headLen / 2, end.y)
            lineTo(end.x, end.y - sqrt(0.5 * headLen.toDouble() * headLen.toDouble()).toFloat())
            lineTo(end.x + headLen / 2, end.y)
            lineTo(end.x, end.y)
        }
    }

    fun buildArrowLine(start: PointF, end: PointF, scale: Int): Path {
        // The line curves from start down by offset, runs across, then curves up into end; e.g.
        // arrowSize 60 and scale 2 give a 120 px dip, and scale 0 gives a straight line.
        val offset = arrowSize * scale
        val line = Path()
        line.moveTo(start.x, start.y)
        line.quadTo(start.x, start.y + offset, start.x + offset, start.y + offset)
        line.lineTo(end.x - offset, end.y + offset)
        line.quadTo(end.x, end.y + offset, end.x, end.y)
        return line
    }

    // ------------------ 动画逻辑 ------------------

    fun animateArrow(segment: ArrowSegment) {
        // Each arrow gets its own animator, so several arrows can fade in at once.
        val anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 580
            interpolator = DecelerateInterpolator()
            // Each frame stores the new progress and posts an invalidate so onDraw repaints with
            // the new alpha.
            addUpdateListener {
                segment.progress = it.animatedValue as Float
                ViewCompat.postInvalidateOnAnimation(this@LineArrowView)
            }
        }
        anim.start()
    }

    // ------------------ 绘制 ------------------

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (arrow in arrows) {
            // A progress of 0.5 gives alpha 127, so arrows fade in linearly with progress.
            paint.alpha = (255 * arrow.progress).toInt()

            // 画线
            paint.style = Paint.Style.STROKE
            canvas.drawPath(arrow.linePath, paint)

            // 画箭头
            paint.style = Paint.Style.FILL
            canvas.drawPath(arrow.arrowPath, paint)
        }
    }

    // ------------------ 数据结构 ------------------

    inner class ArrowSegment(pathLine: Path, pathArrow: Path) {
        /**
         * Stays 0 until animated, or is set to 1 in addArrow when showAnim is off.
         */
        var progress = 0f
        val linePath = pathLine
        val arrowPath = pathArrow
        val measure = PathMeasure(linePath, false)
    }

}
