/*
 * Invoking the object reads ScreenUtils.statusBarHeight() afresh on every call.
 */
package app.dialog

import util.ScreenUtils

/** The height the top bar gives up to the status bar, for views laid out under it. */
object ConfirmDialog : () -> Int {
    override fun invoke(): Int = ScreenUtils.statusBarHeight()
}
