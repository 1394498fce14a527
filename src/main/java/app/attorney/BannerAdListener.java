package app.attorney;

import com.google.android.gms.ads.AdListener;

import config.ConfigReader;
import callback.ResultCallback;
import app.platform.AdManager;

/**
 * onAdLoaded() logs the banner event and marks it logged. onAdFailedToLoad() discards the current banner view.
 */
public final class BannerAdListener extends AdListener {
    @Override
    public final void onAdLoaded() {
        ConfigReader.logEvent("banner");
        AdManager.bannerEventLogged = true;
    }

    @Override
    public final void onAdFailedToLoad(ResultCallback callback) {
        if (AdManager.bannerView != null) {
            AdManager.bannerView.destroy();
            // Cleared after destroy() so no later code reuses this view.
            AdManager.bannerView = null;
        }
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdOpened() {
    }
}
