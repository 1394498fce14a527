/*
 * Tests the document screen's share and send items with two shadows installed by @Config.
 * LoadingWebView completes each load and remembers the web view, and PrintService records the name
 * and attributes of a print job instead of spooling it. Share renders the plain document into a
 * web view with a PageWebViewClient, and a print job follows. Send writes the PDF under the files
 * directory, offers it through a file provider in a mail chooser, and shows a toast when no
 * activity can take the intent. start() clears static state and the shadows' statics before each
 * test.
 */
package com.drarerio.powerofattorney;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;

import app.attorney.LetterRenderer;
import app.pdf.PageWebViewClient;
import app.util.AppUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Print ("Share") and send as PDF, through DocViewActivity's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PrintAndSendTest.LoadingWebView.class, PrintAndSendTest.PrintService.class})
public class PrintAndSendTest {
    /** Robolectric's web view, which here also reports each load as finished, as a device's does. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        /**
         * The web view most recently loaded into; it is static so the test can reach a view the
         * activity creates itself.
         */
        static WebView last;
        @RealObject WebView real;

        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            last = real;
            // The success callbacks run before the super call, so the client sees the page finish
            // during the load call itself.
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /** Stands at the print service's door (Robolectric has no print spooler): records the job handed to it. */
    @Implements(PrintManager.class)
    public static class PrintService {
        static String jobName;
        static PrintAttributes attributes;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attrs) {
            jobName = name;
            attributes = attrs;
            // No PrintJob is built; the caller gets null.
            return null;
        }
    }

    private DocViewActivity activity;

    @Before
    public void start() {
        AppState.reset();
        // The shadow statics are cleared too, so a test cannot pass on an earlier test's web view
        // or job name.
        LoadingWebView.last = null;
        PrintService.jobName = null;
        android.app.Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        activity = Robolectric.buildActivity(DocViewActivity.class, next).setup().get();
    }

    @Test
    public void shareLoadsPlainDocumentAndHandsItToPrintService() {
        shadowOf(activity).clickMenuItem(R.id.share_document);
        WebView web = LoadingWebView.last;
        assertTrue(shadowOf(web).getWebViewClient() instanceof PageWebViewClient);
        // The loaded HTML must equal a fresh plain render exactly.
        assertEquals(new LetterRenderer().renderPlainDocument(), shadowOf(web).getLastLoadDataWithBaseURL().data);
        // The job is checked only after idling the main looper, which runs any work posted once
        // the page finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Power of Attorney", PrintService.jobName);
        // Paper size 1 (the default) is Letter.
        assertEquals(PrintAttributes.MediaSize.NA_LETTER, PrintService.attributes.getMediaSize());
    }

    @Test
    public void sendWritesPdfAndOpensMailChooser() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.send);
        shadowOf(Looper.getMainLooper()).idle();
        File pdf = new File(activity.getFilesDir(), "pdf/Power-of-Attorney.pdf");
        // ISO-8859-1 maps each byte to one char, so the binary PDF reads as text without decode
        // errors for the header and title checks.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-") && text.contains("POWER OF ATTORNEY"));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The template has no person2.email / corp2.email field, so the address is empty.
        assertArrayEquals(new String[] {AppUtils.getSettings().getValue("corp2.email")}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Power of Attorney", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("'Power-of-Attorney.pdf'"));
        Uri uri = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file provider maps the PDF folder to the mypdfs path, and reading the URI back must
        // yield the same bytes as the file on disk.
        assertEquals("content://com.drarerio.powerofattorney.fileprovider/mypdfs/Power-of-Attorney.pdf", uri.toString());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(pdf.toPath()), in.readAllBytes());
        }

        // With no e-mail app the user is told so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.send);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
