// Stand-in for p1.k_2 (Play Billing library, obfuscated table of fixed BillingResults).
package p1;

public final class k_2 {
    /** Feature not supported (acknowledging is not available on this connection). */
    public static final f_2 b = new f_2(-2);
    /** Billing unavailable: no store service on the device. */
    public static final f_2 c = new f_2(3);
    /** Developer error: the client is already connecting. */
    public static final f_2 d = new f_2(5);
    /** Developer error: the product type is empty. */
    public static final f_2 e = new f_2(5);
    /** Developer error: the purchase token is empty. */
    public static final f_2 g = new f_2(5);
    /** OK. */
    public static final f_2 i = new f_2(0);
    /** Service disconnected: the client is not ready or was closed. */
    public static final f_2 j = new f_2(-1);
}
