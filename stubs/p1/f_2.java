// Stand-in for p1.f_2 (Play Billing library, obfuscated BillingResult): the response code of a billing call.
package p1;

public final class f_2 {
    /** Response code: 0 OK, 7 already owned, anything else a failure. */
    public final int b;

    public f_2(int b) {
        this.b = b;
    }
}
