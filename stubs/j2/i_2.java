// Stand-in for the Mobile Ads banner view (no name in the code; the type of app.platform.AdManager.bannerView):
// with no ad network a load fills it with a plain placeholder view and reports to its listener.
package j2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class i_2 extends FrameLayout {
    public c_2 listener;

    public i_2(Context context) {
        super(context);
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Loads the banner: a placeholder "Ad" view, then the listener's a(). */
    public void load() {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (listener != null) listener.a();
    }

    /** Destroys the banner: its content and listener are dropped. */
    public void a() {
        removeAllViews();
        listener = null;
    }
}
