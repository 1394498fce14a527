// Stand-in for the Mobile Ads logger (obfuscated name e3.z2_2): writes to android.util.Log.
package e3;

import android.util.Log;

public final class z2_2 {
    private static final String TAG = "Ads";

    public static void b(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void f(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void g(Throwable error) {
        Log.e(TAG, "", error);
    }
}
