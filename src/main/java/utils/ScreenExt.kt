/*
 * Converts dp to pixels with the system display density, and forwards the status bar height from
 * ScreenUtils.
 */
package utils

import android.content.res.Resources
import util.ScreenUtils

/** Density-independent pixels to pixels. */
fun dp2px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

fun statusBarHeight(): Int = ScreenUtils.statusBarHeight()
