// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads library): loads with
// no network into e3.x0, whose show(Activity) shows it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import app.util.AppUtils;

public abstract class InterstitialAd {
    /** Shows the ad over the activity. */
    public abstract void show(Activity activity);

    /** Loads an interstitial; with no ad network the load completes at once and hands the ad to loadCallback.onResult. */
    public static void load(Context context, AppUtils loadCallback) {
        // The ad is handed over before load returns, whereas the Mobile Ads SDK calls back later.
        loadCallback.onResult(new e3.x0());
    }
}
