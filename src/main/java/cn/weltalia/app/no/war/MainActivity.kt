/*
 * Runs the game's single screen: an index page, a game page, a settings panel and a floating layer
 * for sub-pages, all switched by horizontal slide animations. onInitView inflates the layout and
 * connects the index and game layouts to the two inner listener classes. It also attaches
 * listeners to the lazily built dialogs and loads the shared sound pool, all of which onDestroy
 * later releases. The flags settingsShown and subPageShown, together with the game layout's
 * visibility, record which page is in front, and onBackPressed uses them to decide what Back
 * closes. Rewarded videos gate reward multipliers, revival and extra skills, and each reward is
 * applied only inside the ad's success callback.
 */
package cn.weltalia.app.no.war

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat

import app.analytics.AnalyticsManager
import app.dialog.CancelDelayDialog
import dialog.ConfirmDialog
import dialog.ExitDialog
import dialog.HelpDialog
import dialog.LevelClearDialog
import dialog.RateDialog
import dialog.SkillDialog
import app.dialog.WinRewardDialog
import app.view.AboutFooterView
import app.view.InfoBarView

import ads.AdManager

import channel.ChannelHelper

import cn.weltalia.app.no.war.canvas.GameViewNew
import cn.weltalia.app.no.war.ui.GameLayout
import cn.weltalia.app.no.war.ui.HpProgressView
import cn.weltalia.app.no.war.ui.IndexLayout
import cn.weltalia.app.no.war.ui.TutorialsLayout
import cn.weltalia.app.no.war.ui.menu.PrivacyLayout
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import cn.weltalia.app.no.war.utils.MediaPlayerUtil
import cn.weltalia.app.no.war.utils.SoundPoolPlayer

import com.app.ad.info.SceneInfo
import com.app.sdk.AppRate
import com.app.sdk.AppUnionConfig
import com.tjbaobao.framework.listener.OnTJDialogListener
import com.tjbaobao.framework.utils.DeviceUtil
import com.tjbaobao.framework.utils.Tools
import com.tjbaobao.framework.utils.animOnEnd
import com.tjbaobao.framework.utils.cleanAnimListener
import com.selvinor.ab.test.ABTest
import com.selvinor.common.RealnameDialog

import config.RemoteConfig

import core.AppContext

import lifecycle.ResumeHandler

import java.util.Locale

class MainActivity : AppActivity() {

    /**
     * True while the settings panel is in front. It is set when the panel's slide-in ends and
     * cleared when a sub-page opens or the panel slides away. onBackPressed checks it right after
     * the game page.
     */
    var settingsShown = false
    /**
     * True while a page added by showPage sits in the floating layer. closeSettingsLayer clears it
     * and sets settingsShown again, because closing a sub-page returns to the settings panel.
     */
    var subPageShown = false

    /**
     * Each dialog and the sound pool is built on first read of its getter. onInitView reads most
     * of them to attach listeners, so those are created at startup, while the help and skill
     * dialogs are created on first use.
     */
    private val rewardDialogLazy = lazy { WinRewardDialog(this) }
    private val exitDialogLazy = lazy { ExitDialog(this) }
    private val reviveDialogLazy = lazy { CancelDelayDialog(this) }
    private val helpDialogLazy = lazy { HelpDialog(this) }
    private val confirmDialogLazy = lazy { ConfirmDialog(this) }
    private val soundPlayerLazy = lazy { SoundPoolPlayer(this) }
    private val skillDialogLazy = lazy { SkillDialog(this) }
    private val levelClearDialogLazy = lazy { LevelClearDialog(context) }

    private val rewardDialog: WinRewardDialog get() = rewardDialogLazy.value
    private val exitDialog: ExitDialog get() = exitDialogLazy.value
    private val reviveDialog: CancelDelayDialog get() = reviveDialogLazy.value
    private val helpDialog: HelpDialog get() = helpDialogLazy.value
    private val confirmDialog: ConfirmDialog get() = confirmDialogLazy.value
    private val soundPlayer: SoundPoolPlayer get() = soundPlayerLazy.value
    private val skillDialog: SkillDialog get() = skillDialogLazy.value
    private val levelClearDialog: LevelClearDialog get() = levelClearDialogLazy.value

    private val realNameOk = true
    /**
     * Set by onLoadData. Until then startGame still shows the banner but returns before starting a
     * level.
     */
    private var dataLoaded = false
    /**
     * Lets the cloud animations start only once. Each start adds an infinite animator, so repeated
     * focus gains must not start more.
     */
    private var needCloudAnimation = true

    /**
     * setContentView must come before every findViewById below, and setupButtons looks up views,
     * so it also has to run after the layout is set.
     */
    override fun onInitView() {
        isOnclickTwoExit()
        setOnclickTwoExitTip(getString(R.string.a))
        setContentView(R.layout.a)

        AnalyticsManager.trackAnalysisAndUmeng("userLife", mapOf("data" to "ActivityOnCreate"))

        findViewById<IndexLayout>(R.id.r).setListener(IndexListener())
        findViewById<GameLayout>(R.id.o).listener = GameListener()

        // Button k1 asks for a rewarded video. Every other button first shows an interstitial and
        // then runs onClick, including buttons that onClick ignores. Both paths return the default
        // result of the listener.
        rewardDialog.setOnTJDialogListener(object : OnTJDialogListener {
            override fun onTJClick(view: View): Int {
                if (view.id == R.id.k1) {
                    // showVideoForAdId returns false when no video can be shown, which produces
                    // the toast and the failure event. The multiplied reward and its sound happen
                    // only when the callback reports success.
                    if (!AdManager.showVideoForAdId(this@MainActivity, "过关多倍奖励") { adInfo, ok ->
                        if (ok) {
                            rewardDialog.onMultiRewardDone()
                            soundPlayer.playSound(R.raw.b)
                        }
                    }) {
                        Tools.showToast(getString(R.string.k))
                        ABTest.getInstance(null).event("z", "过关多倍奖励")
                    }
                } else {
                    val sceneInfo = SceneInfo.Builder().setSceneId("NoWar").build()
                    AdManager.showInterstitialVideoDefault(this@MainActivity, sceneInfo)
                    onClick(view)
                }
                return super.onTJClick(view)
            }

            // Continue, retry and back-to-index each end by dismissing the reward dialog. Button g
            // opens the level list and leaves the reward dialog open, and unknown ids change
            // nothing.
            private fun onClick(view: View) {
                when (view.id) {
                    R.id.a0 -> {
                        findViewById<GameLayout>(R.id.o).continueLevel()
                    }
                    R.id.x -> {
                        // The one-time rate prompt may appear here, but the retry below runs
                        // either way and does not wait for it.
                        tryShowRate()
                        // When a real-name check is required, the retry waits for the check and
                        // runs only if it passes. A failed check finishes the activity.
                        if (!realNameOk && !RealnameDialog.isRealName()) {
                            checkRealName(callback = { ok ->
                                if (ok) {
                                    findViewById<GameLayout>(R.id.o).retryLevel()
                                }
                            })
                        } else {
                            findViewById<GameLayout>(R.id.o).retryLevel()
                        }
                    }
                    R.id.z -> {
                        findViewById<GameLayout>(R.id.o).pauseLevel()
                        backToIndex()
                    }
                    R.id.g -> {
                        levelClearDialog.show()
                        return
                    }
                    else -> return
                }
                rewardDialog.dismiss()
            }

            override fun onShow(dialog: DialogInterface?, Tj_DialogId: Int) {
                super.onShow(dialog, Tj_DialogId)
                AnalyticsManager.trackAnalysisAndUmeng("userLife", mapOf("data" to "GameWindDialogShow"))
            }
        })

        // Cancel on the exit dialog leaves the game for the index page. The R button of this
        // dialog adds no action beyond the default listener.
        exitDialog.setOnTJDialogListener(object : OnTJDialogListener {
            override fun onBtCancelClick(view: View) {
                backToIndex()
            }

            override fun onBtContinueClick(view: View) {

            }

            override fun onTJClick(view: View): Int {
                when (view.id) {
                    R.id.R -> {
                    }
                }
                return super.onTJClick(view)
            }
        })

        confirmDialog.setOnTJDialogListener(object : OnTJDialogListener {
            override fun onBtCancelClick(view: View) {

            }
        })

        // Cancel gives up the run and returns to the index. Continue plays a video, and only a
        // successful one refills HP and closes the dialog. On failure the dialog stays open and a
        // toast is shown.
        reviveDialog.setOnTJDialogListener(object : OnTJDialogListener {
            override fun onBtCancelClick(view: View) {
                reviveDialog.dismiss()
                backToIndex()
            }

            override fun onBtContinueClick(view: View) {
                if (!AdManager.showVideoForAdId(this@MainActivity, "满血复活") { adInfo, ok ->
                    if (ok) {
                        findViewById<GameLayout>(R.id.o).restoreHp()
                        reviveDialog.dismiss()
                        ABTest.getInstance(null).event("reward_details", "满血复活")
                    }
                }) {
                    Tools.showToast(getString(R.string.k))
                    ABTest.getInstance(null).event("ad_fail", "满血复活")
                }
            }
        })

        // After a level is picked, the index page is refreshed, a sound is played and the reward
        // dialog is notified, so all three reflect the new level.
        levelClearDialog.setListener(object : LevelClearDialog.LevelClearDialogListener {
            override fun onLevelSelected() {
                findViewById<IndexLayout>(R.id.r).refresh()
                soundPlayer.playSound(R.raw.d)
                rewardDialog.onLevelChanged()
            }
        })

        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.T), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.U), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.X), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.c0), false)

        setupButtons()

        // Four sounds are loaded into one player, which both layouts share. onDestroy releases it
        // once for all of them.
        soundPlayer.loadSounds(R.raw.c, R.raw.a, R.raw.b, R.raw.d)
        findViewById<IndexLayout>(R.id.r).setSoundPool(soundPlayer)
        findViewById<GameLayout>(R.id.o).setSoundPool(soundPlayer)

        ChannelHelper.onCreate(this)

        AnalyticsManager.trackAnalysisAndUmeng("userLife", mapOf("data" to "ActivityOnCreateEnd"))

        // If RealnameDialog reports a real-name state, the check runs at once and can finish the
        // activity. Otherwise the entry dialog is shown only when real-name is required.
        if (RealnameDialog.isRealName()) {
            checkRealName()
        } else if (!realNameOk) {
            showRealNameDialog()
        }
    }

    override fun onLoadData() {
        dataLoaded = true
    }

    override fun onPause() {
        super.onPause()
        findViewById<IndexLayout>(R.id.r).pause()
    }

    /**
     * The resume work of ResumeHandler runs before the index page resumes.
     */
    override fun onResume() {
        super.onResume()
        ResumeHandler.onResume()
        findViewById<IndexLayout>(R.id.r).resume()
    }

    /**
     * Cloud widths are only known after layout, so the clouds start on the first focus gain. The
     * flag is cleared first so that later focus changes do not stack extra animators.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (needCloudAnimation && hasFocus) {
            needCloudAnimation = false
            startCloudFloatLeft(findViewById<AppCompatImageView>(R.id.v))
            startCloudFloatRight(findViewById<AppCompatImageView>(R.id.w))
        }
    }

    /**
     * Back closes the frontmost page. If the game page is visible, Back acts like its exit button,
     * which opens the exit dialog. Otherwise it closes the settings panel, then a sub-page, and
     * only then lets the channel or the system exit.
     */
    override fun onBackPressed() {
        if (findViewById<GameLayout>(R.id.o).visibility == View.VISIBLE) {
            findViewById<AppCompatImageView>(R.id.X).callOnClick()
        } else if (settingsShown) {
            findViewById<AppCompatImageView>(R.id.b0).callOnClick()
        } else if (subPageShown) {
            closeSettingsLayer()
        } else {
            // The channel may handle the exit itself; otherwise fall back to the default behaviour
            if (!ChannelHelper.exit(this) { isExit ->
                if (isExit) {
                    finish()
                }
            }) {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        // super.onDestroy runs first, and then every dialog and the sound pool are released.
        super.onDestroy()
        rewardDialog.destroy()
        exitDialog.destroy()
        confirmDialog.destroy()
        soundPlayer.release()
        reviveDialog.destroy()
        helpDialog.destroy()
        skillDialog.destroy()
        levelClearDialog.destroy()
    }

    /**
     * The result is passed to the caller's callback first, and the activity is then finished when
     * the result is false. So callers still see a failed result, and the default callback ignores
     * it.
     */
    private fun checkRealName(callback: (Boolean) -> Unit = {}) {
        RealnameDialog.check(this, callback = { ok ->
            callback.invoke(ok)
            if (!ok) {
                finish()
            }
        })
    }

    /**
     * On success a toast is shown and the check runs again, which can still finish the activity.
     * On failure only the message is shown and the screen stays.
     */
    private fun showRealNameDialog() {
        RealnameDialog.show(this, object : RealnameDialog.Callback {
            override fun onSuccess(ok: Boolean) {
                Toast.makeText(this@MainActivity, "验证成功", Toast.LENGTH_SHORT).show()
                checkRealName()
            }

            override fun onFail(msg: String) {
                Toast.makeText(this@MainActivity, msg, Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * The HP timer and the tutorial are stopped before the game page slides away, so neither keeps
     * running behind the index. The index resumes only after the slide ends, and the banner shown
     * by startGame is hidden.
     */
    private fun backToIndex() {
        findViewById<HpProgressView>(R.id.q).stopHpTimer()
        findViewById<TutorialsLayout>(R.id.O0).skipTutorial()
        val gameLayout = findViewById<GameLayout>(R.id.o)
        val indexLayout = findViewById<IndexLayout>(R.id.r)
        slideOutTo(gameLayout, indexLayout) {
            findViewById<IndexLayout>(R.id.r).resume()
        }
        AdManager.hideBanner(context)
    }

    /**
     * The floating layer slides off to the right while the settings panel M0 slides back to 0.
     * When the slide ends, the sub-page views are removed and the flags switch back to the
     * settings panel.
     */
    private fun closeSettingsLayer() {
        val floatingLayer = findViewById<FrameLayout>(R.id.j)
        val currentChild = floatingLayer.findViewById<View>(R.id.b)
        if (currentChild != null) {
            // Slide the sub-page out, bring the settings back and then remove the page.
            val indexLayout = findViewById<View>(R.id.M0)
            slideOutTo(floatingLayer, indexLayout) {
                subPageShown = false
                settingsShown = true
                findViewById<FrameLayout>(R.id.j).removeAllViews()
            }
        } else {
            val indexLayout = findViewById<View>(R.id.M0)
            slideOutTo(floatingLayer, indexLayout) {
                subPageShown = false
                settingsShown = true
                findViewById<FrameLayout>(R.id.j).removeAllViews()
            }
        }
    }

    /**
     * Moves from one screen width to the right and then hides it, while to returns to translation
     * 0. This assumes to is still visible but offset, as slideTransition leaves it. Example with a
     * width of 1080: from goes 0 → 1080 and to goes -1080 → 0. A view's property animator keeps
     * its listener, so clearing it stops onEnd from firing on later animations.
     */
    private fun slideOutTo(from: View, to: View, onEnd: () -> Unit) {
        val screenWidth = DeviceUtil.getScreenWidth().toFloat()
        from.animate()
            .translationX(screenWidth)
            .animOnEnd {
                from.visibility = View.INVISIBLE
                from.animate().cleanAnimListener()
                onEnd()
            }
        to.animate().translationX(0f)
    }

    /**
     * The banner is requested before the dataLoaded check, so it can appear even when no level
     * starts. The event value is one string for levelId 1 and another for any other id. The level
     * starts at once, but the slide waits 320 ms, and the index pauses only after the slide.
     */
    private fun startGame(levelId: Int) {
        AnalyticsManager.trackAnalysisAndUmeng("userLife", mapOf("data" to "intoGame"))

        if (!AppConfigUtil.isBuyOk()) {
            AdManager.showBanner(
                this, SceneInfo.Builder().setSceneId("NoWar").build(),
                findViewById<LinearLayoutCompat>(R.id.a)
            )
        }
        if (!dataLoaded) {
            return
        }
        AnalyticsManager.trackAnalysisAndUmeng("game_model", mapOf("data" to if (levelId == 1) "消除" else "经典"))
        findViewById<GameLayout>(R.id.o).startLevel(levelId)
        handler.postDelayed({
            slideTransition(
                findViewById<IndexLayout>(R.id.r),
                findViewById<GameLayout>(R.id.o)
            ) {
                findViewById<IndexLayout>(R.id.r).pause()
            }
        }, 320)
    }

    private fun rateApp() {
        AppRate.rate()
    }

    /**
     * b runs before rating when the user continues, or runs at once when the rate dialog cannot be
     * shown. Cancel does not run b. Instead it opens a feedback message.
     */
    private fun showRateDialog(b: () -> Unit) {
        if (AppUnionConfig.canShowRate()) {
            object : RateDialog(this) {
                override fun onBtContinueClick(view: View) {
                    super.onBtContinueClick(view)
                    b.invoke()
                    rateApp()
                    ABTest.getInstance(this@MainActivity).event("rate", "rate:${LevelManager.getProgressLevel()}")
                }

                override fun onBtCancelClick(view: View) {
                    super.onBtCancelClick(view)
                    // The feedback text fills one placeholder with a string of the form
                    // "v<version>,<phone type><phone model>".
                    val content = String.format(
                        Locale.getDefault(), context.getString(R.string.d),
                        "v${DeviceUtil.getAppVersion()},${DeviceUtil.getPhoneType().plus(DeviceUtil.getPhoneModel())}")
                    Tools.feedback(context, context.resources.getString(R.string.c), content, "")
                    ABTest.getInstance(this@MainActivity).event("rate", "feedback:${LevelManager.getProgressLevel()}")
                }
            }.show()
        } else {
            b.invoke()
        }
    }

    /**
     * The prompt fires only when the progress level equals the remote value "rateLevel1" (default
     * 5) and CAN_RATE_1 is still true. CAN_RATE_1 is cleared before the dialog opens, so this
     * happens at most once. The result is true whenever that slot is used up, even if
     * AppUnionConfig stopped the dialog from showing.
     */
    private fun tryShowRate(): Boolean {
        if (LevelManager.getProgressLevel() == RemoteConfig.getInt("rateLevel1", 5)) {
            if (AppConfigUtil.CAN_RATE_1.value<Boolean>()) {
                AppConfigUtil.CAN_RATE_1.set(false)
                showRateDialog {
                    AppConfigUtil.CAN_RATE_2.set(false)
                }
                return true
            }
        }
        return false
    }

    /**
     * to is placed one screen width to the right, made visible and animated to 0, and its layout
     * animation runs on its children. from moves to -width but stays visible, which is the
     * position slideOutTo later brings it back from. onEnd follows the end of to's animation.
     */
    private fun slideTransition(from: View, to: ViewGroup, onEnd: () -> Unit) {
        val screenWidth = DeviceUtil.getScreenWidth().toFloat()
        to.translationX = screenWidth
        to.visibility = View.VISIBLE
        to.animate()
            .translationX(0f)
            .animOnEnd {
                to.animate().cleanAnimListener()
                onEnd()
            }
        to.startLayoutAnimation()
        from.animate()
            .translationX(-screenWidth)
    }

    /**
     * Posting waits for layout so that the width is known. The cloud loops linearly from +width to
     * -screenWidth every 18.2 s. For example, a width of 200 on a 1080 screen gives 200 → -1080,
     * restarting each time.
     */
    private fun startCloudFloatLeft(targetView: ImageView) {
        targetView.post {
            val floatX = targetView.width.toFloat()
            val animX = ObjectAnimator.ofFloat(
                targetView,
                "translationX",
                floatX,
                -DeviceUtil.getScreenWidth().toFloat()
            )
            animX.duration = 18_200
            animX.repeatCount = ValueAnimator.INFINITE
            animX.repeatMode = ValueAnimator.RESTART
            animX.interpolator = LinearInterpolator()
            animX.start()
        }
    }

    /**
     * This is the mirror of the left cloud. It runs from -width to +screenWidth over 28 s, so the
     * two clouds drift apart at different speeds.
     */
    private fun startCloudFloatRight(targetView: ImageView) {
        targetView.post {
            val floatX = -targetView.width.toFloat()
            val animX = ObjectAnimator.ofFloat(
                targetView,
                "translationX",
                floatX,
                DeviceUtil.getScreenWidth().toFloat()
            )
            animX.duration = 28_000
            animX.repeatCount = ValueAnimator.INFINITE
            animX.repeatMode = ValueAnimator.RESTART
            animX.interpolator = LinearInterpolator()
            animX.start()
        }
    }

    private fun setupButtons() {
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.b0), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.R), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.d0), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.g0), false)

        // Setup Rate button visibility
        if (AppUnionConfig.canShowRate()) {
            findViewById<RelativeLayout>(R.id.I0).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.I0).visibility = View.GONE
        }

        // The channel entry is shown, and given its click handler, only when the app channel
        // equals this one literal value. Otherwise it is removed from the layout.
        if (AppContext.getChannel() == "oppo") {
            findViewById<RelativeLayout>(R.id.G0).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.G0).setOnClickListener { ChannelHelper.onChannelClick(this) }
        } else {
            findViewById<RelativeLayout>(R.id.G0).visibility = View.GONE
        }

        // Events
        findViewById<AppCompatImageView>(R.id.b0).setOnClickListener {
            // The alpha is reset to 1 so the fade always starts from fully visible. settingsShown
            // is cleared only when the slide-out ends, so Back during the fade still counts the
            // settings panel as open.
            findViewById<View>(R.id.L0).alpha = 1f
            // Fade the settings background out, then slide the settings away
            findViewById<View>(R.id.L0).animate()
                .alpha(0f)
                .setDuration(180)
                .setStartDelay(0)
                .animOnEnd {
                    val viewToShow = findViewById<View>(R.id.M0)
                    val viewToHide = findViewById<IndexLayout>(R.id.r)
                    slideOutTo(viewToShow, viewToHide) {
                        settingsShown = false
                    }
                }
        }

        findViewById<AppCompatImageView>(R.id.R).setOnClickListener {
            // cantOnclik rejects rapid repeat taps. toggleMusic(true) flips the icon and returns
            // the new state, and the playback change and the saved setting follow from that state.
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            val musicSwitch = toggleMusic(true)
            val music = MediaPlayerUtil.getInstance().load(context, R.raw.e, true)
            if (musicSwitch) {
                music.start()
            } else {
                music.release()
            }
            AppConfigUtil.SETTING_MUSIC_SWITCH.set(musicSwitch)
        }
        findViewById<AppCompatImageView>(R.id.d0).setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            // The new sound state is saved right after the icon flips. The shock toggle below
            // works the same way.
            val soundSwitch = toggleSound(true)
            AppConfigUtil.SETTING_SOUND_SWITCH.set(soundSwitch)
        }
        findViewById<AppCompatImageView>(R.id.g0).setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            val shockSwitch = toggleShock(true)
            AppConfigUtil.SETTING_SHOCK_SWITCH.set(shockSwitch)
        }

        findViewById<RelativeLayout>(R.id.F0).setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            // Each sub-page button builds a new page view and passes it to showPage. Each click
            // therefore adds a fresh view, which closeSettingsLayer later removes.
            showPage(InfoBarView(it.context))
        }
        
        findViewById<RelativeLayout>(R.id.K0).setOnClickListener {
            Tools.cantOnclik()
        }
        
        findViewById<RelativeLayout>(R.id.I0).setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            rateApp()
        }
        
        findViewById<RelativeLayout>(R.id.E0).setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            showPage(AboutFooterView(this))
        }

        findViewById<RelativeLayout>(R.id.H0).setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            showPage(PrivacyLayout(this, 0))
        }

        findViewById<RelativeLayout>(R.id.J0).setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            showPage(PrivacyLayout(this, 1))
        }

        // Initial toggle states
        toggleMusic(isChanged = false)
        // With isChanged false, the toggles only sync the icons to the saved settings and change
        // nothing.
        toggleSound(isChanged = false)
        toggleShock(isChanged = false)
    }

    /**
     * The close button, looked up as R.id.t, is wired only if the page has one. The page fills the
     * floating layer, the settings panel slides out to the left and the layer slides in. The flags
     * change and the banner is hidden only when the slide ends.
     */
    private fun showPage(layout: ViewGroup) {
        val btnClose: ImageView? = layout.findViewById(R.id.t)
        btnClose?.setOnClickListener {
            closeSettingsLayer()
        }
        btnClose?.let {
            Tools.setOnclickBackground(it, false)
        }
        findViewById<FrameLayout>(R.id.j).addView(layout, MATCH_PARENT, MATCH_PARENT)
        val viewToShow = findViewById<View>(R.id.M0)
        val viewToHide = findViewById<FrameLayout>(R.id.j)
        slideTransition(viewToShow, viewToHide) {
            subPageShown = true
            settingsShown = false
            // Hide the banner ad
            AdManager.hideBanner(this)
        }
    }

    /**
     * The setting is read, flipped when isChanged is true, and the icon is updated. The new value
     * is returned without being saved, so callers must store it. toggleSound and toggleShock
     * follow the same rule.
     */
    private fun toggleMusic(isChanged: Boolean): Boolean {
        var musicSwitch = AppConfigUtil.SETTING_MUSIC_SWITCH.value<Boolean>()
        if (isChanged) {
            musicSwitch = !musicSwitch
        }

        if (musicSwitch) {
            findViewById<AppCompatImageView>(R.id.R).setImageResource(R.drawable.w)
        } else {
            findViewById<AppCompatImageView>(R.id.R).setImageResource(R.drawable.x)
        }
        return musicSwitch
    }

    private fun toggleSound(isChanged: Boolean): Boolean {
        var soundSwitch = AppConfigUtil.SETTING_SOUND_SWITCH.value<Boolean>()
        if (isChanged) {
            soundSwitch = !soundSwitch
        }

        if (soundSwitch) {
            findViewById<AppCompatImageView>(R.id.d0).setImageResource(R.drawable.J)
        } else {
            findViewById<AppCompatImageView>(R.id.d0).setImageResource(R.drawable.K)
        }
        return soundSwitch
    }

    private fun toggleShock(isChanged: Boolean): Boolean {
        var shockSwitch = AppConfigUtil.SETTING_SHOCK_SWITCH.value<Boolean>()
        if (isChanged) {
            shockSwitch = !shockSwitch
        }

        if (shockSwitch) {
            findViewById<AppCompatImageView>(R.id.g0).setImageResource(R.drawable.N)
        } else {
            findViewById<AppCompatImageView>(R.id.g0).setImageResource(R.drawable.O)
        }
        return shockSwitch
    }

    /**
     * Picking a mode starts the game. Button N slides the settings panel in and fades its
     * background in over 580 ms after a 280 ms delay. cleanAnimListener drops the listener left by
     * the close button's fade, which would otherwise run its slide-out again when this fade ends.
     */
    private inner class IndexListener : IndexLayout.IndexLayoutListener {
        override fun onModeSelected(levelId: Int) {
            startGame(levelId)
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.N -> {
                    slideTransition(
                        findViewById<IndexLayout>(R.id.r),
                        findViewById<ViewGroup>(R.id.M0)
                    ) {
                        settingsShown = true
                    }
                    // Fade in the settings background
                    findViewById<View>(R.id.L0).alpha = 0f
                    findViewById<View>(R.id.L0).animate()
                        .alpha(1f)
                        .setDuration(580)
                        .setStartDelay(280)
                        .cleanAnimListener()
                }
                // Skill and level-list dialogs open over the index without changing the page
                // flags.
                R.id.e -> {
                    skillDialog.show()
                }
                R.id.e0 -> {
                    levelClearDialog.show()
                }
            }
        }
    }

    private inner class GameListener : GameLayout.GameListener {
        /**
         * Shows the bomb video and returns false only when no video can be shown. On success one
         * bomb is added, saved and displayed, for example 2 → 3.
         */
        override fun isContinueEnabled(): Boolean {
            if (!AdManager.showVideoForAdId(this@MainActivity, "购买炸弹") { adInfo, ok ->
                if (ok) {
                    val bombNum = AppConfigUtil.SKILL_BOMB_NUM.value<Int>()
                    AppConfigUtil.SKILL_BOMB_NUM.set(bombNum + 1)
                    findViewById<GameLayout>(R.id.o).showBombCount(bombNum + 1)
                    ABTest.getInstance(null).event("reward_details", mapOf("data" to "炸弹", "level2" to LevelManager.getCurrentLevelName()))
                }
            }) {
                return false
            }
            return true
        }

        override fun onLevelComplete() {
            // Tutorial steps advance only on level "001".
            if (LevelManager.getCurrentLevelName() == "001") {
                findViewById<TutorialsLayout>(R.id.O0).autoAdvanceEarly()
            }
        }

        override fun onMoveDone() {
            if (LevelManager.getCurrentLevelName() == "001") {
                findViewById<TutorialsLayout>(R.id.O0).autoAdvanceLate()
            }
        }

        /**
         * Shows the tip video. On success three tips are added, saved and displayed, for example 4
         * → 7.
         */
        override fun isAdReady(): Boolean {
            if (!AdManager.showVideoForAdId(this@MainActivity, "购买放大镜") { adInfo, ok ->
                if (ok) {
                    val tipNum = AppConfigUtil.SKILL_TIP_NUM.value<Int>()
                    AppConfigUtil.SKILL_TIP_NUM.set(tipNum + 3)
                    findViewById<GameLayout>(R.id.o).showTipCount(tipNum + 3)
                    ABTest.getInstance(null).event("reward_details", mapOf("data" to "放大镜", "level1" to LevelManager.getCurrentLevelName()))
                }
            }) {
                return false
            }
            return true
        }

        override fun onInit(config: GameViewNew.CanvasConfig) {
            // The tutorial flag is saved as false before step 1 starts, so the tutorial runs at
            // most once across launches.
            if (LevelManager.getCurrentLevelName() == "001" && AppConfigUtil.CAN_SHOW_TUTORIALS.value<Boolean>()) {
                AppConfigUtil.CAN_SHOW_TUTORIALS.save(false)
                findViewById<TutorialsLayout>(R.id.O0).startStep(findViewById<GameLayout>(R.id.o), 1)
            }
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.X -> {
                    exitDialog.show()
                }
                R.id.c0 -> {
                    // The help dialog's listener is set again on every click, replacing the one
                    // before. Continue plays a video, and only a successful one resets all cells,
                    // while a failure shows the toast.
                    helpDialog.setOnTJDialogListener(object : OnTJDialogListener {
                        override fun onBtContinueClick(view: View) {
                            super.onBtContinueClick(view)
                            if (!AdManager.showVideoForAdId(this@MainActivity, "跳关") { adInfo, ok ->
                                if (ok) {
                                    findViewById<GameViewNew>(R.id.p).resetAllCells()
                                }
                            }) {
                                Tools.showToast(getString(R.string.k))
                            }
                        }
                    })
                    helpDialog.show()
                }
            }
        }

        override fun onLevelEnd(star: Int, isNeedRate: Boolean) {
            // The stars, whether a video is available right now, and the rate flag go to the
            // reward dialog, whose buttons were wired in onInitView.
            rewardDialog.showResult(star, AdManager.hasVideo(this@MainActivity), isNeedRate)
        }

        override fun onLevelFail() {
            // The revive dialog's buttons either refill HP after a video or return to the index.
            reviveDialog.show()
        }
    }
}
