/*
 * Inflates the layout on create and clears the window background so only the layout's own shape
 * shows. It wires the two known buttons and any ids from onInitClick through onButton, which calls
 * the listener and then may dismiss. onInitView runs last in onCreate, after every click is bound,
 * so subclasses can fill their views there.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.weltalia.app.no.war.R
import com.tjbaobao.framework.listener.OnTJDialogListener

/**
 * A dialog built from one layout. Its continue (R.id.m) and cancel (R.id.k) buttons go to the
 * listener's onBtContinueClick and onBtCancelClick, the ids from onInitClick to onTJClick; a
 * button click also closes it unless setBtClickClose(false).
 */
open class BaseDialog(context: Context, private val layoutRes: Int) : Dialog(context) {
    val baseHandler = Handler(Looper.getMainLooper())
    private var listener: OnTJDialogListener? = null
    private var btClickClose = true
    private var created = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before inflating, so view lookups during onCreate, such as from onInitView, don't
        // make findViewById call create() a second time.
        created = true
        // Inflated against a parent so the layout keeps its own size.
        val baseView = LayoutInflater.from(context).inflate(layoutRes, FrameLayout(context), false)
        setContentView(baseView, baseView.layoutParams)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        baseView.findViewById<View>(R.id.m)?.setOnClickListener { onButton(it) { l -> l.onBtContinueClick(it) } }
        baseView.findViewById<View>(R.id.k)?.setOnClickListener { onButton(it) { l -> l.onBtCancelClick(it) } }
        onInitClick()?.forEach { id ->
            baseView.findViewById<View>(id)?.setOnClickListener { onButton(it) { l -> l.onTJClick(it) } }
        }
        setOnShowListener { listener?.onShow(it, 0) }
        onInitView(baseView)
    }

    private fun onButton(view: View, call: (OnTJDialogListener) -> Unit) {
        // The listener hears the click before dismiss, while the dialog is still showing. With no
        // listener set the dialog still closes when btClickClose is true.
        listener?.let(call)
        if (btClickClose) dismiss()
    }

    open fun onInitView(baseView: View) {}

    open fun onInitClick(): IntArray? = null

    /** The dialog can only be closed by its buttons. */
    fun isCantClose(): Boolean {
        // Despite its form this changes the dialog: back presses and outside touches stop closing
        // it. It always returns true.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        return true
    }

    fun setBtClickClose(close: Boolean) {
        btClickClose = close
    }

    fun setOnTJDialogListener(listener: OnTJDialogListener) {
        this.listener = listener
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T {
        // Lets callers look up views before the dialog is shown by building it first; without
        // this, lookups before show find nothing.
        if (!created) create()
        return super.findViewById<T>(id) as T
    }

    open fun destroy() {
        // Drops every pending baseHandler task first, so none runs after the dialog is gone, then
        // dismisses only if showing.
        baseHandler.removeCallbacksAndMessages(null)
        if (isShowing) dismiss()
    }
}
