/*
 * Draws a trophy bitmap with a centered text label over faint particle bitmaps that circle the
 * view's center, and reports horizontal flings to a listener. show either just restarts the
 * particle motion, when the displayed trophy has the same type and text, or posts showPending.
 * showPending slides a new trophy in from one side to the center while the current one slides out
 * the other way. currentInfo and pendingInfo hold the two trophies, and the incoming one becomes
 * current when its slide ends. spinAnimator moves the particles and redraws each frame until
 * cancelSpin stops it.
 */
package com.app.brain.num.match.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import anim.AnimationCallbacks
import app.dialog.ConfirmDialog
import app.ui.GestureListener
import app.ui.TouchGestureDetector
import com.app.brain.num.match.R
import kotlin.math.cos
import kotlin.math.sin

class TrophyImageView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var listener: TrophyImageListener? = null

    private val firstBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.g)

    private val secondBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.h)

    private val handler = Handler(Looper.getMainLooper())

    private val textPaint = Paint()

    // Extra space above the trophy, added to paddingTop in drawTrophy.
    private val barHeight: Int by lazy(ConfirmDialog)

    // Its animated value is never read. The animator acts as a frame clock that advances every
    // particle and requests a redraw, looping every 2800 ms until cancelled.
    private val spinAnimator = ValueAnimator.ofFloat(0.0f, 360f)

    private val particlePaint = Paint()

    // Filled once by spawnParticles and never cleared in this class, so later spawns are skipped.
    private val particles = arrayListOf<Particle>()

    private val particleBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.f)

    private val gestureDetector = TouchGestureDetector(context)

    // Scratch rectangles reused by every drawing step, so onDraw does not allocate them.
    private val srcRect = Rect()

    private val dstRect = RectF()

    private var currentInfo: AnimInfo? = null

    private var pendingInfo: AnimInfo? = null

    init {
        textPaint.isAntiAlias = true
        textPaint.color = Color.parseColor("#303030")
        textPaint.textAlign = Paint.Align.CENTER
        particlePaint.isAntiAlias = true
        particlePaint.color = Color.BLACK
        particlePaint.style = Paint.Style.FILL
        gestureDetector.setListener(TrophyGestureListener())
    }

    private fun spawnParticles() {
        // Runs only the first time a view with a size shows a trophy. A non-empty list returns
        // early, which also keeps the update listener from being added twice.
        if (particles.isNotEmpty() || width == 0) return
        repeat(8) {
            val particle = Particle()
            // Ellipse half-axes fall between 15% and 45% of the view's width and height. For a 600
            // x 400 view, offsetX is 90–270 and offsetY is 60–180.
            val offset = width * 0.15f + (Math.random() * width * 0.3).toFloat()
            particle.offsetX = offset
            particle.offsetY = height * 0.15f + (Math.random() * height * 0.3).toFloat()
            // Radius is 10% to 25% of the height, so 40–100 px for a view 400 px tall.
            particle.radius = (height * 0.1 + Math.random() * height * 0.15).toFloat()
            particle.rotation = (Math.random() * 15).toFloat()
            particle.angle = (Math.random() * 360).toFloat()
            // Each particle's direction is picked at random with even odds. Its speed is 0.03 to
            // under 0.33 degrees per animation frame.
            if ((Math.random() * 2).toInt() == 0) {
                particle.angularSpeed = -0.03f - (Math.random() * 0.3).toFloat()
            } else {
                particle.angularSpeed = 0.03f + (Math.random() * 0.3).toFloat()
            }
            // Alpha lands in 30..179, so the particles stay faint.
            particle.alpha = 30 + (Math.random() * 150).toInt()
            particles.add(particle)
        }
        spinAnimator.duration = 2800L
        spinAnimator.repeatMode = ValueAnimator.RESTART
        spinAnimator.repeatCount = ValueAnimator.INFINITE
        spinAnimator.interpolator = LinearInterpolator()
        // x and y stay 0 until the first update, so particles only get their positions once the
        // animator runs.
        spinAnimator.addUpdateListener {
            particles.forEach { it.update() }
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    private fun drawTrophy(canvas: Canvas, animInfo: AnimInfo) {
        val bitmap = if (animInfo.type == 1) firstBitmap else secondBitmap
        srcRect.set(0, 0, bitmap.width, bitmap.height)
        // The trophy spans from below the bar and top padding to above the bottom padding, and the
        // local named width holds that height. With height 400, barHeight 40 and both paddings 10,
        // it is 340, and a 200 x 250 bitmap is drawn 272 wide.
        val verticalPadding = (barHeight + paddingTop).toFloat()
        val width = height - verticalPadding - paddingBottom
        // Scale the trophy to the available height, keeping the bitmap's aspect ratio.
        val trophyWidth = srcRect.width() * width / srcRect.height()
        dstRect.set(animInfo.x - trophyWidth / 2.0f, verticalPadding, animInfo.x + trophyWidth / 2.0f, verticalPadding + width)
        canvas.drawBitmap(bitmap, srcRect, dstRect, null)
        // The label sits 83% of the way down the trophy, with a text size of about 4.1% of the
        // trophy's height: 13.9 px for a height of 340.
        drawLabel(canvas, dstRect.centerX(), dstRect.top + dstRect.height() * 0.83f, dstRect.height() * 0.0819f * 0.5f, animInfo.text)
    }

    private fun drawParticles(canvas: Canvas) {
        particles.forEach {
            canvas.save()
            // Each particle is rotated about a point halfway between the view's center and the
            // edge of its ellipse.
            canvas.rotate(it.rotation, it.centerX, it.centerY)
            srcRect.set(0, 0, particleBitmap.width, particleBitmap.height)
            dstRect.set(it.x - it.radius, it.y - it.radius, it.x + it.radius, it.y + it.radius)
            particlePaint.alpha = it.alpha
            canvas.drawBitmap(particleBitmap, srcRect, dstRect, particlePaint)
            canvas.restore()
        }
    }

    private fun drawLabel(canvas: Canvas, x: Float, y: Float, textSize: Float, text: String) {
        textPaint.textSize = textSize
        val fm = textPaint.fontMetrics
        // Center the text vertically around y.
        canvas.drawText(text, x, y - fm.top / 2f - fm.bottom / 2f, textPaint)
    }

    private fun startSpin() {
        spinAnimator.start()
    }

    fun cancelSpin() {
        spinAnimator.cancel()
    }

    private fun animateCurrent(x: Float) {
        currentInfo?.let {
            // The old current object is captured, so it keeps sliding out even if currentInfo
            // changes mid-animation. It stays current, and is still drawn, until the pending slide
            // ends.
            ValueAnimator.ofFloat(it.x, x).apply {
                duration = 280L
                addUpdateListener { animator ->
                    it.x = animator.animatedValue as Float
                    ViewCompat.postInvalidateOnAnimation(this@TrophyImageView)
                }
            }.start()
        }
    }

    private fun animatePending(x: Float) {
        pendingInfo?.let {
            ValueAnimator.ofFloat(it.x, x).apply {
                duration = 280L
                addUpdateListener { animator ->
                    it.x = animator.animatedValue as Float
                    ViewCompat.postInvalidateOnAnimation(this@TrophyImageView)
                }
                addListener(object : AnimationCallbacks {
                    override fun onAnimationEnd(animation: Animator) {
                        // When the slide finishes, the pending trophy becomes the current one. A
                        // slide that a newer show replaced leaves the newer one pending.
                        if (pendingInfo === it) {
                            currentInfo = it
                            pendingInfo = null
                        }
                    }
                })
                start()
            }
        }
    }

    private fun showPending(type: Int, text: String, fromRight: Boolean) {
        // Before layout the size is zero, and the request is dropped rather than queued.
        if (width == 0 || height == 0) return
        val animInfo = AnimInfo()
        animInfo.type = type
        animInfo.text = text
        pendingInfo = animInfo
        // The new trophy enters from one side while the current one leaves to the other.
        var currentX: Float
        // For width 600 and fromRight, the new trophy starts at 900 and slides to 300 while the
        // current one moves to -300. Otherwise the sides swap.
        if (fromRight) {
            currentX = width * 1.5f
            animInfo.x = currentX
            animInfo.y = height / 2f
            currentX = -width * 0.5f
        } else {
            currentX = -width * 0.5f
            animInfo.x = currentX
            animInfo.y = height / 2f
            currentX = width * 1.5f
        }
        // Both slides last 280 ms, so the outgoing and incoming trophies move together.
        animateCurrent(currentX)
        animatePending(width * 0.5f)
        ViewCompat.postInvalidateOnAnimation(this)
        spawnParticles()
        startSpin()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        dstRect.set(0f, 0f, width.toFloat(), height.toFloat())
        // Trophies parked at -0.5 or 1.5 widths, and particles near the edges, are clipped to the
        // view bounds.
        canvas.clipRect(dstRect)
        // Particles are drawn at the back, and the incoming trophy is drawn over the outgoing one.
        drawParticles(canvas)
        currentInfo?.let { drawTrophy(canvas, it) }
        pendingInfo?.let { drawTrophy(canvas, it) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true for every event, including ACTION_DOWN, keeps the rest of each gesture
        // coming to this view, so the detector sees whole flings.
        gestureDetector.onTouchEvent(event)
        return true
    }

    fun show(type: Int, text: String, fromRight: Boolean) {
        // With the same type and text as the displayed trophy, there is no slide. If the view has
        // a size, it is just redrawn and the particle motion is restarted.
        if (currentInfo?.text == text && currentInfo?.type == type) {
            if (width != 0 && height != 0) {
                ViewCompat.postInvalidateOnAnimation(this)
                startSpin()
            }
            return
        }
        // showPending runs in a later main-thread message, after this call returns.
        handler.post { showPending(type, text, fromRight) }
    }

    fun setOnTrophyImageListener(trophyImageListener: TrophyImageListener) {
        this.listener = trophyImageListener
    }

    interface TrophyImageListener {
        fun onFlingForward()

        fun onFlingBackward()
    }

    // x is the trophy's horizontal center in view coordinates. Type 1 selects firstBitmap, and any
    // other value selects secondBitmap.
    inner class AnimInfo {
        var x: Float = 0f
        var y: Float = 0f
        var text: String = ""
        var type: Int = 0
    }

    inner class Particle {
        var x: Float = 0f
        var y: Float = 0f
        var radius: Float = 0f
        var offsetX: Float = 0f
        var offsetY: Float = 0f
        var rotation: Float = 0f
        var angle: Float = 0f
        var angularSpeed: Float = 0f
        var type: Int = (2 * Math.random()).toInt()
        var top = true
        var alpha = 255

        val centerX: Float
            get() = width / 2f + offsetX / 2f

        val centerY: Float
            get() = height / 2f + offsetY / 2f

        // Moves the particle along an ellipse around the view's center.
        fun update() {
            // Kotlin's % keeps the sign, so negative speeds give angles in (-360, 0], and cos and
            // sin handle those unchanged.
            this.angle = (this.angle + angularSpeed) % 360f
            val angle = this.angle % 360f
            if (this.top) {
                this.type = if (angle < 180) 1 else 0
            }
            // Degrees become radians through 2π·angle/360. At 90° the particle sits offsetY below
            // the center, because y grows downward.
            this.x = width / 2f + (offsetX * cos(2 * Math.PI * angle / 360)).toFloat()
            this.y = height / 2f + (offsetY * sin(2 * Math.PI * angle / 360)).toFloat()
        }
    }

    inner class TrophyGestureListener : GestureListener() {
        override fun onTouchEnd(pointerCount: Int) {
        }

        override fun onFling(velocityX: Float, velocityY: Float) {
            // A positive horizontal velocity counts as forward, and a zero or negative one counts
            // as backward.
            if (velocityX > 0) {
                listener?.onFlingForward()
            } else {
                listener?.onFlingBackward()
            }
        }

        override fun onScrollDelta(dx: Float, dy: Float, totalDx: Float, totalDy: Float) {
        }
    }
}
