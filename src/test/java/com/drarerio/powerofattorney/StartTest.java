/*
 * Checks the launch path: SplashActivity finishes and forwards to DocViewActivity, whose WebView
 * receives the power-of-attorney HTML with file-URL access off, and start-up has set every
 * AppUtils typeface and copied the .ttf fonts into the files directory.
 */
package com.drarerio.powerofattorney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import app.util.AppUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher screen leads to the document preview. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        // Runs before each test so state left by an earlier test in the same run cannot change the
        // result.
        AppState.reset();
    }

    @Test
    public void splashOpensThePreview() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DocViewActivity.class.getName(), next.getComponent().getClassName());
        DocViewActivity doc = Robolectric.buildActivity(DocViewActivity.class, next).setup().get();

        WebView preview = doc.findViewById(R.id.webv);
        // The shadow only records the last loadDataWithBaseURL call, so the checks read the page
        // source as passed in, not a rendered page.
        String html = shadowOf(preview).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(">POWER OF ATTORNEY<"));
        // Quotes appear as &quot; because the check runs on the HTML source.
        assertTrue(html.contains("given by me, ______________________________ (the &quot;Principal&quot;)"));
        // The page may load the files dir's fonts, but its script reads no other file or origin.
        assertFalse(preview.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(preview.getSettings().getAllowUniversalAccessFromFileURLs());
        assertNotNull(AppUtils.regularTypeface);
        assertNotNull(AppUtils.boldTypeface);
        assertNotNull(AppUtils.monospaceTypeface);
        assertNotNull(AppUtils.italicTypeface);
        assertNotNull(AppUtils.condensedTypeface);
        assertNotNull(AppUtils.serifTypeface);
        // listFiles gives null if the files directory is missing, and then fonts.length throws
        // instead of failing an assertion.
        File[] fonts = doc.getFilesDir().listFiles((dir, name) -> name.endsWith(".ttf"));
        assertEquals(42, fonts.length);
        assertTrue(new File(doc.getFilesDir(), "Noto Serif-SemiBold.ttf").length() > 0);
    }
}
