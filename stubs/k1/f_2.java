// Stand-in for k1.f_2 (Play Billing library, obfuscated factory of billing log entries).
package k1;

public final class f_2 {
    /** Entry for a failed call: reason, operation and the billing result. */
    public static String j(int reason, int operation, com.android.billingclient.api.BillingResult result) {
        return "operation " + operation + " failed, reason " + reason + ", response code " + result.responseCode;
    }

    /** Entry for a successful call of an operation. */
    public static String m(int operation) {
        return "operation " + operation + " succeeded";
    }
}
