/*
 * Starts the activity's ads only when its adsInitializer reports ready; otherwise the call does
 * nothing and has to be repeated later.
 */
package app.attorney;

import com.drarerio.powerofattorney.DocViewActivity;

/** Initialises ads on the activity once its ads initializer reports ready. */
public final class RefreshHelper {
    public final DocViewActivity activity;

    public RefreshHelper(DocViewActivity activity) {
        this.activity = activity;
    }

    public final void refreshIfLicensed() {
        if (activity.adsInitializer.isReady())
            activity.initAds();
    }
}
