// Stand-in for p1.h_2 (Play Billing library, obfuscated PurchasesUpdatedListener).
package p1;

import java.util.List;

public interface h_2 {
    void t(f_2 result, List purchases);
}
