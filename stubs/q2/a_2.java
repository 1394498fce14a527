// Stand-in for the Mobile Ads interstitial ad (obfuscated name q2.a_2): loads with no network into e3.x0, whose b(Activity) shows it.
package q2;

import android.app.Activity;
import android.content.Context;

import app.util.AppUtils;

public abstract class a_2 {
    /** Shows the ad over the activity. */
    public abstract void b(Activity activity);

    /** Loads an interstitial; with no ad network the load completes at once and hands the ad to loadCallback.onResult. */
    public static void a(Context context, AppUtils loadCallback) {
        loadCallback.onResult(new e3.x0());
    }
}
