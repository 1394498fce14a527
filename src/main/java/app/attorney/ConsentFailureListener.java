/*
 * Logs a failed consent update's message as a warning under the "Consent" tag; it starts or stops
 * nothing, and the kind argument plays no part.
 */
package app.attorney;

import android.util.Log;

/** Failure listener of the consent information update: the error is logged and ads stay as they are. */
public final class ConsentFailureListener {
    public ConsentFailureListener(int kind) {
    }

    public final void onConsentInfoUpdateFailure(Exception error) {
        Log.w("Consent", "Consent information update failed: " + error.getMessage());
    }
}
