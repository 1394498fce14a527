// Stand-in for com.android.billingclient.api.BillingFlowParams (Play Billing library) and its Builder.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class BillingFlowParams {
    public static final class Builder {
        /** The SkuDetails to buy. */
        public ArrayList skuDetailsList;

        public BillingFlowParams build() {
            // This stub ignores skuDetailsList, whereas Play Billing throws when no details are
            // given.
            return new BillingFlowParams();
        }
    }
}
