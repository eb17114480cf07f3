/*
 * Fills in the tip and bomb counts from AppConfigUtil each time it shows, or the R.string.l text
 * for a skill that SkillConfig still locks.
 */
package dialog

import android.content.Context
import android.widget.TextView
import app.dialog.BaseDialog
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.utils.AppConfigUtil
import game.SkillConfig

/** The player's skills: how many tips and bombs are left, or that a skill is still locked. */
class SkillDialog(context: Context) : BaseDialog(context, R.layout.dialog_skill) {
    override fun show() {
        super.show()
        findViewById<TextView>(R.id.tvSkillTip).text = skillText(SkillConfig.isTipEnabled(), AppConfigUtil.SKILL_TIP_NUM.value())
        findViewById<TextView>(R.id.tvSkillBomb).text = skillText(SkillConfig.isBombEnabled(), AppConfigUtil.SKILL_BOMB_NUM.value())
    }

    /**
     * Example: at progress level 0, below the unlock level of 1, the count is hidden and
     * R.string.l appears instead.
     */
    private fun skillText(enabled: Boolean, count: Int): String =
        if (enabled) count.toString() else context.getString(R.string.l)
}
