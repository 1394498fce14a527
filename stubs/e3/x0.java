// Stand-in for the Mobile Ads interstitial implementation (obfuscated name e3.x0): a full-screen dialog holding a placeholder view.
package e3;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import o2.o_2;
import o2.z_2;

public final class x0 extends com.google.android.gms.ads.interstitial.InterstitialAd {
    /** Holds the full-screen content callback. */
    public final z_2 c = new z_2();

    @Override
    public void show(Activity activity) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        final o_2 callback = c.callback;
        dialog.setOnDismissListener(d -> { if (callback != null) callback.dismissed(); });
        dialog.show();
        if (callback != null) {
            callback.shown();
            callback.impression();
        }
    }
}
