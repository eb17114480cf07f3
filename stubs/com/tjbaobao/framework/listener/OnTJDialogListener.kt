// Replacement for the maker's app framework (com.tjbaobao.framework): only the members this app calls.
package com.tjbaobao.framework.listener

import android.content.DialogInterface
import android.view.View

/** Click and show callbacks of the app's dialogs; every method has an empty default. */
interface OnTJDialogListener {
    /** A click on a dialog view other than the continue and cancel buttons. */
    fun onTJClick(view: View): Int = 0

    fun onShow(dialog: DialogInterface?, Tj_DialogId: Int) {}

    fun onBtCancelClick(view: View) {}

    fun onBtContinueClick(view: View) {}
}
