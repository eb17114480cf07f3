/*
 * Delegates each call straight to BillingEasy with its arguments unchanged. The game registers its
 * products and listener here, and connect starts the connection that reports earlier orders to
 * that listener.
 */
package billing

import android.app.Activity
import android.content.Context
import com.selvinor.lib.billing.BillingEasy
import com.selvinor.lib.billing.base.listener.BillingEasyListener

/** The game's billing: its products and the listener that hears of purchases and orders. */
object BillingHelper {
    fun init(context: Context) = BillingEasy.init(context)

    fun addProduct(type: String, code: String) = BillingEasy.addProduct(type, code)

    fun setListener(listener: BillingEasyListener) = BillingEasy.setListener(listener)

    /** Connects and looks up the player's earlier orders. */
    fun connect(activity: Activity) = BillingEasy.connect(activity)
}
