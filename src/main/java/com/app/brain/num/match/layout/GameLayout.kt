/*
 * Runs the game screen around the board view. It wires the buttons, then turns the board's
 * callbacks into score, level and target labels, sounds, analytics events and result dialogs. Tip
 * counts and best and period scores are kept in AppSettings, while level archives live in the
 * "game_config" Paper book, which is read to count finished calendar days and deleted before a
 * replay. A guided tip uses tipPending and one shared pulseAnimator: a board request points a hand
 * at the tip button, a tip click while pending moves it to the add-number button, and a successful
 * add hides it. setSoundPoolPlayer must be called before any click or board callback that plays a
 * sound, and every end-of-level dialog goes through runAfterAd, so an interstitial may play first.
 */
package com.app.brain.num.match.layout

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsManager
import app.ui.AppSettings
import app.ui.AppUtils
import app.ui.RedDotManager
import com.app.ad.info.AdInfo
import com.app.brain.num.match.NumberMatchActivity
import com.app.brain.num.match.R
import com.app.brain.num.match.canvas.GameView
import com.app.brain.num.match.databinding.NmGameLayoutBinding
import com.app.brain.num.match.dialog.AdHeraldDialog
import com.app.brain.num.match.dialog.CalendarCompleteDialog
import com.app.brain.num.match.dialog.CalendarTrophyDialog
import com.app.brain.num.match.dialog.IndexCompleteDialog
import com.app.brain.num.match.dialog.RankingDialog
import com.app.brain.num.match.info.GameArchiveInfo
import com.app.brain.num.match.utils.CalendarInfo
import com.app.brain.num.match.utils.SoundPoolPlayer
import ads.AdManager
import core.AppContext
import util.LogUtils
import util.ScreenUtils
import io.paperdb.Book
import io.paperdb.Paper
import java.util.Locale
import anim.AnimationCallbacks

class GameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    private val viewBinding: NmGameLayoutBinding
    /**
     * Main-thread handler used to defer the status-bar margin until after construction and to
     * bring the tip ad result back onto the UI thread before views are touched.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Keyframes 1, 0.8, 1, 0.8, 1 give two shrink-and-grow beats per cycle; one instance is reused
     * for every hand target, so only one pulse can run at a time.
     */
    private val pulseAnimator = ValueAnimator.ofFloat(1f, 0.8f, 1f, 0.8f, 1f)
    private var gameListener: GameListener? = null
    private lateinit var mSoundPoolPlayer: SoundPoolPlayer
    /**
     * True from a board tip request until a successful add-number; while set, tip clicks spend no
     * tip count and the hand guidance stays up.
     */
    private var tipPending = false
    /**
     * Holds one GameArchiveInfo per config name; showCalendarResult reads it to count completed
     * days, and the result dialogs delete an entry to restart that level from scratch.
     */
    private val configBook: Book = Paper.book("game_config")

    interface GameListener {
        fun onHome()
        fun onRetry()
        fun onHideStart()
        fun onShow()
    }

    init {
        // Children must be inflated into this layout before bind can find them by id.
        inflate(context, R.layout.nm_game_layout, this)
        viewBinding = NmGameLayoutBinding.bind(this)
        viewBinding.btAddNumber.setOnClickListener { this.onAddNumberClicked(it) }
        viewBinding.btTip.setOnClickListener { this.onTipClicked(context, it) }
        viewBinding.btHome.setOnClickListener { this.onHomeClicked(it) }
        viewBinding.btRetry.setOnClickListener { this.onRetryClicked(it) }
        viewBinding.btRanking.setOnClickListener { this.onRankingClicked(context, it) }
        viewBinding.gameView.setOnGameViewListener(GameViewCallback())
        // The red dot reflects the unread flag only at construction; onRankingClicked clears both
        // the flag and the dot.
        viewBinding.btRanking.setShowDot(RedDotManager.instance.isUnread("nm_ranking"))
        viewBinding.btReset.setOnClickListener { this.onResetClicked(it) }
        uiHandler.post(Runnable { this.applyTopMargin() })
    }

    /**
     * Fills a two-element array with the view's top-left corner in screen pixels, x at index 0 and
     * y at index 1.
     */
    private fun getScreenLocation(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location
    }

    private fun getScreenPosition(view: View): PointF {
        val screenLocation = getScreenLocation(view)
        return PointF(screenLocation[0].toFloat(), screenLocation[1].toFloat())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The endless pulse would otherwise keep the view alive. Its end action is dropped first,
        // because cancelling runs it.
        pulseAnimator.removeAllListeners()
        pulseAnimator.cancel()
    }

    /**
     * Hides the whole layout and then asks the board to save its state, so a later showGame finds
     * the saved board.
     */
    fun hideGame() {
        setVisibility(View.GONE)
        viewBinding.gameView.saveState(true)
    }

    /**
     * Chooses which goal to show. For example, targetScore 500 shows the target title with 500;
     * targetScore 0 with a best score of 1200 shows the best-score title with 1200; if both are 0
     * or less the whole target block is hidden and the early return skips the show at the end.
     */
    private fun updateTargetDisplay(info: GameArchiveInfo) {
        if (info.targetScore > 0) {
            viewBinding.tvTargetTitle.setText(R.string.nm_game_target_score)
            viewBinding.tvTargetValue.setText(info.targetScore.toString())
        } else {
            val bestScore = AppSettings.getBestScore()
            if (bestScore <= 0) {
                viewBinding.layoutTarget.setVisibility(View.GONE)
                return
            }
            viewBinding.tvTargetValue.setText(bestScore.toString())
            viewBinding.tvTargetTitle.setText(R.string.nm_game_best_score)
        }
        viewBinding.layoutTarget.setVisibility(View.VISIBLE)
    }

    /**
     * showGame runs first, so onShow fires while the board is still at alpha 0; the board fades in
     * over 280 ms, and the background uses the default duration because none is set.
     */
    fun fadeInGame() {
        showGame()
        viewBinding.gameView.setAlpha(0.0f)
        viewBinding.gameView.animate().alpha(1.0f).setListener(object : AnimationCallbacks {
            override fun onAnimationEnd(animator: Animator) {
            }
        }).setDuration(280L).start()
        viewBinding.ivGameBg.setAlpha(0.0f)
        viewBinding.ivGameBg.animate().alpha(1.0f)
    }

    /**
     * onHideStart fires right away, but hideGame and the given action run only after the 280 ms
     * fade of the board ends.
     */
    fun fadeOutGame(function: () -> Unit) {
        gameListener?.onHideStart()
        viewBinding.gameView.animate().alpha(0.0f).setDuration(280L).setListener(object : AnimationCallbacks {
            override fun onAnimationEnd(animator: Animator) {
                hideGame()
                function()
            }
        }).start()
        viewBinding.ivGameBg.animate().alpha(0.0f)
    }

    /**
     * The old pulse is cancelled before its listeners are removed, so its end action still runs
     * once. The hand animator starts by itself on the next frame; clearing its listener after
     * arrival keeps later animate() calls on the hand from starting another pulse.
     */
    private fun moveHandTo(pointF: PointF, function: () -> Unit) {
        pulseAnimator.cancel()
        pulseAnimator.removeAllListeners()
        viewBinding.ivGameHand.animate().translationX(pointF.x).translationY(pointF.y).setDuration(280L).setListener(object : AnimationCallbacks {
            override fun onAnimationEnd(animator: Animator) {
                startPulse(viewBinding.ivGameHand, function)
                viewBinding.ivGameHand.animate().setListener(null)
            }
        })
    }

    /**
     * Both listener kinds are cleared first, because the animator is shared and earlier scale
     * updates or end actions would otherwise also fire.
     */
    private fun startPulse(view: View, function: () -> Unit) {
        pulseAnimator.removeAllUpdateListeners()
        pulseAnimator.removeAllListeners()
        pulseAnimator.duration = 1800L
        pulseAnimator.repeatCount = ValueAnimator.INFINITE
        pulseAnimator.addUpdateListener { this.applyPulseScale(view, it) }
        pulseAnimator.addListener(object : AnimationCallbacks {
            // With an infinite repeat count the pulse never ends by itself, so this callback runs
            // only when pulseAnimator is cancelled.
            override fun onAnimationEnd(animator: Animator) {
                function()
            }
        })
        pulseAnimator.start()
    }

    /**
     * The cast holds because the animator was built with ofFloat, and the same value drives both
     * axes so the view scales evenly.
     */
    private fun applyPulseScale(view: View, valueAnimator: ValueAnimator) {
        val scale = valueAnimator.animatedValue as Float
        view.setScaleX(scale)
        view.setScaleY(scale)
    }

    /**
     * A new animator is built for each call and swings the view 20 px right, left and right over
     * 680 ms, ending at 0 so the view returns to its place.
     */
    private fun playShakeAnim(view: View) {
        val shakeAnimator = ValueAnimator.ofFloat(0.0f, 20.0f, -20.0f, 20.0f, 0.0f)
        shakeAnimator.setDuration(680L)
        shakeAnimator.addUpdateListener { this.applyShakeOffset(view, it) }
        shakeAnimator.start()
    }

    private fun applyShakeOffset(view: View, valueAnimator: ValueAnimator) {
        view.setTranslationX(valueAnimator.animatedValue as Float)
    }

    fun showGame() {
        setVisibility(View.VISIBLE)
        gameListener?.onShow()
    }

    /**
     * loadConfig must run first, because every label below reads gameView.config afterwards; a tip
     * count of 0 shows "AD" to mean a click will offer a video.
     */
    fun startLevel(configName: String) {
        viewBinding.gameView.loadConfig(configName)
        viewBinding.tvScore.setText(viewBinding.gameView.config.score.toString())
        val config = viewBinding.gameView.config
        viewBinding.tvLevel.setText(config.level.toString())
        updateTargetDisplay(config)
        viewBinding.btAddNumber.setText(config.addNumber.toString())
        val tipCount = AppSettings.getTipCount()
        if (tipCount == 0) {
            viewBinding.btTip.setText("AD")
        } else {
            viewBinding.btTip.setText(tipCount.toString())
        }
        AnalyticsManager.trackAnalysisAndUmeng("nm_start_game", mapOf("mode" to mode))
    }

    /**
     * Only the config name "main_thread" counts as main; every other name, such as a calendar day,
     * is reported as "calendar".
     */
    val mode: String
        get() = if (viewBinding.gameView.config.name == "main_thread") "main" else "calendar"

    fun setOnGameListener(listener: GameListener) {
        this.gameListener = listener
    }

    /**
     * Must be called before any sound path runs, since the field is lateinit and reading it
     * earlier throws.
     */
    fun setSoundPoolPlayer(soundPoolPlayer: SoundPoolPlayer) {
        this.mSoundPoolPlayer = soundPoolPlayer
    }

    /**
     * Does nothing unless the config still has add-number uses and the board allows one. When a
     * guided tip is pending, a successful add ends it by stopping the pulse and hiding the overlay
     * and the hand.
     */
    private fun onAddNumberClicked(view: View) {
        val config = viewBinding.gameView.config
        if (config.addNumber > 0 && viewBinding.gameView.canAddNumber()) {
            viewBinding.gameView.saveState(true)
            mSoundPoolPlayer.play(R.raw.add_number)
            viewBinding.btAddNumber.setText(config.addNumber.toString())
            mSoundPoolPlayer.play(R.raw.numbers_added)
            if (tipPending) {
                tipPending = false
                pulseAnimator.cancel()
                pulseAnimator.removeAllListeners()
                pulseAnimator.removeAllUpdateListeners()
                viewBinding.layoutOverlay.setVisibility(View.GONE)
                viewBinding.ivGameHand.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Throttled clicks are ignored. With tips in stock, or during a guided tip, a usable tool
     * spends one tip; for example, a count of 1 drops to 0 and the label shows "AD". If the board
     * has no special tool, the add-number button shakes with an error sound. With no tips, ad-free
     * users get 3 at once, and everyone else is offered a rewarded video.
     */
    private fun onTipClicked(context: Context, view: View?) {
        if (AppUtils.instance.isThrottled()) return
        val config = viewBinding.gameView.config
        val tipCount = AppSettings.getTipCount()
        if (tipCount > 0 || tipPending) {
            if (viewBinding.gameView.canUseTool()) {
                if (viewBinding.gameView.hasSpecialTool()) {
                    if (!tipPending) {
                        val remaining = tipCount - 1
                        AppSettings.setTipCount(remaining)
                        viewBinding.btTip.setText(if (remaining == 0) "AD" else remaining.toString())
                    }
                    mSoundPoolPlayer.play(R.raw.tip)
                } else {
                    playShakeAnim(viewBinding.btAddNumber)
                    mSoundPoolPlayer.play(R.raw.error)
                }
            }
        } else if (AppContext.isAdFree()) {
            AppSettings.setTipCount(3)
            viewBinding.btTip.setText("3")
        } else if (!AdManager.showVideoForAdId(context, "tip", { adInfo, rewarded -> this.onTipAdResult(config, adInfo, rewarded) })) {
            Toast.makeText(context, context.getString(R.string.nm_ad_not_ready), Toast.LENGTH_SHORT).show()
            AnalyticsManager.trackAnalysisAndUmeng("nm_tools_tip", mapOf(
                "mode" to this.mode + "_fail",
                "level_fail" to config.level))
        }
        // Runs after every branch, so during a guided tip the overlay stays and the hand moves on
        // to the add-number button.
        if (tipPending) {
            viewBinding.layoutOverlay.setVisibility(View.VISIBLE)
            val screenPosition = getScreenPosition(viewBinding.btAddNumber)
            // getLocationOnScreen gives the top-left corner, so half the width and height are
            // added to aim at the button's centre.
            screenPosition.offset((viewBinding.btAddNumber.width / 2.0f).toFloat(), (viewBinding.btAddNumber.height / 2.0f).toFloat())
            moveHandTo(screenPosition) { }
        }
    }

    /**
     * The ad result is posted through uiHandler, so the view and AppSettings updates below run on
     * the main thread.
     */
    private fun onTipAdResult(gameArchiveInfo: GameArchiveInfo, adInfo: AdInfo?, rewarded: Boolean) {
        uiHandler.post { this.postTipAdResult(rewarded, gameArchiveInfo) }
    }

    /**
     * A rewarded view refills the stock to 3; a non-rewarded one leaves the count unchanged and
     * only logs the outcome.
     */
    private fun postTipAdResult(rewarded: Boolean, gameArchiveInfo: GameArchiveInfo) {
        val eventParams: Map<String, Any>
        if (rewarded) {
            AppSettings.setTipCount(3)
            viewBinding.btTip.setText("3")
            eventParams = mapOf(
                "mode" to this.mode + "_success",
                "level" to gameArchiveInfo.level)
        } else {
            eventParams = mapOf(
                "mode" to this.mode + "_not_rewarded",
                "level" to gameArchiveInfo.level)
        }
        AnalyticsManager.trackAnalysisAndUmeng("nm_tools_tip", eventParams)
    }

    private fun onHomeClicked(view: View?) {
        gameListener?.onHome()
    }

    private fun onRetryClicked(view: View?) {
        mSoundPoolPlayer.play(R.raw.click)
        gameListener?.onRetry()
    }

    /**
     * Opening the ranking marks its red dot as read for good, then shows the "main" board.
     */
    private fun onRankingClicked(context: Context, view: View?) {
        mSoundPoolPlayer.play(R.raw.click)
        RedDotManager.instance.markAsRead("nm_ranking")
        viewBinding.btRanking.setShowDot(false)
        RankingDialog(context).showRanking("main")
    }

    /**
     * Resets the board only for ad-free users; for everyone else the click has no effect.
     */
    private fun onResetClicked(view: View) {
        if (AppContext.isAdFree()) viewBinding.gameView.resetGame()
    }

    /**
     * Puts the status-bar height as a top margin on the home button so it sits below the status
     * bar.
     */
    private fun applyTopMargin() {
        val marginLayoutParams = viewBinding.btHome.layoutParams as ConstraintLayout.LayoutParams
        marginLayoutParams.setMargins(0, ScreenUtils.statusBarHeight(), 0, 0)
        viewBinding.btHome.layoutParams = marginLayoutParams
    }

    /**
     * An inner class so the callbacks can reach this layout's views, sound player, configBook and
     * mode.
     */
    inner class GameViewCallback : GameView.GameViewListener {
        /**
         * Reads gameView.config after the clear, so labels show the next level; the intro text
         * stays fully visible for 1.2 s, then fades over 0.8 s.
         */
        override fun onLevelCleared(level: Int) {
            mSoundPoolPlayer.play(R.raw.success)
            val config = viewBinding.gameView.config
            viewBinding.tvLevel.setText(config.level.toString())
            viewBinding.hintView.resetHint()
            viewBinding.btAddNumber.setText(config.addNumber.toString())
            viewBinding.tvLevelIntro.setAlpha(1.0f)
            viewBinding.tvLevelIntro.setText(String.format(Locale.getDefault(), context.getString(R.string.nm_game_level_into_title), *arrayOf<Any?>(config.level)))
            viewBinding.tvLevelIntro.animate().alpha(0.0f).setStartDelay(1200L).setDuration(800L).setListener(object : AnimationCallbacks {
                override fun onAnimationEnd(animator: Animator) {
                }
            }).start()
            // Records the mode that was just played in AppSettings and tags the event with a
            // mode-specific level key.
            val eventParams: Map<String, Any> = if (config.name == "main_thread") {
                AppSettings.selectMainMode()
                mapOf(
                    "mode" to this@GameLayout.mode,
                    "level_main" to level)
            } else {
                AppSettings.selectCalendarMode()
                mapOf(
                    "mode" to this@GameLayout.mode,
                    "level_calendar" to level)
            }
            AnalyticsManager.trackAnalysisAndUmeng("nm_level_next", eventParams)
            // The ad herald dialog appears only when an interstitial can be shown.
            if (AdManager.canShowInterstitialVideo(context)) {
                AdHeraldDialog(context).show()
            }
        }

        override fun onComboSound() {
            mSoundPoolPlayer.playWithVolume(R.raw.combo, 0.5f)
        }

        /**
         * Runs only while AppSettings allows a tip request, and clears that flag at once. The hand
         * is placed on the tip button's centre before moveHandTo targets the same point, so it
         * makes no visible move and starts pulsing there after 280 ms.
         */
        override fun onTipRequested() {
            if (AppSettings.canRequestTip()) {
                AppSettings.setTipRequested(false)
                tipPending = true
                val screenPosition = getScreenPosition(viewBinding.btTip)
                screenPosition.offset((viewBinding.btTip.width / 2.0f).toFloat(), (viewBinding.btTip.height / 2.0f).toFloat())
                viewBinding.ivGameHand.setTranslationX(screenPosition.x)
                viewBinding.ivGameHand.setTranslationY(screenPosition.y)
                moveHandTo(screenPosition) { }
                viewBinding.ivGameHand.visibility = View.VISIBLE
            }
        }

        override fun onSelectSound() {
            mSoundPoolPlayer.play(R.raw.select)
        }

        /**
         * Each stored record is overwritten only when the new score is higher. The score tip is
         * tried at most once per calendar dateKey: once it shows, the date is written into the
         * config and saved, so later scores that day skip it.
         */
        override fun onScoreUpdated(points: Int, x: Float, y: Float) {
            viewBinding.effectView.addScore(points, x, y)
            val config = viewBinding.gameView.config
            val score = config.score
            viewBinding.tvScore.setText(score.toString())
            if (score > AppSettings.getBestScore()) {
                AppSettings.recordBestScore(score)
            }
            if (score > AppSettings.getDayBeat(score)) {
                AppSettings.recordDayBeat(score)
            }
            if (score > AppSettings.getWeekBeat(score)) {
                AppSettings.recordWeekBeat(score)
            }
            if (score > AppSettings.getMonthBeat(score)) {
                AppSettings.recordMonthBeat(score)
            }
            updateTargetDisplay(viewBinding.gameView.config)
            val info = CalendarInfo.info
            if (config.scoreTipDate != info.dateKey && viewBinding.scoreTipView.showTip(score)) {
                config.scoreTipDate = info.dateKey
                viewBinding.gameView.saveState(true)
            }
        }

        override fun onMatchSound() {
            mSoundPoolPlayer.play(R.raw.match)
        }

        override fun onError() {
            mSoundPoolPlayer.playWithVolume(R.raw.error, 0.1f)
        }

        /**
         * Logs the final score under a mode-specific key, then takes the same upload-and-result
         * path as any finished run.
         */
        override fun onLevelFailed() {
            val config = viewBinding.gameView.config
            val eventParams: Map<String, Any> = if (config.name == "main_thread") {
                AppSettings.selectMainMode()
                mapOf(
                    "mode" to this@GameLayout.mode,
                    "score_main" to config.score)
            } else {
                AppSettings.selectCalendarMode()
                mapOf(
                    "mode" to this@GameLayout.mode,
                    "score_calendar" to config.score)
            }
            AnalyticsManager.trackAnalysisAndUmeng("nm_level_fail", eventParams)
            uploadAndContinue()
        }

        /**
         * The score is uploaded to the "main" ranking for both modes, and the result dialog for
         * the config's mode opens after any interstitial.
         */
        fun uploadAndContinue() {
            val config = viewBinding.gameView.config
            RankingDialog.uploadScore("main", config.score)
            runAfterAd {
                if (config.name == "main_thread") {
                    showIndexComplete(config)
                } else {
                    showCalendarResult(config)
                }
            }
        }

        /**
         * Expects the config name to hold a four-digit year in characters 0–3 and a two-digit
         * month in characters 5–6; other names make toInt throw. A day counts as done only if its
         * saved archive exists and isComplete is true.
         */
        private fun showCalendarResult(gameArchiveInfo: GameArchiveInfo) {
            val name = gameArchiveInfo.name
            val yearText = name.substring(0, 4)
            val year = yearText.toInt()
            val monthText = gameArchiveInfo.name.substring(5, 7)
            val month = monthText.toInt()
            val days = CalendarInfo.getInfo(year, month).days
            var completedDays = 0
            for (day in days) {
                val configName = day.configName
                if (configBook.contains(configName)) {
                    val savedInfo = configBook.read<GameArchiveInfo>(configName)
                    if (savedInfo != null && savedInfo.isComplete) {
                        completedDays++
                    }
                }
            }
            LogUtils.log("day:" + days.size + "/" + completedDays)
            val size = days.size
            // When every day of the month is complete, for example 30 of 30, a trophy dialog
            // replaces the normal result and its dismissal returns home.
            if (size == completedDays) {
                mSoundPoolPlayer.play(R.raw.success)
                CalendarTrophyDialog(context).setOnDismissAction {
                    AnalyticsManager.trackAnalysisAndUmeng("nm_return_home", mapOf("mode" to "trophy"))
                    viewBinding.btHome.callOnClick()
                }.show()
                return
            }
            // Progress is score over target; for example, 450 of 600 gives 0.75, and the success
            // sound plays only at 1.0 or more.
            val progress = gameArchiveInfo.score.toFloat() / gameArchiveInfo.targetScore
            CalendarCompleteDialog(context).setProgress(progress).setListener(object : CalendarCompleteDialog.Listener {
                override fun onConfirm() {
                    AnalyticsManager.trackAnalysisAndUmeng("nm_return_home", mapOf("mode" to this@GameLayout.mode))
                    viewBinding.btHome.callOnClick()
                }

                override fun onCancel() {
                    AnalyticsManager.trackAnalysisAndUmeng("nm_replay", mapOf(
                        "mode" to this@GameLayout.mode,
                        "level" to gameArchiveInfo.level))
                    // Deletes the saved archive before startLevel, so the level loads fresh
                    // instead of resuming the finished run.
                    configBook.delete(gameArchiveInfo.name)
                    runAfterAd {
                        mSoundPoolPlayer.play(R.raw.click)
                        startLevel(gameArchiveInfo.name)
                    }
                }
            }).show()
            if (progress >= 1.0f) {
                mSoundPoolPlayer.play(R.raw.success)
            }
        }

        /**
         * showInterstitialVideo returning false means no ad was shown, so the action runs at once;
         * otherwise the ad's callback runs it.
         */
        private fun runAfterAd(function: () -> Unit) {
            if (!AdManager.showInterstitialVideo(context, NumberMatchActivity.mSceneInfo, { function() })) {
                function()
            }
        }

        /**
         * onScoreUpdated already stored any higher score as the best, so equality here means this
         * run set or tied the best score.
         */
        private fun showIndexComplete(gameArchiveInfo: GameArchiveInfo) {
            val score = gameArchiveInfo.score

            val isBestScore = score == AppSettings.getBestScore()

            IndexCompleteDialog(context
            ).setData(isBestScore, score, gameArchiveInfo.gameInfoList
            ).setListener(object : IndexCompleteDialog.IndexCompleteCallback {
                override fun onConfirm() {
                    AnalyticsManager.trackAnalysisAndUmeng("nm_return_home", mapOf("mode" to this@GameLayout.mode))
                    // Deletes the archive, then goes home through the home button's click handler,
                    // which calls onHome on the listener.
                    configBook.delete(gameArchiveInfo.name)
                    runAfterAd { viewBinding.btHome.callOnClick() }
                }

                override fun onCancel() {
                    AnalyticsManager.trackAnalysisAndUmeng("nm_replay", mapOf(
                        "mode" to this@GameLayout.mode,
                        "level" to gameArchiveInfo.level))
                    configBook.delete(gameArchiveInfo.name)
                    runAfterAd {
                        mSoundPoolPlayer.play(R.raw.click)
                        startLevel(gameArchiveInfo.name)
                    }
                }
            }).show()
            if (isBestScore) {
                mSoundPoolPlayer.play(R.raw.success)
            }
        }
    }
}
