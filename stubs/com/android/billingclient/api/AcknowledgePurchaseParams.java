// Stand-in for com.android.billingclient.api.AcknowledgePurchaseParams (Play Billing library).
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    /** The purchase token. */
    public String purchaseToken;

    public AcknowledgePurchaseParams(int a) {
    }
}
