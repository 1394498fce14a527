// Stand-in for p1.g_2 (Play Billing library, obfuscated PurchaseHistoryResponseListener).
package p1;

import java.util.List;

public interface g_2 {
    void l(f_2 result, List records);
}
