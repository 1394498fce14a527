/*
 * A WebView set up for the letter preview. It zooms without on-screen controls, draws in a
 * software layer, runs page script with a PanelBridge exposed to it, and routes page loads through
 * a PageWebViewClient.
 */
package com.drarerio.powerofattorney;

import app.pdf.PageWebViewClient;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.attorney.PanelBridge;

public class CWebView extends WebView {
    public Context context;

    public CWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        WebSettings webSettings = getSettings();

        webSettings.setJavaScriptEnabled(false);
        setVerticalScrollBarEnabled(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        // File access loads the fonts and letterhead from the files dir; page script gets no
        // file, content or cross-origin reads.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(false);
        setInitialScale(-1);
        // The constructor's context is cast to Activity here, so inflating this view with any
        // other kind of context throws ClassCastException.
        setWebViewClient(new PageWebViewClient((Activity) context));
        webSettings.setJavaScriptEnabled(true);
        // A software layer means this view is drawn without hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, (Paint) null);
        // Page script reaches the bridge as the global object MyJSClient; the call needs
        // JavaScript, which is switched on just above.
        addJavascriptInterface(new PanelBridge(this.context), "MyJSClient");
        setWebContentsDebuggingEnabled(false);
    }
}
