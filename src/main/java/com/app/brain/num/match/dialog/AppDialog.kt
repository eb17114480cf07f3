/*
 * Builds in-app dialogs as layouts added on top of one shared root ViewGroup, not as separate
 * windows. init must set that root before any show or dismiss call, because mRootView is lateinit.
 * Shown dialogs sit on a static stack, so the host can send the back key to the topmost one
 * through onBackPress. An optional DialogListener is told about show and dismiss.
 */
package com.app.brain.num.match.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import utils.statusBarHeight
import java.util.Stack

abstract class AppDialog(context: Context, layoutId: Int) : ConstraintLayout(context) {
    var isDismissed = false
    var isShowed = false

    private var dialogListener: DialogListener? = null

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var mRootView: ViewGroup
            private set

        private val dialogStack = Stack<AppDialog>()

        fun init(rootView: ViewGroup) {
            mRootView = rootView
        }

        /**
         * Returns true when an open dialog took the back press, and false when none is open so the
         * host can handle it.
         */
        fun onBackPress(): Boolean {
            return if (dialogStack.isNotEmpty()) {
                dialogStack.peek().onBackPressed()
                true
            } else false
        }

        private fun onRootViewClick(v: View) {
            // Do nothing.
        }
    }

    init {
        inflate(context, layoutId, this)
    }

    abstract fun setupContent(context: Context)

    open fun onBackPressed() {
        dismiss()
    }

    /**
     * Replaces any listener set before, because there is only one listener slot.
     */
    fun setOnDismissAction(action: () -> Unit): AppDialog {
        setOnDialogListener(DismissCallback(action))
        return this
    }

    /**
     * Subclasses build their content here, so setupContent runs on each attach; show triggers the
     * attach by adding the view.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupContent(context)
    }

    open fun show() {
        // Each instance shows at most once, because isShowed is never reset.
        if (!isShowed) {
            isShowed = true

            // rootView here is View.getRootView(), not mRootView.
            rootView.setOnClickListener(::onRootViewClick)
            mRootView.addView(this)
            dialogStack.push(this)
            dialogListener?.onShow()
        }
    }

    open fun dismiss() {
        if (!isDismissed) {
            isDismissed = true

            // When mRootView has no children, the removal and the listener call are skipped, but
            // isDismissed is still set.
            if (mRootView.childCount > 0) {
                mRootView.removeView(this)
                // Takes this dialog off the stack wherever it stands.
                dialogStack.remove(this)
                // The click listener is cleared only after the last open dialog is gone.
                if (dialogStack.empty()) {
                    rootView.setOnClickListener(null)
                }
                dialogListener?.onDismiss()
            }
        }
    }

    fun setOnDialogListener(listener: DialogListener) {
        dialogListener = listener
    }

    fun setTitleBannerMargin(view: View) {
        (view.layoutParams as MarginLayoutParams).also {
            // Throws ClassCastException unless the view's layout params are MarginLayoutParams;
            // the left, right and bottom margins are set to zero.
            it.setMargins(0, statusBarHeight(), 0, 0)
            view.layoutParams = it
        }
    }

    interface DialogListener {
        fun onShow()
        fun onDismiss()
    }

    class DismissCallback(private val function: () -> Unit): DialogListener {
        override fun onShow() {
            // Do nothing.
        }

        override fun onDismiss() {
            function()
        }
    }
}
