/*
 * Shows the dialog_skill_ad layout and makes the continue button check the open isContinueEnabled
 * property. That property is false here, so subclasses override it.
 */
package dialog

import android.content.Context
import android.view.View
import cn.weltalia.app.no.war.R
import com.tjbaobao.framework.listener.OnTJDialogListener
import com.tjbaobao.framework.utils.Tools

/**
 * "None left: watch a video for more?" Its continue button asks isContinueEnabled, which shows
 * the rewarded video; when none can be shown the player gets the "no video" toast.
 */
open class BaseDialog(context: Context) : app.dialog.BaseDialog(context, R.layout.dialog_skill_ad) {
    open val isContinueEnabled: Boolean
        get() = false

    open fun isAdReady(): Boolean = false

    init {
        setOnTJDialogListener(object : OnTJDialogListener {
            override fun onBtContinueClick(view: View) {
                // The property is read at click time, not in init, so a subclass override is
                // already in place; a false answer shows the R.string.k toast.
                if (!isContinueEnabled) {
                    Tools.showToast(context.getString(R.string.k))
                }
            }
        })
    }
}
