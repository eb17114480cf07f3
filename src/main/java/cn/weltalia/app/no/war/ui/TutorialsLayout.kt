/*
 * Runs a multi-step tutorial overlay above the game screen. startStep stores the step and, for
 * type 1, hands off to one setup method per step. Each setup method highlights rectangles on the
 * mask view, may seed points or a forced row/column on the game view, shows a tip and starts an
 * arrow animation. The tip's completion callback runs when the next button is clicked, either by
 * the user or through autoAdvanceEarly/autoAdvanceLate. It hides the tip and calls startStep with
 * the default next step, so steps chain from 1 to 9. stepType, step, gameLayout and the two arrow
 * animators are shared across calls, and the skip button resets them all.
 */
package cn.weltalia.app.no.war.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.canvas.GameViewNew
import com.tjbaobao.framework.listener.TJAnimatorListener
import com.tjbaobao.framework.utils.Tools
import com.tjbaobao.framework.utils.animOnEnd
import android.widget.ImageView
import android.widget.TextView

/**
 * 教程覆盖层
 *
 * 负责显示游戏教程的提示文字、箭头、引导线和高亮区域。
 * 支持多步骤教程：每个步骤有独立的提示文字、高亮区域和交互方式。
 *
 * 布局中包含：
 *   - CourseLayerBgView (courseLayerBgView)：背景蒙版 + 高亮区域 + 触摸控制
 *   - LineArrowView (lineArrowView)：引导线箭头
 *   - 箭头指示图片 (ivTutorialsArrow)：平移 / 缩放动画的箭头图标
 *   - 教程提示框 (conTutorialsTipLayout)：包含文字和下一步按钮
 *   - 跳过教程按钮 (btTutorialsSkip)
 */
class TutorialsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    /** 教程类型，为 1 时才会设置步骤内容 */
    private var stepType = 0
    /** 教程步骤编号 0-9 */
    private var step = 0
    /**
     * Set by startStep so that dismissTutorial can reach the game view to clear points and the
     * forced row and column. It is null until the first startStep, so a dismissal before then only
     * hides the layer.
     */
    private var gameLayout: GameLayout? = null

    /** 箭头水平移动动画 */
    private var arrowAnimatorOne: ValueAnimator? = null
    /**
     * Each of these getters calls findViewById on every read instead of caching. They only resolve
     * after the inflate in init has added the children.
     */
    private val courseLayerBgView: CourseLayerBgView get() = findViewById(R.id.courseLayerBgView)
    private val conTutorialsTipLayout: View get() = findViewById(R.id.conTutorialsTipLayout)
    private val tvTutorialsTip: TextView get() = findViewById(R.id.tvTutorialsTip)
    private val btTutorialsNext: View get() = findViewById(R.id.btTutorialsNext)
    private val btTutorialsSkip: View get() = findViewById(R.id.btTutorialsSkip)
    private val ivTutorialsArrow: ImageView get() = findViewById(R.id.ivTutorialsArrow)
    private val lineArrowView: LineArrowView get() = findViewById(R.id.lineArrowView)

    init {
        // Inflation must come first, because every view getter below looks up children of this
        // layout.
        inflate(context, R.layout.layout_tutorials, this)
        courseLayerBgView.hasBg = false
        conTutorialsTipLayout.visibility = GONE

        Tools.setOnclickBackground(btTutorialsNext, false)
        // Skipping works at any step: it hides the layer and resets the tutorial state on the game
        // view.
        btTutorialsSkip.setOnClickListener {
            dismissTutorial(it)
        }
        // The layer stays hidden until startStep shows it. The arrow starts fully transparent and
        // only appears when showArrowPulse or startArrowLoop fades it in.
        this.visibility = View.GONE
        ivTutorialsArrow.alpha = 0f
    }

    /** 脉冲动画，用于箭头的缩放闪烁效果 */
    private val pulseAnimator: ValueAnimator = ValueAnimator.ofFloat(0.9f, 1.0f)

    /**
     * Update callback of arrowAnimatorOne. Only X moves here; startArrowLoop sets Y once before
     * the sweep starts.
     */
    private fun updateArrowTranslation(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        ivTutorialsArrow.translationX = value
    }


    /**
     * 将箭头指向下一步按钮
     *
     *   - 通过 locationInWindow 获得按钮在窗口中的位置
     *   - 减去状态栏高度得到相对于教程 layout 的坐标
     *   - 箭头定位到按钮下方
     */
    private fun positionTipBelowButton() {
        // getLocationInWindow fills loc[0] with the window X and loc[1] with the window Y of the
        // button's top-left corner.
        val loc = IntArray(2)
        btTutorialsNext.getLocationInWindow(loc)

        // 箭头水平居中于按钮，垂直对齐按钮底部
        // 减去状态栏高度，因为 TutorialsLayout 的坐标原点是内容区域，非窗口顶部
        showArrowPulse(
            loc[0].toFloat() + btTutorialsNext.width / 2f,
            (loc[1].toFloat() - getStatusBarHeight(context) + btTutorialsNext.height)
        )
    }

    /**
     * 启动箭头水平移动动画，结束后淡出并在 800ms 后重新开始
     *
     * @param blockStartX 起始 X 坐标
     * @param endX 结束 X 坐标
     * @param y 箭头 Y 坐标
     */
    private fun startArrowLoop(blockStartX: Float, endX: Float, y: Float) {
        ivTutorialsArrow.translationY = y
        // Every call builds a fresh animator and overwrites the field. Stopping an earlier
        // animator is left to cancelAnimations, which hideTipThen runs before each step change.
        arrowAnimatorOne = ValueAnimator.ofFloat(blockStartX,endX)
        ivTutorialsArrow.animate().alpha(1f)
        // repeatCount stays at its default of 0, so each animator sweeps only once. The looping
        // comes from the end listener calling this method again.
        arrowAnimatorOne?.repeatMode = ValueAnimator.RESTART
        arrowAnimatorOne?.duration = 1260
        arrowAnimatorOne?.removeAllUpdateListeners()
        arrowAnimatorOne?.removeAllListeners()
        arrowAnimatorOne?.addUpdateListener { valueAnimator ->
            updateArrowTranslation(valueAnimator)
        }
        // One cycle is a 1260 ms sweep, then a fade-out, then an 800 ms pause, then a new sweep
        // from blockStartX with the same coordinates.
        arrowAnimatorOne?.addListener(object : TJAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                ivTutorialsArrow.animate().alpha(0f)
                // getHandler is null while the view is detached, so no restart is posted then.
                handler?.postDelayed({
                    // cancel() still delivers onAnimationEnd, which posts this runnable. The check
                    // lets a loop that cancelAnimations stopped end here, as long as the field is
                    // still null when the 800 ms elapse.
                    if (arrowAnimatorOne != null) {
                        startArrowLoop(blockStartX,endX,y)
                    }
                }, 800)
            }
        })
        arrowAnimatorOne?.start()
    }

    private fun postTipPositioning() {
        // Posting to the button defers the measurement until after its pending layout pass, so its
        // width, height and window position are current.
        btTutorialsNext.post {
            positionTipBelowButton()
        }
    }

    /**
     * 提示框的退场动画：缩小并淡出，然后清理
     */
    private fun hideTipThen(onEnd: () -> Unit) {
        // The arrow animations are stopped first, so the arrow fades out together with the
        // shrinking tip.
        cancelAnimations()

        conTutorialsTipLayout.animate()
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .animOnEnd {
                // Order matters here: the highlights are cleared only once the tip has vanished.
                // onEnd then runs, usually a startStep that adds the next step's rectangles.
                conTutorialsTipLayout.clearAnimation()
                courseLayerBgView.clearRects()
                onEnd()
            }
    }

    /**
     * 在步骤 5、6、8 时模拟点击下一步按钮
     */
    fun autoAdvanceEarly() {
        // This only takes effect after the tip's pop-in has finished. Before that, the button
        // holds no listener or the empty one left by the previous click, so callOnClick advances
        // nothing.
        if (stepType == 1) {
            if (step == 5 || step == 6 || step == 8) {
                btTutorialsNext.callOnClick()
            }
        }
    }

    /**
     * 在步骤 7、9 时模拟点击下一步按钮
     */
    fun autoAdvanceLate() {
        // Steps 7 and 9 hide the next button, so this programmatic click is what fires their
        // completion callbacks.
        if (stepType == 1) {
            if (step == 7 || step == 9) {
                btTutorialsNext.callOnClick()
            }
        }
    }

    /**
     * 创建并启动箭头脉冲动画
     *
     * @param targetX 箭头目标 X
     * @param targetY 箭头目标 Y
     */
    private fun showArrowPulse(targetX: Float, targetY: Float) {
        // The arrow jumps to the target, becomes opaque and pulses. The pulse runs until
        // cancelAnimations stops it.
        ivTutorialsArrow.translationX = targetX
        ivTutorialsArrow.translationY = targetY
        ivTutorialsArrow.animate().alpha(1f)

        // The arrow scales between 0.9 and 1.0, taking 560 ms each way, and reverses forever.
        pulseAnimator.repeatCount = ValueAnimator.INFINITE
        pulseAnimator.repeatMode = ValueAnimator.REVERSE
        pulseAnimator.duration = 560
        // pulseAnimator is a single instance reused across steps. Clearing its update listeners
        // keeps a second scale listener from piling up.
        pulseAnimator.removeAllUpdateListeners()
        pulseAnimator.addUpdateListener { valueAnimator ->
            updateArrowScale(valueAnimator)
        }
        pulseAnimator.start()
    }

    /**
     * 脉冲动画帧：更新箭头的缩放值
     */
    private fun updateArrowScale(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        ivTutorialsArrow.scaleX = value
        ivTutorialsArrow.scaleY = value
    }

    /**
     * 显示当前步骤的提示文字，并启动弹入动画
     *
     * 动画流程：
     *   1. 提示框弹入动画（放大 + 淡入）
     *   2. 弹入完成后，若下一步按钮可见，则把箭头定位到按钮下方
     *   3. 点击下一步按钮后：hideTipThen() 缩小消失，再执行 onEnd
     */
    private fun showTip(textLGS: Int, onEnd:() -> Unit) {
        // The tip starts collapsed and transparent, so the animation below grows it from zero to
        // full size.
        conTutorialsTipLayout.alpha = 0f
        conTutorialsTipLayout.scaleX = 0f
        conTutorialsTipLayout.scaleY = 0f
        conTutorialsTipLayout.visibility = View.VISIBLE
        // The string resource is parsed as HTML, so markup in the tip text is shown as styled
        // text.
        tvTutorialsTip.text = Html.fromHtml(resources.getString(textLGS))

        conTutorialsTipLayout.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .animOnEnd {
                // The arrow points at the next button only when that button is shown, as in steps
                // 1 to 4. Later steps hide the button and start their own arrow.
                if (btTutorialsNext.visibility == View.VISIBLE) {
                    postTipPositioning()
                }
                // The click listener is installed only after the pop-in ends, so a tap during the
                // pop-in does not advance this step.
                btTutorialsNext.setOnClickListener {
                    // The listener swaps itself for an empty one before doing anything else.
                    // Repeated taps or auto-advance calls during the hide animation therefore
                    // cannot run hideTipThen or onEnd twice.
                    btTutorialsNext.setOnClickListener { }
                    hideTipThen(onEnd)
                }
            }
    }

    /**
     * 模拟点击跳过教程按钮
     */
    fun skipTutorial() {
        // Goes through the listener that init attached to the skip button, so it shares the same
        // dismissal path.
        btTutorialsSkip.callOnClick()
    }

    /**
     * 取消所有动画，清理箭头和动画监听器
     */
    private fun cancelAnimations() {
        // pulseAnimator is only cancelled and kept for reuse. arrowAnimatorOne is stripped of its
        // listeners and dropped, which also lets the pending restart check in startArrowLoop see
        // null.
        pulseAnimator.cancel()
        arrowAnimatorOne?.cancel()
        arrowAnimatorOne?.removeAllUpdateListeners()
        arrowAnimatorOne?.removeAllListeners()
        arrowAnimatorOne = null
        // Only the alpha fades. The arrow's translation and scale keep their last values until the
        // next arrow animation sets them.
        ivTutorialsArrow.animate().alpha(0f)
    }

    private fun dismissTutorial(view: View) {
        cancelAnimations()
        visibility = GONE
        conTutorialsTipLayout.visibility = GONE
        courseLayerBgView.hasBg = false
        courseLayerBgView.canTouch = true
        // Resetting to 0 means a later startStep call without an explicit step begins again at
        // step 1.
        step = 0
        (gameLayout?.getChildView(R.id.p) as GameViewNew?)?.clearPoints()
        (gameLayout?.getChildView(R.id.p) as GameViewNew?)?.mustBePopRow = -1
        (gameLayout?.getChildView(R.id.p) as GameViewNew?)?.mustBePopCol = -1
    }

    // ==================== 步骤控制 ====================

    /**
     * 将教程推进到指定步骤
     *
     * @param gameLayout 游戏界面引用
     * @param stepType 教程类型
     * @param step 目标步骤，默认为下一步
     */
    fun startStep(gameLayout: GameLayout,stepType: Int, step: Int = this.step + 1) {
        // The default step is evaluated at the call. A completion callback in step 3 therefore
        // leads to step 4. After step 9 the step stays 9, so a later default call would target 10.
        this.gameLayout = gameLayout
        this.visibility = View.VISIBLE
        // Old highlights are cleared before any setup method adds new ones.
        courseLayerBgView.clearRects()
        this.stepType = stepType
        this.step = step
        // Any stepType other than 1, or a step outside 1 to 9, leaves the layer visible with no
        // highlight, tip or arrow.
        when(stepType) {
            1-> {
                when(step) {
                    1-> setupStep1(gameLayout)
                    2-> setupStep2(gameLayout)
                    3-> setupStep3(gameLayout)
                    4-> setupStep4(gameLayout)
                    5-> setupStep5(gameLayout)
                    6-> setupStep6(gameLayout)
                    7-> setupStep7(gameLayout)
                    8-> setupStep8(gameLayout)
                    9-> setupStep9(gameLayout)
                }
            }
        }
    }

    /**
     * 步骤 1
     *
     * 高亮区域：整个游戏视图矩形
     * 显示下一步和跳过按钮，蒙版不可触摸，点击下一步后推进到步骤 2
     */
    private fun setupStep1(gameLayout: GameLayout) {
        // The rectangle copies the game view's left, top, right and bottom bounds.
        val gameView = gameLayout.getChildView(R.id.p) as GameViewNew

        // Steps 1 to 9 never turn the mask off again. Only the end of step 9 or a dismissal clears
        // hasBg.
        courseLayerBgView.hasBg = true
        val gameRect = RectF(
            gameView.left.toFloat(),
            gameView.top.toFloat(),
            gameView.right.toFloat(),
            gameView.bottom.toFloat()
        )
        courseLayerBgView.addRectF(gameRect)

        btTutorialsNext.visibility = View.VISIBLE
        btTutorialsSkip.visibility = View.VISIBLE
        // Steps 1 to 4 set canTouch false and advance by the visible next button. Steps 5 to 9 set
        // it true and hide the button.
        courseLayerBgView.canTouch = false
        showTip(R.string.tutorials_tip_1) {
            // No step argument is passed, so startStep moves on to this.step + 1, which is step 2.
            this.startStep(gameLayout,this.stepType)
        }
    }

    /**
     * 步骤 3
     *
     * 高亮区域：左侧区域 + 上方区域
     */
    private fun setupStep3(gameLayout: GameLayout) {
        // From here on, rectangles are built as canvasConfig offsets plus gameView.left and
        // gameView.top. Step 2 is the exception and uses window coordinates.
        val gameView = gameLayout.getChildView(R.id.p) as GameViewNew
        val config = gameView.canvasConfig

        courseLayerBgView.clearRects()
        courseLayerBgView.canTouch = false

        // 左侧区域
        val leftRect = RectF(
            gameView.left + config.leftRectX,
            gameView.top + config.getBlockStartY(),
            gameView.left + config.leftRectX + config.leftRectWidth,
            gameView.top + config.getBlockStartY() + config.getGridHeight() - config.getFlashGap() - config.getGridWidthGap()
        )
        // The left strip's bottom edge subtracts getFlashGap and getGridWidthGap from the grid
        // height. Step 4 applies the same trim to both grid dimensions.
        courseLayerBgView.addRectF(leftRect)

        // 上方区域
        val topRect = RectF(
            gameView.left + config.getBlockStartX(),
            gameView.top + config.topRectY,
            gameView.left + config.getBlockStartX() + config.getGridWidth() - config.getFlashGap() - config.getGridWidthGap(),
            gameView.top + config.topRectY + config.topRectHeight
        )
        courseLayerBgView.addRectF(topRect)

        showTip(R.string.tutorials_tip_3) {
            this.startStep(gameLayout, stepType)
        }
    }

    /**
     * 步骤 4
     *
     * 高亮区域：棋盘格子区域
     */
    private fun setupStep4(gameLayout: GameLayout) {
        val gameView = gameLayout.getChildView(R.id.p) as GameViewNew
        val config = gameView.canvasConfig
        courseLayerBgView.canTouch = false
        courseLayerBgView.clearRects()

        val gridRect = RectF(
            gameView.left + config.getBlockStartX(),
            gameView.top + config.getBlockStartY(),
            gameView.left + config.getBlockStartX() + config.getGridWidth() - config.getFlashGap() - config.getGridWidthGap(),
            gameView.top + config.getBlockStartY() + config.getGridHeight() - config.getFlashGap() - config.getGridWidthGap()
        )
        // One rectangle covering the block grid, starting at getBlockStartX and getBlockStartY.
        courseLayerBgView.addRectF(gridRect)
        showTip(R.string.tutorials_tip_4) {
            this.startStep(gameLayout, stepType)
        }
    }

    /**
     * 步骤 2
     *
     * 高亮区域：游戏界面中 plainLayout 所在的矩形
     */
    private fun setupStep2(gameLayout: GameLayout) {
        val gameView = gameLayout.getChildView(R.id.p) as GameViewNew
        // plainLayout is looked up directly by id and must be a LinearLayout, or the cast throws.
        val plainLayout = gameLayout.getChildView(R.id.plainLayout) as LinearLayout

        courseLayerBgView.canTouch = false
        courseLayerBgView.clearRects()

        // The rectangle comes from the view's window position, with the status bar subtracted on
        // devices that report a display cutout.
        val rect = getViewRectInWindow(plainLayout)
        courseLayerBgView.addRectF(rect)
        showTip(R.string.tutorials_tip_2) {
            this.startStep(gameLayout, stepType)
        }
    }

    /**
     * 步骤 5
     *
     * 高亮区域：第 2 行
     * 预设点：第 2 行放置 5 个点
     * 箭头指引：沿该行水平移动
     */
    private fun setupStep5(gameLayout: GameLayout) {
        val gameView = gameLayout.getChildView(R.id.p) as GameViewNew
        val config = gameView.canvasConfig

        courseLayerBgView.canTouch = true
        courseLayerBgView.clearRects()

        // The rectangle spans from the left area strip across the grid, vertically between
        // getRowY(2) and getRowBottom(2).
        val rowRect = RectF(
            gameView.left + config.leftRectX,
            gameView.top + config.getRowY(2),
            config.getBlockStartX() + config.getGridWidth() - config.getGridWidthGap(),
            gameView.top + config.getRowBottom(2)
        )
        courseLayerBgView.addRectF(rowRect)

        // 第 2 行放置 5 个点
        for (col in 0..4) {
            gameView.addPoint(col, 2)
        }

        // With the button hidden, this step only ends when autoAdvanceEarly calls its click
        // listener.
        btTutorialsNext.visibility = View.GONE
        showTip(R.string.tutorials_tip_5) {
            // Touch on the mask is disabled as soon as the step completes, before the hide
            // animation runs.
            courseLayerBgView.canTouch = false
            this.hideTipThen {
                // The seeded points are removed once the tip is gone, then the next step follows
                // after a 500 ms pause.
                gameView.clearPoints()
                handler.postDelayed({
                    // A skip during the wait has hidden the tutorial, which then stays closed.
                    if (visibility == VISIBLE) this.startStep(gameLayout,this.stepType)
                },500)
            }
        }
        // The arrow sweeps along row 2 at mid-cell height. For example, with top 50, getRowY(2)
        // 300 and cell size 100, it runs at y = 400.
        this.startArrowLoop(
            gameView.left + config.getBlockStartX(),
            config.getBlockStartX() + config.getGridWidth() - config.getGridWidthGap(),
            gameView.top + config.getRowY(2) + config.getCellSize() / 2f)
    }

    /**
     * 步骤 6
     *
     * 预设点：第 1 行的第 0-2 列和第 4 列
     * 高亮区域：第 1 行的三个区域，并用两条引导线连接
     * 箭头指引：沿第 1 行水平移动
     */
    private fun setupStep6(gameLayout: GameLayout) {
        val gameView = gameLayout.getChildView(R.id.p) as GameViewNew
        val config = gameView.canvasConfig

        courseLayerBgView.canTouch = true
        courseLayerBgView.clearRects()

        // Columns 0, 1, 2 and 4 of row 1 get points, leaving column 3 empty.
        for (col in 0..2) {
            gameView.addPoint(col, 1)
        }
        gameView.addPoint(4, 1)

        // Three highlights share row 1: the left strip ending one gap before the grid, columns 0
        // to 2, and column 4 alone.
        val placeRectLeft = RectF(
            gameView.left + config.leftRectX,
            gameView.top + config.getRowY(1),
            gameView.left + config.getBlockStartX() - config.getGridWidthGap(),
            gameView.top + config.getRowBottom(1)
        )
        val placeRect = RectF(
            gameView.left + config.getBlockStartX(),
            gameView.top + config.getRowY(1),
            gameView.left + config.getColRight(2),
            gameView.top + config.getRowBottom(1)
        )
        val placeRectRight = RectF(
            config.getColX(4),
            gameView.top + config.getRowY(1),
            config.getColRight(4),
            gameView.top + config.getRowBottom(1)
        )
        lineArrowView.addArrow(
            PointF(placeRectLeft.centerX() - placeRectLeft.width() / 4f, placeRectLeft.bottom),
            PointF(placeRect.centerX(), placeRect.bottom),
            1
        )
        lineArrowView.addArrow(
            PointF(placeRectLeft.centerX() + placeRectLeft.width() / 4f, placeRectLeft.bottom),
            PointF(placeRectRight.centerX(), placeRectRight.bottom),
            2
        )
        courseLayerBgView.addRectF(placeRectLeft)
        courseLayerBgView.addRectF(placeRect)
        courseLayerBgView.addRectF(placeRectRight)

        // The button fades out first and is removed from layout only once the fade ends.
        btTutorialsNext.animate().alpha(0f).animOnEnd {
            btTutorialsNext.visibility = View.GONE
        }
        showTip(R.string.tutorials_tip_6) {
            this.hideTipThen {
                // The button's alpha and visibility are restored before the guide lines and points
                // are cleared for the next step.
                btTutorialsNext.alpha = 1f
                btTutorialsNext.visibility = View.VISIBLE
                gameView.clearPoints()
                lineArrowView.clearArrows()
                handler.postDelayed({
                    // A skip during the wait has hidden the tutorial, which then stays closed.
                    if (visibility == VISIBLE) this.startStep(gameLayout,this.stepType)
                },500)
            }
        }
        startArrowLoop(
            gameView.left + config.getBlockStartX(),
            config.getBlockStartX() + config.getGridWidth() - config.getGridWidthGap(),
            gameView.top + config.getRowY(1) + config.getCellSize() / 2f)
    }

    /**
     * 步骤 7
     *
     * 高亮区域：第 1 行左侧区域 + 第 1 行第 2 列
     * 预设点：(2,1) 上放置 1 个点
     * 箭头指引：在第 2 列第 1 行的格子上脉冲
     */
    private fun setupStep7(gameLayout: GameLayout) {
        val gameView = gameLayout.getChildView(R.id.p) as GameViewNew
        val config = gameView.canvasConfig

        courseLayerBgView.canTouch = true
        courseLayerBgView.clearRects()

        // The left strip here ends at getBlockStartX. The second rectangle covers only the cell at
        // column 2, row 1.
        courseLayerBgView.addRectF(
            RectF(
                gameView.left + config.leftRectX,
                gameView.top + config.getRowY(1),
                config.getBlockStartX(),
                gameView.top + config.getRowBottom(1)
            )
        )
        courseLayerBgView.addRectF(
            RectF(
                config.getColX(2),
                gameView.top + config.getRowY(1),
                config.getColRight(2),
                gameView.top + config.getRowBottom(1)
            )
        )
        // Marks the single cell at column 2, row 1.
        gameView.addPoint(2, 1)

        btTutorialsNext.visibility = View.GONE
        showTip(R.string.tutorials_tip_7) {
            this.hideTipThen {
                handler.postDelayed({
                    // A skip during the wait has hidden the tutorial, which then stays closed.
                    if (visibility == VISIBLE) this.startStep(gameLayout,this.stepType)
                },500)
            }
        }
        // The pulse centers on cell (2,1): x is getColX(2) plus half a cell, and y is the row-1
        // top plus half a cell.
        showArrowPulse(config.getColX(2) + config.getCellSize() / 2f, gameView.top + config.getRowY(1) + config.getCellSize() / 2f)
    }

    /**
     * 步骤 8
     *
     * 预设点：第 0 行的第 0、1、3、4 列
     * 高亮区域：第 0 行的三个区域，并用两条引导线连接
     * 箭头指引：沿第 0 行水平移动
     */
    private fun setupStep8(gameLayout: GameLayout) {
        val gameView = gameLayout.getChildView(R.id.p) as GameViewNew
        val config = gameView.canvasConfig

        courseLayerBgView.canTouch = true
        courseLayerBgView.clearRects()

        // 第 0 行放置 4 个点，空出第 2 列
        for (col in 0..1) { gameView.addPoint(col, 0) }
        for (col in 3..4) { gameView.addPoint(col, 0) }
        // 指定必须消除第 0 行
        gameView.mustBePopRow = 0

        // Same three-part layout as step 6, applied to row 0. The middle box covers columns 0 to 1
        // and the right box covers columns 3 to 4.
        val placeRectLeft = RectF(
            gameView.left + config.leftRectX,
            gameView.top + config.getRowY(0),
            config.getBlockStartX() - config.getGridWidthGap(),
            gameView.top + config.getRowBottom(0)
        )
        val placeRect = RectF(
            gameView.left + config.getBlockStartX(),
            gameView.top + config.getRowY(0),
            config.getColRight(1),
            gameView.top + config.getRowBottom(0)
        )
        val placeRectRight = RectF(
            config.getColX(3),
            gameView.top + config.getRowY(0),
            config.getColRight(4),
            gameView.top + config.getRowBottom(0)
        )
        lineArrowView.addArrow(
            PointF(placeRectLeft.centerX() - placeRectLeft.width() / 4f, placeRectLeft.bottom),
            PointF(placeRect.centerX(), placeRect.bottom),
            1
        )
        lineArrowView.addArrow(
            PointF(placeRectLeft.centerX() + placeRectLeft.width() / 4f, placeRectLeft.bottom),
            PointF(placeRectRight.centerX(), placeRectRight.bottom),
            2
        )
        courseLayerBgView.addRectF(placeRectLeft)
        courseLayerBgView.addRectF(placeRect)
        courseLayerBgView.addRectF(placeRectRight)

        btTutorialsNext.visibility = View.GONE
        showTip(R.string.tutorials_tip_8) {
            this.hideTipThen {
                lineArrowView.clearArrows()
                gameView.clearPoints()
                // -1 clears the forced row. dismissTutorial writes the same value.
                gameView.mustBePopRow = -1
                handler.postDelayed({
                    // A skip during the wait has hidden the tutorial, which then stays closed.
                    if (visibility == VISIBLE) this.startStep(gameLayout,this.stepType)
                },500)
            }
        }
        // The arrow sweeps along row 0 at mid-cell height.
        this.startArrowLoop(
            gameView.left + config.getBlockStartX(),
            config.getBlockStartX() + config.getGridWidth() - config.getGridWidthGap(),
            gameView.top + config.getRowY(0) + config.getCellSize() / 2f)
    }

    /**
     * 步骤 9
     *
     * 高亮区域：第 2 列从上方区域到第 1 行底部
     * 预设点：(2,1) 上放置 1 个点，并指定必须消除第 2 列
     * 结束后隐藏整个教程
     */
    private fun setupStep9(gameLayout: GameLayout) {
        val gameView = gameLayout.getChildView(R.id.p) as GameViewNew
        val config = gameView.canvasConfig

        courseLayerBgView.canTouch = true
        courseLayerBgView.clearRects()
        // Column 2 is forced to clear for the duration of this step. The completion callback
        // resets it to -1 before the hide animation begins.
        gameView.mustBePopCol = 2

        // A single vertical highlight runs down column 2, from the top area at topRectY to the
        // bottom of row 1.
        courseLayerBgView.addRectF(
            RectF(
                config.getColX(2),
                gameView.top + config.topRectY,
                config.getColRight(2),
                gameView.top + config.getRowBottom(1)
            )
        )
        gameView.addPoint(2, 1)

        btTutorialsNext.visibility = View.GONE
        showTip(R.string.tutorials_tip_9) {
            gameView.mustBePopCol = -1
            // This is the final step. Instead of chaining to another startStep, it clears points,
            // highlights and the mask, then hides both the layer and the skip button. The step
            // stays at 9.
            this.hideTipThen {
                gameView.clearPoints()
                courseLayerBgView.clearRects()
                courseLayerBgView.hasBg = false
                this.visibility = View.GONE
                this.btTutorialsSkip.visibility = View.GONE
            }
        }
        showArrowPulse(config.getColX(2) + config.getCellSize() / 2f, gameView.top + config.getRowY(1) + config.getCellSize() / 2f)
    }

    // ==================== 工具方法 ====================

    /**
     * 获取状态栏高度（像素），context 为空或无资源时返回 -1
     */
    private fun getStatusBarHeight(context: Context?): Int {
        // A missing context returns -1. In positionTipBelowButton, subtracting -1 then moves the
        // arrow one pixel down.
        context ?: return -1
        // The status bar height is looked up by name among the platform's dimension resources. An
        // id of 0 means the resource was not found.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else -1
    }

    /**
     * 获取 View 在窗口中的矩形
     *
     * Android P+ 且存在刘海（displayCutout）时，减去状态栏高度。
     */
    private fun getViewRectInWindow(view: View): RectF {
        // Only on API 28 and later, with a cutout that reports at least one bounding rect, is the
        // status bar height subtracted from Y. For example, a view at window y 200 with a 72 px
        // status bar gets top 128 in that case and 200 otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val displayCutout = this.rootWindowInsets.displayCutout
            if (displayCutout != null) {
                val rects = displayCutout.boundingRects
                if (rects.isNotEmpty()) {
                    val loc = IntArray(2)
                    view.getLocationInWindow(loc)
                    return RectF(
                        loc[0].toFloat(),
                        loc[1].toFloat() - getStatusBarHeightOrZero(context),
                        loc[0].toFloat() + view.width,
                        loc[1].toFloat() - getStatusBarHeightOrZero(context) + view.height
                    )
                }
            }
        }
        // Fallback path: the raw window coordinates with the view's measured width and height.
        val loc = IntArray(2)
        view.getLocationInWindow(loc)
        return RectF(
            loc[0].toFloat(),
            loc[1].toFloat(),
            loc[0].toFloat() + view.width,
            loc[1].toFloat() + view.height
        )
    }

    /**
     * 获取状态栏高度（像素），无资源时返回 0
     */
    private fun getStatusBarHeightOrZero(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Returning 0 when the resource is missing leaves the Y coordinates in getViewRectInWindow
        // unchanged.
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }
}
