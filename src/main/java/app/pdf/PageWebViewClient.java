/*
 * Prints a page once it has loaded, or leaves loading to the base client. Both constructors only
 * fix the mode and the activity whose print service is used. In mode 2, each finished page load
 * reads the current settings document, maps its paper size to a print media size and starts a
 * print job from the web view's own print adapter.
 */
package app.pdf;

import android.app.Activity;
import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarerio.powerofattorney.FragmentLeft;

import app.attorney.AttorneyDocument;
import app.util.AppUtils;

/**
 * Client of the app's web views. The preview's client (mode 0) loads pages as usual; the print
 * client (mode 2) hands the loaded page to Android's print service, named after the document and
 * on the paper size of the print settings.
 */
public final class PageWebViewClient extends WebViewClient {
    public final int mode;
    public final Activity activity;

    /**
     * Mode 0: onPageFinished does nothing beyond the base client.
     */
    public PageWebViewClient(Activity activity) {
        this.mode = 0;
        this.activity = activity;
    }

    public PageWebViewClient(int mode, FragmentLeft fragment) {
        this.mode = mode;
        this.activity = fragment.h();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mode == 2) {
            AttorneyDocument document = AppUtils.getSettings();
            String jobName = document.docName;
            // The same paper sizes as the print style: 1 Letter, 2 203mm by 267mm, 3 Legal, else A4.
            int paperSize = document.data.formState.paperSize;
            // Any value other than 1 to 3, including 0, falls back to A4.
            PrintAttributes.MediaSize mediaSize = paperSize == 1 ? PrintAttributes.MediaSize.NA_LETTER
                    : paperSize == 2 ? PrintAttributes.MediaSize.NA_GOVT_LETTER
                    : paperSize == 3 ? PrintAttributes.MediaSize.NA_LEGAL
                    : PrintAttributes.MediaSize.ISO_A4;
            // Only the media size is preset; other print attributes are left unset.
            PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(mediaSize).build();
            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            // The document name serves as both the print job's label and the adapter's document
            // name.
            printManager.print(jobName, view.createPrintDocumentAdapter(jobName), attributes);
        }
    }
}
