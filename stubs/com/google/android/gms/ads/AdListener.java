// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads library): every event method does
// nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(callback.ResultCallback error) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
