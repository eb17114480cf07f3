/*
 * Makes the tip view invisible once its exit animation ends, keeping its layout space.
 */
package com.app.brain.num.match.ui

import android.view.View

class HideTipAction(val view: TargetScoreTipView) : () -> kotlin.Unit {
    override fun invoke() {
        view.visibility = View.INVISIBLE
    }
}
