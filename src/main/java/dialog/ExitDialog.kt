package dialog

import android.content.Context
import app.dialog.BaseDialog
import cn.weltalia.app.no.war.R

/** Continue (R.id.m) and cancel (R.id.k) go to the listener set on it. */
class ExitDialog(context: Context) : BaseDialog(context, R.layout.dialog_exit)
