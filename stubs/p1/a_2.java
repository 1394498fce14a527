// Stand-in for p1.a_2 (Play Billing library, obfuscated AcknowledgePurchaseParams).
package p1;

public final class a_2 {
    /** The purchase token. */
    public String b;

    public a_2(int a) {
    }
}
