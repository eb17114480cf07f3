/*
 * Draws a rounded panel whose coin-colored outline fills clockwise from the top as an offline
 * production cycle runs, and shows the coin count from OfflineCoinManager in the child TextView
 * h1. SpinAnimator repeats over the manager's produce duration and writes progress each frame. On
 * each repeat, SpinRepeatListener calls produce; if that fails, it stops the spin and enters the
 * empty state, which shows a full ring and the hint TextView n1. Gaining window focus restarts the
 * spin or enters the empty state, depending on canProduce, and collectCoins clears that state and
 * plays a short pulse.
 */
package cn.weltalia.app.no.war.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import cn.weltalia.app.no.war.R

import com.tjbaobao.framework.listener.TJAnimatorListener
import com.tjbaobao.framework.utils.Tools

import offline.OfflineCoinManager

import kotlin.math.pow
import kotlin.math.sqrt

class OffLineCoinView : ConstraintLayout {
  /**
   * Only successful lookups are stored, so an id that was not found is searched again on the next
   * call.
   */
  private val viewCache = mutableMapOf<Int, View>()
  private val paint = Paint()
  private val cornerRadius = Tools.dpToPx(8f)
  private val strokeWidth = Tools.dpToPx(3f)
  private val fillColor = Color.parseColor("#aa318de2")
  private val strokeColor = Color.parseColor("#44ffffff")
  private val bounds = RectF()


  //裁剪逻辑
  private val coinColor: Int = Color.parseColor("#ffd405")
  private val arcPaint = Paint()
  private val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
  /**
   * Expected in 0 to 1; the spin animator and setProgress overwrite it, and dispatchDraw forces 1
   * while emptyState holds.
   */
  private var progress: Float = 0.3f

  //动画
  private val spinAnimator = SpinAnimator()
  /**
   * Set to true by the pulse animator's updates and to false when it ends; drawPulse reads
   * pulseFraction only while this is true.
   */
  private var pulsing = false
  private var pulseFraction = 0f

  /**
   * True once production has stopped: the ring is drawn full and the n1 hint is shown.
   */
  private var emptyState: Boolean = false

  init {
    paint.isAntiAlias = true
    arcPaint.xfermode = xfermode
  }


  @JvmOverloads constructor(
      context: Context,
      attrs: AttributeSet?,
      defStyleAttr: Int = 0
  ) : super(context, attrs, defStyleAttr)

  fun findCachedView(id: Int): View? {
    var view = viewCache[id]
    if (view == null) {
      view = findViewById(id)
      if (view != null) {
        viewCache[id] = view
      }
    }
    return view
  }

  override fun dispatchDraw(canvas: Canvas) {
    bounds.set(0f, 0f, width.toFloat(), height.toFloat())


    // The layer reaches one corner radius past every edge, so the half of the outline stroke that
    // lies outside the view stays inside it.
    val coverX = -cornerRadius
    val coverY = -cornerRadius
    val coverW = width + cornerRadius * 1
    val coverH = height + cornerRadius * 1

    // 脉冲
    drawPulse(canvas)

    if (emptyState) {
      progress = 1f
    }

    // 底色
    paint.color = fillColor
    paint.style = Paint.Style.FILL
    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)


    paint.color = strokeColor
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = strokeWidth
    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)

    // 裁剪
    val layerId = canvas.saveLayer(coverX, coverY, coverW, coverH, null, Canvas.ALL_SAVE_FLAG)

    // The paint still has STROKE style from above, so this draws a coin-colored outline over the
    // white one.
    paint.color = coinColor
    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)

    arcPaint.style = Paint.Style.FILL
    // Half the view's diagonal, so a circle centered on the view covers every corner; a 200 by 100
    // view gives about 111.8.
    val radius = sqrt((width / 2.0).pow(2.0) + (height / 2.0).pow(2.0)).toFloat()
    val cx = width / 2f - radius
    val cy = height / 2f - radius
    bounds.set(cx, cy, cx + radius * 2, cy + radius * 2)

    // The negative sweep erases counterclockwise from the top the part not yet produced; progress
    // 0.25 gives -270, leaving the quarter from twelve to three o'clock.
    val sweep = -360f * (1f - progress)
    canvas.drawArc(bounds, -90f, sweep, true, arcPaint)

    // 恢复图层
    canvas.restoreToCount(layerId)

    // Children are drawn after the layer is restored, so the texts sit above the ring.
    super.dispatchDraw(canvas)
  }

  /**更新可收获状态-隐藏文本*/
  private fun updateHintVisibility() {
    (findCachedView(R.id.n1) as TextView).visibility = if (emptyState) VISIBLE else GONE
  }

  /**
   * Draws two outline copies scaled up to 2.5x and 1.5x around the center, fading from alpha 150
   * to 0; bounds must already hold the view's rectangle.
   */
  private fun drawPulse(canvas: Canvas) {
    if (!pulsing) return
    canvas.save()
    val scaleFactor = 1f + pulseFraction * 1.5f
    canvas.scale(scaleFactor, scaleFactor, bounds.centerX(), bounds.centerY())
    paint.color = strokeColor
    paint.alpha = ((1f - pulseFraction) * 150).toInt()
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = strokeWidth
    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)
    canvas.restore()
    canvas.save()
    val pulseScale = 1f + pulseFraction * 0.5f
    canvas.scale(pulseScale, pulseScale, bounds.centerX(), bounds.centerY())
    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)
    canvas.restore()
  }

  /**
   * Each call builds and starts a new 580 ms animator.
   */
  private fun startPulse() {
    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
      duration = 580
      interpolator = LinearInterpolator()
      addListener(object : TJAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
          pulsing = false
        }
      })
      addUpdateListener {
        pulsing = true
        pulseFraction = it.animatedValue as Float
        ViewCompat.postInvalidateOnAnimation(this@OffLineCoinView)
      }
    }
    animator.start()
  }

  /**收获逻辑*/
  fun collectCoins(): Boolean {
    val collected = OfflineCoinManager.collect()
    // When the manager reports no collection, nothing on screen changes.
    if (collected) {
      val coins = OfflineCoinManager.coinCount()
      (findCachedView(R.id.h1) as TextView).text = coins.toString()
      startPulse()

      spinAnimator.start()

      emptyState = false
      ViewCompat.postInvalidateOnAnimation(this)
      updateHintVisibility()
    }
    return collected
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    (findCachedView(R.id.h1) as TextView).text = OfflineCoinManager.coinCount().toString()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // The endless spin would otherwise keep the view alive after its window is gone.
    spinAnimator.cancel()
  }

  override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
    super.onWindowFocusChanged(hasWindowFocus)
    // Only gaining focus rechecks the manager, and when production is not possible a running spin
    // is left alone.
    if (hasWindowFocus) {
      if (OfflineCoinManager.canProduce()) {
        if (!spinAnimator.isRunning) {
          spinAnimator.start()
        }
        emptyState = false
      } else {
        emptyState = true
      }
      updateHintVisibility()
      ViewCompat.postInvalidateOnAnimation(this)
    }
  }

  fun setProgress(progress: Float) {
    // A running spin overwrites this value on its next frame.
    this.progress = progress
    ViewCompat.postInvalidateOnAnimation(this)
  }

  inner class SpinAnimator : ValueAnimator() {
    init {
      setFloatValues(0f, 1f)
      // The duration is read once, when the view creates this animator.
      duration = OfflineCoinManager.produceDuration()
      interpolator = LinearInterpolator()
      // 无限循环
      repeatMode = RESTART
      repeatCount = INFINITE
      addListener(SpinRepeatListener())
      addUpdateListener {
        progress = it.animatedValue as Float
        ViewCompat.postInvalidateOnAnimation(this@OffLineCoinView)
      }
    }
  }

  private inner class SpinRepeatListener : TJAnimatorListener() {
    override fun onAnimationRepeat(animation: Animator) {
      val data = OfflineCoinManager
      // Runs at the end of each cycle: one produce call per cycle, and the count text is refreshed
      // whether or not it succeeded.
      val produced = data.produce()
      (findCachedView(R.id.h1) as TextView).text = data.coinCount().toString()
      if (!produced) {
        spinAnimator.cancel()
        // This keeps the ring full once the spin has stopped.
        progress = 1f
        //外部更新UI
        emptyState = true
        updateHintVisibility()
        ViewCompat.postInvalidateOnAnimation(this@OffLineCoinView)
      }
    }
  }
}
