/*
 * Shows the calendar trophy with a confirm button and a gift icon that opens a TipGiftDialog.
 * Unlike CalendarCompleteDialog, nothing here decides whether the gift is visible, so show pulses
 * the icon whenever the layout left it visible. After show, the trophy refresh is posted to the
 * main looper, and dismiss stops the pulse.
 */
package com.app.brain.num.match.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.app.brain.num.match.R
import com.app.brain.num.match.databinding.NmDialogCalendarTrophyLayoutBinding
import com.app.brain.num.match.utils.CalendarInfo

@SuppressLint("ViewConstructor")
class CalendarTrophyDialog(context: Context) : AppDialog(context, R.layout.nm_dialog_calendar_trophy_layout) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: Listener? = null
    private val binding = NmDialogCalendarTrophyLayoutBinding.bind(this)
    private val pulseAnimator = ValueAnimator.ofFloat(0.9f, 1.1f)

    override fun setupContent(context: Context) {
        binding.btConfirm.setOnClickListener(::onConfirmClick)
        binding.ivGift.setOnClickListener {
            onGiftClick(context, it)
        }
        binding.extraView.visibility = View.GONE
        binding.extraLabel.visibility = View.GONE
    }

    /**
     * Left empty so the back key cannot close the dialog; only the confirm button dismisses it.
     */
    override fun onBackPressed() { }

    private fun onConfirmClick(v: View) {
        dismiss()
        listener?.onConfirm()
    }

    override fun show() {
        super.show()
        if (binding.ivGift.visibility == View.VISIBLE) {
            pulseAnimator.addUpdateListener(::updatePulse)
            pulseAnimator.repeatCount = ValueAnimator.INFINITE
            pulseAnimator.repeatMode = ValueAnimator.REVERSE
            pulseAnimator.duration = 520L
            pulseAnimator.start()
        }
        // Posting moves the trophy animation to a later main-thread message instead of running it
        // inside show.
        handler.post(::refreshTrophy)
    }

    private fun refreshTrophy() {
        binding.animationView.play()
        // The trophy view takes its progress from the shared CalendarInfo.info.
        binding.trophyView.show(1, CalendarInfo.info.progress, false)
        binding.trophyView.visibility = View.VISIBLE
    }

    override fun dismiss() {
        super.dismiss()
        pulseAnimator.cancel()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
    }

    private fun onGiftClick(context: Context, view: View) {
        TipGiftDialog(context)
            .setOnDismissAction {
                binding.ivGift.visibility = View.GONE
                pulseAnimator.cancel()
                binding.ivGiftReceived.alpha = 0f
                binding.ivGiftReceived.visibility = View.VISIBLE
                binding.ivGiftReceived.animate().alpha(1f)
            }.show()
    }

    interface Listener {
        fun onConfirm()
    }

    private fun updatePulse(it: ValueAnimator) {
        // Uses the same 0.9 to 1.1 pulse as CalendarCompleteDialog.
        binding.ivGift.scaleX = it.animatedValue as Float
        binding.ivGift.scaleY = it.animatedValue as Float
    }
}
