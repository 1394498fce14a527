// Stand-in for k1.e_2 (Play Billing library, obfuscated holder of the context and the purchases receiver).
package k1;

import android.content.Context;

import receiver.ActionReceiver;

public final class e_2 {
    public final Context c;
    public final ActionReceiver d;

    public e_2(Context c, com.android.billingclient.api.PurchasesUpdatedListener listener) {
        this.c = c;
        this.d = new ActionReceiver(this, listener);
    }
}
