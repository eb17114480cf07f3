/*
 * Shows calendar challenge progress with confirm and close buttons and, sometimes, a pulsing gift
 * icon that opens a TipGiftDialog. The host calls setProgress and setListener, then show.
 * Attaching runs setupContent, which wires the clicks and decides whether the gift appears, and
 * show then starts the pulse only for a visible gift. dismiss stops the pulse, and the gift
 * callback stops it early once the gift has been handled.
 */
package com.app.brain.num.match.dialog

import config.RemoteConfig
import ads.AdManager
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.analytics.AnalyticsManager
import app.ui.AppSettings
import com.app.brain.num.match.R
import com.app.brain.num.match.databinding.NmDialogCalendarCompleteLayoutBinding

@SuppressLint("ViewConstructor")
class CalendarCompleteDialog(context: Context) : AppDialog(context, R.layout.nm_dialog_calendar_complete_layout) {
    private var progressSet = false
    private var completed = false
    private var listener: Listener? = null
    private val binding = NmDialogCalendarCompleteLayoutBinding.bind(this)
    private val pulseAnimator = ValueAnimator.ofFloat(0.9f, 1.1f)

    override fun setupContent(context: Context) {
        binding.btConfirm.setOnClickListener(::onConfirmClick)
        binding.btClose.setOnClickListener(::onCloseClick)
        binding.ivGift.setOnClickListener {
            onGiftClick(context, it)
        }
        // The gift needs an available video, a random draw below complete_gift_random (default
        // 0.8, so about 80% of the time) and a calendar count no higher than complete_gift_num
        // (default 3). The show event is tracked only when all three checks pass.
        binding.ivGift.visibility = if (AdManager.hasVideo(context) &&
            Math.random() < RemoteConfig.getFloat("complete_gift_random", 0.8f) &&
            AppSettings.Calendar.count() <= RemoteConfig.getInt("complete_gift_num", 3)) {
            AnalyticsManager.trackAnalysisAndUmeng("nm_tools_gift", mapOf("data" to "show"))
            View.VISIBLE
        } else View.GONE
    }

    /**
     * Left empty so the back key cannot close the dialog; the buttons are the only way out.
     */
    override fun onBackPressed() { }

    private fun onConfirmClick(v: View) {
        dismiss()
        // Reports onConfirm only after a progress of 1 or more was set, and onCancel otherwise.
        if (completed) listener?.onConfirm() else listener?.onCancel()
    }

    override fun show() {
        super.show()
        // super.show adds the view, which runs setupContent when the root is attached, so the gift
        // visibility checked here has already been decided.
        if (binding.ivGift.visibility == View.VISIBLE) {
            pulseAnimator.addUpdateListener(::updatePulse)
            pulseAnimator.repeatCount = ValueAnimator.INFINITE
            pulseAnimator.repeatMode = ValueAnimator.REVERSE
            pulseAnimator.duration = 520L
            pulseAnimator.start()
        }
    }

    override fun dismiss() {
        super.dismiss()
        pulseAnimator.cancel()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
    }

    private fun onCloseClick(view: View) {
        dismiss()
        // Closing always reports onConfirm, unlike the confirm button.
        listener?.onConfirm()
    }

    private fun onGiftClick(context: Context, view: View) {
        object: TipGiftDialog(context) {
            override fun onRewarded(gift: Boolean) {
                this@CalendarCompleteDialog.binding.ivGift.visibility = View.GONE
                pulseAnimator.cancel()
                // The gift icon is hidden whatever the outcome; the received icon fades in only
                // when gift is true.
                if (gift) {
                    this@CalendarCompleteDialog.binding.ivGiftReceived.alpha = 0f
                    this@CalendarCompleteDialog.binding.ivGiftReceived.visibility = View.VISIBLE
                    this@CalendarCompleteDialog.binding.ivGiftReceived.animate().alpha(1f)
                }
            }
        }.show()
    }

    fun setListener(listener: Listener): CalendarCompleteDialog {
        this.listener = listener
        return this
    }

    fun setProgress(progress: Float): CalendarCompleteDialog {
        progressSet = true
        // A progress of 1 or more switches to the completed state: the completion label, no close
        // button, and the animation plays.
        if (progress >= 1) {
            completed = true
            binding.btConfirm.text = resources.getString(R.string.calendar_complete_button)
            binding.btClose.visibility = View.GONE
            binding.animationView.play()
        } else {
            binding.btConfirm.visibility = View.VISIBLE
        }
        binding.progressView.setProgress(progress)
        // Progress is shown as a truncated whole percentage, so 0.456 becomes 45.
        binding.tvProgress.text = resources.getString(R.string.calendar_progress_format, (progress * 100).toInt().toString())
        binding.extraView.visibility = View.GONE
        binding.extraLabel.visibility = View.GONE

        return this
    }

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    private fun updatePulse(it: ValueAnimator) {
        // The scale swings between 0.9 and 1.1 and reverses every 520 ms cycle.
        binding.ivGift.scaleX = it.animatedValue as Float
        binding.ivGift.scaleY = it.animatedValue as Float
    }
}
