// Stand-in for com.android.billingclient.api.PurchaseHistoryResponseListener (Play Billing library).
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult result, List records);
}
