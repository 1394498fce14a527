/*
 * On a successful consent update, casts target to DocViewActivity and calls refreshIfLicensed on a
 * new RefreshHelper built for it, so target must be that activity or the cast throws
 * ClassCastException.
 */
package app.attorney;

import com.drarerio.powerofattorney.DocViewActivity;

/** Success listener of the consent information update: starts the ads once consent lets them run. */
public final class ConsentSuccessListener {
    public final Object target;

    public ConsentSuccessListener(int kind, Object target) {
        this.target = target;
    }

    public final void onConsentInfoUpdateSuccess() {
        new RefreshHelper((DocViewActivity) target).refreshIfLicensed();
    }
}
