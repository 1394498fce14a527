// Stand-in for p1.e_2 (Play Billing library, obfuscated BillingFlowParams).
package p1;

import java.util.ArrayList;

public final class e_2 {
    public final ArrayList a;

    e_2(ArrayList a) {
        this.a = a;
    }
}
