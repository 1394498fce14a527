/*
 * Turns a purchases-updated broadcast into a call on the billing listener. onReceive reads only
 * the response code from the intent, using 6 when the extra is absent, and always passes a null
 * purchase list. c and d are held for the billing client.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Receives the store's purchases-updated broadcasts for the billing client
 * and passes the outcome on to its purchases listener.
 */
public class ActionReceiver extends BroadcastReceiver {
    /** Whether the receiver has been registered. */
    public boolean c;
    /** The billing client's holder of the context and this receiver. */
    public final k1.e_2 d;
    /**
     * Gets the outcome of every broadcast, so it must accept a null purchase list.
     */
    private final PurchasesUpdatedListener listener;

    public ActionReceiver(k1.e_2 d, PurchasesUpdatedListener listener) {
        this.d = d;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a store connection the purchase data of the broadcast is not
        // read: the listener gets the response code and no purchases.
        listener.onPurchasesUpdated(new BillingResult(intent.getIntExtra("RESPONSE_CODE", 6)), null);
    }
}
