// Stand-in for the billing service com.selvinor.lib.billing: nothing is paid for here.
package com.selvinor.lib.billing.base.info;

import java.util.ArrayList;
import java.util.List;

public class PurchaseInfo {
    public final boolean isValid;
    public final List<Product> productList = new ArrayList<>();

    public PurchaseInfo(boolean isValid) {
        this.isValid = isValid;
    }

    public boolean isValid() {
        return isValid;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public static class Product {
        public final String code;

        public Product(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
