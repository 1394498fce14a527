// Stand-in for k1.c_2 (Play Billing library, obfuscated billing event logger): writes the entries to the
// Android log.
package k1;

import android.util.Log;

public final class c_2 {
    /** Logs a failed billing call. */
    public void g(String entry) {
        Log.w("BillingLogger", entry);
    }

    /** Logs a successful billing call. */
    public void h(String entry) {
        Log.i("BillingLogger", entry);
    }
}
