package app.attorney;

import config.ConfigReader;
import callback.ResultCallback;
import app.platform.AdManager;

/**
 * a() logs the banner event and marks it logged. c() discards the current banner view.
 */
public final class BannerAdListener extends j2.c_2 {
    @Override
    public final void a() {
        ConfigReader.logEvent("banner");
        AdManager.bannerEventLogged = true;
    }

    @Override
    public final void c(ResultCallback callback) {
        if (AdManager.bannerView != null) {
            AdManager.bannerView.a();
            // Cleared after a() so no later code reuses this view.
            AdManager.bannerView = null;
        }
    }

    @Override
    public final void b() {
    }

    @Override
    public final void e() {
    }

    @Override
    public final void f() {
    }
}
