/*
 * Shows the game-die layout. onInitView sets click backgrounds on both buttons and passes false to
 * setBtClickClose. On each show, the cancel button starts invisible and unclickable, fades in
 * after a 1500 ms delay, and becomes clickable only when the fade ends.
 */
package cn.weltalia.app.no.war.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import app.lib.common.core.base.dialog.BaseAppDialog

import cn.weltalia.app.no.war.R

import com.tjbaobao.framework.utils.Tools
import com.tjbaobao.framework.utils.animOnEnd

class GameDieDialog(context: Context) : BaseAppDialog(context, cn.weltalia.pop.sudoku.brain.R.layout.dialog_game_die_layout) {
    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        Tools.setOnclickBackground(findViewById<LinearLayout>(R.id.fw_dialog_win_bt_continue), false)
        Tools.setOnclickBackground(findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel), false)

        isCantClose()
        setBtClickClose(false)
    }

    override fun show() {
        super.show()
        // This reset runs on every show, so a reopened dialog hides the cancel button again until
        // the fade finishes.
        findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel).apply {
            isClickable = false
            alpha = 0f
        }
        findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel)
            .animate()
            .alpha(1f)
            .setStartDelay(1500)
            .animOnEnd(){
                findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel).isClickable = true
            }
    }
}
