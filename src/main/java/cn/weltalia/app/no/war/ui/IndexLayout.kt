/*
 * Inflates the home layout into itself and binds its buttons. Mode buttons send MODE_CLEAR or
 * MODE_CLASSIC to the listener, and the three other buttons send the clicked view. Both kinds are
 * dropped when Tools.cantOnclik() is true. Tapping the offline coin view collects coins, with a
 * sound only when collectCoins reports success. resume shows the screen again with refreshed
 * levels and OfflineCoinManager's count.
 */
package cn.weltalia.app.no.war.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.utils.SoundPoolPlayer
import com.tjbaobao.framework.utils.Tools
import offline.OfflineCoinManager

/**
 * The home screen: the two game modes, the level position, the offline coins (collected on tap)
 * and the settings (N), skills (e) and level-clear (e0) buttons, which go to the listener.
 */
class IndexLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    interface IndexLayoutListener {
        fun onModeSelected(levelId: Int)

        fun onClick(view: View)
    }

    private var listener: IndexLayoutListener? = null
    /**
     * Null until setSoundPool, so clicks before that still reach the listener but play no sound.
     */
    private var soundPoolPlayer: SoundPoolPlayer? = null

    init {
        // Inflating with this as root makes the layout's views children of this view, so the
        // findViewById calls below find them.
        inflate(context, R.layout.layout_index, this)
        findViewById<View>(R.id.btModeClear).setOnClickListener { onMode(MODE_CLEAR) }
        findViewById<View>(R.id.btModeClassic).setOnClickListener { onMode(MODE_CLASSIC) }
        for (id in intArrayOf(R.id.N, R.id.e, R.id.e0)) {
            findViewById<View>(id).setOnClickListener { view ->
                if (!Tools.cantOnclik()) {
                    soundPoolPlayer?.playSound(R.raw.d)
                    listener?.onClick(view)
                }
            }
        }
        val coinView = findViewById<OffLineCoinView>(R.id.offLineCoinView)
        coinView.setOnClickListener {
            // The sound plays only when collectCoins returns true.
            if (coinView.collectCoins()) soundPoolPlayer?.playSound(R.raw.b)
        }
    }

    private fun onMode(levelId: Int) {
        if (Tools.cantOnclik()) return
        soundPoolPlayer?.playSound(R.raw.d)
        listener?.onModeSelected(levelId)
    }

    fun setListener(listener: IndexLayoutListener) {
        this.listener = listener
    }

    fun setSoundPool(soundPoolPlayer: SoundPoolPlayer) {
        this.soundPoolPlayer = soundPoolPlayer
    }

    fun refresh() {
        findViewById<LevelPositionLayout>(R.id.levelPositionLayout).refreshLevels()
    }

    fun pause() {
        // Only btModeClear's animation is cleared here.
        findViewById<View>(R.id.btModeClear).clearAnimation()
    }

    /** Back on home: the offline coins made meanwhile are shown. */
    fun resume() {
        visibility = View.VISIBLE
        refresh()
        findViewById<TextView>(R.id.h1).text = OfflineCoinManager.coinCount().toString()
    }

    companion object {
        /** Lines pop as soon as they are solved. */
        const val MODE_CLEAR = 1
        /** Lines pop once the whole puzzle is solved. */
        const val MODE_CLASSIC = 2
    }
}
