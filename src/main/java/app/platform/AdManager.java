/*
 * Keeps the ad state in static fields shared by the whole app. loadBanner creates the banner,
 * attaches its listener, loads it and records whether it survived the load; loadInterstitial
 * starts a load whose result arrives at AdLoadCallback.
 */
package app.platform;

import android.app.Activity;
import android.view.View;

import app.attorney.AdLoadCallback;
import app.attorney.BannerAdListener;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Holds the app's banner and interstitial ads and loads them through the Mobile Ads SDK. */
public final class AdManager {
    /** The banner; adView is its view, which the interview's type 8 row shows. */
    public static AdView bannerView;
    public static View adView;
    /** The loaded interstitial, null until loaded and again once shown. */
    public static InterstitialAd interstitialAd;
    public static boolean bannerLoading;
    public static boolean adLoaded;
    public static boolean adShown;
    public static boolean adsDisabled;
    public static boolean bannerEventLogged;
    public static boolean bannerFlag;
    public static boolean bannerState;

    public static void loadBanner(Activity activity) {
        // bannerLoading is true only for the duration of this call.
        bannerLoading = true;
        AdView banner = new AdView(activity);
        banner.setAdListener(new BannerAdListener());
        bannerView = banner;
        banner.load();
        // A failed load has cleared bannerView (BannerAdListener.onAdFailedToLoad).
        adLoaded = bannerView != null;
        // adView is replaced only on success, so a failed load keeps the previous view.
        if (adLoaded) adView = banner;
        bannerLoading = false;
    }

    public static void loadInterstitial(Activity activity) {
        InterstitialAd.load(activity, new AdLoadCallback());
    }
}
