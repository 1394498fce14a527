/*
 * Lets JavaScript in a WebView page open the interview panel of the DocViewActivity it was built
 * with, after storing the chosen index in the shared settings.
 */
package app.attorney;

import android.content.Context;
import android.webkit.JavascriptInterface;

import app.util.AppUtils;
import com.drarerio.powerofattorney.DocViewActivity;

/**
 * JavaScript bridge for the document's HTML pages. Exposes
 * {@link #openPanel(int)} to the WebView so a page can open the
 * interview panel at a given index.
 *
 * <p>Only methods marked {@link JavascriptInterface} can be called
 * from JS.
 */
public final class PanelBridge {
    public final Context context;

    public PanelBridge(Context context) {
        this.context = context;
    }

    /**
     * Called from JS. Ignores {@code -1} and calls made while
     * {@link AppUtils#enabled} is already set. Otherwise sets the flag,
     * records the index in the settings and in {@link AppUtils#noIndex},
     * and asks the activity to open the panel.
     */
    @JavascriptInterface
    public void openPanel(int indexNumber) {
        // AppUtils.enabled acts as a one-shot latch: once it is set, further calls do nothing
        // until other code clears it. The context must be a DocViewActivity, or the cast below
        // throws.
        if (indexNumber != -1 && !AppUtils.enabled) {
            AppUtils.enabled = true;
            AppUtils.getSettings().pageCount = indexNumber;
            AppUtils.noIndex = indexNumber;
            ((DocViewActivity) context).openInterview();
        }
    }
}
