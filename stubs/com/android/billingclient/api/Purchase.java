// Stand-in for com.android.billingclient.api.Purchase (Play Billing library): holds the purchase's JSON.
package com.android.billingclient.api;

import org.json.JSONObject;

public final class Purchase {
    public JSONObject c;
}
