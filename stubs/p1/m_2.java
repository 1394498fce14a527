// Stand-in for p1.m_2 (Play Billing library, obfuscated SKU-details query task).
package p1;

import com.android.billingclient.api.BillingClient;

import app.attorney.PurchaseListener;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class m_2 implements Callable<Object> {
    private final BillingClient client;
    private final PurchaseListener listener;

    public m_2(BillingClient client, String type, ArrayList skus, PurchaseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    /** No store service answers here: reports "billing unavailable" without details. */
    @Override
    public Object call() {
        client.d().post(() -> listener.onSkuDetails(k_2.c, null));
        return null;
    }
}
