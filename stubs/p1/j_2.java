// Stand-in for p1.j_2 (Play Billing library, obfuscated connection to the store's billing service).
package p1;

import com.android.billingclient.api.BillingClient;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.attorney.PurchaseListener;

public final class j_2 implements ServiceConnection {
    private final BillingClient client;
    private final PurchaseListener listener;

    public j_2(BillingClient client, PurchaseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    /** The stand-in cannot speak a store's billing protocol: setup ends "billing unavailable". */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a = 0;
        client.e.unbindService(this);
        listener.launchPurchase(k_2.c);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
    }
}
