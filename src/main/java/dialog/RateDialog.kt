/*
 * Uses the dialog_rate layout and registers itself as its own OnTJDialogListener, so its
 * overridable callbacks handle the buttons.
 */
package dialog

import android.content.Context
import app.dialog.BaseDialog
import cn.weltalia.app.no.war.R
import com.tjbaobao.framework.listener.OnTJDialogListener

/** Asks for a rating; a subclass overrides what rate (continue) and feedback (cancel) do. */
open class RateDialog(context: Context) : BaseDialog(context, R.layout.dialog_rate), OnTJDialogListener {
    init {
        setOnTJDialogListener(this)
    }
}
