/*
 * Reads the CAN_SHOW_TUTORIALS_2 flag from AppConfigUtil to decide whether the tutorial may play.
 */
package game

import cn.weltalia.app.no.war.utils.AppConfigUtil

object TutorialManager {
    /** The talents hint is shown until its one automatic run has happened. */
    @JvmStatic
    fun canPlayTutorial(): Boolean = AppConfigUtil.CAN_SHOW_TUTORIALS_2.value<Boolean>()
}
