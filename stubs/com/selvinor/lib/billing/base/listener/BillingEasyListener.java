// Stand-in for the billing service com.selvinor.lib.billing: nothing is paid for here.
package com.selvinor.lib.billing.base.listener;

import com.selvinor.lib.billing.base.info.BillingEasyResult;
import com.selvinor.lib.billing.base.info.PurchaseInfo;

import java.util.List;

public interface BillingEasyListener {
    void onPurchases(BillingEasyResult result, List<PurchaseInfo> purchaseInfoList);

    void onQueryOrder(BillingEasyResult result, List<PurchaseInfo> purchaseInfoList);
}
