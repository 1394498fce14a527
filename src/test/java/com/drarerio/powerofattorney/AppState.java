/*
 * Resets every static field the app keeps: the cached document and its paths, the rate-limit mode
 * and limiter, ad state, active fragments, the PDF converter and the service locator entry. Each
 * goes back to null, false or zero. Tests call reset() in setup, before any activity starts, so a
 * value left by an earlier test in the same sandbox does not leak into the next.
 */
package com.drarerio.powerofattorney;

import app.attorney.FormFragment;
import app.attorney.PageNavButton;
import app.pdf.PdfConverter;
import app.platform.AdManager;
import app.util.AppUtils;
import data.SingletonHolder;

/** Test helper: clears the app's static state, which outlives one test inside Robolectric's sandbox. */
public final class AppState {
    /**
     * Private constructor; only the static reset is meant to be used.
     */
    private AppState() {
    }

    public static void reset() {
        AppUtils.settings = null;
        AppUtils.appContext = null;
        AppUtils.filesDirPath = null;
        AppUtils.documentPath = null;
        AppUtils.enabled = false;
        // Mode 0 is the unpaid state; the purchase test expects a start after a recorded purchase
        // to set it to 1.
        AppUtils.rateLimitMode = 0;
        AppUtils.rateLimiter = null;
        AdManager.bannerView = null;
        AdManager.adView = null;
        AdManager.interstitialAd = null;
        AdManager.bannerLoading = false;
        AdManager.adLoaded = false;
        AdManager.adShown = false;
        AdManager.bannerEventLogged = false;
        FormFragment.activeRight = null;
        PageNavButton.currentFragment = null;
        PdfConverter.instance = null;
        SingletonHolder.instance = null;
        app.platform.ServiceLocator.instance.service = null;
    }
}
