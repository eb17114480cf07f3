/*
 * Draws an interactive grid puzzle and runs its play: each cell's answer comes from
 * sudokuInfo.data, the player's marks go to sudokuInfo.userData, and the boxes beside the grid
 * list the lengths of runs of filled cells in each row and column. loadSudoku only flags a
 * rebuild; the next onDraw measures the view into a CanvasConfig, lays out the clue boxes and one
 * GameBlockInfo per cell, and plays an entry animation. Touches pass through getCellIndexAt and
 * handleDragMove to applyCellInput, which paints or crosses untouched cells and charges HP for
 * wrong ones. When a gesture ends, checkAutoPopLines cuts at most one completed line out of the
 * data and fades it; removeRow or removeColumn then slides the remaining cells and runs the pass
 * again, and animateCanvasConfig refits the smaller board once nothing more pops. blockInfos must
 * stay row-major and in step with the data arrays, and the game reports its end once no rows or
 * columns remain.
 */
package cn.weltalia.app.no.war.canvas

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.Size
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.info.GameBlockInfo
import cn.weltalia.app.no.war.info.GameRectInfo
import cn.weltalia.app.no.war.info.SudokuInfo
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import com.tjbaobao.framework.listener.TJAnimatorListener
import com.tjbaobao.framework.utils.Tools
import com.tjbaobao.framework.utils.set
import com.selvinor.cas.CasGroup
import com.selvinor.cas.CasGroupAnimator
import com.selvinor.cas.CasItem
import game.HpConfig
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class GameViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Must be set through loadSudoku before the first draw or touch. On every pop its data and
     * userData arrays are replaced and sizeRow or sizeCol shrinks, so nothing here keeps a
     * reference to the old arrays. In userData, 0 means untouched, 1 painted and -1 crossed; cells
     * holding 2 or -2 are refused as well.
     */
    private lateinit var sudokuInfo: SudokuInfo
    /**
     * Built in initBlocks from the view's width and height and the current board size. After a
     * line is removed, animateCanvasConfig moves it field by field toward a freshly computed
     * config.
     */
    lateinit var canvasConfig: CanvasConfig

    /**
     * Every callback is made on the thread that handles touches and animations; a null listener
     * silently drops all events.
     */
    var listener: GameListener? = null

    /**
     * onPop fires once per cell of a removed line, followed by one onPopFinished. onBlockChanged
     * gets isRight false only for a wrong input. onHpChanged gets the new HP, or 0 when input
     * arrives with no HP left. onGameFinished is posted 800 ms after the board empties.
     */
    interface GameListener {
        fun onGameFinished()
        fun onPopFinished()
        fun onHpChanged(hp: Int)
        fun onBlockChanged(blockInfo: GameBlockInfo, isRight: Boolean)
        fun onBoardChanged()
        fun onCellFilled()
        fun onCanvasReset()
        fun onPop(blockInfo: GameBlockInfo)
    }

    /**
     * Set by loadSudoku; onDraw draws nothing while it is false, and it is cleared once the board
     * has no rows or columns.
     */
    private var needsInit: Boolean = false
    /**
     * Becomes true once every cell whose answer is 1 is painted. After that checkAutoPopLines pops
     * lines whatever model is, and edge hints stop drawing.
     */
    private var finished = false
    /**
     * True from the start of a pop fade until the next checkAutoPopLines pass begins; touches are
     * swallowed in that window.
     */
    private var animating = false

    /**
     * pencilMode and fillMode are never both on: switching either one on turns the other off.
     */
    private var pencilMode: Boolean = false
    private var fillMode: Boolean = false
    /**
     * Mirrors whichever mode was toggled last. While it is true a press reveals cells instead of
     * painting them, and every cell draws with the hint art.
     */
    private var markMode: Boolean = false
    /**
     * False during the entry animation and true when it ends; drawEdgeHints draws nothing while it
     * is false.
     */
    private var showNumbers: Boolean = false

    /**
     * Set once a normal-mode press or drag reaches the grid. Nothing here clears it, not even
     * loadSudoku.
     */
    var hasTouched: Boolean = false
        private set

    /**
     * One entry per cell in row-major order, so the cell at (row, col) is at row *
     * sudokuInfo.sizeCol + col. Every indexed read here depends on this list matching the current
     * data size; removeRow and removeColumn restore that after each pop.
     */
    private val blockInfos = mutableListOf<GameBlockInfo>()
    /**
     * Clue boxes, one per row and one per column. getSudokuStateArray rebuilds both lists every
     * time layoutRects runs.
     */
    private val rowRects = mutableListOf<GameRectInfo>()
    private val colRects = mutableListOf<GameRectInfo>()
    /**
     * Error overlays currently fading in or out. addFlash appends to it and removeFlash takes
     * entries out once they have faded.
     */
    private val flashes = mutableListOf<BlockFlash>()

    /**
     * Decoded once per view. The first is drawn under every cell, the hint one replaces it in mark
     * mode, the on and off ones are drawn over filled cells depending on isRight, and the error
     * one is drawn for flashes.
     */
    private val bitmapBlockBg = BitmapFactory.decodeResource(resources, R.drawable.V)
    private val bitmapBlockOn = BitmapFactory.decodeResource(resources, R.drawable.Y)
    private val bitmapBlockOff = BitmapFactory.decodeResource(resources, R.drawable.X)
    private val bitmapBlockError = BitmapFactory.decodeResource(resources, R.drawable.Z)
    private val bitmapBlockHint = BitmapFactory.decodeResource(resources, R.drawable.W)

    /**
     * Clue box art; the Full variants are used only in model 2 when every filled cell of that line
     * is painted.
     */
    private val bitmapLeftRectBg = BitmapFactory.decodeResource(resources, R.drawable.k)
    private val bitmapTopRectBg = BitmapFactory.decodeResource(resources, R.drawable.m)
    private val bitmapLeftRectFull = BitmapFactory.decodeResource(resources, R.drawable.l)
    private val bitmapTopRectFull = BitmapFactory.decodeResource(resources, R.drawable.n)

    private val textColor = Color.WHITE
    private val errorColor = Color.RED

    /**
     * Shared by all bitmap draws; its alpha is set again before each draw, so no earlier value
     * carries over.
     */
    private val blockPaint = Paint().apply { isAntiAlias = true }
    /**
     * Text sizes for both clue paints are set in CanvasConfig.init, so they change whenever a new
     * config is built.
     */
    private val leftTextPaint = Paint().apply { isAntiAlias = true; textAlign = Paint.Align.CENTER }
    private val topTextPaint = Paint().apply { isAntiAlias = true; textAlign = Paint.Align.CENTER }
    /**
     * Its textSize is set on every drawEdgeHints call from the current block size.
     */
    private val hintTextPaint = Paint().apply {
        typeface = Typeface.DEFAULT_BOLD
        color = Color.parseColor("#0c0c0c")
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }
    private val linePaint = Paint().apply { isAntiAlias = true; color = Color.parseColor("#aafff3c1") }
    private val overlayPaint = Paint().apply { isAntiAlias = true }

    // When not empty, only these cells (x = column, y = row) accept touch input
    private var emptyCells: MutableList<Point> = mutableListOf()

    /**
     * -1 means any row may pop. When set, only that row can pop and the column scan is skipped.
     * This class never resets it.
     */
    var mustBePopRow: Int = -1
    /**
     * -1 means any column may pop. When set, the row scan is skipped and only that column can pop;
     * it returns to -1 as soon as that column pops.
     */
    var mustBePopCol: Int = -1

    /**
     * Line popping runs during play only when this is 1; otherwise it waits until finished. In
     * model 2, pop fades last 120 ms and clue boxes may switch to their full art.
     */
    var model: Int = 1

    /**
     * True makes input paint a cell (value 1); false crosses it (value -1).
     */
    var paintModel: Boolean = true

    /**
     * Reloaded from HpConfig on each loadSudoku. Each wrong input outside tutorial levels lowers
     * it and writes it back to HpConfig.
     */
    var hpNow: Int = HpConfig.getHp()

    /**
     * Reused on every frame so that onDraw allocates no rectangles.
     */
    private val srcRect = Rect()
    private val dstRectF = RectF()

    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     * Resets HP and the finished flag and clears the blocks, so the next onDraw rebuilds layout
     * and blocks for the new puzzle. Modes, mustBePop values, touch fields and emptyCells carry
     * over.
     */
    fun loadSudoku(sudoku: SudokuInfo) {
        hpNow = HpConfig.getHp()
        finished = false
        sudokuInfo = sudoku
        needsInit = true
        blockInfos.clear()
        postInvalidateOnAnimation()
    }

    /**
     * Fades the overlay in from 0 to 255 over 380 ms. When that ends, removeFlash is posted after
     * 580 ms for a flashing overlay or 380 ms otherwise. An error flash therefore stays up for
     * about 380 + 580 + 280 = 1240 ms in total.
     */
    fun addFlash(blockFlash: BlockFlash) {
        flashes.add(blockFlash)
        blockFlash.isActive = true
        blockFlash.alpha = 0
        val animator = ValueAnimator.ofInt(0, 255)
        animator.duration = 380L
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { anim ->
            blockFlash.alpha = anim.animatedValue as Int
            postInvalidateOnAnimation()
        }
        animator.addListener(object : TJAnimatorListener() {
            override fun onAnimationEnd(animator: Animator) {
                // The delay is measured from the end of the fade-in, not from when the flash was
                // added.
                handler.postDelayed({ removeFlash(blockFlash) }, if (blockFlash.isFlashing) 580L else 380L)
            }
        })
        animator.start()
        postInvalidateOnAnimation()
    }

    fun addPoint(x: Int, y: Int) {
        emptyCells.add(Point(x, y))
    }

    fun clearPoints() {
        emptyCells.clear()
    }

    /**
     * Fades from whatever alpha the flash has now down to 0 over 280 ms. The flash is removed from
     * the list only at the end, so it keeps drawing while it fades.
     */
    private fun removeFlash(blockFlash: BlockFlash) {
        val animator = ValueAnimator.ofInt(blockFlash.alpha, 0)
        animator.duration = 280L
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { anim ->
            blockFlash.alpha = anim.animatedValue as Int
            postInvalidateOnAnimation()
        }
        animator.addListener(object : TJAnimatorListener() {
            override fun onAnimationEnd(animator: Animator) {
                synchronized(flashes) {
                    blockFlash.isActive = false
                    blockFlash.alpha = 0
                    flashes.remove(blockFlash)
                    postInvalidateOnAnimation()
                }
            }
        })
        animator.start()
    }

    /**
     * The order matters: CanvasConfig reads the view size and sudokuInfo, layoutRects needs that
     * config, and buildBlockInfos positions the cells from it before starting the entry animation.
     */
    private fun initBlocks() {
        canvasConfig = CanvasConfig()
        layoutRects()
        buildBlockInfos()
        listener?.onCanvasReset()
    }

    /**
     * Rebuilds the clue lists from the current data, then stacks the boxes. Because leftRectHeight
     * is blockSize minus two paddings, the step between row boxes equals the cell pitch. For
     * example, with blockSize 50, blockSpace 2 and padding 2.5, the box height is 45 and the step
     * is 45 + 2 + 5 = 52 = 50 + 2.
     */
    private fun layoutRects() {
        getSudokuStateArray()
        var idx = 0
        for (rect in rowRects) {
            val top = 0f + canvasConfig.boardTop + canvasConfig.rectPadding +
                    (canvasConfig.leftRectHeight + canvasConfig.blockSpace + canvasConfig.rectPadding * 2) * idx
            rect.setX(canvasConfig.leftRectX)
            rect.setY(top)
            rect.setAlpha(1f)
            rect.setScale(1f)
            // The later alpha wins, so every row box ends at 0.6, the same as the column boxes.
            rect.setAlpha(0.6f)
            idx++
        }
        idx = 0
        for (rect in colRects) {
            // Column boxes follow the same step horizontally, so each lines up above its column.
            val left = canvasConfig.boardLeft + 0f + canvasConfig.rectPadding +
                    (canvasConfig.topRectWidth + canvasConfig.blockSpace + canvasConfig.rectPadding * 2) * idx
            rect.setX(left)
            rect.setY(canvasConfig.topRectY)
            rect.setAlpha(0.6f)
            rect.setScale(1f)
            idx++
        }
    }

    /**
     * Creates a fresh block for every cell at its grid position, invisible at alpha 0 and scale 0,
     * with right set from the answer and no fill shown. Only the answer data is read here, not
     * userData. animateBlockEntry then brings the blocks in.
     */
    private fun buildBlockInfos() {
        val left = canvasConfig.boardLeft
        val top = canvasConfig.boardTop
        blockInfos.clear()
        for (row in sudokuInfo.data.indices) {
            for (col in sudokuInfo.data[row].indices) {
                val isOn = sudokuInfo.data[row][col]
                val x = left + 0f + (canvasConfig.blockSpace + canvasConfig.blockSize) * col
                val y = top + 0f + (canvasConfig.blockSpace + canvasConfig.blockSize) * row
                val blockInfo = GameBlockInfo().apply {
                    setX(x)
                    setY(y)
                    setAlpha(0f)
                    setAlphaBg(0f)
                    setScale(0f)
                    setRight(isOn == 1)
                    setFilling(false)
                }
                blockInfos.add(blockInfo)
            }
        }
        animateBlockEntry()
    }

    /**
     * Turns each line into run-length clues. For the row 1, 1, 0, 1: columns 0 and 1 count to 2,
     * column 2 stores 2 and resets, and column 3 counts 1 and stores it because it is the last
     * column, giving [2, 1]. A line with no filled cells gets an empty list.
     */
    private fun getSudokuStateArray() {
        rowRects.clear()
        colRects.clear()
        for (row in 0 until sudokuInfo.sizeRow) {
            val rectInfo = GameRectInfo()
            var count = 0
            for (col in 0 until sudokuInfo.sizeCol) {
                if (sudokuInfo.data[row][col] > 0) {
                    count++
                    if (col == sudokuInfo.sizeCol - 1) {
                        val state = rectInfo.State()
                        state.setNum(count)
                        rectInfo.getStateArray().add(state)
                    }
                } else {
                    if (count > 0) {
                        val state = rectInfo.State()
                        state.setNum(count)
                        rectInfo.getStateArray().add(state)
                    }
                    count = 0
                }
            }
            rectInfo.setIndex(row)
            rowRects.add(rectInfo)
        }
        // The same scan runs down each column from top to bottom.
        for (col in 0 until sudokuInfo.sizeCol) {
            val rectInfo = GameRectInfo()
            var count = 0
            for (row in 0 until sudokuInfo.sizeRow) {
                if (sudokuInfo.data[row][col] > 0) {
                    count++
                    if (row == sudokuInfo.sizeRow - 1) {
                        val state = rectInfo.State()
                        state.setNum(count)
                        rectInfo.getStateArray().add(state)
                    }
                } else {
                    if (count > 0) {
                        val state = rectInfo.State()
                        state.setNum(count)
                        rectInfo.getStateArray().add(state)
                    }
                    count = 0
                }
            }
            rectInfo.setIndex(col)
            colRects.add(rectInfo)
        }
    }

    /**
     * Hides edge hints and reveals the cells in L-shaped waves, from the top-left corner outward.
     * Start and end points are equal, so no block moves; only alpha and scale change, driven by
     * each item's progress.
     */
    private fun animateBlockEntry() {
        showNumbers = false
        val left = canvasConfig.boardLeft
        val top = canvasConfig.boardTop
        val groups = mutableListOf<CasGroup>()
        val sizeRow = sudokuInfo.sizeRow
        val sizeCol = sudokuInfo.sizeCol
        val maxSize = sudokuInfo.maxSize()
        // Group x holds row x up to column x and column x up to row x
        for (x in 0 until maxSize) {
            val group = CasGroup()
            for (y in 0..x) {
                for (j in 0 until 2) {
                    if (j == 0) {
                        val startX = left + 0f + (canvasConfig.blockSpace + canvasConfig.blockSize) * y
                        val startY = top + 0f + (canvasConfig.blockSpace + canvasConfig.blockSize) * x
                        val targetX = left + (canvasConfig.blockSpace + canvasConfig.blockSize) * y
                        val targetY = top + (canvasConfig.blockSpace + canvasConfig.blockSize) * x
                        val moveItem = CasItem()
                        // The row-x cell at column y is block x * sizeCol + y. Indices that fall
                        // outside blockInfos are dropped by the range check in onUpdateItem.
                        moveItem.index = x * sizeCol + y
                        moveItem.startX = startX
                        moveItem.startY = startY
                        moveItem.endX = targetX
                        moveItem.endY = targetY
                        group.items.add(moveItem)
                    } else if (y != x) {
                        val startX = left + 0f + (canvasConfig.blockSpace + canvasConfig.blockSize) * x
                        val startY = top + 0f + (canvasConfig.blockSpace + canvasConfig.blockSize) * y
                        val targetX = (canvasConfig.blockSpace + canvasConfig.blockSize) * x + left
                        val targetY = (canvasConfig.blockSpace + canvasConfig.blockSize) * y + top
                        val moveItem = CasItem()
                        moveItem.index = y * sizeCol + x
                        moveItem.startX = startX
                        moveItem.startY = startY
                        moveItem.endX = targetX
                        moveItem.endY = targetY
                        group.items.add(moveItem)
                    }
                }
            }
            groups.add(group)
        }
        val animator = CasGroupAnimator(groups, 0.25f)
        animator.setListener(object : CasGroupAnimator.Listener {
            override fun onUpdateAnim(valueAnimator: ValueAnimator) {
                postInvalidateOnAnimation()
            }

            override fun onUpdateItem(info: CasItem) {
                // Both alphas rise linearly with progress, so a cell is fully visible only when
                // its item finishes.
                if (info.index >= 0 && info.index < blockInfos.size) {
                    val blockInfo = blockInfos[info.index]
                    blockInfo.setX(info.startX + (info.endX - info.startX) * info.progress)
                    blockInfo.setY(info.startY + (info.endY - info.startY) * info.progress)
                    blockInfo.setAlpha(info.progress)
                    blockInfo.setAlphaBg(info.progress)
                    blockInfo.setScale(if (info.progress < 0.5f) 1f - (info.progress / 0.5f) * 1f else (info.progress - 0.5f) / 0.5f * 1f)
                    // The scale that is kept rises linearly to 1.2 at progress 0.83, then shrinks
                    // back to exactly 1 at progress 1. For example, progress 0.915 gives 1 + (0.17
                    // - 0.085) / 0.17 * 0.2 = 1.1.
                    blockInfo.setScale(if (info.progress < 0.83f) (info.progress / 0.83f) * 1.2f else (1f + (0.17f - (info.progress - 0.83f)) / 0.17f * 0.2f))
                }
            }

            override fun onAnimEnd() {
                showNumbers = true
            }

            override fun onAnimShow() {
                super.onAnimShow()
            }
        })
        animator.setDuration(800L)
        animator.start()
    }

    // Dragging stays on the pressed row or column
    fun handleDragMove(x: Float, y: Float, moveIndex: Int) {
        // floor rather than truncation keeps points just above or left of the board negative. For
        // example, 10 px above boardTop with a pitch of 52 gives floor(-0.19) = -1 instead of 0.
        val cellSize = canvasConfig.blockSize + canvasConfig.blockSpace
        val row = floor((y - canvasConfig.boardTop) / cellSize).toInt()
        val col = floor((x - canvasConfig.boardLeft) / cellSize).toInt()
        // Points outside the allowed cells are ignored while emptyCells restricts input.
        if (emptyCells.isNotEmpty() && emptyCells.none { it.x == col && it.y == row }) {
            return
        }
        // A cell must share the pressed row or column. While a lock field is set, the cell must
        // also be on the locked row or column.
        if ((col == pressCol || row == pressRow) &&
            (lockCol == -1 && lockRow == -1 || lockRow == row || lockCol == col)) {
            if (col != pressCol || row != pressRow) {
                if (col == pressCol) {
                    lockCol = pressCol
                } else if (row == pressRow) {
                    lockRow = pressRow
                }
            }
            // lastRow and lastCol make sure a cell is applied only once while the finger stays on
            // it.
            if (lastRow != row || lastCol != col) {
                lastRow = row
                lastCol = col
                applyCellInput(row, col, moveIndex)
            }
        }
    }

    /**
     * Validates HP and bounds, then acts only on cells whose user value is 0. A wrong input does
     * not store what the player chose; it stores the true state and flashes an error. For example,
     * crossing a cell whose answer is 1 stores 1, so the cell shows as filled, and it costs one
     * HP.
     */
    fun applyCellInput(row: Int, col: Int, moveIndex: Int) {
        // With no HP left, no input is applied; the listener is told 0 instead.
        if (hpNow <= 0) {
            listener?.onHpChanged(0)
            return
        }
        if (row < 0 || row >= sudokuInfo.sizeRow || col < 0 || col >= sudokuInfo.sizeCol) {
            return
        }
        val blockIndex = row * sudokuInfo.sizeCol + col
        val blockInfo = blockInfos[blockIndex]
        val answer = sudokuInfo.data[row][col]
        val userVal = sudokuInfo.userData[row][col]
        // Taken together, these tests refuse every cell whose value is not 0, including crossed
        // and painted ones.
        if (userVal == -2 || userVal == 2 || userVal != 0) {
            return
        }
        val inputVal = if (paintModel) 1 else -1
        // This is true when the input disagrees with the answer: painting a cell whose answer is
        // 0, or crossing one whose answer is 1.
        if ((answer == 1) != (inputVal == 1)) {
            sudokuInfo.userData[row][col] = if (answer == 0) -1 else 1
            blockInfo.setRight(answer == 1)
            blockInfo.setFilling(true)
            animateBlockFill(blockInfo)
            val flash = BlockFlash().apply {
                x = blockInfo.getX()
                y = blockInfo.getY()
                isActive = true
                isFlashing = true
            }
            addFlash(flash)
            listener?.onBlockChanged(blockInfo, false)
            vibrateError()
            // Tutorial levels show the error but never lower HP.
            if (!LevelManager.isTutorialLevel()) {
                hpNow--
                HpConfig.setHp(hpNow)
                listener?.onHpChanged(hpNow)
            }
        } else {
            // A matching input is stored as the player chose it, so the stored value again equals
            // the true state.
            sudokuInfo.userData[row][col] = inputVal
            blockInfo.setRight(inputVal == 1)
            blockInfo.setFilling(true)
            animateBlockFill(blockInfo)
            listener?.onBlockChanged(blockInfo, true)
            vibrateTick()
        }
        postInvalidateOnAnimation()
    }

    /**
     * Runs one pass and pops at most one line: the row scan first, then the column scan, then the
     * 2x2 rule, with each later step skipped once something has popped. Popped lines leave the
     * data at once, and each finished removal animation calls this again, so a chain of pops runs
     * one line per pass. It returns whether this pass, or the recursive pass after finishing,
     * popped a line.
     */
    fun checkAutoPopLines(): Boolean {
        // Any pop started below sets this back to true, so touches stay blocked until the next
        // pass.
        animating = false
        var hasPop = false
        // Popping runs during play only in model 1; in any other model it waits until every filled
        // cell is painted.
        if (model == 1 || finished) {
            if (mustBePopCol == -1) {
                for (x in 0 until sudokuInfo.sizeRow) {
                    var allMatch = true
                    // When one column remains, the check is skipped and every row counts as
                    // complete, so the first permitted row pops next. The column scan below does
                    // the same when one row remains.
                    if (sudokuInfo.sizeCol > 1) {
                        for (y in 0 until sudokuInfo.sizeCol) {
                            val answer = if (sudokuInfo.data[x][y] == 0) -1 else 1
                            val userVal = sudokuInfo.userData[x][y]
                            // Answers are mapped to 1 and -1. An untouched cell matches only an
                            // empty answer, and a set cell must equal the mapped answer. For
                            // example, answers 1, 0, 1 match user values 1, 0, 1 but not 1, 0, 0.
                            if (userVal == 0 && answer != -1 || userVal != 0 && answer != userVal) {
                                allMatch = false
                                break
                            }
                        }
                    }
                    // The first complete row wins; the break leaves any later complete rows for
                    // the next pass.
                    if (allMatch && (mustBePopRow == -1 || mustBePopRow == x)) {
                        for (y in 0 until sudokuInfo.sizeCol) {
                            val blockInfo = blockInfos[x * sudokuInfo.sizeCol + y]
                            listener?.onPop(blockInfo)
                        }
                        listener?.onPopFinished()
                        vibrateShort()
                        popRow(x)
                        hasPop = true
                        break
                    }
                }
            }
            // While a row is forced through mustBePopRow, no column may pop.
            if (!hasPop && mustBePopRow == -1) {
                for (y in 0 until sudokuInfo.sizeCol) {
                    var allMatch = true
                    if (sudokuInfo.sizeRow > 1) {
                        for (x in 0 until sudokuInfo.sizeRow) {
                            val answer = if (sudokuInfo.data[x][y] == 0) -1 else 1
                            val userVal = sudokuInfo.userData[x][y]
                            if (userVal == 0 && answer != -1 || userVal != 0 && answer != userVal) {
                                allMatch = false
                                break
                            }
                        }
                    }
                    if (allMatch && (mustBePopCol == -1 || mustBePopCol == y)) {
                        // It is cleared before popping so that the following passes may take any
                        // column.
                        mustBePopCol = -1
                        for (x in 0 until sudokuInfo.sizeRow) {
                            val blockInfo = blockInfos[x * sudokuInfo.sizeCol + y]
                            listener?.onPop(blockInfo)
                        }
                        listener?.onPopFinished()
                        vibrateShort()
                        popColumn(y)
                        hasPop = true
                        break
                    }
                }
            }
            // On a 2x2 board where every row and column whose clue list is not empty has 1 as its
            // first clue, row 0 pops. Lines with no clues do not block this. A line that popped
            // above already shrank the data, so this waits for the next pass.
            if (!hasPop && rowRects.size == 2 && colRects.size == 2) {
                // Rows and columns are paired by index. A pair where either clue list is empty is
                // passed over, so an all-empty 2x2 board also pops row 0.
                var threeWayAnswer = true
                for (i in 0..1) {
                    val rowRectInfo = rowRects[i]
                    val colRectInfo = colRects[i]
                    if (rowRectInfo.getStateArray().size > 0 && colRectInfo.getStateArray().size > 0) {
                        val rowNum = rowRectInfo.getStateArray()[0].getNum()
                        val colNum = colRectInfo.getStateArray()[0].getNum()
                        if (rowNum != 1 || colNum != 1) {
                            threeWayAnswer = false
                            break
                        }
                    }
                }
                if (threeWayAnswer) {
                    for (y in 0 until sudokuInfo.sizeCol) {
                        val blockInfo = blockInfos[0 * sudokuInfo.sizeCol + y]
                        listener?.onPop(blockInfo)
                    }
                    listener?.onPopFinished()
                    popRow(0)
                    vibrateShort()
                    hasPop = true
                }
            }
        }
        // needsInit is true only after a load, so the end is reported once per board. Clearing it
        // also makes onDraw stop drawing.
        if (needsInit && (sudokuInfo.sizeRow == 0 || sudokuInfo.sizeCol == 0)) {
            finished = true
            needsInit = false
            handler.postDelayed({ listener?.onGameFinished() }, 800L)
            return hasPop
        }
        // Only cells whose answer is 1 count; empty cells may be untouched. When all are painted,
        // the pass runs again with finished set, so lines pop even outside model 1, and the
        // recursion stops there because finished is now true.
        if (!finished) {
            var allCorrect = true
            outer@ for (x in 0 until sudokuInfo.sizeCol) {
                for (y in 0 until sudokuInfo.sizeRow) {
                    val answer = sudokuInfo.data[y][x]
                    val userAnswer = sudokuInfo.userData[y][x]
                    if (answer == 1 && answer != userAnswer) {
                        allCorrect = false
                        break@outer
                    }
                }
            }
            finished = allCorrect
            if (allCorrect) return checkAutoPopLines()
        }
        return hasPop
    }

    /**
     * Removes the row from the data at once, then fades its blocks out; when the fade ends,
     * layoutRects rebuilds the clues for the smaller data and removeRow slides the cells below.
     * The fade lasts 280 ms, 120 ms in model 2, or 80 ms when one column is left.
     */
    private fun popRow(row: Int) {
        // The row count is captured before removeSudokuRow lowers it, so removeRow can still walk
        // the old rows.
        val finalRow = sudokuInfo.sizeRow
        val animator = ValueAnimator.ofFloat(1f, 0f)
        var duration = 280L
        if (model == 2) {
            duration = 120L
        } else if (sudokuInfo.sizeCol == 1) {
            duration = 80L
        }
        animator.duration = duration
        animator.interpolator = DecelerateInterpolator()
        val spawnList = mutableListOf<GameBlockInfo>()
        // The snapshot keeps the fade indexing into the pre-removal list. Removing a row leaves
        // sizeCol unchanged, so sizeCol * row + x still addresses the fading row.
        spawnList.addAll(blockInfos)
        animator.addUpdateListener { anim ->
            synchronized(blockInfos) {
                for (x in 0 until sudokuInfo.sizeCol) {
                    val blockInfo = spawnList[sudokuInfo.sizeCol * row + x]
                    blockInfo.setAlpha(anim.animatedValue as Float)
                    blockInfo.setAlphaBg(blockInfo.getAlpha())
                }
                postInvalidateOnAnimation()
            }
        }
        animator.addListener(object : TJAnimatorListener() {
            override fun onAnimationEnd(animator: Animator) {
                synchronized(blockInfos) {
                    layoutRects()
                    removeRow(row, finalRow)
                    postInvalidateOnAnimation()
                }
            }
        })
        // Shrinking the data before the fade starts means the next pass and any redraw already see
        // the smaller board.
        removeSudokuRow(row)
        animator.start()
        animating = true
    }

    /**
     * Works like popRow for a column. The fade lasts 280 ms, 120 ms in model 2, or 80 ms when one
     * row is left.
     */
    private fun popColumn(col: Int) {
        // sizeCol is captured before removeSudokuColumn lowers it, because both the fade and
        // removeColumn index the old, wider layout.
        val finalCol = sudokuInfo.sizeCol
        val animator = ValueAnimator.ofFloat(1f, 0f)
        var duration = 280L
        if (model == 2) {
            duration = 120L
        } else if (sudokuInfo.sizeRow == 1) {
            duration = 80L
        }
        animator.duration = duration
        animator.interpolator = DecelerateInterpolator()
        val spawnList = mutableListOf<GameBlockInfo>()
        spawnList.addAll(blockInfos)
        animator.addUpdateListener { anim ->
            synchronized(blockInfos) {
                for (y in 0 until sudokuInfo.sizeRow) {
                    // Uses the old width. For example, with 5 columns, popping column 2 fades the
                    // row-1 block at index 1 * 5 + 2 = 7.
                    val blockInfo = spawnList[y * finalCol + col]
                    blockInfo.setAlpha(anim.animatedValue as Float)
                    blockInfo.setAlphaBg(blockInfo.getAlpha())
                }
                postInvalidateOnAnimation()
            }
        }
        animator.addListener(object : TJAnimatorListener() {
            override fun onAnimationEnd(animator: Animator) {
                synchronized(blockInfos) {
                    layoutRects()
                    removeColumn(col, finalCol)
                    postInvalidateOnAnimation()
                }
            }
        })
        removeSudokuColumn(col)
        animator.start()
        animating = true
    }

    /**
     * Rebuilds blockInfos row by row without the deleted column, then slides the blocks to its
     * right one pitch to the left. Each CasItem index is the block's place in the new list. For
     * example, with 4 old columns and column 1 deleted, block (row 2, col 3) moves from index 11
     * to 2 * 3 + 2 = 8, and its target x is left plus two pitches.
     */
    private fun removeColumn(deleteCol: Int, finalCol: Int) {
        val left = canvasConfig.boardLeft
        val updatedList = mutableListOf<GameBlockInfo>()
        val sizeRow = sudokuInfo.sizeRow
        val groups = mutableListOf<CasGroup>()
        for (y in 0 until sizeRow) {
            val group = CasGroup()
            // A group is added for every row, even when it holds no items, so the animated branch
            // runs whenever any rows remain.
            for (x in 0 until finalCol) {
                if (x == deleteCol) continue
                val targetX = 0f + left + (canvasConfig.blockSpace + canvasConfig.blockSize) * (if (x < deleteCol) x else x - 1)
                val blockInfo = blockInfos[y * finalCol + x]
                updatedList.add(blockInfo)
                if (x > deleteCol) {
                    val moveItem = CasItem()
                    moveItem.index = y * (finalCol - 1) + x - 1
                    moveItem.startX = blockInfo.getX()
                    moveItem.startY = blockInfo.getY()
                    moveItem.endX = targetX
                    moveItem.endY = blockInfo.getY()
                    group.items.add(moveItem)
                }
            }
            groups.add(group)
        }
        // The list is swapped before the slide starts, so onUpdateItem indexes the new, narrower
        // list.
        blockInfos.clear()
        blockInfos.addAll(updatedList)
        postInvalidateOnAnimation()
        // After the slide, another pop pass runs; only if it pops nothing does the layout refit to
        // the smaller board.
        if (groups.isNotEmpty()) {
            val animator = CasGroupAnimator(groups, 0.25f)
            animator.setListener(object : CasGroupAnimator.Listener {
                override fun onUpdateAnim(valueAnimator: ValueAnimator) {
                    postInvalidateOnAnimation()
                }

                override fun onUpdateItem(info: CasItem) {
                    if (info.index >= 0 && info.index < blockInfos.size) {
                        val blockInfo = blockInfos[info.index]
                        blockInfo.setX(info.startX + (info.endX - info.startX) * info.progress)
                        blockInfo.setY(info.startY + (info.endY - info.startY) * info.progress)
                    }
                }

                override fun onAnimEnd() {
                    super.onAnimEnd()
                    if (!checkAutoPopLines()) {
                        animateCanvasConfig()
                    }
                }

                override fun onAnimShow() {
                    super.onAnimShow()
                }
            })
            animator.setDuration(if (sizeRow == 1) 80L else 240L)
            animator.start()
        } else {
            checkAutoPopLines()
        }
    }

    /**
     * Rebuilds blockInfos without the deleted row and slides the rows below it up one pitch. Each
     * moving block's new index is its old index minus sizeCol. For example, with 3 columns and row
     * 1 deleted, block (2, 0) moves from index 6 to 3 and its target y is top plus one pitch.
     */
    private fun removeRow(deleteRow: Int, finalRow: Int) {
        val top = canvasConfig.boardTop
        val updatedList = mutableListOf<GameBlockInfo>()
        val sizeCol = sudokuInfo.sizeCol
        val groups = mutableListOf<CasGroup>()
        for (y in 0 until finalRow) {
            val group = CasGroup()
            for (x in 0 until sizeCol) {
                if (y == deleteRow) continue
                val targetY = 0f + top + (canvasConfig.blockSpace + canvasConfig.blockSize) * (if (y < deleteRow) y else y - 1)
                val idx = y * sizeCol + x
                val blockInfo = blockInfos[idx]
                updatedList.add(blockInfo)
                if (y > deleteRow) {
                    val moveItem = CasItem()
                    moveItem.index = idx - sizeCol
                    moveItem.startX = blockInfo.getX()
                    moveItem.startY = blockInfo.getY()
                    moveItem.endX = blockInfo.getX()
                    moveItem.endY = targetY
                    group.items.add(moveItem)
                }
            }
            // Only rows below the deleted one move. Deleting the last row therefore leaves no
            // groups, and the else branch runs the next pass without a slide or a refit.
            if (y > deleteRow) {
                groups.add(group)
            }
        }
        blockInfos.clear()
        blockInfos.addAll(updatedList)
        if (groups.size > 0) {
            val animator = CasGroupAnimator(groups, 0.25f)
            animator.setListener(object : CasGroupAnimator.Listener {
                override fun onUpdateAnim(valueAnimator: ValueAnimator) {
                    postInvalidateOnAnimation()
                }

                override fun onUpdateItem(info: CasItem) {
                    if (info.index >= 0 && info.index < blockInfos.size) {
                        val blockInfo = blockInfos[info.index]
                        blockInfo.setX(info.startX + (info.endX - info.startX) * info.progress)
                        blockInfo.setY(info.startY + (info.endY - info.startY) * info.progress)
                    }
                }

                override fun onAnimEnd() {
                    super.onAnimEnd()
                    if (!checkAutoPopLines()) {
                        animateCanvasConfig()
                    }
                }

                override fun onAnimShow() {
                    super.onAnimShow()
                }
            })
            animator.setDuration(if (sizeCol == 1) 80L else 240L)
            animator.start()
        } else {
            checkAutoPopLines()
        }
    }

    /**
     * Computes the target layout for the current, smaller data, then moves the live config toward
     * it on each frame. Each frame starts from the already-moved values, so the path is not
     * linear. For example, going from 100 to 200, fraction 0.5 gives 150, and a next frame at
     * fraction 0.75 gives 150 + 50 * 0.75 = 187.5. At fraction 1 every field lands exactly on the
     * target.
     */
    private fun animateCanvasConfig() {
        val nowCanvasConfig = CanvasConfig()
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 280L
        animator.addUpdateListener { anim ->
            canvasConfig.update(nowCanvasConfig, anim.animatedFraction)
            // Clue boxes and blocks are snapped to the in-between config on each frame, so they
            // follow the board as it resizes.
            layoutRects()
            repositionBlocks(sudokuInfo.sizeRow, sudokuInfo.sizeCol)
            postInvalidateOnAnimation()
        }
        animator.start()
    }

    /**
     * Here x walks rows and y walks columns. The sizes passed in must match blockInfos, or the
     * index goes out of range.
     */
    private fun repositionBlocks(sizeRow: Int, sizeCol: Int) {
        val left = canvasConfig.boardLeft
        val top = canvasConfig.boardTop
        for (x in 0 until sizeRow) {
            for (y in 0 until sizeCol) {
                val targetX = (canvasConfig.blockSpace + canvasConfig.blockSize) * y + left
                val targetY = (canvasConfig.blockSpace + canvasConfig.blockSize) * x + top
                val blockInfo = blockInfos[x * sizeCol + y]
                blockInfo.setX(targetX)
                blockInfo.setY(targetY)
            }
        }
    }

    /**
     * Copies every row without the deleted column into arrays one narrower; sizeCol is lowered
     * only after both arrays are in place.
     */
    private fun removeSudokuColumn(deleteCol: Int) {
        synchronized(sudokuInfo.userData) {
            val newData = Array(sudokuInfo.sizeRow) { IntArray(sudokuInfo.sizeCol - 1) }
            val newUserData = Array(sudokuInfo.sizeRow) { IntArray(sudokuInfo.sizeCol - 1) }
            for (x in 0 until sudokuInfo.sizeRow) {
                for (y in 0 until sudokuInfo.sizeCol) {
                    val answer = sudokuInfo.data[x][y]
                    val value = sudokuInfo.userData[x][y]
                    if (y < deleteCol) {
                        newData[x][y] = answer
                        newUserData[x][y] = value
                    } else if (y > deleteCol) {
                        newData[x][y - 1] = answer
                        newUserData[x][y - 1] = value
                    }
                }
            }
            sudokuInfo.data = newData
            sudokuInfo.userData = newUserData
            sudokuInfo.sizeCol = sudokuInfo.sizeCol - 1
        }
    }

    /**
     * Copies every column of each row except the deleted row into arrays one shorter, shifting
     * later rows up by one.
     */
    private fun removeSudokuRow(deleteRow: Int) {
        synchronized(sudokuInfo.userData) {
            val newData = Array(sudokuInfo.sizeRow - 1) { IntArray(sudokuInfo.sizeCol) }
            val newUserData = Array(sudokuInfo.sizeRow - 1) { IntArray(sudokuInfo.sizeCol) }
            for (x in 0 until sudokuInfo.sizeRow) {
                for (y in 0 until sudokuInfo.sizeCol) {
                    val answer = sudokuInfo.data[x][y]
                    val value = sudokuInfo.userData[x][y]
                    if (x < deleteRow) {
                        newData[x][y] = answer
                        newUserData[x][y] = value
                    } else if (x > deleteRow) {
                        newData[x - 1][y] = answer
                        newUserData[x - 1][y] = value
                    }
                }
            }
            sudokuInfo.data = newData
            sudokuInfo.userData = newUserData
            sudokuInfo.sizeRow = sudokuInfo.sizeRow - 1
        }
    }

    /**
     * Turning pencil mode on turns fill mode off, and mark mode follows pencil mode. For example,
     * with fill on, one call gives pencil on, fill off and mark on; a second call turns pencil and
     * mark off. Returns the new mark mode.
     */
    fun togglePencilMode(): Boolean {
        pencilMode = !pencilMode
        if (pencilMode) {
            fillMode = false
        }
        markMode = pencilMode
        postInvalidateOnAnimation()
        return markMode
    }

    /**
     * Works like togglePencilMode with the roles swapped: mark mode follows fill mode, and turning
     * fill on turns pencil off.
     */
    fun toggleFillMode(): Boolean {
        fillMode = !fillMode
        markMode = fillMode
        if (fillMode) {
            pencilMode = false
        }
        postInvalidateOnAnimation()
        return markMode
    }

    /**
     * Writes each cell's answer straight into userData, so filled cells become 1 and empty cells
     * stay 0. Every block is then shown as filled with the on art, and a pop pass runs.
     */
    fun resetAllCells() {
        for (x in 0 until sudokuInfo.sizeRow) {
            for (y in 0 until sudokuInfo.sizeCol) {
                val answer = sudokuInfo.data[x][y]
                sudokuInfo.userData[x][y] = answer
                val blockIndex = x * sudokuInfo.sizeCol + y
                val blockInfo = blockInfos[blockIndex]
                blockInfo.setRight(true)
                blockInfo.setFilling(true)
            }
        }
        postInvalidateOnAnimation()
        checkAutoPopLines()
    }

    // Reveals a 3x3 area around the touched cell, shifted inwards at the board edges
    private fun fillNeighborhood(x: Float, y: Float) {
        // The tapped cell must lie inside the board and still be untouched; otherwise nothing
        // changes and mark mode stays on.
        val cellSize = canvasConfig.blockSize + canvasConfig.blockSpace
        val row = floor((y - canvasConfig.boardTop) / cellSize).toInt()
        val col = floor((x - canvasConfig.boardLeft) / cellSize).toInt()
        if (row < 0 || row >= sudokuInfo.sizeRow || col < 0 || col >= sudokuInfo.sizeCol) return
        if (sudokuInfo.userData[row][col] != 0) return

        // Each flag is 1 when a neighbour exists on that side. Where one is missing, the window is
        // pushed one cell the other way.
        val hasLeft = if (col < 1) 0 else 1
        val hasTop = if (row < 1) 0 else 1
        val hasRight = if (col >= sudokuInfo.sizeCol - 1) 0 else 1
        val hasBottom = if (row >= sudokuInfo.sizeRow - 1) 0 else 1

        // Examples on a 5-wide board: column 0 gives 0..2, column 4 gives 2..4, and column 2 gives
        // 1..3. On a 1-wide board, column 0 gives -1..1, and fillCell skips both out-of-range
        // columns.
        val startX = col - hasLeft - (hasRight xor 1)
        val endX = col + hasRight + (hasLeft xor 1)
        val startY = row - hasTop - (hasBottom xor 1)
        val endY = row + hasBottom + (hasTop xor 1)

        for (cellRow in startY..endY) {
            for (cellCol in startX..endX) {
                fillCell(cellRow, cellCol)
            }
        }
        // Pencil and mark modes end after one reveal, but fillMode is left as it is.
        pencilMode = false
        markMode = false
        listener?.onBoardChanged()
        postInvalidateOnAnimation()
    }

    /**
     * Reveals one cell as its true state without costing HP, flashing, or clearing any mode. Cells
     * outside the board or already set are skipped, which lets fillNeighborhood pass unchecked
     * coordinates.
     */
    private fun fillCell(row: Int, col: Int) {
        if (row < 0 || row >= sudokuInfo.sizeRow || col < 0 || col >= sudokuInfo.sizeCol) return
        val blockIndex = row * sudokuInfo.sizeCol + col
        val blockInfo = blockInfos[blockIndex]
        val answer = sudokuInfo.data[row][col]
        val userVal = sudokuInfo.userData[row][col]
        if (userVal == -2 || userVal == 2 || userVal != 0) return
        // An empty answer is stored crossed (-1), as a wrong paint would store it, so the cell
        // takes no more input.
        sudokuInfo.userData[row][col] = if (answer == 1) 1 else -1
        blockInfo.setRight(answer == 1)
        blockInfo.setFilling(true)
        animateBlockFill(blockInfo)
        listener?.onBlockChanged(blockInfo, true)
        vibrateTick()
    }

    /**
     * Reveals one cell and then leaves fill and mark modes. Out-of-range or already-set cells
     * return early, which keeps fill mode on for another try.
     */
    private fun fillCellAndMark(row: Int, col: Int) {
        if (row < 0 || row >= sudokuInfo.sizeRow || col < 0 || col >= sudokuInfo.sizeCol) return
        val blockIndex = row * sudokuInfo.sizeCol + col
        val blockInfo = blockInfos[blockIndex]
        val answer = sudokuInfo.data[row][col]
        val userVal = sudokuInfo.userData[row][col]
        if (userVal == -2 || userVal == 2 || userVal != 0) return
        sudokuInfo.userData[row][col] = if (answer == 1) 1 else -1
        blockInfo.setRight(answer == 1)
        blockInfo.setFilling(true)
        animateBlockFill(blockInfo)
        fillMode = false
        markMode = false
        listener?.onBlockChanged(blockInfo, true)
        listener?.onCellFilled()
        vibrateTick()
    }

    /**
     * Does not consult emptyCells; only fillCellAndMark's bounds and untouched-cell checks apply.
     */
    fun fillCellAtPoint(x: Float, y: Float) {
        val cellSize = canvasConfig.blockSize + canvasConfig.blockSpace
        val row = floor((y - canvasConfig.boardTop) / cellSize).toInt()
        val col = floor((x - canvasConfig.boardLeft) / cellSize).toInt()
        fillCellAndMark(row, col)
    }

    /**
     * Fades the fill art in over 180 ms. The alpha comes from the eased fraction (0 to 1); the 0
     * to 255 integer values are not read.
     */
    private fun animateBlockFill(blockInfo: GameBlockInfo) {
        blockInfo.setAlpha(0f)
        val animator = ValueAnimator.ofInt(0, 255)
        animator.duration = 180L
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { anim ->
            blockInfo.setAlpha(anim.animatedFraction)
            postInvalidateOnAnimation()
        }
        animator.start()
    }

    /**
     * Vibrates only when the setting is on and the device has a vibrator. From API 26 a one-shot
     * effect is used, where amplitude -1 is the default amplitude. Older devices play the pattern
     * [0, duration], meaning no delay and then one pulse, and -1 means it does not repeat.
     */
    private fun vibrate(duration: Long, amplitude: Int) {
        val isOpen: Boolean = AppConfigUtil.SETTING_SHOCK_SWITCH.value()
        if (isOpen && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val effect = VibrationEffect.createOneShot(duration, amplitude)
                vibrator.vibrate(effect)
            } else {
                vibrator.vibrate(longArrayOf(0, duration), -1)
            }
        }
    }

    /**
     * Wrong input: 380 ms.
     */
    private fun vibrateError() {
        vibrate(380L, -1)
    }

    /**
     * Line pop: 50 ms.
     */
    private fun vibrateShort() {
        vibrate(50L, -1)
    }

    /**
     * Each painted, crossed or revealed cell: 10 ms.
     */
    private fun vibrateTick() {
        vibrate(10L, -1)
    }

    /**
     * Draws nothing until a puzzle is loaded. The first frame after a load builds the layout here,
     * because CanvasConfig needs the measured width and height. Later draws paint over earlier
     * ones: cell backgrounds and fills, then error flashes, row clues, column clues and finally
     * edge hints.
     */
    override fun onDraw(canvas: Canvas) {
        if (!needsInit) return
        if (blockInfos.isEmpty()) {
            initBlocks()
        }
        for (blockInfo in blockInfos) {
            // The size is scaled around the cell's centre, which lets the entry overshoot grow and
            // shrink in place.
            val blockSize = canvasConfig.blockSize * blockInfo.getScale()
            // blockSize already includes the scale. With a base size of 50 and scale 1.2, the
            // drawn size is 60 and the offset is 5, so the rect spans x - 5 to x + 55.
            val offset = (blockInfo.getScale() - 1f) * 0.5f * canvasConfig.blockSize
            srcRect.set(bitmapBlockBg)
            val destRect = dstRectF
            destRect.set(
                blockInfo.getX() - offset,
                blockInfo.getY() - offset,
                blockInfo.getX() + blockSize - offset,
                blockInfo.getY() + blockSize - offset
            )
            // The background uses its own alpha, so it can fade separately from the fill art drawn
            // over it.
            blockPaint.alpha = blockInfo.alphaBgInt()
            val bitmap = if (markMode) bitmapBlockHint else bitmapBlockBg
            canvas.drawBitmap(bitmap, srcRect, destRect, blockPaint)
            // The fill art uses the block's fill alpha, which animateBlockFill ramps up from 0.
            if (blockInfo.isFilling()) {
                blockPaint.alpha = blockInfo.alphaInt()
                val fillBitmap: Bitmap
                if (blockInfo.isRight()) {
                    srcRect.set(bitmapBlockOn)
                    fillBitmap = bitmapBlockOn
                } else {
                    srcRect.set(bitmapBlockOff)
                    fillBitmap = bitmapBlockOff
                }
                canvas.drawBitmap(fillBitmap, srcRect, destRect, blockPaint)
            }
        }
        drawBlockErrors(canvas)
        drawLeftRects(canvas)
        drawTopRects(canvas)
        drawEdgeHints(canvas)
    }

    /**
     * Each flash is drawn at the unscaled block size, at the position it copied when the error
     * happened. A flash whose isFlashing is false is never drawn.
     */
    private fun drawBlockErrors(canvas: Canvas) {
        for (flash in flashes) {
            val blockSize = canvasConfig.blockSize
            dstRectF.set(
                flash.x,
                flash.y,
                flash.x + blockSize,
                flash.y + blockSize
            )
            if (flash.isFlashing) {
                srcRect.set(bitmapBlockError)
                blockPaint.alpha = flash.alpha
                canvas.drawBitmap(bitmapBlockError, srcRect, dstRectF, blockPaint)
            }
        }
    }

    /**
     * Draws each row's box, then its clues from right to left. Each clue gets a slot as wide as
     * the larger of its scaled text width and an even share of the box. For example, with a box
     * 200 wide, indent 10 and 4 clues, the share is (200 - 20) / 4 = 45, and the rightmost clue is
     * centred at leftRectX + 200 - 22.5 - 10.
     */
    private fun drawLeftRects(canvas: Canvas) {
        for (rectInfo in rowRects) {
            srcRect.set(bitmapLeftRectBg)
            dstRectF.set(
                rectInfo.getX(),
                rectInfo.getY(),
                rectInfo.getX() + canvasConfig.leftRectWidth,
                rectInfo.getY() + canvasConfig.leftRectHeight
            )
            blockPaint.alpha = rectInfo.alphaInt()
            // In model 2 the box starts as full. While the game is unfinished, it drops to the
            // plain art as soon as any filled cell of its row is unpainted; once finished, the
            // check is skipped and the full art stays.
            var allFilled = model == 2
            if (allFilled && !finished && sudokuInfo.maxSize() > 0) {
                for (col in 0 until sudokuInfo.sizeCol) {
                    // During a pop fade the data has already shrunk while the boxes are only
                    // rebuilt at the end, so a box's index can lie past the last row; such a box
                    // stays full.
                    if (rectInfo.getIndex() < sudokuInfo.sizeRow) {
                        val answer = sudokuInfo.data[rectInfo.getIndex()][col]
                        val userAnswer = sudokuInfo.userData[rectInfo.getIndex()][col]
                        if (answer == 1 && userAnswer != answer) {
                            allFilled = false
                            break
                        }
                    }
                }
            }
            val bitmap = if (allFilled) bitmapLeftRectFull else bitmapLeftRectBg
            canvas.drawBitmap(bitmap, srcRect, dstRectF, blockPaint)
            val indent = canvasConfig.leftRectWidth * 0.05f
            var maxTextWidth: Float
            var lastNum = 0
            var index = 0
            val stateList = rectInfo.getStateArray()
            for (i in stateList.indices) {
                // Clue lists run from left to right, so reading them backwards places the last
                // clue at the right edge.
                val state = stateList[stateList.size - 1 - i]
                if (lastNum == 0 && state.getNum() != 0) {
                    lastNum = state.getNum()
                }
                // Each slot is measured as the larger of its own value and the clue drawn just
                // before it, so neighbouring slots get the same width.
                val num = max(state.getNum(), lastNum)
                val paintText = num.toString()
                // Single digits get more room relative to their text width than two-digit numbers.
                val ratio = if (num > 9) 1.2f else 1.5f
                maxTextWidth = max(leftTextPaint.measureText(paintText) * ratio, (canvasConfig.leftRectWidth - indent * 2f) / stateList.size)
                if (state.getNum() > 0) {
                    val centerX = canvasConfig.leftRectX + canvasConfig.leftRectWidth - index * maxTextWidth - maxTextWidth / 2f - indent
                    val centerY = rectInfo.getY() + canvasConfig.leftRectHeight / 2f
                    leftTextPaint.color = textColor
                    drawCenteredNumber(canvas, state.getNum(), centerX, centerY, leftTextPaint)
                    index++
                    lastNum = state.getNum()
                }
            }
        }
    }

    /**
     * Draws each column's box, then stacks its clues from the bottom up. The line height is 0.9
     * times the larger of the font height and an even share of the box. For example, with a box
     * 200 high, indent 4, 3 clues and a 40 px font, the line is 0.9 * 192 / 3 = 57.6, and the
     * bottom clue is centred at topRectY + 200 - 28.8 - 4.
     */
    private fun drawTopRects(canvas: Canvas) {
        for (rectInfo in colRects) {
            srcRect.set(bitmapTopRectBg)
            dstRectF.set(
                rectInfo.getX(),
                rectInfo.getY(),
                rectInfo.getX() + canvasConfig.topRectWidth,
                rectInfo.getY() + canvasConfig.topRectHeight
            )
            blockPaint.alpha = rectInfo.alphaInt()
            var allFilled = model == 2
            if (allFilled && !finished && sudokuInfo.maxSize() > 0) {
                for (row in 0 until sudokuInfo.sizeRow) {
                    if (rectInfo.getIndex() < sudokuInfo.sizeCol) {
                        val answer = sudokuInfo.data[row][rectInfo.getIndex()]
                        val userAnswer = sudokuInfo.userData[row][rectInfo.getIndex()]
                        if (answer == 1 && userAnswer != answer) {
                            allFilled = false
                            break
                        }
                    }
                }
            }
            val bitmap = if (allFilled) bitmapTopRectFull else bitmapTopRectBg
            canvas.drawBitmap(bitmap, srcRect, dstRectF, blockPaint)
            val stateList = rectInfo.getStateArray()
            val metrics = topTextPaint.fontMetrics
            val indent = canvasConfig.topRectHeight * 0.02f
            val lineH = max(metrics.bottom - metrics.top, (canvasConfig.topRectHeight - indent * 2f) / stateList.size) * 0.9f
            var rowIndex = 0
            for (i in stateList.indices) {
                val state = stateList[stateList.size - 1 - i]
                if (state.getNum() > 0) {
                    val centerY = canvasConfig.topRectY + canvasConfig.topRectHeight - rowIndex * lineH - lineH / 2f - indent
                    val centerX = rectInfo.getX() + canvasConfig.topRectWidth / 2f
                    topTextPaint.color = textColor
                    drawCenteredNumber(canvas, state.getNum(), centerX, centerY, topTextPaint)
                    rowIndex++
                }
            }
        }
    }

    /**
     * Draws a bar through the gap before each chosen column and row, spanning the board, and
     * labels it with that index just past the bar's far end. Nothing is drawn during the entry
     * animation or after finishing.
     */
    private fun drawEdgeHints(canvas: Canvas) {
        if (showNumbers && !finished) {
            val topEdges = getHintIndices(sudokuInfo.sizeCol)
            val leftEdges = getHintIndices(sudokuInfo.sizeRow)
            for (edgeX in topEdges) {
                // gapX(i) is the left edge of the gap before column i. For example, with boardLeft
                // 100, blockSize 50 and blockSpace 2, gapX(4) = 306: column 3 ends at 306 and
                // column 4 starts at 308.
                val lineLeft = canvasConfig.gapX(edgeX)
                val lineTop = canvasConfig.boardTop
                val lineRight = canvasConfig.gapX(edgeX) + canvasConfig.blockSpace
                // This works out to the bottom edge of the last row: gapY(n - 1) + blockSize + 2 *
                // blockSpace - blockSpace.
                val lineBottom = canvasConfig.gapEndY(sudokuInfo.sizeRow - 1) - canvasConfig.blockSpace
                canvas.drawRect(lineLeft, lineTop, lineRight, lineBottom, linePaint)
                // The label size follows the cell size but never exceeds 28.
                hintTextPaint.textSize = min(canvasConfig.blockSize / 3f, 28f)
                drawCenteredNumber(
                    canvas,
                    edgeX,
                    lineRight - canvasConfig.blockSpace / 2f,
                    lineBottom + canvasConfig.blockSpace / 2f + hintTextPaint.textSize / 2f,
                    hintTextPaint
                )
            }
            for (edgeY in leftEdges) {
                val lineLeft = canvasConfig.boardLeft
                val lineTop = canvasConfig.gapY(edgeY)
                val lineRight = canvasConfig.gapEndX(sudokuInfo.sizeCol - 1) - canvasConfig.blockSpace
                val lineBottom = canvasConfig.gapY(edgeY) + canvasConfig.blockSpace
                canvas.drawRect(lineLeft, lineTop, lineRight, lineBottom, linePaint)
                hintTextPaint.textSize = min(canvasConfig.blockSize / 3f, 28f)
                drawCenteredNumber(
                    canvas,
                    edgeY,
                    lineRight + canvasConfig.blockSpace / 2f + hintTextPaint.textSize / 2f,
                    lineBottom - canvasConfig.blockSpace / 2f,
                    hintTextPaint
                )
            }
        }
    }

    /**
     * Side lengths below 8 or above 17 get no bars; 8 and 10 get one bar, and 9 and 11 to 17 get
     * two. For example, 9 gives bars before indices 3 and 6, which splits the line into three
     * groups of three.
     */
    private fun getHintIndices(sideLength: Int): IntArray {
        return when {
            sideLength < 7 -> intArrayOf()
            sideLength == 8 -> intArrayOf(4)
            sideLength == 9 -> intArrayOf(3, 6)
            sideLength == 10 -> intArrayOf(5)
            sideLength == 11 -> intArrayOf(4, 7)
            sideLength == 12 -> intArrayOf(4, 8)
            sideLength == 13 -> intArrayOf(4, 9)
            sideLength == 14 -> intArrayOf(5, 9)
            sideLength == 15 -> intArrayOf(5, 10)
            sideLength == 16 -> intArrayOf(5, 11)
            sideLength == 17 -> intArrayOf(6, 11)
            else -> intArrayOf()
        }
    }

    /**
     * Moves the baseline so that the text's full font box is centred on centerY. For example, with
     * top -30 and bottom 8 the baseline is centerY + 11, so the box spans centerY - 19 to centerY
     * + 19.
     */
    private fun drawCenteredNumber(canvas: Canvas, number: Int, centerX: Float, centerY: Float, paint: Paint) {
        val fontMetrics = paint.fontMetrics
        val baselineY = centerY + ((fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom)
        canvas.drawText(number.toString(), centerX, baselineY, paint)
    }

    /**
     * The cell handled last in the current gesture, or -1 for none. It is cleared on up, cancel,
     * and while a pop animates.
     */
    private var lastRow: Int = -1
    private var lastCol: Int = -1
    /**
     * The row or column a drag has moved along from the pressed cell, or -1. ACTION_MOVE clears
     * both after each handled move.
     */
    private var lockRow: Int = -1
    private var lockCol: Int = -1
    /**
     * The result of getCellIndexAt at press time: 1 for an untouched cell, 0 for a set cell, or -1
     * for a refused press. Moves are handled only when it is not negative.
     */
    private var touchIndex: Int = 1
    /**
     * Recorded by getCellIndexAt even when it then refuses the press for a cell holding 2 or -2.
     */
    private var pressRow: Int = -1
    private var pressCol: Int = -1

    /**
     * Every event is consumed, so the view keeps receiving the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Clearing the last cell means the pending ACTION_UP skips the pop pass, so a pass never
        // runs over a line that is still fading.
        if (animating) {
            lastRow = -1
            lastCol = -1
            return true
        }
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // In mark mode a press reveals cells in place of painting them: one cell in fill
                // mode, or a 3x3 area in pencil mode.
                if (markMode) {
                    if (fillMode) {
                        fillCellAtPoint(x, y)
                    } else if (pencilMode) {
                        fillNeighborhood(x, y)
                    }
                    // A reveal can complete lines, so it runs the pop pass as a drag does.
                    checkAutoPopLines()
                } else {
                    // getCellIndexAt also stores the pressed row and column, which handleDragMove
                    // compares later moves against.
                    touchIndex = getCellIndexAt(x, y)
                    if (touchIndex < 0) return true
                    handleDragMove(x, y, touchIndex)
                    hasTouched = true
                }
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // The pop pass runs only after a gesture that reached at least one cell.
                if (lastRow != -1 && lastCol != -1) {
                    lastRow = -1
                    lastCol = -1
                    checkAutoPopLines()
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchIndex >= 0) {
                    handleDragMove(x, y, touchIndex)
                    // The locks are cleared after every handled move.
                    lockCol = -1
                    lockRow = -1
                    hasTouched = true
                    return true
                }
                return true
            }
        }
        return true
    }

    /**
     * Maps a point to a cell and records it as the press. Returns -1 for points outside the
     * allowed cells or the board, or for cells holding 2 or -2; otherwise 0 for an already-set
     * cell and 1 for an untouched one.
     */
    private fun getCellIndexAt(x: Float, y: Float): Int {
        val cellSize = canvasConfig.blockSize + canvasConfig.blockSpace
        val row = floor((y - canvasConfig.boardTop) / cellSize).toInt()
        val col = floor((x - canvasConfig.boardLeft) / cellSize).toInt()
        // The allowed-cell filter runs before the bounds check, so while emptyCells is in use, an
        // out-of-board point is refused by it first.
        if (emptyCells.isNotEmpty() && emptyCells.none { it.x == col && it.y == row }) {
            return -1
        }
        if (row < 0 || row >= sudokuInfo.sizeRow || col < 0 || col >= sudokuInfo.sizeCol) {
            return -1
        }
        pressRow = row
        pressCol = col
        val userData = sudokuInfo.userData[row][col]
        if (userData == -2 || userData == 2) return -1
        // A press on an already-set cell still starts a drag; applyCellInput later refuses that
        // cell itself.
        return if (userData != 0) 0 else 1
    }

    /**
     * An error overlay tied to the position a block had when the error happened. The alpha runs
     * from 0 to 255 and is driven by addFlash and removeFlash.
     */
    inner class BlockFlash {
        var isActive: Boolean = false

        @Size(min = 0L, max = 255L)
        var alpha: Int = 0
        var x: Float = 0f
        var y: Float = 0f
        var isFlashing: Boolean = false
    }

    /**
     * Computed once when created, from the view's current width and height and the board size in
     * sudokuInfo. Being an inner class, it reads both from the view, so it must be built after
     * layout and after a puzzle is loaded.
     */
    inner class CanvasConfig {
        var contentSize: Float = 0f
        var contentLeft: Float = 0f
        var contentTop: Float = 0f
        var startX: Float = 0f
        var startY: Float = 0f
        var translateX: Float = 0f
        var translateY: Float = 0f
        var scale: Float = 1f
        var contentRectLeft: Float = 0f
        var contentRectTop: Float = 0f
        var contentRectRight: Float = 0f
        var contentRectBottom: Float = 0f
        var leftRectX: Float = 0f
        var topRectY: Float = 0f
        var leftRectWidth: Float = 0f
        var leftRectHeight: Float = 0f
        var topRectHeight: Float = 0f
        var topRectWidth: Float = 0f
        var rectSpace: Float = 0f
        var rectPadding: Float = 0f
        var boardWidth: Float = 0f
        var boardHeight: Float = 0f
        var blockSpace: Float = 0f
        var blockSize: Float = 0f
        var boardLeft: Float = 0f
        var boardTop: Float = 0f
        var baseOffset: Float = 0f
        var rectRound: Float = 0f
        var blockRound: Float = 0f
        var showSplit: Boolean = true
        var splitRow: Int = -1
        var splitCol: Int = -1

        fun getCellSize(): Float = blockSize
        fun getBlockStartX(): Float = boardLeft
        fun getBlockStartY(): Float = boardTop
        /** The space after each cell. */
        fun getGridWidthGap(): Float = blockSpace
        /** Cells are drawn without an extra margin for their flash. */
        fun getFlashGap(): Float = 0f
        /**
         * Both include one trailing space per cell, so they exceed the drawn grid by one
         * blockSpace.
         */
        fun getGridWidth(): Float = (blockSize + blockSpace) * sudokuInfo.sizeCol
        fun getGridHeight(): Float = (blockSize + blockSpace) * sudokuInfo.sizeRow
        /**
         * The same pitch as the cell positions set in buildBlockInfos and repositionBlocks, so
         * these agree with where cells are drawn.
         */
        fun getRowY(row: Int): Float = boardTop + (blockSize + blockSpace) * row
        fun getRowBottom(row: Int): Float = getRowY(row) + blockSize
        fun getColX(col: Int): Float = boardLeft + (blockSize + blockSpace) * col
        fun getColRight(col: Int): Float = getColX(col) + blockSize

        init {
            // Each ratio shifts with the board size through ratioBySize, so larger puzzles get a
            // fuller board area, thinner gaps and a smaller gap between clues and board.
            val boardRatio = ratioBySize(0.95f, 0.98f)
            val lineRatio = ratioBySize(0.75f, 0.85f)
            val spaceRatio = ratioBySize(0.025f, 0.003f)
            val rectSpaceRatio = ratioBySize(0.1f, 0.05f)

            // Caps how thick the clue areas can be, whatever space is left beside the board.
            val maxRectSize = width * 0.18f

            // The content area is a square on the shorter side, centred in the view.
            contentSize = min(width, height).toFloat() * boardRatio
            contentLeft = (width - contentSize) / 2f
            contentTop = (height - contentSize) / 2f
            // The longer dimension fills lineRatio of the content, and the cell size follows from
            // it with n + 1 gaps. For example, with contentSize 1000, lineRatio 0.8, spaceRatio
            // 0.02 and 10 columns: board 800, space 16, cell (800 - 176) / 10 = 62.4.
            if (sudokuInfo.sizeCol > sudokuInfo.sizeRow) {
                boardWidth = contentSize * lineRatio
                blockSpace = boardWidth * spaceRatio
                blockSize = (boardWidth - blockSpace * (sudokuInfo.sizeCol + 1)) / sudokuInfo.sizeCol
                // Small boards would give huge cells, so each cell is capped at 15% of the
                // content; the board width is rebuilt from the cap and the gap is then taken from
                // that width.
                if (blockSize > 0.15f * contentSize) {
                    blockSize = contentSize * 0.15f
                    boardWidth = blockSize * sudokuInfo.sizeCol + blockSpace * (sudokuInfo.sizeCol + 1)
                    blockSpace = boardWidth * spaceRatio
                }
                // The shorter dimension follows from the cell pitch, without an outer gap.
                boardHeight = (blockSpace + blockSize) * sudokuInfo.sizeRow - blockSpace
            } else {
                boardHeight = contentSize * lineRatio
                blockSpace = boardHeight * spaceRatio
                blockSize = (boardHeight - blockSpace * (sudokuInfo.sizeRow + 1)) / sudokuInfo.sizeRow
                if (blockSize > 0.15f * contentSize) {
                    blockSize = contentSize * 0.15f
                    boardHeight = blockSize * sudokuInfo.sizeRow + blockSpace * (sudokuInfo.sizeRow + 1)
                    blockSpace = boardHeight * spaceRatio
                }
                boardWidth = (blockSpace + blockSize) * sudokuInfo.sizeCol + blockSpace
            }
            // These floors keep sizes positive even when the gaps use up the whole board.
            boardWidth = max(1f, boardWidth)
            blockSize = max(1f, blockSize)
            rectPadding = 0.05f * blockSize
            rectSpace = blockSize * rectSpaceRatio
            // The row clue area takes the room left beside the board, up to maxRectSize, and the
            // clues plus board are then centred horizontally in the content square.
            leftRectWidth = min(maxRectSize, contentSize - boardWidth - rectSpace)
            leftRectX = (contentSize - boardWidth - rectSpace - leftRectWidth) / 2f + contentLeft
            startX = leftRectX
            // The box height leaves one padding above and below within a cell pitch, so each row
            // box lines up with its row.
            leftRectHeight = blockSize - rectPadding * 2f
            val topSpace = contentSize - boardHeight - rectSpace
            // The column clue area is clamped to at most 1.2 * maxRectSize, and at least the
            // larger of the row clue width and either the free vertical space plus two rectSpace
            // or that space scaled by ratioBySize(1, 1.5).
            topRectHeight = min(maxRectSize * 1.2f, max(leftRectWidth, max(rectSpace * 2f + topSpace, topSpace * ratioBySize(1f, 1.5f))))
            topRectY = (contentSize - boardHeight - rectSpace - topRectHeight) / 2f + contentTop
            startY = topRectY
            topRectWidth = blockSize - rectPadding * 2f

            // The board sits to the right of the row clues and below the column clues, separated
            // from each by rectSpace.
            boardLeft = leftRectX + leftRectWidth + rectSpace
            boardTop = topRectY + topRectHeight + rectSpace
            baseOffset = 0f
            rectRound = min(Tools.dpToPx(4f), leftRectHeight * 0.2f)
            blockRound = 0.08f * blockSize
            contentRectLeft = leftRectX
            contentRectTop = topRectY
            contentRectRight = contentRectLeft + leftRectWidth + rectSpace + boardWidth
            contentRectBottom = contentRectTop + topRectHeight + rectSpace + boardHeight
            // For example, with blockSize 50 and leftRectWidth 150: max(20, 30) = 30, capped at
            // 150 / 6 = 25. Each clue paint then takes the larger of 25 and the other clue area's
            // size divided by 6.
            val minFontSize = min(max(blockSize * 0.4f, 30f), leftRectWidth / 6f)
            leftTextPaint.textSize = max(minFontSize, topRectHeight / 6f)
            topTextPaint.textSize = max(minFontSize, leftRectWidth / 6f)
            // Examples: 10 rows gives half 5, so splitRow 5; 12 gives half 6, which is over 5, so
            // 12 / 3 = 4; 4 gives half 2, so it stays -1. Odd 9 gives 3, while 5 gives 1 and stays
            // -1.
            if (sudokuInfo.sizeRow % 2 == 0) {
                var half = sudokuInfo.sizeRow / 2
                if (half >= 3) {
                    if (half > 5) {
                        half = sudokuInfo.sizeRow / 3
                    }
                    splitRow = half
                }
            } else {
                val third = sudokuInfo.sizeRow / 3
                if (third >= 2) {
                    splitRow = third
                }
            }
            if (sudokuInfo.sizeCol % 2 == 0) {
                var half = sudokuInfo.sizeCol / 2
                if (half >= 3) {
                    if (half > 5) {
                        half = sudokuInfo.sizeCol / 3
                    }
                    splitCol = half
                }
            } else {
                val third = sudokuInfo.sizeCol / 3
                if (third >= 2) {
                    splitCol = third
                }
            }
        }

        /**
         * gapX(i) is the left edge of the gap before cell i, and gapEndX(i) is the right edge of
         * the gap after it. For example, with boardLeft 100, blockSize 50 and blockSpace 2,
         * gapX(1) = 150 and gapEndX(1) = 206. gapY and gapEndY do the same vertically.
         */
        fun gapX(index: Int): Float = boardLeft + (blockSize + blockSpace) * index - blockSpace
        fun gapEndX(index: Int): Float = gapX(index) + blockSize + blockSpace * 2f
        fun gapEndY(index: Int): Float = gapY(index) + blockSize + blockSpace * 2f
        fun gapY(index: Int): Float = boardTop + (blockSize + blockSpace) * index - blockSpace

        // Moves from the first value towards the second as the puzzle grows beyond 5 cells
        private fun ratioBySize(from: Float, to: Float): Float {
            // At maxSize 10 this lands halfway: ratioBySize(0.95, 0.98) = 0.95 + 5 * 0.003 =
            // 0.965. It reaches the second value at 15 and keeps moving past it for larger sizes.
            return from + (sudokuInfo.maxSize() - 5) * ((to - from) / 10f)
        }

        /**
         * Fraction 0 returns from, 1 returns to, and 0.25 returns a quarter of the way.
         */
        fun lerp(from: Float, to: Float, fraction: Float): Float {
            return from + (to - from) * fraction
        }

        /**
         * Copies every layout field; showSplit, splitRow and splitCol keep their current values.
         */
        fun update(config: CanvasConfig) {
            contentSize = config.contentSize
            contentLeft = config.contentLeft
            contentTop = config.contentTop
            startX = config.startX
            startY = config.startY
            translateX = config.translateX
            translateY = config.translateY
            scale = config.scale
            contentRectLeft = config.contentRectLeft
            contentRectTop = config.contentRectTop
            contentRectRight = config.contentRectRight
            contentRectBottom = config.contentRectBottom
            leftRectX = config.leftRectX
            topRectY = config.topRectY
            leftRectWidth = config.leftRectWidth
            leftRectHeight = config.leftRectHeight
            topRectHeight = config.topRectHeight
            topRectWidth = config.topRectWidth
            rectSpace = config.rectSpace
            rectPadding = config.rectPadding
            boardWidth = config.boardWidth
            boardHeight = config.boardHeight
            blockSpace = config.blockSpace
            blockSize = config.blockSize
            boardLeft = config.boardLeft
            boardTop = config.boardTop
            baseOffset = config.baseOffset
            rectRound = config.rectRound
            blockRound = config.blockRound
        }

        /**
         * Moves each layout field the given fraction of its remaining distance to the target;
         * animateCanvasConfig calls this once per frame. The split fields are left as they are.
         */
        fun update(config: CanvasConfig, fraction: Float) {
            contentSize = lerp(contentSize, config.contentSize, fraction)
            contentLeft = lerp(contentLeft, config.contentLeft, fraction)
            contentTop = lerp(contentTop, config.contentTop, fraction)
            startX = lerp(startX, config.startX, fraction)
            startY = lerp(startY, config.startY, fraction)
            translateX = lerp(translateX, config.translateX, fraction)
            translateY = lerp(translateY, config.translateY, fraction)
            scale = lerp(scale, config.scale, fraction)
            contentRectLeft = lerp(contentRectLeft, config.contentRectLeft, fraction)
            contentRectTop = lerp(contentRectTop, config.contentRectTop, fraction)
            contentRectRight = lerp(contentRectRight, config.contentRectRight, fraction)
            contentRectBottom = lerp(contentRectBottom, config.contentRectBottom, fraction)
            leftRectX = lerp(leftRectX, config.leftRectX, fraction)
            topRectY = lerp(topRectY, config.topRectY, fraction)
            leftRectWidth = lerp(leftRectWidth, config.leftRectWidth, fraction)
            leftRectHeight = lerp(leftRectHeight, config.leftRectHeight, fraction)
            topRectHeight = lerp(topRectHeight, config.topRectHeight, fraction)
            topRectWidth = lerp(topRectWidth, config.topRectWidth, fraction)
            rectSpace = lerp(rectSpace, config.rectSpace, fraction)
            rectPadding = lerp(rectPadding, config.rectPadding, fraction)
            boardWidth = lerp(boardWidth, config.boardWidth, fraction)
            boardHeight = lerp(boardHeight, config.boardHeight, fraction)
            blockSpace = lerp(blockSpace, config.blockSpace, fraction)
            blockSize = lerp(blockSize, config.blockSize, fraction)
            boardLeft = lerp(boardLeft, config.boardLeft, fraction)
            boardTop = lerp(boardTop, config.boardTop, fraction)
            baseOffset = lerp(baseOffset, config.baseOffset, fraction)
            rectRound = lerp(rectRound, config.rectRound, fraction)
            blockRound = lerp(blockRound, config.blockRound, fraction)
        }
    }
}
