/*
 * Draws a horizontal row of cells and tracks which ones the user touches within one gesture. Touch
 * points map to a cell index; a newly touched cell is marked selected and an InfoAnimator grows
 * its overlay from progress 0 to 1 while onDraw repaints. Lifting or cancelling before every cell
 * is selected shrinks all overlays back and clears the selection, while selecting all of them
 * notifies the listener once.
 */
package cn.weltalia.app.no.war.canvas

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.view.ViewCompat

import kotlin.math.floor

import com.tjbaobao.framework.listener.TJAnimatorListener

class BeginAnimView(context: Context, attrs: AttributeSet?) : BaseGameView(context, attrs) {

    inner class AnimInfo {
        var x = 0f
        var y = 0f
        var size = 0f
        var alpha = 0f
        var selected = false
        var progress = 0f

        /**
         * Maps the 0..1 alpha to a paint alpha, e.g. 0.5 gives 127.
         */
        fun getAlpha(): Int {
            return (alpha * 255).toInt()
        }
    }

    interface OnCellListener {
        fun onCellTouched()
        fun onAllCellsSelected()
    }

    private lateinit var cellBitmap: Bitmap
    private lateinit var selectedBitmap: Bitmap

    /**
     * 绘制的格子在viewGroup中的位置比例 (0~1)
     */
    private var topRatio = 0f

    private lateinit var cellInfos: List<AnimInfo>
    private var cellSize = 0
    private lateinit var paint: Paint
    private var pendingReset = false
    /**
     * Starts true and is cleared after the first onAllCellsSelected, so that callback fires at
     * most once for this view.
     */
    private var pendingFinish = true
    private var listener: OnCellListener? = null
    var onListener: OnCellListener?
        get() = listener
        set(listener) {
            this.listener = listener
        }

    /**
     * 根据触摸点获取对应的格子
     */
    fun checkEventTouchInfo(x: Float, y: Float): AnimInfo? {
        val cellCount = cellInfos.size
        // Cells are centered horizontally: width 1000, cellSize 200 and 3 cells give a 200 px
        // margin, so x = 450 maps to index 1 and x = 150 to -1, which matches no cell.
        val paddingLeft: Float = (width - cellSize * cellCount).toFloat() / 2
        val paddingTop = height * topRatio
        // floor keeps a touch left of the first cell at a negative index.
        val row = floor((x - paddingLeft) / cellSize).toInt()
        // The hit band is one cell high, starting at height * topRatio.
        return if (row >= 0 && row < cellCount && y >= paddingTop && y <= paddingTop + cellSize) {
            cellInfos[row]
        } else null
    }

    /**
     * 绘制目标
     * @param canvas 画布
     */
    override fun onDraw(canvas: Canvas) {
        if (pendingReset) {
            pendingReset = false
            throw NullPointerException()
        }
        rect.set(0, 0, cellBitmap.width, cellBitmap.height)
        for (info in cellInfos) {
            val size: Float = cellSize * info.size
            rectF.set(info.x, info.y, info.x + size, info.y + size)
            paint.alpha = info.getAlpha()
            canvas.drawBitmap(cellBitmap, rect, rectF, paint)
            if (info.selected) {
                // The overlay is centered and scaled by progress: size 100 at progress 0.5 draws
                // 50 px inset by 25 px, at about half opacity.
                val scaledSize: Float = size * info.progress
                val left: Float = info.x + (size - scaledSize) / 2
                val top: Float = info.y + (size - scaledSize) / 2
                rectF.set(left, top, left + scaledSize, top + scaledSize)
                paint.alpha = (info.progress * 255).toInt()
                canvas.drawBitmap(selectedBitmap, rect, rectF, paint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val info = checkEventTouchInfo(event.x, event.y)
        // Only the first touch on an unselected cell starts its grow animation; moving over it
        // again does nothing.
        if (info != null && !info.selected) {
            info.selected = true
            listener?.onCellTouched()
            InfoAnimator(info, 0f, 1f).start()
        }
        // The all-selected check runs on every event, so it fires on the same event that selects
        // the last cell.
        if (cellInfos.all { it.selected } && pendingFinish) {
            pendingFinish = false
            listener?.onAllCellsSelected()
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            for (item in cellInfos) {
                InfoAnimator(item, item.progress, 0f) {
                    it.selected = false
                    ViewCompat.postInvalidateOnAnimation(this@BeginAnimView)
                }.start()
            }
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true
    }

    inner class InfoAnimator(
        animInfo: AnimInfo,
        fromProgress: Float,
        toProgress: Float,
        action: (AnimInfo) -> Unit = {}
    ) : ValueAnimator() {

        init {
            setFloatValues(fromProgress, toProgress)
            // Each run lasts 320 ms; action runs at the end, and the default does nothing.
            setDuration(320)
            addListener(object : TJAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    action(animInfo)
                }
            })
            addUpdateListener {
                updateAnimInfo(animInfo, this@BeginAnimView, it)
            }
        }

        private fun updateAnimInfo(animInfo: AnimInfo, baseGameView: BaseGameView, animation: ValueAnimator) {
            animInfo.progress = animation.animatedValue as Float
            // 刷新视图
            ViewCompat.postInvalidateOnAnimation(baseGameView)
        }

    }
}
