// Stand-in for p1.n_2 (Play Billing library, obfuscated acknowledge-purchase task).
package p1;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;

import app.attorney.PurchaseListener;

import java.util.concurrent.Callable;

public final class n_2 implements Callable<Object> {
    private final BillingClient client;
    private final PurchaseListener listener;

    public n_2(BillingClient client, AcknowledgePurchaseParams params, PurchaseListener listener, int kind) {
        this.client = client;
        this.listener = listener;
    }

    /** No store service answers here: the acknowledgement fails with "billing unavailable". */
    @Override
    public Object call() {
        client.d().post(() -> listener.onPurchaseResult(k_2.c));
        return null;
    }
}
