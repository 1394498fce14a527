// Stand-in for p1.k_2 (Play Billing library, obfuscated table of fixed BillingResults).
package p1;

import com.android.billingclient.api.BillingResult;

public final class k_2 {
    /** Feature not supported (acknowledging is not available on this connection). */
    public static final BillingResult b = new BillingResult(-2);
    /** Billing unavailable: no store service on the device. */
    public static final BillingResult c = new BillingResult(3);
    /** Developer error: the client is already connecting. */
    public static final BillingResult d = new BillingResult(5);
    /** Developer error: the product type is empty. */
    public static final BillingResult e = new BillingResult(5);
    /** Developer error: the purchase token is empty. */
    public static final BillingResult g = new BillingResult(5);
    /** OK. */
    public static final BillingResult i = new BillingResult(0);
    /** Service disconnected: the client is not ready or was closed. */
    public static final BillingResult j = new BillingResult(-1);
}
