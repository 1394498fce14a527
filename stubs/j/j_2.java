// Stand-in for j.j_2 (Play Billing library, obfuscated timeout callback of a billing task): tells the
// waiting listener that the task timed out.
package j;

import app.attorney.PurchaseListener;

public final class j_2 implements Runnable {
    private final com.android.billingclient.api.BillingClient client;
    private final PurchaseListener listener;
    /** 12: acknowledge task, 13: SKU-details task. */
    private final int kind;

    public j_2(com.android.billingclient.api.BillingClient client, PurchaseListener listener, int kind) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        com.android.billingclient.api.BillingResult timeout = new com.android.billingclient.api.BillingResult(-3);
        client.f.g(k1.f_2.j(24, kind == 12 ? 3 : 8, timeout));
        if (kind == 12) {
            listener.onPurchaseResult(timeout);
        } else {
            listener.onSkuDetails(timeout, null);
        }
    }
}
