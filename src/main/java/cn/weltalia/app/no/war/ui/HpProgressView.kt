/*
 * Shows up to three hit-point icons and keeps a current hit-point count that is saved through
 * AppConfigUtil.HP_NOW_MASTER. refreshHpView or resetHp set the count and which icons are visible,
 * then start the shared RefreshTimerTask, whose runs post animateHpIcons back onto the view.
 * tryConsumeHp lowers the count and animates the icon at the new count. Losing window focus stops
 * the timer; regaining it restarts the timer only after refreshHpView has set started and while
 * the view is visible, and stopHpTimer stops it on request.
 */
package cn.weltalia.app.no.war.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import com.tjbaobao.framework.utils.BaseTimerTask
import com.tjbaobao.framework.utils.Tools
import com.tjbaobao.framework.utils.animOnEnd
import com.tjbaobao.framework.utils.cleanAnimListener
import game.HpConfig

class HpProgressView : LinearLayout {

    /**
     * Stays false until refreshHpView runs, so focus changes before then never touch the timer.
     */
    var started = false
    /**
     * Id-to-view cache filled by findCachedView, so each id is searched in the hierarchy once.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Lazy so the lookups run after the constructor has inflated the layout; position i is the
     * i-th icon, so nowHp - 1 indexes the last full one.
     */
    private val ivHPList by lazy {
        mutableListOf<AppCompatImageView>(
            findCachedView(R.id.ivHp1) as AppCompatImageView,
            findCachedView(R.id.ivHp2) as AppCompatImageView,
            findCachedView(R.id.ivHp3) as AppCompatImageView,
        )
    }


    /**
     * Starts from the saved value at construction; refreshHpView and resetHp overwrite it.
     */
    var nowHp = AppConfigUtil.HP_NOW_MASTER.value<Int>()


    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (started) {
            if (hasWindowFocus) {
                if (visibility == View.VISIBLE) {
                    timer.startTimer(580, 10000L)
                }
            } else {
                timer.stopTimer()
            }
        }
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflation has to come before any findCachedView call, including the click listener set
        // up just below.
        inflate(context, R.layout.l, this)
        (findCachedView(R.id.A) as AppCompatImageView).setOnClickListener {
            // Outside the tutorial level the click does nothing.
            if (LevelManager.isTutorialLevel()) {
                Tools.showToast(context.getString(R.string.e))
            }
        }
    }

    fun findCachedView(id: Int): View? {
        // The return inside getOrPut leaves the function before anything is stored, so a missing
        // id is not cached and is looked up again on the next call.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    fun refreshHpView() {
        started = true
        val maxHP = HpConfig.maxHp()
        nowHp = HpConfig.currentHp()


        // Icons at index >= maxHP are hidden and the rest are shown with drawable r; e.g. maxHP 2
        // shows icons 0 and 1 and hides icon 2.
        for (i in ivHPList.indices.reversed()) {
            val ivHp = ivHPList[i]
            if (i >= maxHP) {
                ivHp.visibility = View.GONE
            } else {
                ivHp.visibility = View.VISIBLE
                ivHp.setImageResource(R.drawable.r)
            }
        }
        timer.startTimer(580L, 10000L)
        if (LevelManager.isTutorialLevel()) {
            (findCachedView(R.id.A) as AppCompatImageView).setImageResource(R.drawable.q)
            (findCachedView(R.id.f1) as TextView).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.A) as AppCompatImageView).setImageResource(R.drawable.o)
            (findCachedView(R.id.f1) as TextView).visibility = View.INVISIBLE
        }

    }

    fun tryConsumeHp(): Boolean {
        // The tutorial level never spends hit points and always reports success.
        if (LevelManager.isTutorialLevel()) {
            return true
        }
        if (nowHp >= 1) {
            // Decrementing first makes nowHp the index of the icon being emptied: with nowHp 3 the
            // count becomes 2 and icon 2 animates.
            nowHp -= 1
            animateHpIcon(ivHPList[nowHp], false)
            AppConfigUtil.HP_NOW_MASTER.value = nowHp
            return true
        }
        // At zero nothing changes and the caller is told the consume failed.
        return false
    }

    fun animateHpIcon(ivHp: ImageView, isEffective: Boolean) {

        // Shrinks the icon to zero, swaps its image while it is invisible, then grows it back with
        // an overshoot.
        ivHp.animate().scaleX(0f).scaleY(0f).setInterpolator(LinearInterpolator()).animOnEnd {
            if (isEffective) {
                ivHp.setImageResource(R.drawable.p)
            } else {
                ivHp.setImageResource(R.drawable.r)
            }
            ivHp.animate().scaleX(1f).scaleY(1f).setInterpolator(OvershootInterpolator(2f)).cleanAnimListener()
        }

    }

    private fun animateHpIcons() {
        val maxHP = HpConfig.maxHp()
        // Staggers the icons by 90 ms per index, so three icons start at 0, 90 and 180 ms; i <
        // nowHp picks the image for each slot.
        for (i in 0 until maxHP) {
            val ivHp = ivHPList[i]
            postDelayed({
                animateHpIcon(ivHp, i < nowHp)
            }, 90L * i)
        }
    }


    inner class RefreshTimerTask : BaseTimerTask() {
        override fun run() {
            // post moves the icon work onto the view's message queue, where view changes are made.
            post {
                animateHpIcons()
            }
        }
    }


    /**
     * The one task shared by refreshHpView, resetHp, stopHpTimer and focus handling, so they all
     * start and stop the same timer.
     */
    private val timer = RefreshTimerTask()

    fun resetHp() {
        // Refills to the maximum and saves it before the icons are redrawn, so the saved value and
        // the display agree.
        nowHp = HpConfig.maxHp()
        AppConfigUtil.HP_NOW_MASTER.value = nowHp
        for (i in ivHPList.indices.reversed()) {
            val ivHp = ivHPList[i]
            if (i >= nowHp) {
                ivHp.visibility = View.GONE
            } else {
                ivHp.visibility = View.VISIBLE
                ivHp.setImageResource(R.drawable.r)
            }
        }
        timer.startTimer(580L, 10000L)

    }

    fun stopHpTimer() {
        timer.stopTimer()
    }
}
