// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads library), the banner view:
// with no ad network a load fills it with a plain placeholder view and reports to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
    public AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the banner: a placeholder "Ad" view, then the listener's onAdLoaded(). */
    public void load() {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This stub calls onAdLoaded at once on the calling thread, whereas the Mobile Ads SDK
        // reports a load later on the main thread, after a network request.
        if (listener != null) listener.onAdLoaded();
    }

    /** Destroys the banner: its content and listener are dropped. */
    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
