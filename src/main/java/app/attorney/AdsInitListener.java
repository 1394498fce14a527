/*
 * Only writes one info line to the log when run; it sets no ad state and starts nothing else.
 */
package app.attorney;

import android.util.Log;

/** Called once the Mobile Ads SDK has finished initialising. */
public final class AdsInitListener implements Runnable {
    @Override
    public final void run() {
        Log.i("AdsInitListener", "Mobile Ads initialised");
    }
}
