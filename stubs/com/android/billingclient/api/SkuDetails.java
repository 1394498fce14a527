// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing library): holds the product's JSON.
package com.android.billingclient.api;

import org.json.JSONObject;

public final class SkuDetails {
    public JSONObject b;
}
