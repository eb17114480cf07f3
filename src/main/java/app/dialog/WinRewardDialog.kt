/*
 * Shows the result after a win and may offer a random coin multiplier. showResult opens the dialog
 * and may add one HP. It then either fades in the multiplier panel w0 or the plain panel t0, and
 * after 800 ms slides panel g in and plays the tutorial hint. onMultiRewardDone waits 800 ms, then
 * credits (multiplier − 1) × baseReward coins, rolls the V0 count up to the new balance and swaps
 * w0 back to t0. The fields baseReward and rewardMultiplier set by showResult are read later by
 * collectReward, so showResult must run first.
 */
package app.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import com.tjbaobao.framework.utils.Tools
import com.tjbaobao.framework.utils.animOnEnd
import com.tjbaobao.framework.utils.cleanAnimListener
import config.RemoteConfig
import game.CoinManager
import game.HpConfig
import game.TutorialManager
import java.util.Locale

/**
 *  赢得奖励
 */
class WinRewardDialog(context: Context) : BaseDialog(context, R.layout.e) {
    /**
     * This is stored by showResult, and the extra coins are computed from it rather than from the
     * "+N" text in V0.
     */
    var baseReward = 0

    /**
     * The multiplier is drawn by index, so repeated values weigh more: 2 fills 12 of the 40
     * entries (30%), while 8, 9 and 10 each fill one (2.5%).
     */
    private val multiplierList = listOf(
        2, 3, 4, 5, 6, 7, 8, 9, 10,
        2, 3, 4, 5, 6, 7,
        2, 3, 4,
        2, 2, 3, 4,
        2, 3, 4,
        2, 5, 6, 7,
        2, 3, 4,
        2, 2, 3, 4,
        2, 3, 4, 2
    )

    /**
     * This starts at 1 and changes only in the multiplier branch of showResult. At 1,
     * collectReward adds (1 − 1) × baseReward = 0 coins.
     */
    private var rewardMultiplier = 1
    /**
     * The animator is kept so that a new count animation cancels the running one, instead of two
     * animators writing the same TextView.
     */
    private var coinAnimator: ValueAnimator? = null



    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.z), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.x), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.a0), false)
        isCantClose()
        setBtClickClose(false)
    }

    override fun onInitClick(): IntArray? {
        return intArrayOf(
            R.id.z,
            R.id.x,
            R.id.a0,
            R.id.g,
            R.id.k1,
        )
    }

    fun showResult(baseReward: Int, isTutorial: Boolean, isGiveUp: Boolean) {
        // 显示弹窗
        super.show()
        // 播放动画
        findViewById<LinearLayout>(R.id.y0).apply {
            layoutAnimation =
                AnimationUtils.loadLayoutAnimation(this@WinRewardDialog.context, R.anim.a)
        }
        findViewById<TextView>(R.id.V0).text = "+$baseReward"
        // With the default rate of 1, Math.random() (always below 1) passes every time. HP is then
        // gated only by give-up and by being under max, and Y0 shows "+1" only in that case.
        val rate = RemoteConfig.getFloat("winHpReta", 1f)
        if (Math.random() < rate && !isGiveUp && HpConfig.getCurrentHp() < HpConfig.getMaxHp()) {
            findViewById<TextView>(R.id.Y0).visibility = View.VISIBLE
            findViewById<TextView>(R.id.Y0).text = "+1"
            // 增加HP
            HpConfig.addCurrentHp(1)
        } else {
            findViewById<TextView>(R.id.Y0).visibility = View.GONE
        }
        // 额外奖励
        this.baseReward = baseReward
        val videoRate = RemoteConfig.getFloat("winRewardReta", 0.3f)
        val canRate = Math.random() < videoRate
        val canReward = LevelManager.getProgressLevel() > 3
        // The multiplier panel needs a roll below winRewardReta (default 0.3), isTutorial true and
        // a progress level above 3, all at once. Otherwise only t0 is faded in.
        if (canRate && isTutorial && canReward) {
            // 机率计算
            rewardMultiplier = multiplierList[(Math.random() * multiplierList.size).toInt()]
            /// 奖励的情况
            findViewById<TextView>(R.id.k1).text =
                String.format(
                    Locale.getDefault(),
                    context.getString(R.string.M),
                    rewardMultiplier
                )
            // INVISIBLE rather than GONE keeps t0's space, so hideRewardPanel can later swap the
            // two panels in place.
            findViewById<LinearLayoutCompat>(R.id.t0).visibility = View.INVISIBLE
            findViewById<LinearLayoutCompat>(R.id.w0).visibility = View.VISIBLE
            // 播放动画
            findViewById<LinearLayoutCompat>(R.id.w0).alpha = 0f
            findViewById<LinearLayoutCompat>(R.id.w0).animate().alpha(1f).animOnEnd {
                findViewById<TextView>(R.id.Z0).alpha = 0f
                findViewById<TextView>(R.id.Z0).animate().alpha(1f).setStartDelay(800).animOnEnd {
                    // Z0 accepts a click only after both fades finish. The listener removes itself
                    // first, so a second tap cannot start hideRewardPanel again.
                    findViewById<TextView>(R.id.Z0).setOnClickListener {
                        // 停止监听
                        findViewById<TextView>(R.id.Z0).setOnClickListener(null)
                        hideRewardPanel()
                    }
                }

            }

        } else {
            findViewById<LinearLayoutCompat>(R.id.w0).visibility = View.INVISIBLE
            findViewById<LinearLayoutCompat>(R.id.t0).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.t0).alpha = 0f
            findViewById<LinearLayoutCompat>(R.id.t0).animate().alpha(1f)
        }
        // Panel g starts 80 dp to the left, and slideInPanel animates it back to 0 after 800 ms.
        findViewById<ConstraintLayout>(R.id.g).translationX = -Tools.dpToPx(80).toFloat()
        // 播放动画
        findViewById<ConstraintLayout>(R.id.g).postDelayed({ slideInPanel() }, 800L)
    }

    /** Another level was picked while this dialog was open: the result no longer applies. */
    fun onLevelChanged() {
        if (isShowing) dismiss()
    }

    private fun slideInPanel() {
        findViewById<ConstraintLayout>(R.id.g).animate().translationX(0f)
        playTutorialHint()
    }

    /**
     * The pulse lasts 580 ms and repeats 20 times in reverse, giving 21 passes, about 12.2 s. The
     * flag is cleared before callOnClick, so the automatic click happens only while
     * CAN_SHOW_TUTORIALS_2 is still true.
     */
    private fun playTutorialHint() {
        if (TutorialManager.canPlayTutorial()) {
            // 显示提示图标
            findViewById<AppCompatImageView>(R.id.f0).visibility = View.VISIBLE
            val animation: Animation = ScaleAnimation(
                0.8f, 1.0f,  //X轴的开始、结束缩放尺寸
                0.8f, 1.0f,  //Y轴的开始、结束缩放尺寸
                Animation.RELATIVE_TO_SELF, 0f,    //缩放中心点的X（相对自身）
                Animation.RELATIVE_TO_SELF, 0.5f   //缩放中心点的Y（相对自身）
            )
            animation.duration = 580
            animation.repeatCount = 20
            animation.repeatMode = Animation.REVERSE
            findViewById<ConstraintLayout>(R.id.g).startAnimation(animation)
            if (AppConfigUtil.CAN_SHOW_TUTORIALS_2.value<Boolean>()) {
                // 设置为false
                AppConfigUtil.CAN_SHOW_TUTORIALS_2.set(false)
                findViewById<ConstraintLayout>(R.id.g).callOnClick()
            }
        } else {
            findViewById<AppCompatImageView>(R.id.f0).visibility = View.GONE
        }
    }

    override fun dismiss() {
        super.dismiss()
        // This cancels the long pulse started by playTutorialHint on g when the dialog closes.
        findViewById<ConstraintLayout>(R.id.g).animation?.cancel()
    }

    /**
     *  滚动金币数量
     *  @param tv 需要滚动的TextView
     *  @param valueAnimator 传入的ValueAnimator
     */
    private fun updateTextFromAnimator(tv: TextView, valueAnimator: ValueAnimator) {
        tv.text = (valueAnimator.animatedValue as Int).toString()
    }

    private fun animateCoinCount(view: TextView) {
        // Counting starts from the number shown. Text that does not parse as an integer falls back
        // to 0.
        val startVal = try {
            Integer.parseInt(view.text.toString())
        } catch (e: Exception) {
            0
        }
        coinAnimator?.cancel()
        // The count rolls to the whole CoinManager balance, not just the reward, over 128 ms. For
        // example, "50" shown with a balance of 150 rolls 50 → 150.
        coinAnimator = ValueAnimator.ofInt(startVal, CoinManager.getCoins().toInt()).apply {
            duration = 128L
            addUpdateListener {
                updateTextFromAnimator(view, it)
            }
            start()
        }

    }

    /**
     *  开始收集奖励
     *
     */
    fun onMultiRewardDone() {
        // This relies on showResult having already stored baseReward and rewardMultiplier.
        this.baseHandler.postDelayed({
            collectReward()
        }, 800L)

    }

    /**
     *  收集金币
     */
    private fun collectReward() {
        // Only the amount above the base is added: multiplier 3 with baseReward 50 adds (3 − 1) ×
        // 50 = 100.
        val addReward = (rewardMultiplier - 1) * baseReward
        CoinManager.addCoins(addReward)
        animateCoinCount(findViewById(R.id.V0))
        hideRewardPanel()
    }

    private fun hideRewardPanel() {
        // Z0's listener is cleared here as well, because collectReward reaches this path without a
        // tap on Z0.
        findViewById<TextView>(R.id.Z0).setOnClickListener(null)
        findViewById<LinearLayoutCompat>(R.id.w0).animate().alpha(0f).animOnEnd {
            findViewById<LinearLayoutCompat>(R.id.w0).visibility = View.INVISIBLE
            findViewById<LinearLayoutCompat>(R.id.t0).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.t0).alpha = 0f
            findViewById<LinearLayoutCompat>(R.id.t0).animate().alpha(1f)
            // This clears the end callback left on w0's animator, so a later fade on w0, such as
            // the one in showResult, does not repeat this swap.
            findViewById<LinearLayoutCompat>(R.id.w0).animate().cleanAnimListener()
        }
    }
}
