/*
 * Common start-up for the Number Match screens: it opens Paper storage, switches the base
 * activity's ads off and hands the base activity the exit-tip text.
 */
package com.app.brain.num.match

import android.os.Bundle
import cn.weltalia.app.no.war.AppActivity
import io.paperdb.Paper

/** Number Match's base: the games' base activity, with the ad lifecycle left to the subclass. */
open class BaseActivity : AppActivity() {
    override fun onInitValues(savedInstanceState: Bundle?) {
        // The saved games live in Paper's books, read as soon as the layout is built.
        Paper.init(this)
        setAdEnabled(false)
        setOnclickTwoExitTip(getString(R.string.nm_exit_tip))
    }
}
