/*
 * Draws ten rotating copies of the img_box_bg bitmap drifting down the view, and sends each back
 * to the top edge once it leaves the bounds. A SnowflakeAnimator started in init repeats forever
 * and requests a redraw on every second update. Each onDraw both paints the sprites and moves them
 * one step, so their speed on screen follows the frame rate. Sprites are created on the first
 * draw, when width and height are known, and then appear one by one, 200 ms apart.
 */
package cn.weltalia.app.no.war.canvas

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.view.ViewCompat

import cn.weltalia.pop.sudoku.brain.R

import com.tjbaobao.framework.utils.set

/**
 * 雪花飘落动画显示器
 */
class SnowflakeAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var startTime = 0L
    /**
     * On devices with two or fewer cores, onDraw returns before drawing, so nothing is ever shown.
     */
    private val multiCore: Boolean = Runtime.getRuntime().availableProcessors() > 2
    private val snowflakes = mutableListOf<Snowflake>()
    private val bitmap = BitmapFactory.decodeResource(resources, R.drawable.img_box_bg)
    private val destRect = RectF()
    private val srcRect = Rect()
    /**
     * Alpha 80 out of 255 makes every sprite semi-transparent.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        alpha = 80
    }

    init {
        SnowflakeAnimator().start()
    }

    private fun spawnSnowflakes(){
        val initCount = 10
        (0 until initCount).forEach {
            // Each sprite's creation order becomes its index, which onDraw uses to delay its first
            // appearance.
            val snowflake = Snowflake()
            snowflake.index = it
            this.resetSnowflake(snowflake)
            snowflakes.add(snowflake)
        }
    }

    /**
     * Puts a sprite at a random x on the top edge, with speeds scaled to the view size. For a 1000
     * x 2000 view, speedX is 1 to 3 px per frame with a random sign, and speedY is 2 to 10 px. The
     * size is 30% to 100% of the bitmap width.
     */
    private fun resetSnowflake(snowflake: Snowflake){
        val maxXSpeed = width * 0.002f
        val maxYSpeed = height * 0.004f
        snowflake.apply {
            y = 0f
            x = (Math.random() * width).toFloat()
            // hiddenState is 0 or 1 with even odds, and 0 makes the sprite move left.
            val hiddenState = (Math.random()*2).toInt()
            speedX = (Math.random() * maxXSpeed).toFloat()+1
            if(hiddenState==0){
                speedX = -speedX
            }
            speedY = (Math.random() * maxYSpeed).toFloat()+2
            size = (0.3f + Math.random() * 0.7f).toFloat() * bitmap.width
            rotation = 0f
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (!multiCore) {
            return
        }
        super.onDraw(canvas)

        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }
        if (snowflakes.isEmpty()) {
            this.spawnSnowflakes()
        }
        // phase counts 200 ms steps since the first draw, and sprite n draws once phase exceeds n.
        // So sprite 0 appears after 200 ms and sprite 9 after 2000 ms.
        val phase = (System.currentTimeMillis() - startTime) / 200
        snowflakes.forEach {
            //控制每个精灵的出现时间
            if(phase>it.index){
                val halfSize = it.size / 2f
                destRect.set(
                    it.x - halfSize, it.y - halfSize,
                    it.x + halfSize, it.y + halfSize)
                // The whole bitmap is the source, and destRect scales it to the sprite's size
                // centred on x, y.
                srcRect.set(bitmap)
                // save and restore keep this sprite's rotation from carrying over to the next one.
                canvas.save()
                canvas.rotate(it.rotation, destRect.centerX(), destRect.centerY())
                canvas.drawBitmap(bitmap, srcRect, destRect, paint)
                canvas.restore()

                //精灵移动
                it.x += it.speedX
                it.y += it.speedY
                // Rotation grows by 0.15 degrees per drawn frame and is kept below 360.
                it.rotation = (it.rotation + it.rotationSpeed) % 360
                // A sprite is reset once it is fully past the left or right edge or below the
                // bottom. The top edge is not checked because speedY is at least 2, so y only
                // grows.
                if ((it.x + halfSize < 0) || (it.x - halfSize > width) || (it.y - halfSize > height)) {
                    resetSnowflake(it)
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
    }

    /**
     * 雪花精灵对象
     */
    internal inner class Snowflake {
        var index = 0
        var x = 0f
        var y = 0f
        var speedX = 0f
        var speedY = 0f
        var size = 0f
        var rotation = 0f
        var rotationSpeed = 0.15f
    }

    /**
     * 动画控制器
     */
    internal inner class SnowflakeAnimator : ValueAnimator() {

        /**
         * Flips between 0 and 1 on each update, so only every second update posts an invalidate.
         */
        private var phase = 0

        init {
            // The values 0 to 30 over 1000 ms, repeated forever, only produce update callbacks.
            // The listener never reads the animated value.
            setIntValues(0, 30)
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = INFINITE
            addUpdateListener {

                if (phase % 2 == 0) {
                    ViewCompat.postInvalidateOnAnimation(this@SnowflakeAnimView)
                }
                phase = if (phase == 0) 1 else 0
            }
        }
    }
}
