/*
 * Reads per-ad-kind switches from shared preferences and writes ad events to the info log.
 */
package config;

import android.content.Context;
import android.util.Log;

import app.util.AppUtils;

/** Per-ad-kind settings ("banner", "interstitial") and the log of ad events. */
public final class ConfigReader {
    /** True when the ad kind is switched off: the boolean of that name in the "mysettings" preferences. */
    public static boolean getBoolean(String name) {
        Context context = AppUtils.appContext;
        // Before appContext is set, or when the key is absent, the answer is false, so ads count
        // as on.
        return context != null && context.getSharedPreferences("mysettings", Context.MODE_PRIVATE).getBoolean(name, false);
    }

    public static void logEvent(String name) {
        Log.i("ConfigReader", "ad event: " + name);
    }
}
