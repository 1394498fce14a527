/*
 * Receives the outcome of an interstitial ad load. A failure (onPrepare) clears
 * AdManager.interstitialAd. A success (onResult) stores the ad there and hooks a new
 * InterstitialAdListener onto it.
 */
package app.attorney;

import android.os.RemoteException;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import e3.x0;
import e3.z2_2;

import callback.ResultCallback;

import o2.z_2;

import app.platform.AdManager;
import app.util.AppUtils;

public final class AdLoadCallback extends AppUtils {
    @Override
    public final void onPrepare(ResultCallback callback) {
        // A failed load drops any earlier interstitial.
        AdManager.interstitialAd = null;
    }

    @Override
    public final void onResult(Object obj) {
        // The chained assignment publishes the ad in AdManager before the listener is attached, so
        // the ad stays stored even if attaching fails.
        InterstitialAd interstitialAdResult = AdManager.interstitialAd = (InterstitialAd) obj;

        InterstitialAdListener listener = new InterstitialAdListener();
        x0 loadedAd = (x0) interstitialAdResult;
        // Attach the full-screen callback to the loaded ad
        try {
            z_2 callbackHost = loadedAd.c;
            // With no callback host, the ad is kept but gets no listener.
            if (callbackHost != null) {
                callbackHost.D(new o2.o_2(listener));
            }
        } catch (RemoteException e) {
            // The RemoteException is passed to z2_2.g instead of propagating out of onResult.
            z2_2.g(e);
        }
    }
}
