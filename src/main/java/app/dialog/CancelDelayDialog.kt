/*
 * Builds a dialog from layout R.layout.b. On every show, the LinearLayout R.id.k is made invisible
 * and unclickable. It then fades in over a 1.5 s delay and becomes clickable only when that fade
 * ends.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import cn.weltalia.app.no.war.R
import com.tjbaobao.framework.utils.Tools
import com.tjbaobao.framework.utils.animOnEnd

/**
 *  撤销延迟弹窗
 */
class CancelDelayDialog(context: Context) : BaseDialog(context, R.layout.b) {
    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        Tools.setOnclickBackground(findViewById<LinearLayout>(R.id.m), false)
        Tools.setOnclickBackground(findViewById<LinearLayout>(R.id.k), false)
        isCantClose()
        setBtClickClose(false)
    }

    override fun show() {
        super.show()
        // This is reset on each show, so reopening the dialog repeats the delay instead of keeping
        // the state left by the previous fade.
        findViewById<LinearLayout>(R.id.k).isClickable = false
        findViewById<LinearLayout>(R.id.k).alpha = 0f
        findViewById<LinearLayout>(R.id.k).animate()
            .alpha(1f)
            .setStartDelay(1500)
            .animOnEnd {
                findViewById<LinearLayout>(R.id.k).isClickable = true
            }
    }


}
