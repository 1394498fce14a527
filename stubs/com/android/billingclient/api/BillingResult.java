// Stand-in for com.android.billingclient.api.BillingResult (Play Billing library): the response code of a billing call.
package com.android.billingclient.api;

public final class BillingResult {
    /** Response code: 0 OK, 7 already owned, anything else a failure. */
    public final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
