// Stand-in for k1.f_2 (Play Billing library, obfuscated factory of billing log entries; also reached as
// work.db.f_2 in the first commit).
package k1;

public final class f_2 {
    /** Entry for a failed call: reason, operation and the billing result. */
    public static String j(int reason, int operation, p1.f_2 result) {
        return "operation " + operation + " failed, reason " + reason + ", response code " + result.b;
    }

    /** Entry for a successful call of an operation. */
    public static String m(int operation) {
        return "operation " + operation + " succeeded";
    }
}
