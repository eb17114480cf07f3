package cn.weltalia.app.no.war.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import com.makeramen.roundedimageview.RoundedImageView
import com.tjbaobao.framework.utils.Tools
import com.tjbaobao.framework.utils.onEnd

class LevelPositionLayout : ConstraintLayout {
    /**
     * Id-to-view cache filled by findCachedView; a missing id is not stored and is searched again.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Lazy so it targets d1 after inflation; one animator moves d1 from 0 to -20 px on
     * translationY and is reused across focus changes.
     */
    private val translateAnimation by lazy {
        ObjectAnimator.ofFloat(findCachedView(R.id.d1), "translationY", 0f, -20f)
    }


    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // refreshLevels reads the inflated children, so inflation must come first.
        inflate(context, R.layout.o, this)
        refreshLevels()

        (findCachedView(R.id.O) as RoundedImageView).setOnClickListener {
            // Any click for which Tools.cantOnclik returns true is dropped before the type
            // changes.
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            // Each choice passes a fixed type (1, 2 or 3) that refreshLevels later reads back
            // through LevelManager.getType.
            LevelManager.switchType(1)
            refreshLevels()
        }
        (findCachedView(R.id.P) as RoundedImageView).setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            LevelManager.switchType(2)
            refreshLevels()
        }
        (findCachedView(R.id.Q) as RoundedImageView).setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            LevelManager.switchType(3)
            refreshLevels()
        }
    }

    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    fun refreshLevels() {
        // Returns early in the layout editor preview so no LevelManager state is read there.
        if (isInEditMode) return
        val index = LevelManager.getLevelIndex()
        // At index 0 the v0 group is hidden but keeps its space; the labels read index, index+1
        // and index+2, e.g. 4, 5 and 6 for index 4.
        if (index == 0) {
            (findCachedView(R.id.v0) as LinearLayoutCompat).visibility = View.INVISIBLE
        } else {
            (findCachedView(R.id.v0) as LinearLayoutCompat).visibility = View.VISIBLE
        }
        (findCachedView(R.id.a1) as TextView).text = index.toString()
        (findCachedView(R.id.b1) as TextView).text = (index + 1).toString()
        (findCachedView(R.id.c1) as TextView).text = (index + 2).toString()

        (findCachedView(R.id.d1) as TextView).visibility = View.INVISIBLE
        // Read before the branch but only used when there is no next base level.
        val type = LevelManager.getType()
        // With a next base level the type row is removed from layout and b1 gets background h;
        // otherwise the row is shown and its images follow the type.
        if (LevelManager.hasNextBaseLevel()) {
            (findCachedView(R.id.k0) as LinearLayoutCompat).visibility = View.GONE
            (findCachedView(R.id.b1) as TextView).setBackgroundResource(R.drawable.h)
        } else {
            (findCachedView(R.id.k0) as LinearLayoutCompat).visibility = View.VISIBLE
            // A type other than 1, 2 or 3 matches no branch, so images and background keep
            // whatever the previous call set.
            when (type) {
                3 -> {
                    (findCachedView(R.id.O) as RoundedImageView).setImageResource(R.drawable.P)
                    (findCachedView(R.id.P) as RoundedImageView).setImageResource(R.drawable.R)
                    (findCachedView(R.id.Q) as RoundedImageView).setImageResource(R.drawable.T)
                    (findCachedView(R.id.b1) as TextView).setBackgroundResource(R.drawable.j)
                }

                2 -> {
                    (findCachedView(R.id.O) as RoundedImageView).setImageResource(R.drawable.P)
                    (findCachedView(R.id.P) as RoundedImageView).setImageResource(R.drawable.S)
                    (findCachedView(R.id.Q) as RoundedImageView).setImageResource(R.drawable.U)
                    (findCachedView(R.id.b1) as TextView).setBackgroundResource(R.drawable.i)
                }

                1 -> {
                    (findCachedView(R.id.O) as RoundedImageView).setImageResource(R.drawable.Q)
                    (findCachedView(R.id.P) as RoundedImageView).setImageResource(R.drawable.R)
                    (findCachedView(R.id.Q) as RoundedImageView).setImageResource(R.drawable.U)
                    (findCachedView(R.id.b1) as TextView).setBackgroundResource(R.drawable.h)
                }
            }

            // With tips disabled the tip stays hidden and any running bob is stopped.
            if (!AppConfigUtil.CAN_SHOW_LEVEL_TYPE_TIP.value<Boolean>()) {
                (findCachedView(R.id.d1) as TextView).visibility = View.INVISIBLE
                if (translateAnimation.isRunning) translateAnimation.cancel()
            }
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            refreshLevels()

            // Uses the same no-next-base-level condition under which refreshLevels shows the type
            // row, plus the saved tip flag.
            if (!LevelManager.hasNextBaseLevel() && AppConfigUtil.CAN_SHOW_LEVEL_TYPE_TIP.value<Boolean>()) {
                (findCachedView(R.id.d1) as TextView).visibility = View.VISIBLE
                (findCachedView(R.id.d1) as TextView).alpha = 0f
                (findCachedView(R.id.d1) as TextView).animate().alpha(1f)
                // Cancelling before reconfiguring stops a bob left running from an earlier focus
                // gain.
                if (translateAnimation.isRunning) translateAnimation.cancel()
                translateAnimation.duration = 520
                // 30 repeats in REVERSE mode give 31 passes of 520 ms, about 16.1 s, before the
                // end action fades the tip out.
                translateAnimation.repeatCount = 30
                translateAnimation.repeatMode = ValueAnimator.REVERSE
                translateAnimation.interpolator = OvershootInterpolator()
                // Clears earlier listeners so repeated focus gains attach only one end action.
                translateAnimation.removeAllListeners()
                translateAnimation.onEnd {
                    (findCachedView(R.id.d1) as TextView).animate().alpha(0f)
                }
                translateAnimation.start()
            }
        } else {
            // Only the bob is stopped here; the tip's visibility and alpha are left as they are.
            translateAnimation.cancel()
        }
    }
}
