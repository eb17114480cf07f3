/*
 * Runs a number-matching game in one activity that switches between an index page, a calendar page
 * and a game page, all reached through the view binding. The string fields screen and returnScreen
 * record the current page and the page a game returns to. Tab clicks, horizontal flings and back
 * presses go through showIndex and showCalendar. The index and calendar layouts start a level
 * through listener callbacks, which slide the main panel away and fade the game in; leaving a game
 * reverses this and restores the page that launched it. The activity also shares one sound player
 * with all layouts, ties background music to the lifecycle, connects billing that can turn ads
 * off, shows banner and interstitial ads around play, and reports ad impressions to analytics.
 */
package com.app.brain.num.match

import android.animation.Animator
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.app.ad.info.AdInfo
import com.app.ad.info.SceneInfo
import com.app.brain.num.match.databinding.NmActivityMainBinding
import com.app.brain.num.match.dialog.AppDialog
import com.app.brain.num.match.dialog.RankingDialog
import com.app.brain.num.match.dialog.SettingDialog
import com.app.brain.num.match.dialog.TutorialDialog
import com.app.brain.num.match.layout.CalendarLayout
import com.app.brain.num.match.layout.GameLayout
import com.app.brain.num.match.layout.IndexLayout
import com.app.brain.num.match.utils.MediaPlayerUtil
import com.app.brain.num.match.utils.SoundPoolPlayer
import com.app.common.PrivacyDialog
import com.app.sdk.AppRate
import com.app.sdk.AppSdk
import com.selvinor.lib.billing.base.info.BillingEasyResult
import com.selvinor.lib.billing.base.info.PurchaseInfo
import com.selvinor.lib.billing.base.listener.BillingEasyListener
import privacy.PrivacyCallback
import anim.AnimationCallbacks
import ads.AdManager
import app.ui.AppSettings
import app.ui.AppUtils
import app.ui.GestureListener
import app.ui.TouchGestureDetector
import app.ui.doOnEndViewProperty
import app.analytics.AnalyticsManager
import core.AppContext
import statusbar.StatusBarHelper
import tint.setTint
import billing.BillingHelper
import java.util.Locale

class NumberMatchActivity : BaseActivity() {
    companion object {
        /**
         * Loaded once, when the companion is first touched. It needs AppContext.context to be
         * ready before then.
         */
        private val arialTypeface: Typeface =
            Typeface.createFromAsset(AppContext.context.assets, "font/Arial.ttf")
        /**
         * The same scene is passed with every banner and interstitial request made from this
         * activity.
         */
        private val sceneInfo: SceneInfo = SceneInfo.Builder().setSceneId("NumberMatch").build()
        val mSceneInfo: SceneInfo
            get() = sceneInfo
        val typeface: Typeface
            get() = arialTypeface
    }

    /**
     * Makes the tutorial check in onWindowFocusChanged run only on the first gain of focus, not on
     * every return to the window.
     */
    private var firstFocus = true
    private lateinit var mediaPlayer: MediaPlayerUtil

    // Page currently shown: "index", "calendar" or "game"
    private var screen = "index"
    // Page to go back to when leaving a game
    private var returnScreen = "index"

    /**
     * One instance is added to AdManager in onCreate and the same instance is removed in
     * onDestroy, so it must not be recreated in between.
     */
    private val adListener = AdTracker()
    private lateinit var viewBinding: NmActivityMainBinding

    /**
     * Built on first use, which is initSounds during onCreate, so the activity already exists when
     * the player is created.
     */
    private val soundPlayer by lazy {
        SoundPoolPlayer(this)
    }

    /**
     * Receives every touch forwarded by onTouchEvent and reports flings to SwipeListener.
     */
    private val gestureDetector by lazy {
        val gestureDetector = TouchGestureDetector(this)
        gestureDetector.setListener(SwipeListener())
        gestureDetector
    }

    private fun showSettingsDialog() {
        SettingDialog(this).setListener(SettingDialogListener()).show()
    }

    private fun showCalendar() {
        // The early return stops repeated taps or flings from replaying the click sound and
        // redoing the colors.
        if ("calendar" == screen) {
            return
        }

        screen = "calendar"

        applyStatusBarColor(resources.getColor(R.color.nm_tab_selected))

        viewBinding.indexLayout.deactivate()
        viewBinding.calendarLayout.activate()
        viewBinding.tvCalendar.setTextColor(resources.getColor(R.color.nm_tab_selected))
        viewBinding.tvIndex.setTextColor(resources.getColor(R.color.nm_tab_unselected))
        viewBinding.ivMainCalendar.setTint(resources.getColor(R.color.nm_tab_selected))
        viewBinding.ivMainIndex.setTint(resources.getColor(R.color.nm_tab_unselected))

        soundPlayer.play(R.raw.nm_click)
    }

    /**
     * The level is loaded first. The panel then slides down by its own height and fades out; for
     * example, a 1200 px panel ends at translationY 1200. Because screen only becomes "game" when
     * the animation ends, back presses and flings during the slide still act on the calendar.
     */
    private fun startCalendarGame(configName: String) {
        viewBinding.gameLayout.startLevel(configName)
        viewBinding.calendarLayout.hide()
        viewBinding.mainPanel
            .animate()
            .translationY(viewBinding.mainPanel.height.toFloat())
            .alpha(0f)
            .setListener(object : AnimationCallbacks {
                override fun onAnimationEnd(animation: Animator) {
                    viewBinding.gameLayout.fadeInGame()
                    screen = "game"
                    returnScreen = "calendar"
                }
            })
            .start()
        // Set at once, not at the end of the slide, so the game's status bar color shows while the
        // panel is still moving.
        applyStatusBarColor(resources.getColor(R.color.nm_status_bar))
    }

    /**
     * Same sequence as startCalendarGame, except that leaving the game returns to the index.
     */
    private fun startIndexGame(configName: String) {
        viewBinding.gameLayout.startLevel(configName)
        viewBinding.indexLayout.hide()
        viewBinding.mainPanel
            .animate()
            .translationY(viewBinding.mainPanel.height.toFloat())
            .alpha(0f)
            .setListener(object : AnimationCallbacks {
                override fun onAnimationEnd(animation: Animator) {
                    viewBinding.gameLayout.fadeInGame()
                    screen = "game"
                    returnScreen = "index"
                }
            })
            .start()
        applyStatusBarColor(resources.getColor(R.color.nm_status_bar))
    }

    /**
     * Mirror of showCalendar, except that the index page uses the plain status bar color and not
     * the tab color.
     */
    private fun showIndex() {
        if ("index" == screen) {
            return
        }

        screen = "index"
        applyStatusBarColor(resources.getColor(R.color.nm_status_bar))

        viewBinding.indexLayout.activate()
        viewBinding.calendarLayout.deactivate()
        viewBinding.tvCalendar.setTextColor(resources.getColor(R.color.nm_tab_unselected))
        viewBinding.tvIndex.setTextColor(resources.getColor(R.color.nm_tab_selected))
        viewBinding.ivMainIndex.setTint(resources.getColor(R.color.nm_tab_selected))
        viewBinding.ivMainCalendar.setTint(resources.getColor(R.color.nm_tab_unselected))

        soundPlayer.play(R.raw.nm_click)
    }

    private fun showTutorial() {
        TutorialDialog(this).setSoundPlayer(soundPlayer).show()
    }

    /**
     * The dialog layer goes first, and if it reports true nothing else happens. From a game,
     * control returns to the page saved in returnScreen. From the calendar it goes to the index.
     * Only from the index does the default handling run.
     */
    override fun onBackPressed() {
        if (AppDialog.onBackPress()) {
            return
        }

        if ("game" == screen) {
            soundPlayer.play(R.raw.nm_click)
            if ("index" == returnScreen) {
                showIndexScreen()
            } else {
                showCalendarScreen()
            }
        } else if ("calendar" == screen) {
            showIndex()
        } else {
            super.onBackPressed()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before applyStatusBarColor and the init methods, because all of
        // them read viewBinding.
        viewBinding = NmActivityMainBinding.inflate(this.layoutInflater)
        setContentView(viewBinding.root)
        AppSdk.onCreate(this)
        applyStatusBarColor(resources.getColor(R.color.nm_status_bar))


        mediaPlayer = MediaPlayerUtil.create(applicationContext, R.raw.nm_bgm, true)

        initListeners()
        initSounds()
        initBilling()

        val dialogRoot = findViewById<ViewGroup>(R.id.dialogLayout)
        // Gives AppDialog the container it uses and the back handling that onBackPressed checks
        // first.
        AppDialog.init(dialogRoot)

        isOnclickTwoExit()

        // The flag is only ever turned on here; an absent or false extra leaves the stored no-ads
        // setting as it was.
        val isNoAds: Boolean = intent.getBooleanExtra("is_noads", false)
        if (isNoAds) {
            AppSettings.setNoAds(isNoAds)
        }
        AdManager.addListener(adListener)
        RankingDialog.register()
        AppSdk.showPrivacyDialog(
            this,
            object : PrivacyCallback {
                override fun onAccept() {}

                override fun onDismiss() {}
            }
        )
    }

    /**
     * Undoes onCreate: the music player is released and the ad listener registered there is
     * removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppSdk.onDestroy(this)
        mediaPlayer.release()
        AdManager.removeListener(adListener)
    }

    override fun onPause() {
        super.onPause()
        AppSdk.onPause(this)
        // Music always pauses here, but onResume resumes it only when the music setting is on.
        mediaPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        AppSdk.onResume(this)
        if (AppSettings.isMusicEnabled()) {
            mediaPlayer.resume()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector only watches the event, and the result still comes from the default
        // handling.
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Both conditions are needed: the flag is cleared only once focus is actually gained.
        if (firstFocus && hasFocus) {
            firstFocus = false

            if (AppSettings.shouldShowTutorial()) {
                showTutorial()
            }
        }
    }

    private fun initListeners() {
        viewBinding.indexButton.setOnClickListener { onIndexButtonClick(it) }
        viewBinding.calendarButton.setOnClickListener { onCalendarButtonClick(it) }
        viewBinding.indexLayout.setOnIndexListener(IndexListener())
        viewBinding.gameLayout.setOnGameListener(GameListener())
        viewBinding.calendarLayout.setOnCalendarListener(CalendarListener())
    }

    private fun initBilling() {
        // The listener is set before connect, so results delivered once the connection is made
        // already reach BillingListener.
        BillingHelper.init(AppContext.get())
        BillingHelper.addProduct("inapp-non-consumable", "noads")
        BillingHelper.setListener(BillingListener())
        BillingHelper.connect(this)
    }

    private fun initSounds() {
        // Every effect is loaded once here, and the same player is then handed to all three
        // layouts so they share these loaded sounds.
        soundPlayer.loadSounds(intArrayOf(R.raw.nm_click, R.raw.nm_effect_1, R.raw.nm_effect_2, R.raw.nm_effect_3, R.raw.nm_effect_4, R.raw.nm_effect_5, R.raw.nm_effect_6, R.raw.nm_effect_7, R.raw.nm_effect_8, R.raw.nm_effect_9,
            R.raw.click, R.raw.add_number, R.raw.numbers_added, R.raw.tip, R.raw.error, R.raw.success, R.raw.combo, R.raw.select, R.raw.match))
        viewBinding.indexLayout.setSoundPoolPlayer(soundPlayer)
        viewBinding.gameLayout.setSoundPoolPlayer(soundPlayer)
        viewBinding.calendarLayout.setSoundPoolPlayer(soundPlayer)
    }

    private fun onIndexButtonClick(view: View?) {
        showIndex()
    }

    private fun onCalendarButtonClick(view: View?) {
        showCalendar()
    }

    private fun showCalendarScreen() {
        // Unlike the game entry, screen changes at once. The calendar is shown only after the game
        // finishes fading out, through the callback.
        screen = "calendar"
        viewBinding.gameLayout.fadeOutGame { viewBinding.calendarLayout.show() }
        viewBinding.mainPanel
            .animate()
            .translationY(0f)
            .alpha(1f)
            .setListener(CalendarEntryAnimListener())
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.parseColor("#ffffff")
        }
        // The calendar page uses the tab color for the status bar, so it is set again after the
        // game.
        applyStatusBarColor(resources.getColor(R.color.nm_tab_selected))
    }

    /**
     * No status bar call is needed here: the nm_status_bar color set when the game started is also
     * the index page's color.
     */
    private fun showIndexScreen() {
        screen = "index"
        viewBinding.gameLayout.fadeOutGame { viewBinding.indexLayout.show() }
        viewBinding.mainPanel
            .animate()
            .translationY(0f)
            .alpha(1f)
            .setListener(IndexEntryAnimListener())
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.parseColor("#ffffff")
        }
    }

    /**
     * The translucent flag is added on every call. On Lollipop and later the color is set
     * directly; before that, StatusBarHelper gets light mode and the color.
     */
    fun applyStatusBarColor(color: Int) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color
        } else {
            val statusBarHelper = StatusBarHelper(this)
            statusBarHelper.setLightMode(true)
            statusBarHelper.setColor(color)
        }
        // Hide the navigation bar in sticky immersive mode; dark status bar icons where supported
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // This is an assignment, not an OR, so any other system UI flags set elsewhere are
            // cleared each time a color is applied.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        } else {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    /**
     * Holds no logic. Its only job is to replace the listener left on the main panel's animator by
     * the game entry.
     */
    private class CalendarEntryAnimListener : AnimationCallbacks {
        override fun onAnimationEnd(animation: Animator) {}
    }

    private class IndexEntryAnimListener : AnimationCallbacks {
        override fun onAnimationEnd(animation: Animator) {}
    }

    /**
     * Routes the calendar layout's start and back events. Back only acts while the calendar is the
     * current page.
     */
    private inner class CalendarListener : CalendarLayout.Listener {
        override fun onStartGame(configName: String) {
            startCalendarGame(configName)
        }

        override fun onBackPressed() {
            if ("calendar" == screen) {
                showIndex()
            }
        }
    }

    private inner class IndexListener : IndexLayout.Listener {
        override fun onSettingsClick() {
            showSettingsDialog()
        }

        override fun onStartGame(configName: String) {
            startIndexGame(configName)
        }
    }

    private inner class GameListener : GameLayout.GameListener {

        override fun onHome() {
            // Goes through the activity's back handling, so an open dialog is closed first and the
            // game returns to the page in returnScreen.
            this@NumberMatchActivity.onBackPressed()
        }

        override fun onRetry() {
            showSettingsDialog()
        }

        /**
         * The banner first fades out. Only when the fade ends is the banner ad hidden and its view
         * removed from layout with GONE.
         */
        override fun onHideStart() {
            viewBinding.bannerLayout
                    .animate()
                    .alpha(0f)
                    .setListener(object : AnimationCallbacks {
                        override fun onAnimationEnd(animation: Animator) {
                            AdManager.hideBanner(this@NumberMatchActivity)
                            viewBinding.bannerLayout.setVisibility(View.GONE)
                        }
                    })
        }

        override fun onShow() {
            // When the no-ads setting is on, no banner, interstitial or fade-in happens.
            if (!AppSettings.isNoAds()) {
                AdManager.showBanner(
                        this@NumberMatchActivity,
                        mSceneInfo,
                        viewBinding.bannerLayout
                )
                AdManager.showInterstitialVideoDefault(
                        this@NumberMatchActivity,
                        mSceneInfo
                )
                // The view must be made visible again before the fade-in, because onHideStart left
                // it GONE.
                viewBinding.bannerLayout.setVisibility(View.VISIBLE)
                viewBinding.bannerLayout
                        .animate()
                        .alpha(1f)
                        .doOnEndViewProperty { }
            }
        }
    }

    private inner class SettingDialogListener : SettingDialog.SettingListener {
        override fun onMusicChanged(isChecked: Boolean) {
            // The click plays before the setting is saved. The music player is then resumed or
            // stopped to match the switch.
            soundPlayer.play(R.raw.nm_click)
            AppSettings.setMusicEnabled(isChecked)
            if (isChecked) {
                MediaPlayerUtil.create(this@NumberMatchActivity).resume()
            } else {
                MediaPlayerUtil.create(this@NumberMatchActivity).stop()
            }
        }

        override fun onSoundChanged(isChecked: Boolean) {
            // The setting is saved first, and the click only plays when effects are being turned
            // on.
            AppSettings.setSoundEffectsEnabled(isChecked)
            if (isChecked) {
                soundPlayer.play(R.raw.nm_click)
            }
        }

        override fun onTutorialClick() {
            soundPlayer.play(R.raw.nm_click)
            showTutorial()
        }

        override fun onPrivacyClick() {
            soundPlayer.play(R.raw.nm_click)
            PrivacyDialog.startPrivacyActivity(this@NumberMatchActivity)
        }

        override fun onTermsClick() {
            soundPlayer.play(R.raw.nm_click)
            PrivacyDialog.startTermActivity(this@NumberMatchActivity)
        }

        override fun onFeedbackClick() {
            soundPlayer.play(R.raw.nm_click)
            // The version is prefixed with "v" and formatted into the title resource; for example,
            // versionName 1.2.0 gives v1.2.0 in the title. The mail body is left empty.
            val appVersion = "v" + AppContext.appInfo.versionName
            val feedbackTitle =
                String.format(Locale.getDefault(), resources.getString(R.string.nm_feedback_title), appVersion)
            AppUtils.instance.sendEmail(
                this@NumberMatchActivity,
                this@NumberMatchActivity.resources.getString(R.string.nm_email),
                feedbackTitle,
                ""
            )
        }

        override fun onRateClick() {
            soundPlayer.play(R.raw.nm_click)
            AppRate.rate()
        }
    }

    /**
     * Only flings are handled, and the scroll and touch-end callbacks do nothing.
     */
    private inner class SwipeListener : GestureListener() {
        override fun onScrollDelta(
            distanceX: Float,
            distanceY: Float,
            totalDeltaX: Float,
            totalDeltaY: Float
        ) {
        }

        override fun onTouchEnd(createTouchTimestamp: Int) {
        }

        // Swiping right returns from the calendar to the index, swiping left opens the calendar
        override fun onFling(
            velocityX: Float,
            velocityY: Float
        ) {
            // A velocity of exactly 0 falls into the left-swipe branch. While a game is shown,
            // screen is "game", so neither branch acts.
            if (velocityX > 0) {
                if ("calendar" == screen) {
                    showIndex()
                }
            } else {
                if ("index" == screen) {
                    showCalendar()
                }
            }
        }
    }

    private inner class BillingListener : BillingEasyListener {
        override fun onPurchases(result: BillingEasyResult, purchaseInfoList: MutableList<PurchaseInfo>) {
            // Failed results are ignored. For each valid purchase only the first product is
            // compared with "noads"; the other products in it are not checked.
            if (result.isSuccess) {
                purchaseInfoList.forEach {
                    if (it.isValid && it.productList.isNotEmpty()) {
                        if (it.productList.first().code == "noads") {
                            AppSettings.setNoAds(true)
                            // The hide call is posted to the UI thread, so the banner is handled
                            // on the main thread whichever thread delivers this callback.
                            runOnUiThread { AdManager.hideBanner(this@NumberMatchActivity) }
                        }
                    }
                }
            }
        }

        override fun onQueryOrder(result: BillingEasyResult, purchaseInfoList: MutableList<PurchaseInfo>) {
            // Query results go through the same path as new purchases, so an earlier no-ads
            // purchase found by a query turns ads off again.
            onPurchases(result, purchaseInfoList)
        }
    }

    private inner class AdTracker : AdManager.DefaultAdListener() {
        override fun onAdShow(adInfo: AdInfo) {
            // Two events are sent per shown ad. The first adds the game mode, so an ad type T in
            // mode M gives nm_T_M; the second gives only nm_T.
            AnalyticsManager.trackAnalysisAndUmeng(
                    "nm_ad",
                    mapOf("data" to "nm_" + adInfo.type + "_" + viewBinding.gameLayout.mode)
            )
            AnalyticsManager.trackAnalysisAndUmeng(
                    "ad_show",
                    mapOf("data" to "nm_" + adInfo.type)
            )
        }
    }
}
