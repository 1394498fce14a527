// Stand-in for p1.e_2 (Play Billing library, obfuscated BillingFlowParams).
package p1;

public final class e_2 {
}
