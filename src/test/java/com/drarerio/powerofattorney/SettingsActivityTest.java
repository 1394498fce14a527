/*
 * Walks the settings screen end to end. It seeds the shared document's style, opens
 * SettingsActivity from the document screen's menu for a result, and checks that each spinner and
 * seek bar shows the seeded or default value before moving it. It then closes the screen and hands
 * RESULT_OK back to DocViewActivity. Finally the preview HTML and a fresh plain render are
 * searched for the CSS each new value should produce, so one test covers both the read side and
 * the write side of every control.
 */
package com.drarerio.powerofattorney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;

import app.attorney.LetterRenderer;
import app.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import powerofattorney.template.DocumentSettings;

/** The settings screen shows and writes back the style, which the preview and the print use. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Before
    public void setUp() {
        AppState.reset();
    }

    private static void seek(Activity a, int id, int stored, int now) {
        SeekBar bar = a.findViewById(id);
        // The shown value is checked first, so a control that ignores the stored style fails
        // before it is changed.
        assertEquals(stored, bar.getProgress());
        bar.setProgress(now);
    }

    private static void pick(Activity a, int id, int stored, int now) {
        Spinner spinner = a.findViewById(id);
        assertEquals(stored, spinner.getSelectedItemPosition());
        spinner.setSelection(now);
    }

    @Test
    public void settingsChangeThePreviewAndThePrint() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DocViewActivity doc = Robolectric.buildActivity(DocViewActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // These values are written straight into formState before settings opens, so the screen
        // must show them rather than its defaults.
        DocumentSettings s = AppUtils.getSettings().data.formState;
        s.fontFamily = "Roboto";
        s.fontSize = 16f;
        s.fontSizePrint = 11f;
        s.paperSize = 3;
        s.lineSpacing = 7;
        s.justify = 0;

        shadowOf(doc).clickMenuItem(R.id.settings);
        ShadowActivity.IntentForResult request = shadowOf(doc).getNextStartedActivityForResult();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
        pick(settings, R.id.spinner, 10, 0);            // Roboto -> Bitter
        pick(settings, R.id.spinner2, 6, 8);            // 16 pt -> 20 pt
        pick(settings, R.id.spinner2_print, 3, 7);      // 11 pt -> 14 pt
        pick(settings, R.id.spinner_paperSize, 3, 0);   // Legal -> A4
        // Line spacing maps as 1 + progress / 10: screen 10 gives line-height 2.0, and print 6
        // gives 1.6.
        seek(settings, R.id.seekbar_linespacing, 7, 10);
        seek(settings, R.id.seekbar_linespacing_print, 3, 6);
        // Between becomes margin-top in mm, 9mm on screen and 2mm in print; indent 5 and 7 become
        // text-indent 5mm and 7mm.
        seek(settings, R.id.seekbar_between, 4, 9);
        seek(settings, R.id.seekbar_between_print, 3, 2);
        seek(settings, R.id.seekbar_indent, 10, 5);
        seek(settings, R.id.seekbar_indent_print, 10, 7);
        seek(settings, R.id.seekbar_left, 19, 15);
        seek(settings, R.id.seekbar_left_print, 25, 35);
        seek(settings, R.id.seekbar_right, 19, 14);
        seek(settings, R.id.seekbar_right_print, 20, 22);
        // Print top 12 and bottom 16 appear as the first and third @page margins.
        seek(settings, R.id.seekbar_top_print, 20, 12);
        seek(settings, R.id.seekbar_bottom_print, 15, 16);
        CheckBox justify = settings.findViewById(R.id.check_justify);
        assertEquals(false, justify.isChecked());
        justify.setChecked(true);
        // Idles the main looper so work posted by the changes runs before the close item is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(settings).clickMenuItem(R.id.close_interview);
        assertTrue(settings.isFinishing());
        // Robolectric does not route the finished activity's result on its own, so the test
        // delivers it to the document screen by hand.
        shadowOf(doc).receiveResult(request.intent, Activity.RESULT_OK, null);

        String preview = shadowOf((WebView) doc.findViewById(R.id.webv)).getLastLoadDataWithBaseURL().data;
        assertTrue(preview.contains("/Bitter.ttf"));
        assertTrue(preview.contains("font-size:20.0pt;text-indent:5mm;line-height:2.0;margin-top:9mm;text-align:justify;"));
        assertTrue(preview.contains("style='width:15mm'") && preview.contains("style='width:14mm'"));
        // A fresh plain render reads the stored print settings, so the A4 size and the print
        // styles show without any activity.
        String plain = new LetterRenderer().renderPlainDocument();
        assertTrue(plain.contains("@page { size: A4 portrait; margin: 12mm 35mm 16mm 35mm; }"));
        assertTrue(plain.contains("font-size:14.0pt;text-indent:7mm;line-height:1.6;margin-top:2mm;text-align:justify;"));
    }
}
