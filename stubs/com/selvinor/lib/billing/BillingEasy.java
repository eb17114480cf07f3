// Stand-in for the billing service com.selvinor.lib.billing: nothing is paid for here.
// Connecting finds no orders (the player has paid for nothing); only a test's own call to
// purchase(...) reports a purchase.
package com.selvinor.lib.billing;

import android.app.Activity;
import android.content.Context;

import com.selvinor.lib.billing.base.info.BillingEasyResult;
import com.selvinor.lib.billing.base.info.PurchaseInfo;
import com.selvinor.lib.billing.base.listener.BillingEasyListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingEasy {
    /** Product code to product type. */
    private static final Map<String, String> products = new LinkedHashMap<>();
    private static BillingEasyListener listener;

    private BillingEasy() {
    }

    public static void init(Context context) {
    }

    public static void addProduct(String type, String code) {
        products.put(code, type);
    }

    public static void setListener(BillingEasyListener billingListener) {
        listener = billingListener;
    }

    /** Queries the orders: there are none. */
    public static void connect(Activity activity) {
        if (listener != null) {
            listener.onQueryOrder(new BillingEasyResult(true), new ArrayList<>());
        }
    }

    /** A purchase of a known product, as the billing service would report it. For tests only. */
    public static void purchase(String code) {
        if (listener != null && products.containsKey(code)) {
            PurchaseInfo info = new PurchaseInfo(true);
            info.productList.add(new PurchaseInfo.Product(code));
            listener.onPurchases(new BillingEasyResult(true), new ArrayList<>(Collections.singletonList(info)));
        }
    }
}
