/*
 * Shows how many levels LevelManager counts as completed and, once no base level remains, three
 * buttons that switch the level type. Each button calls LevelManager.switchType with 1, 2 or 3,
 * closes the dialog and then tells the optional listener. The counts are read on every show, so
 * the same dialog can be shown again.
 */
package dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.dialog.BaseDialog
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.utils.LevelManager

/**
 * Levels cleared so far; once the base levels are done, the player picks the level type to go on
 * with here.
 */
class LevelClearDialog(context: Context) : BaseDialog(context, R.layout.dialog_level_clear) {
    interface LevelClearDialogListener {
        fun onLevelSelected()
    }

    private var listener: LevelClearDialogListener? = null

    fun setListener(listener: LevelClearDialogListener) {
        this.listener = listener
    }

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        // btType1 to btType3 map to types 1 to 3; the listener hears only that a type was picked,
        // not which one.
        mapOf(R.id.btType1 to 1, R.id.btType2 to 2, R.id.btType3 to 3).forEach { (id, type) ->
            baseView.findViewById<View>(id).setOnClickListener {
                LevelManager.switchType(type)
                dismiss()
                listener?.onLevelSelected()
            }
        }
    }

    override fun show() {
        super.show()
        findViewById<TextView>(R.id.tvLevelClear).text = LevelManager.getCompletedLevelCount().toString()
        // As on the home screen, the type row shows once no base level is left.
        findViewById<View>(R.id.llTypes).visibility = if (LevelManager.hasNextBaseLevel()) View.GONE else View.VISIBLE
    }
}
