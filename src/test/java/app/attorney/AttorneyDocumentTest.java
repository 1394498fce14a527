/*
 * Checks AttorneyDocument in three ways: answers and style settings must survive an app restart
 * through document.adf, a missing or unreadable file must leave the template defaults, and
 * checkCondition, expandTemplate and getValue must read answers correctly. Each test starts from
 * AppState.reset so state from one test does not reach the next. The restart test drives
 * SplashActivity into DocViewActivity with Robolectric and reads the settings back through
 * AppUtils.getSettings.
 */
package app.attorney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import app.util.AppUtils;

import com.drarerio.powerofattorney.AppState;
import com.drarerio.powerofattorney.DocViewActivity;
import com.drarerio.powerofattorney.R;
import com.drarerio.powerofattorney.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import powerofattorney.template.DocumentSettings;
import powerofattorney.template.FormField;
import powerofattorney.template.PowerOfAttorneyTemplate;

@RunWith(RobolectricTestRunner.class)
public class AttorneyDocumentTest {
    @Before
    public void setUp() {
        AppState.reset();
    }

    /**
     * Sets every field with the key, on every page, and enables it, so the answer counts even
     * where its condition would hide it. A key present on several pages gets the value on each.
     */
    static void answer(AttorneyDocument doc, String key, String value) {
        for (FormField[] group : doc.data.fieldGroups)
            for (FormField f : group)
                if (key.equals(f.key)) {
                    f.value = value;
                    f.enabled = true;
                }
    }

    /**
     * Mirrors a real launch: the splash screen is set up first, and DocViewActivity is built from
     * the intent the splash started.
     */
    private static ActivityController<DocViewActivity> startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(DocViewActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** Answers and style settings saved by the app come back when the app starts again. */
    @Test
    public void documentSurvivesRestart() throws Exception {
        ActivityController<DocViewActivity> first = startApp();
        AttorneyDocument doc = AppUtils.getSettings();
        answer(doc, "person1.first_name", "Mary");
        answer(doc, "date_choice", "Specify Date");
        answer(doc, "date", "");
        // Gives the field at group 6, index 2 a fixed instant, so the reloaded Date can be
        // compared exactly.
        doc.data.fieldGroups[6][2].date = new Date(1700000000000L);
        Interview.field(2, "person1.record").id = 7;            // linked to a stored person
        // n starts at 2 and rises per numeric field, so every int and float gets a distinct,
        // non-default value and any two fields swapped on save or load fail the check. For
        // example, a float reached while n is 2 gets 12.5, and the int after it gets 3.
        int n = 2;
        for (Field f : DocumentSettings.class.getFields()) {
            // Every String field, fontFamily included, becomes "Play", which the preview must
            // later show as the font file Play.ttf.
            if (f.getType() == String.class) f.set(doc.data.formState, "Play");
            else if (f.getType() == float.class) f.setFloat(doc.data.formState, 10.5f + n++);
            else f.setInt(doc.data.formState, n++);
        }
        first.get().onActivityResult(0, Activity.RESULT_OK, null); // the interview closed: re-render and save
        first.pause().stop().destroy();
        // The save must have written document.adf into the app's files directory before the second
        // start reads it.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "document.adf").exists());

        // Resets shared state so the second start has to rebuild the document instead of reusing
        // doc.
        AppState.reset();
        DocViewActivity again = startApp().get();
        AttorneyDocument back = AppUtils.getSettings();
        // Compares by reflection, so a field added to DocumentSettings is covered without changing
        // the test.
        for (Field f : DocumentSettings.class.getFields())
            assertEquals(f.getName(), f.get(doc.data.formState), f.get(back.data.formState));
        // Compares the four saved parts of each field by group and index, which also relies on the
        // template keeping the same layout between the two starts.
        for (int i = 0; i < doc.data.fieldGroups.length; i++)
            for (int j = 0; j < doc.data.fieldGroups[i].length; j++) {
                FormField a = doc.data.fieldGroups[i][j], b = back.data.fieldGroups[i][j];
                assertEquals(a.key, a.value, b.value);
                assertEquals(a.key, a.enabled, b.enabled);
                assertEquals(a.key, a.date, b.date);
                assertEquals(a.key, a.id, b.id);
            }
        // Reads the HTML last loaded into the preview WebView, to show that the reloaded answers
        // and style reach the rendering and not just the fields.
        String preview = shadowOf((WebView) again.findViewById(R.id.webv)).getLastLoadDataWithBaseURL().data;
        assertTrue(preview.contains("given by me, Mary (the"));
        assertTrue(preview.contains("Play.ttf"));
    }

    /** A missing or foreign document file leaves the template's defaults. */
    @Test
    public void missingOrForeignFileKeepsDefaults() throws Exception {
        // Set by hand because no activity is started in this test, and getDocumentPath is called
        // right after.
        AppUtils.appContext = RuntimeEnvironment.getApplication();
        File file = new File(AppUtils.getDocumentPath());
        file.delete();
        assertDefaults(new AttorneyDocument());
        // Writes a short file of one int and one string; loading it must leave the defaults rather
        // than throw.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeInt(1010);
            out.writeUTF("Play");
        }
        assertDefaults(new AttorneyDocument());
    }

    private static void assertDefaults(AttorneyDocument doc) {
        PowerOfAttorneyTemplate template = new PowerOfAttorneyTemplate();
        // An empty fontFamily shows that applyDefaults has not run on a freshly built document.
        assertEquals("", doc.data.formState.fontFamily);
        for (int i = 0; i < template.fieldGroups.length; i++)
            for (int j = 0; j < template.fieldGroups[i].length; j++)
                assertEquals(template.fieldGroups[i][j].value, doc.data.fieldGroups[i][j].value);
    }

    @Test
    public void checkConditionTestsTheAnswer() {
        AttorneyDocument doc = AppUtils.getSettings();
        // These expect the template's general_authority answer to be No. A condition with no
        // operator, or with nothing after '=', tests false.
        assertTrue(doc.checkCondition("general_authority=No"));
        assertFalse(doc.checkCondition("general_authority=Yes"));
        assertTrue(doc.checkCondition("general_authority!Yes"));
        assertFalse(doc.checkCondition("general_authority"));
        assertFalse(doc.checkCondition("general_authority="));
        // '!' tests membership in a ';' list. Banking Transactions is one of the two items, so
        // "!Banking Transactions" is false; Insurance Transactions is not, so its test is true.
        answer(doc, "business_powers", "Tax Matters;Banking Transactions");
        assertFalse(doc.checkCondition("business_powers!Banking Transactions"));
        assertTrue(doc.checkCondition("business_powers!Insurance Transactions"));
        answer(doc, "other_options", "My Agent can co-own assets with me");
        // '@' is a substring test here: co-own appears inside the answer and delegate does not.
        assertTrue(doc.checkCondition("other_options@co-own"));
        assertFalse(doc.checkCondition("other_options@delegate"));
        // A '!' after '=' belongs to the compared text, so "a!b" is matched as a whole.
        answer(doc, "docname", "a!b");
        assertTrue(doc.checkCondition("docname=a!b"));
    }

    @Test
    public void expandTemplateAndGetValueReadEnabledAnswers() {
        AttorneyDocument doc = AppUtils.getSettings();
        // Placeholders are replaced by their enabled answer; party2name reads Agent in the
        // template.
        assertEquals("To Agent:", doc.expandTemplate("To {party2name}:"));
        // An unknown key expands to "", and an unclosed brace drops the rest of the string, so
        // "a{party2name" gives "a".
        assertEquals("x", doc.expandTemplate("{nokey}x"));
        assertEquals("a", doc.expandTemplate("a{party2name"));
        doc.data.fieldGroups[0][4].value = "hidden"; // date_springing, disabled while springing is No
        // getValue returns "" both for a disabled field that holds a value and for a key that no
        // field has.
        assertEquals("", doc.getValue("date_springing"));
        assertEquals("", doc.getValue("nokey"));
        // person11.first_name sits on two pages; with both enabled, getValue returns the value
        // from the later group, 5, not group 2.
        doc.data.fieldGroups[2][10].value = "Principal page";
        doc.data.fieldGroups[2][10].enabled = true;
        doc.data.fieldGroups[5][8].value = "Report page";
        doc.data.fieldGroups[5][8].enabled = true;
        assertEquals("Report page", doc.getValue("person11.first_name"));
    }
}
