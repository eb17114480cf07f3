// Stand-in for the billing service com.selvinor.lib.billing: nothing is paid for here.
package com.selvinor.lib.billing.base.info;

public class BillingEasyResult {
    public final boolean isSuccess;

    public BillingEasyResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
