/*
 * Clears AdManager.interstitialAd on onStart and onFinish, logs an "interstitial" event on onStop,
 * and ignores onCancel.
 */
package app.attorney;

import config.ConfigReader;
import app.platform.AdManager;
import app.util.AppUtils;

public final class InterstitialAdListener extends AppUtils {
    public InterstitialAdListener() {
        super(null);
    }

    @Override
    public final void onFinish() {
        AdManager.interstitialAd = null;
    }

    @Override
    public final void onStart() {
        AdManager.interstitialAd = null;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onStop() {
        ConfigReader.logEvent("interstitial");
    }
}
