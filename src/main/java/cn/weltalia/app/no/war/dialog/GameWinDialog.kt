/*
 * Drives a dialog that shows a coin gain, may grant one HP, and then shows either a reward panel
 * with a random multiplier or the next-step panel. showWithReward must run first: it stores the
 * base coins and the multiplier in fields that collectRewardDelayed later reads to credit the
 * extra coins and animate the coin counter. Both declining and collecting end in hideRewardPanel,
 * which swaps llReward for llNext. The talents button slides in 800 ms after showing and may
 * pulse; dismiss stops that pulse.
 */
package cn.weltalia.app.no.war.dialog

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
import core.base.dialog.AppBaseDialog
import core.base.manager.CoinManager
import core.base.manager.HpManager
import core.base.manager.TalentManager
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import com.tjbaobao.framework.utils.Tools
import com.tjbaobao.framework.utils.animOnEnd
import com.tjbaobao.framework.utils.cleanAnimListener
import com.selvinor.adeasy.ADEasy
import java.util.Locale

class GameWinDialog(context: Context) : AppBaseDialog(context, cn.weltalia.pop.sudoku.brain.R.layout.dialog_game_win_layout) {
    // 随机加乘系数
    private val multiplierChoices = listOf(
        2, 3, 4, 5, 6, 7, 8, 9, 10, 2, 3, 4, 5, 6, 7, 2, 3, 4, 2, 2, 3, 4,
        2, 3, 4, 2, 5, 6, 7, 2, 3, 4, 2, 2, 3, 4, 2, 3, 4, 2
    )
    /**
     * Base coins from the last showWithReward call; zero until it runs.
     */
    private var coins = 0
    /**
     * Stays 1 unless the reward panel was shown, so a collect without an offer credits 1 × (1 − 1)
     * = 0 coins.
     */
    private var multiplier: Int = 1
    /**
     * Kept so a new count-up can cancel a running one before both write to the same TextView.
     */
    private var coinAnimator: ValueAnimator? = null


    override fun onInitClick() = intArrayOf(
        cn.weltalia.pop.sudoku.brain.R.id.ivHome, cn.weltalia.pop.sudoku.brain.R.id.ivContinue,
        cn.weltalia.pop.sudoku.brain.R.id.ivReplay, cn.weltalia.pop.sudoku.brain.R.id.conTalents,
        cn.weltalia.pop.sudoku.brain.R.id.tvReward
    )

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.ivHome), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.ivContinue), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.ivReplay), false)
        isCantClose()
        setBtClickClose(false)
    }

    /**
     * The pulse from showTalentsTip can repeat for about 12 s, so it is cancelled here rather than
     * left running.
     */
    override fun dismiss() {
        super.dismiss()
        findViewById<ConstraintLayout>(R.id.conTalents).animation?.cancel()
    }

    /**
     * Credits only the part above the base amount: coins 50 with multiplier 3 adds 50 × 2 = 100.
     * The work runs 800 ms later on the dialog's handler, then the reward panel is hidden the same
     * way as declining.
     */
    fun collectRewardDelayed() {
        baseHandler.postDelayed({
            val getCoins = coins * (multiplier - 1)
            CoinManager.addCoin(getCoins)
            val tvCoin = findViewById<TextView>(R.id.tvCoin)
            animateCoinCount(tvCoin)
            hideRewardPanel()
        }, 800L)
    }

    private fun animateCoinCount(tvCoin: TextView) {
        // Starts from whatever number the label shows. If the text does not parse, it starts from
        // 0.
        val current = tvCoin.text.toString().toIntOrNull() ?: 0
        // Counts up to the manager's total after the addCoin call, not to the amount just added.
        val target = CoinManager.getCoin().toInt()
        coinAnimator?.cancel()
        coinAnimator = ValueAnimator.ofInt(current, target).apply {
            duration = 128
            addUpdateListener { animator ->
                tvCoin.text = (animator.animatedValue as Int).toString()
            }
            start()
        }
    }

    fun showWithReward(coins: Int, canShowReward: Boolean, skipHpReward: Boolean) {
        super.show()
        findViewById<LinearLayout>(R.id.lllBox).layoutAnimation =
            AnimationUtils.loadLayoutAnimation(context, com.tjbaobao.framework.R.anim.fw_list_anim)
        val tvCoin = findViewById<TextView>(R.id.tvCoin)
        tvCoin.text = "+$coins"

        // With the default of 1, Math.random() (always below 1) always passes, so the HP is then
        // limited only by skipHpReward and the HP cap.
        val hpReta = ADEasy.getOLParameter("winHpReta").getFloat(1f)
        if (Math.random() < hpReta && !skipHpReward && HpManager.getHp() < HpManager.getMaxHp()) {
            findViewById<TextView>(R.id.tvHp).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvHp).text = "+1"
            HpManager.addHp(1)
        } else {
            findViewById<TextView>(R.id.tvHp).visibility = View.GONE
        }
        this.coins = coins
        val rewardReta = ADEasy.getOLParameter("winRewardReta").getFloat(0.3f)
        val hasRewardReta = Math.random() < rewardReta
        val showReward = LevelManager.getLevel() > 3
        val canShowRvAd = canShowReward
        // The offer needs all three: a random roll under the remote rate (default 0.3), a level
        // above 3, and the caller's permission.
        if (hasRewardReta && showReward && canShowRvAd) {
            // Uniform pick over 40 entries in which 2 appears 12 times and 10 once, so ×2 comes up
            // 30% of the time and ×10 2.5%.
            multiplier = multiplierChoices[(Math.random() * multiplierChoices.size).toInt()]
            findViewById<TextView>(R.id.tvReward).text =
                String.format(Locale.getDefault(), context.getString(cn.weltalia.pop.sudoku.brain.R.string.win_dialog_reward_x), multiplier)
            findViewById<LinearLayoutCompat>(R.id.llNext).visibility = View.INVISIBLE
            findViewById<LinearLayoutCompat>(R.id.llReward).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.llReward).alpha = 0f
            // The decline button fades in only after the panel finishes, waits another 800 ms, and
            // only then becomes clickable.
            findViewById<LinearLayoutCompat>(R.id.llReward).animate().alpha(1f).animOnEnd {
                findViewById<TextView>(R.id.tvIDontNeed).alpha = 0f
                findViewById<TextView>(R.id.tvIDontNeed).animate()
                    .alpha(1f).setStartDelay(800).animOnEnd {
                        findViewById<TextView>(R.id.tvIDontNeed).setOnClickListener {
                            // The listener removes itself so a second tap cannot start another
                            // hide.
                            findViewById<TextView>(R.id.tvIDontNeed).setOnClickListener(null)
                            hideRewardPanel()
                        }
                    }
            }
        } else {
            findViewById<LinearLayoutCompat>(R.id.llReward).visibility = View.INVISIBLE
            findViewById<LinearLayoutCompat>(R.id.llNext).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.llNext).alpha = 0f
            findViewById<LinearLayoutCompat>(R.id.llNext).animate().alpha(1f)
        }

        // Starts 80 dp to the left so the delayed animation slides it into place.
        findViewById<ConstraintLayout>(R.id.conTalents).translationX = -Tools.dpToPx(80).toFloat()
        findViewById<ConstraintLayout>(R.id.conTalents).postDelayed({
            findViewById<ConstraintLayout>(R.id.conTalents).animate().translationX(0f)
            showTalentsTip()
        }, 800L)
    }

    private fun hideRewardPanel() {
        // Clearing here also disables the decline button when the collect path hides the panel.
        findViewById<TextView>(R.id.tvIDontNeed).setOnClickListener(null)
        findViewById<LinearLayoutCompat>(R.id.llReward).animate().alpha(0f).animOnEnd {
            findViewById<LinearLayoutCompat>(R.id.llReward).visibility = View.INVISIBLE
            findViewById<LinearLayoutCompat>(R.id.llNext).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.llNext).alpha = 0f
            findViewById<LinearLayoutCompat>(R.id.llNext).animate().alpha(1f)
            // The animator keeps its listener, so this stops later fades on llReward from running
            // this block again.
            findViewById<LinearLayoutCompat>(R.id.llReward).animate().cleanAnimListener()

        }
    }

    fun showTalentsTip() {
        if (TalentManager.canShowTip()) {
            findViewById<AppCompatImageView>(R.id.ivTalentsTip).visibility = View.VISIBLE
            // Pivot is the left edge and vertical centre. There are 20 reversing repeats of 580
            // ms, so 21 runs take about 12.2 s.
            val animation = ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f)
            animation.duration = 580
            animation.repeatCount = 20
            animation.repeatMode = Animation.REVERSE
            findViewById<ConstraintLayout>(R.id.conTalents).startAnimation(animation)
            // One-shot flag: it is cleared before the click so the automatic talents click happens
            // once.
            if (AppConfigUtil.CAN_SHOW_TUTORIALS_2.value()) {
                AppConfigUtil.CAN_SHOW_TUTORIALS_2.value(false)
                findViewById<ConstraintLayout>(R.id.conTalents).callOnClick()
            }
        } else {
            findViewById<AppCompatImageView>(R.id.ivTalentsTip).visibility = View.GONE
        }
    }

}
