/*
 * Plays one Number Match game drawn on a canvas. All persistent state sits in config, a
 * GameArchiveInfo stored in the Paper book BOOK under the game's name. selected, hint, combo and
 * gameOver are transient, and loadConfig resets them, so it should run before play. A tap goes
 * from onTouchEvent to onCellTapped, then to canMatch, then to match. match scores, drops emptied
 * rows, and then either deals the next level or, through afterMove, asks for a tip or ends the
 * game. The host learns every outcome only through GameViewListener.
 */
package com.app.brain.num.match.canvas

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.app.brain.num.match.NumberMatchActivity
import com.app.brain.num.match.info.GameArchiveInfo
import io.paperdb.Paper
import java.util.Random
import kotlin.math.abs
import kotlin.math.sign

/**
 * The Number Match board: digits 1-9 in rows of [COLUMNS]. Two selected digits clear when they are
 * equal or sum to 10 and only cleared cells lie between them in a row, a column, a diagonal or in
 * reading order (a row's end runs on to the next row's start). Rows that are all cleared drop out;
 * clearing every digit clears the level. Adding numbers appends the remaining digits to the end.
 */
class GameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface GameViewListener {
        fun onLevelCleared(level: Int)
        fun onComboSound()
        fun onTipRequested()
        fun onSelectSound()
        fun onScoreUpdated(points: Int, x: Float, y: Float)
        fun onMatchSound()
        fun onError()
        fun onLevelFailed()
    }

    var config = GameArchiveInfo()
        private set

    private var listener: GameViewListener? = null
    private var selected = -1
    private var hint: Pair<Int, Int>? = null
    /**
     * Counts consecutive matches since the last mismatch, add, load or new level; the nth match in
     * a run scores 10 * n.
     */
    private var combo = 0
    private var gameOver = false

    private val cellPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val rect = RectF()

    fun setOnGameViewListener(listener: GameViewListener) {
        this.listener = listener
    }

    /** Loads the saved game of this name, or starts it: "main_thread" or a calendar date. */
    fun loadConfig(name: String) {
        val saved = Paper.book(BOOK).read<GameArchiveInfo>(name)
        config = saved ?: newGame(name)
        selected = -1
        hint = null
        combo = 0
        gameOver = false
        invalidate()
    }

    private fun newGame(name: String) = GameArchiveInfo().apply {
        this.name = name
        addNumber = ADDS_PER_LEVEL
        // A calendar day's goal grows with the day of the month.
        targetScore = if (name == MAIN) 0 else 1000 + 50 * (name.takeLast(2).toIntOrNull() ?: 1)
        numbers = newNumbers(random(name, 1))
    }

    /** A calendar day deals the same digits to everyone; the main game deals new ones each time. */
    private fun random(name: String, level: Int) = if (name == MAIN) Random() else Random((name.hashCode() * 31L + level))

    /**
     * nextInt(9) yields 0 to 8, so each of the 27 cells holds 1 to 9; 0 stays reserved for cleared
     * cells.
     */
    private fun newNumbers(random: Random) = MutableList(START_DIGITS) { 1 + random.nextInt(9) }

    /** Writes the game under its name, unless it has ended (a finished game's archive is deleted). */
    fun saveState(force: Boolean) {
        // Nothing is written once gameOver is set, so whatever was saved before then stays stored.
        if (gameOver || config.name.isEmpty()) return
        Paper.book(BOOK).write(config.name, config)
    }

    fun resetGame() {
        // The archive must be deleted first, or loadConfig would read it back instead of dealing
        // new digits.
        Paper.book(BOOK).delete(config.name)
        loadConfig(config.name)
    }

    /** Appends the remaining digits once more; false when no add is left. */
    fun canAddNumber(): Boolean {
        if (config.addNumber <= 0 || gameOver) return false
        config.addNumber--
        config.numbers.addAll(config.numbers.filter { it != 0 })
        combo = 0
        afterMove()
        invalidate()
        return true
    }

    fun canUseTool(): Boolean = !gameOver && config.numbers.any { it != 0 }

    /** Shows a pair that can be cleared; false when there is none. */
    fun hasSpecialTool(): Boolean {
        hint = findPair()
        invalidate()
        return hint != null
    }

    /** Whether the two cells clear each other: their digits match and nothing stands between them. */
    fun canMatch(a: Int, b: Int): Boolean {
        val numbers = config.numbers
        if (a == b || numbers[a] == 0 || numbers[b] == 0) return false
        if (numbers[a] != numbers[b] && numbers[a] + numbers[b] != 10) return false
        val first = minOf(a, b)
        val last = maxOf(a, b)
        // Reading order: every cell strictly between the two is cleared. This covers row
        // neighbours and a row's end beside the next row's start, for example cells 8 and 9.
        if ((first + 1 until last).all { numbers[it] == 0 }) return true
        val rowStep = last / COLUMNS - first / COLUMNS
        val colStep = last % COLUMNS - first % COLUMNS
        if (rowStep == 0) return false
        // Only a straight column (colStep 0) or a 45-degree diagonal (absolute colStep equal to
        // the row gap) can still match.
        if (colStep != 0 && abs(colStep) != rowStep) return false
        // The index step per row is 9 down a column, 10 down-right and 8 down-left. For example,
        // cells 2 and 22 (rows 0 and 2, columns 2 and 4) use step 10 and test only cell 12.
        val step = COLUMNS + colStep.sign
        return (1 until rowStep).all { numbers[first + it * step] == 0 }
    }

    fun findPair(): Pair<Int, Int>? {
        val numbers = config.numbers
        // Returns the lowest first cell with its nearest partner, or null for an empty or fully
        // cleared board. It costs up to n²/2 canMatch calls.
        for (a in numbers.indices) {
            if (numbers[a] == 0) continue
            for (b in a + 1 until numbers.size) {
                if (canMatch(a, b)) return a to b
            }
        }
        return null
    }

    /** A tap on a cell: select it, or clear it with the selected one. */
    fun onCellTapped(index: Int) {
        if (gameOver || index !in config.numbers.indices || config.numbers[index] == 0) return
        hint = null
        when {
            selected < 0 -> {
                selected = index
                listener?.onSelectSound()
            }
            selected == index -> selected = -1
            canMatch(selected, index) -> match(selected, index)
            else -> {
                combo = 0
                selected = -1
                listener?.onError()
            }
        }
        invalidate()
    }

    private fun match(a: Int, b: Int) {
        config.numbers[a] = 0
        config.numbers[b] = 0
        selected = -1
        combo++
        var points = POINTS_PER_MATCH * combo
        val rows = removeClearedRows()
        points += rows * POINTS_PER_ROW
        config.score += points
        if (combo > 1) listener?.onComboSound()
        listener?.onMatchSound()
        val cell = cellCenter(b)
        listener?.onScoreUpdated(points, cell.first, cell.second)
        // A target of 0 never completes, so only games other than MAIN can set the flag, and it
        // stays set afterwards.
        if (config.targetScore > 0 && config.score >= config.targetScore) config.isComplete = true
        if (config.numbers.none { it != 0 }) {
            clearLevel()
        } else {
            afterMove()
        }
    }

    /** Drops each row whose digits are all cleared; a partial last row stays. */
    private fun removeClearedRows(): Int {
        val numbers = config.numbers
        var removed = 0
        var row = 0
        // row advances only when a row is kept. After a removal, the next row has shifted into the
        // same start and is checked again.
        while (row * COLUMNS < numbers.size) {
            val start = row * COLUMNS
            val end = minOf(start + COLUMNS, numbers.size)
            // A short last row is never removed here, even when it is all cleared, and it earns no
            // row points.
            if (end - start == COLUMNS && (start until end).all { numbers[it] == 0 }) {
                repeat(COLUMNS) { numbers.removeAt(start) }
                removed++
            } else {
                row++
            }
        }
        // Trailing cleared cells are trimmed: a 30-cell board whose last three cells are 0 shrinks
        // to 27, and zeros ending a full last row go too.
        while (numbers.isNotEmpty() && numbers.last() == 0) numbers.removeAt(numbers.size - 1)
        return removed
    }

    private fun clearLevel() {
        // score is never reset, so gameInfoList records the running total at each cleared level.
        config.gameInfoList.add(config.score)
        config.level++
        config.addNumber = ADDS_PER_LEVEL
        config.numbers = newNumbers(random(config.name, config.level))
        combo = 0
        listener?.onLevelCleared(config.level)
    }

    /** With no pair left: the guided tip while adds remain, else the game is over. */
    private fun afterMove() {
        if (findPair() != null) return
        if (config.addNumber > 0) {
            listener?.onTipRequested()
        } else {
            // A day that reached its target keeps its end, so the calendar counts it complete.
            if (config.isComplete) saveState(true)
            // gameOver is set only after the save above, because saveState refuses to write once
            // gameOver is true.
            gameOver = true
            listener?.onLevelFailed()
        }
    }

    private fun cellSize(): Float {
        val rows = (config.numbers.size + COLUMNS - 1) / COLUMNS
        // Cells stay square and fit both ways. For example, width 900, height 600 and 30 digits (4
        // rows) give min(100, 150) = 100.
        return minOf(width / COLUMNS.toFloat(), if (rows == 0) Float.MAX_VALUE else height / rows.toFloat())
    }

    private fun cellCenter(index: Int): Pair<Float, Float> {
        val size = cellSize()
        return (index % COLUMNS + 0.5f) * size to (index / COLUMNS + 0.5f) * size
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val size = cellSize()
            val col = (event.x / size).toInt()
            val row = (event.y / size).toInt()
            // Only the column is bounded here; a row past the board yields an index that
            // onCellTapped rejects.
            if (col in 0 until COLUMNS) onCellTapped(row * COLUMNS + col)
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view, so the ACTION_UP arrives.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = cellSize()
        textPaint.typeface = NumberMatchActivity.typeface
        textPaint.textSize = size * 0.55f
        config.numbers.forEachIndexed { index, digit ->
            val x = index % COLUMNS * size
            val y = index / COLUMNS * size
            rect.set(x + 2, y + 2, x + size - 2, y + size - 2)
            cellPaint.color = when {
                index == selected -> SELECTED_COLOR
                hint?.let { index == it.first || index == it.second } == true -> HINT_COLOR
                else -> CELL_COLOR
            }
            canvas.drawRoundRect(rect, size / 8, size / 8, cellPaint)
            if (digit != 0) {
                textPaint.color = Color.parseColor("#263238")
                canvas.drawText(digit.toString(), x + size / 2, y + size * 0.7f, textPaint)
            }
        }
    }

    companion object {
        const val BOOK = "game_config"
        const val MAIN = "main_thread"
        const val COLUMNS = 9
        const val START_DIGITS = 27
        const val ADDS_PER_LEVEL = 5
        const val POINTS_PER_MATCH = 10
        const val POINTS_PER_ROW = 20
        val CELL_COLOR = Color.parseColor("#ECEFF1")
        val SELECTED_COLOR = Color.parseColor("#FFCA28")
        val HINT_COLOR = Color.parseColor("#81C784")
    }
}
