package work.db;

import android.util.Log;

/** Failure listener of the consent information update: the error is logged and ads stay as they are. */
public final class p_2 {
    public p_2(int kind) {
    }

    public final void a(Exception error) {
        Log.w("Consent", "Consent information update failed: " + error.getMessage());
    }
}
