// Stand-in for p1.c_2 (Play Billing library, obfuscated BillingFlowParams builder).
package p1;

import java.util.ArrayList;

public final class c_2 {
    /** The SkuDetails to buy. */
    public ArrayList a;

    public e_2 a() {
        return new e_2();
    }
}
