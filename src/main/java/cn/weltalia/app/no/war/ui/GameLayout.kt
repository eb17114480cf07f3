/*
 * Runs the puzzle screen. The constructor inflates the layout and wires its six buttons.
 * startLevel loads the current level's stored grid into the GameViewNew board, resets score, coins
 * and the hp view, and sets up the skill icons and count badges. The board reports back through
 * the inner BoardEventHandler, which pays coins for correct blocks and pops, lowers tip and bomb
 * counts, marks levels finished and passes outcomes to the outer GameListener. score, coins and
 * finished are shared by the layout and that handler, and setSoundPool must run before the board
 * plays any sound.
 */
package cn.weltalia.app.no.war.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.canvas.CoinAddAnimView
import cn.weltalia.app.no.war.canvas.GameViewNew
import cn.weltalia.app.no.war.canvas.ParticleAnimView
import cn.weltalia.app.no.war.database.TbImageDAO
import cn.weltalia.app.no.war.info.GameBlockInfo
import cn.weltalia.app.no.war.info.SudokuInfo
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import cn.weltalia.app.no.war.utils.SoundPoolPlayer
import com.ew.nativead.card.NativeAdCardHelper
import com.google.gson.Gson
import com.tjbaobao.framework.utils.ConstantUtil
import com.tjbaobao.framework.utils.ImageUtil
import com.tjbaobao.framework.utils.Tools
import com.selvinor.ab.test.ABTest
import config.RemoteConfig
import core.AppContext
import game.CoinManager
import game.HpConfig
import game.SkillConfig
import java.util.Locale

class GameLayout : ConstraintLayout {
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        // Inflation must come first, because every findViewById below and in the click handlers
        // looks up these inflated children.
        inflate(context, R.layout.m, this)
        findViewById<AppCompatImageView>(R.id.T).setOnClickListener { view ->
            onPaintModeOn(view)
        }
        findViewById<AppCompatImageView>(R.id.U).setOnClickListener { view ->
            onPaintModeOff(view)
        }
        findViewById<AppCompatImageView>(R.id.X).setOnClickListener { view ->
            this.onScreenshotClick(view)
        }
        findViewById<AppCompatImageView>(R.id.c0).setOnClickListener { view ->
            this.onBackClick(
                view
            )
        }
        findViewById<AppCompatImageView>(R.id.Y).setOnClickListener { view ->
            this.onTipClick(
                view
            )
        }
        findViewById<AppCompatImageView>(R.id.u).setOnClickListener { view ->
            this.onBombClick(
                view
            )
        }
        // The badges are filled here from the stored counts, so they are correct before startLevel
        // runs.
        showTipCount()
        showBombCount()
    }

    private val abTest: ABTest = ABTest.getInstance(context)
    /**
     * Loaded from the level's stored record by startLevel. It cuts the per-block reward to a tenth
     * and is passed on to onLevelEnd.
     */
    private var finished: Boolean = false
    private var score = 0
    /**
     * Running coin total. It is written back to CoinManager after each payout and read again on
     * every startLevel.
     */
    private var coins = CoinManager.getCoins()
    private lateinit var soundPoolPlayer: SoundPoolPlayer
    /**
     * The mode handed to the board. In model 1 a pop pays the built-up combo; any other value pays
     * a fixed double reward.
     */
    private var model = 1
    /**
     * The type saved at the last startLevel, which continueLevel passes to replayLevel.
     */
    private var levelType: Int = LevelManager.getType()

    /**
     * Set by the host. Every call through it is null-safe, so events are dropped while it is null.
     */
    var listener: GameListener? = null

    private val nowLevelString: String
        get() = LevelManager.getCurrentLevelName()

    /**
     * This shows V and hides W, and onPaintModeOff does the reverse, so either click leaves
     * exactly one of the two visible.
     */
    private fun onPaintModeOn(view: View) {
        findViewById<GameViewNew>(R.id.p).paintModel = true
        findViewById<AppCompatImageView>(R.id.V).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.W).visibility = View.INVISIBLE
    }

    private fun onPaintModeOff(view: View) {
        findViewById<GameViewNew>(R.id.p).paintModel = false
        findViewById<AppCompatImageView>(R.id.V).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(R.id.W).visibility = View.VISIBLE
    }

    /**
     * The listener hears the click in every case. The capture only runs when screenshots are
     * enabled.
     */
    private fun onScreenshotClick(view: View) {
        if (Tools.cantOnclik()) {
            return
        }
        listener?.onClick(view)
        if (AppContext.isScreenshotEnabled()) {
            // Draws the board into an ARGB_8888 bitmap the size of the board view and saves it as
            // a PNG named after the current level. The board must already be laid out, because
            // createBitmap rejects a zero width or height.
            val createBitmap = Bitmap.createBitmap(
                findViewById<GameViewNew>(R.id.p).getWidth(),
                findViewById<GameViewNew>(R.id.p).getHeight(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(createBitmap)
            findViewById<GameViewNew>(R.id.p).draw(canvas)
            ImageUtil.saveBitmap(
                createBitmap,
                ConstantUtil.getMyAppPath() + LevelManager.getCurrentLevelName() + ".png"
            )
        }
    }

    /**
     * Back only forwards the click, and leaving the screen is up to the listener.
     */
    private fun onBackClick(view: View) {
        if (!Tools.cantOnclik()) {
            listener?.onClick(view)
        }
    }

    private fun onTipClick(view: View?) {
        if (!Tools.cantOnclik()) {
            // A disabled skill shows the same toast string for both tip and bomb, then stops.
            if (!SkillConfig.isTipEnabled()) {
                Tools.showToast(context.getString(R.string.l))
                return
            }
            // With no tips left, open the dialog. Otherwise fill mode toggles and the icon follows
            // it: A in fill mode, z otherwise.
            if (AppConfigUtil.SKILL_TIP_NUM.value<Int>() <= 0) {
                TipDialog(this, context).show()
            } else {
                if (findViewById<GameViewNew>(R.id.p).toggleFillMode()) {
                    findViewById<AppCompatImageView>(R.id.Y).setImageResource(R.drawable.A)
                } else {
                    findViewById<AppCompatImageView>(R.id.Y).setImageResource(R.drawable.z)
                }
            }
        }
    }

    private fun onBombClick(view: View?) {
        if (!Tools.cantOnclik()) {
            if (!SkillConfig.isBombEnabled()) {
                Tools.showToast(context.getString(R.string.l))
                return
            }
            // Same as the tip button: no bombs opens the dialog, otherwise delete mode toggles and
            // the icon follows it.
            if (AppConfigUtil.SKILL_BOMB_NUM.value<Int>() <= 0) {
                BombDialog(this, context).show()
            } else {
                if (findViewById<GameViewNew>(R.id.p).togglePencilMode()) {
                    findViewById<AppCompatImageView>(R.id.u).setImageResource(R.drawable.g)
                } else {
                    findViewById<AppCompatImageView>(R.id.u).setImageResource(R.drawable.f)
                }
            }
        }
    }

    /**
     * The board gets its model and a fresh handler before the grid is loaded. That resets combo
     * and rewarded and sends later board events to handler state that matches this level.
     */
    fun startLevel(model: Int) {
        levelType = LevelManager.getType()
        this.model = model
        coins = CoinManager.getCoins()
        score = 0
        findViewById<GameViewNew>(R.id.p).model = model
        findViewById<GameViewNew>(R.id.p).listener = BoardEventHandler()
        // Hp is refilled only when it has run out: the total hp divided (as integers) by the
        // remote minHp value, default 2, and never less than 1. For example, a total of 10 with
        // minHp 2 gives 5, and a total of 1 gives 0, which is raised to 1.
        if (HpConfig.getHp() == 0) {
            HpConfig.setHp(
                Math.max(
                    1,
                    SkillConfig.getTotalHp() / RemoteConfig.getInt("minHp", 2)
                )
            )
        }
        findViewById<GameCoinLayout>(R.id.n).reset()
        findViewById<HpProgressView>(R.id.q).refreshHpView()
        val listByName = TbImageDAO.getListByName(
            LevelManager.getCurrentLevelName()
        )
        // When there is no stored record, or this is the final level, the j0 panel is shown
        // instead of a board, with a native ad when ads are enabled and one is loaded. The title
        // text is not updated on this path.
        if (listByName == null || LevelManager.isFinalLevel()) {
            findViewById<LinearLayoutCompat>(R.id.j0).visibility = View.VISIBLE
            if (AppContext.isAdEnabled() && NativeAdCardHelper.hasAd(context)) {
                NativeAdCardHelper.show(context)
            }
            abTest.event("level_begin", "noLevel")
        } else {
            findViewById<LinearLayoutCompat>(R.id.j0).visibility = View.GONE
            // The title joins the type's title string with the level number counted from one, so
            // index 0 shows 1.
            findViewById<TextView>(R.id.X0).text = String.format(
                Locale.getDefault(),
                context.getString(R.string.f),
                *arrayOf<Any>(
                    context.getString(LevelManager.getTypeTitleRes()),
                    LevelManager.getLevelIndex() + 1
                )
            )
            val sudokuInfo = SudokuInfo()
            sudokuInfo.code = listByName.code
            // The stored data is JSON for a 2D int array. The row count gives sizeRow and the
            // first row's length gives sizeCol, so an empty array fails at data[0].
            val data = Gson().fromJson(listByName.data, Array<IntArray>::class.java)
            sudokuInfo.data = data
            val length = data.size
            sudokuInfo.sizeRow = length
            sudokuInfo.sizeCol = data[0].size
            // The player's grid starts empty, sized like the puzzle
            sudokuInfo.userData = Array(length) { IntArray(sudokuInfo.sizeCol) { 0 } }
            findViewById<GameViewNew>(R.id.p).loadSudoku(sudokuInfo)
            // Because finished comes from the stored record, replaying a finished level lowers
            // rewards and skips the new_level_begin event.
            finished = listByName.isFinish
            if (!finished) {
                abTest.event(
                    "new_level_begin",
                    mapOf(
                        "data" to nowLevelString + "_" + modelName(model),
                        "coin" to nowLevelString + "_" + CoinManager.getCoinCount()
                    )
                )
            }
        }
        // Types 0 to 3 each have their own title background, and any other type falls back to the
        // one for type 0.
        val type = LevelManager.getType()
        findViewById<TextView>(R.id.X0).setBackgroundResource(
            if (type == 0) {
                R.drawable.a
            } else if (type == 1) {
                R.drawable.b
            } else if (type == 2) {
                R.drawable.c
            } else if (type == 3) {
                R.drawable.d
            } else {
                R.drawable.a
            }
        )
        // A disabled skill gets its own icon and a hidden badge. An enabled skill starts from its
        // idle icon, which replaces any toggled icon left over from an earlier level.
        if (SkillConfig.isTipEnabled()) {
            findViewById<AppCompatImageView>(R.id.Y).setImageResource(R.drawable.z)
            findViewById<TextView>(R.id.j1).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.Y).setImageResource(R.drawable.y)
            findViewById<TextView>(R.id.j1).visibility = View.INVISIBLE
        }
        if (SkillConfig.isBombEnabled()) {
            findViewById<TextView>(R.id.Q0).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.u).setImageResource(R.drawable.f)
        } else {
            findViewById<AppCompatImageView>(R.id.u).setImageResource(R.drawable.e)
            findViewById<TextView>(R.id.Q0).visibility = View.INVISIBLE
        }
        // Refreshed again so the badges match the stored counts and the enabled flags for this
        // level.
        showTipCount()
        showBombCount()
    }

    /**
     * Clears finished, moves LevelManager on with nextLevel and restarts in the current mode.
     * startLevel then reloads finished from the new level's record.
     */
    fun retryLevel() {
        finished = false
        LevelManager.nextLevel()
        startLevel(model)
    }

    /**
     * Sets finished, asks LevelManager to replay the type saved at the last start, then restarts.
     * startLevel overwrites finished when the level has a stored record.
     */
    fun continueLevel() {
        finished = true
        LevelManager.replayLevel(levelType)
        startLevel(model)
    }

    /** The board's own views, for the tutorial that points at them. */
    fun getChildView(id: Int): View? = findViewById(id)

    /** Leaving the level for home: the hp timer stops. */
    fun pauseLevel() {
        findViewById<HpProgressView>(R.id.q).stopHpTimer()
    }

    /**
     * Refills hp to HpConfig's maximum, then brings the progress view and the board's hpNow into
     * line with it.
     */
    fun restoreHp() {
        val maxHp = HpConfig.getMaxHp()
        HpConfig.setHp(maxHp)
        findViewById<HpProgressView>(R.id.q).resetHp()
        findViewById<GameViewNew>(R.id.p).hpNow = maxHp
    }

    /**
     * A count of zero shows "+", and any other count shows its number. The default is the stored
     * count, while the board events pass in the count they have just written.
     */
    fun showBombCount(count: Int = AppConfigUtil.SKILL_BOMB_NUM.value()) {
        if (SkillConfig.isBombEnabled()) {
            if (count == 0) {
                findViewById<TextView>(R.id.Q0).text = "+"
            } else {
                findViewById<TextView>(R.id.Q0).text = count.toString() + ""
            }
            findViewById<TextView>(R.id.Q0).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.Q0).visibility = View.INVISIBLE
        }
    }

    /**
     * Works like showBombCount, but for the tip badge j1.
     */
    fun showTipCount(count: Int = AppConfigUtil.SKILL_TIP_NUM.value()) {
        if (SkillConfig.isTipEnabled()) {
            if (count == 0) {
                findViewById<TextView>(R.id.j1).text = "+"
            } else {
                findViewById<TextView>(R.id.j1).text = count.toString() + ""
            }
            findViewById<TextView>(R.id.j1).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.j1).visibility = View.INVISIBLE
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
    }

    /**
     * Must be called before the board fires onPopFinished or onBlockChanged, because both play
     * sounds through this lateinit player.
     */
    fun setSoundPool(soundPool: SoundPoolPlayer) {
        soundPoolPlayer = soundPool
    }

    /**
     * Label used in analytics events: one label for model 1 and another for every other value.
     */
    private fun modelName(model: Int): String {
        return if (1 == model) "消除" else "经典"
    }

    /**
     * Only moves LevelManager forward. The board keeps showing the old level until startLevel
     * runs.
     */
    fun advanceLevel() {
        finished = false
        LevelManager.nextLevel()
    }

    /**
     * Implemented by the host. BombDialog and TipDialog read isAdReady and isContinueEnabled
     * through it.
     */
    interface GameListener {
        fun isAdReady(): Boolean
        fun isContinueEnabled(): Boolean
        fun onClick(view: View)
        fun onInit(canvasConfig: GameViewNew.CanvasConfig)
        fun onLevelComplete()
        fun onLevelEnd(score: Int, finished: Boolean)
        fun onLevelFail()
        fun onMoveDone()
    }

    /**
     * Each startLevel installs a new instance, so its combo state lasts for one level load.
     */
    private inner class BoardEventHandler : GameViewNew.GameListener {
        /**
         * combo adds up the rewards of consecutive correct blocks. rewarded records that a pop has
         * paid out, so the next block change starts a new combo.
         */
        private var combo = 0
        private var rewarded: Boolean = false

        // Coins per correct block; a tenth of it when replaying a finished level. Read when paid,
        // because the handler is built before startLevel loads the level's finished flag.
        private val reward: Int get() =
            if (!finished) SkillConfig.getRewardBase() else SkillConfig.getRewardBase() / 10

        /**
         * Plays particle kind 1 for a correct block and kind 2 otherwise, sized to the board's
         * cell.
         */
        override fun onPop(blockInfo: GameBlockInfo) {
            findViewById<ParticleAnimView>(R.id.A0).playParticle(
                blockInfo.getX(),
                blockInfo.getY(),
                if (blockInfo.isRight()) 1 else 2,
                findViewById<GameViewNew>(R.id.p).canvasConfig.getCellSize()
            )
        }

        /**
         * In model 1 the pop pays the current combo on top of what each block already paid. For
         * example, three correct blocks at reward 10 pay 30 as they land, and the pop adds another
         * 30. Other models set combo to twice the reward and pay that amount. In both cases
         * rewarded is set, so the next block change resets combo.
         */
        override fun onPopFinished() {
            soundPoolPlayer.playSoundAtVolume(R.raw.a, 0.5f)
            rewarded = true
            if (model == 1) {
                coins += combo.toLong()
                score += combo
            } else {
                combo = reward * 2
                score += reward * 2
                coins += (reward * 2).toLong()
            }
            CoinManager.setCoins(coins)
            findViewById<GameCoinLayout>(R.id.n).setCoin(coins)
            findViewById<CoinAddAnimView>(R.id.d).playAdd(combo)
            listener?.onLevelComplete()
        }

        /**
         * The level fails when the hp view refuses to consume hp or hp has reached zero. The
         * stored level is then marked finished, so replaying it pays the reduced reward.
         */
        override fun onHpChanged(hp: Int) {
            if (!findViewById<HpProgressView>(R.id.q).tryConsumeHp() || hp == 0) {
                listener?.onLevelFail()
                val currentLevelName = LevelManager.getCurrentLevelName()
                val listByName = TbImageDAO.getListByName(currentLevelName)
                if (listByName != null && !listByName.isFinish) {
                    TbImageDAO.changeFinish(currentLevelName, true)
                }
                abTest.event(
                    "new_level_fail",
                    nowLevelString + "_" + modelName(
                        findViewById<GameViewNew>(R.id.p).model
                    )
                )
            }
        }

        /**
         * A combo already paid by a pop is cleared first, so it is never paid twice. A correct
         * block adds the reward to combo, coins and score and saves the coins; a wrong block
         * breaks the combo. With reward 10, the sequence right, right, wrong pays 20 and ends with
         * combo at 0.
         */
        override fun onBlockChanged(blockInfo: GameBlockInfo, correct: Boolean) {
            soundPoolPlayer.playSoundAtVolume(R.raw.c, 0.5f)
            if (rewarded) {
                combo = 0
                rewarded = false
            }
            if (correct) {
                combo += reward
                coins += reward.toLong()
                score += reward
                CoinManager.setCoins(coins)
                findViewById<GameCoinLayout>(R.id.n).setCoin(coins)
                findViewById<CoinAddAnimView>(R.id.d).playAdd(reward)
            } else {
                combo = 0
            }
            listener?.onMoveDone()
        }

        /**
         * Score and finished are reported before they are reset. The record is marked finished and
         * new_level_end is logged only on the first completion, but addLevel runs every time.
         */
        override fun onGameFinished() {
            listener?.onLevelEnd(score, finished)
            combo = 0
            score = 0
            rewarded = false
            val currentLevelName = LevelManager.getCurrentLevelName()
            val listByName = TbImageDAO.getListByName(currentLevelName)
            if (listByName != null && !listByName.isFinish) {
                TbImageDAO.changeFinish(currentLevelName, true)
                abTest.event(
                    "new_level_end",
                    nowLevelString + "_" + modelName(
                        findViewById<GameViewNew>(R.id.p).model
                    )
                )
            }
            abTest.event("user_coin", CoinManager.getCoins().toInt())
            LevelManager.addLevel()
        }

        /**
         * Runs after a bomb is used: restores the idle bomb icon, lowers the stored count by one,
         * shows the new count and logs the use.
         */
        override fun onBoardChanged() {
            findViewById<AppCompatImageView>(R.id.u).setImageResource(R.drawable.f)
            val bombCount = AppConfigUtil.SKILL_BOMB_NUM.value<Int>()
            AppConfigUtil.SKILL_BOMB_NUM.setValue(bombCount - 1)
            showBombCount(bombCount - 1)
            abTest.event(
                "skill_use_details",
                mapOf(
                    "type" to "bomb",
                    "bomb" to LevelManager.getCurrentLevelName(),
                    "detailsBomb" to LevelManager.getCurrentLevelName()
                )
            )
        }

        /**
         * Does the same bookkeeping for a tip: idle icon, stored tip count lowered by one, badge
         * updated and use logged.
         */
        override fun onCellFilled() {
            findViewById<AppCompatImageView>(R.id.Y).setImageResource(R.drawable.z)
            val tipCount = AppConfigUtil.SKILL_TIP_NUM.value<Int>()
            AppConfigUtil.SKILL_TIP_NUM.setValue(tipCount - 1)
            showTipCount(tipCount - 1)
            abTest.event(
                "skill_use_details",
                mapOf(
                    "type" to "magnifier",
                    "magnifier" to LevelManager.getCurrentLevelName(),
                    "detailsMagnifier" to LevelManager.getCurrentLevelName()
                )
            )
        }

        /**
         * Passes the board's canvas config to the host each time the board resets its canvas.
         */
        override fun onCanvasReset() {
            listener?.onInit(findViewById<GameViewNew>(R.id.p).canvasConfig)
        }
    }

    companion object
}
