/*
 * Checks FormFragment's condition rules on the real template's fields: evaluateCondition judges a
 * single rule, and refreshItems runs every rule in page order and sets each field's enabled flag.
 * setUp points the fragment at the shared document's categories and field groups, so a value set
 * here is exactly what the rules read. AppState.reset before that gives each test a fresh
 * document.
 */
package app.attorney;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarerio.powerofattorney.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import powerofattorney.template.FormField;

/** The condition rules that show and hide the interview's rows (FormFragment). */
@RunWith(RobolectricTestRunner.class)
public class ConditionsTest {
    private FormFragment form;

    @Before
    public void setUp() {
        AppState.reset();
        AppUtils.appContext = RuntimeEnvironment.getApplication();
        form = new FormFragment();
        form.sections = AppUtils.getSettings().data.categories;
        form.entries = AppUtils.getSettings().data.fieldGroups;
    }

    /**
     * Returns the first field with the key across all pages and fails the test on an unknown key,
     * so a renamed template key shows up at once.
     */
    private FormField field(String key) {
        for (FormField[] group : form.entries) {
            for (FormField field : group) {
                if (field.key.equals(key)) {
                    return field;
                }
            }
        }
        throw new AssertionError(key);
    }

    @Test
    public void evaluateConditionTellsWhenToHide() {
        field("springing").value = "No";
        // With springing at No, '=' is true when the value equals the text and '!' is true when it
        // differs.
        assertTrue(form.evaluateCondition("springing=No"));
        assertFalse(form.evaluateCondition("springing=Yes"));
        assertTrue(form.evaluateCondition("springing!Yes"));
        assertFalse(form.evaluateCondition("springing!No"));
        // A ';' list shows the row when the choice is one of its items.
        field("business_powers").value = "Real Estate Transactions;Banking Transactions";
        assertFalse(form.evaluateCondition("business_powers!Banking Transactions"));
        assertTrue(form.evaluateCondition("business_powers!Insurance Transactions"));
        // '@' and '#' show the row while the value contains the text.
        field("other_options").value = "My Agent is required to prepare financial statements";
        assertFalse(form.evaluateCondition("other_options#is required to prepare financial statements"));
        assertTrue(form.evaluateCondition("other_options#can delegate"));
        // These expect '@' to be false when the text is contained, while AttorneyDocumentTest
        // expects checkCondition's '@' to be true in that case.
        assertFalse(form.evaluateCondition("other_options@financial"));
        assertTrue(form.evaluateCondition("other_options@guardian"));
        // A disabled field reads as "", and a condition with no operator (or no text) never hides.
        field("date_springing").value = "x";
        assertTrue(form.evaluateCondition("date_springing!x"));
        assertFalse(form.evaluateCondition("springing"));
        assertFalse(form.evaluateCondition("springing="));
    }

    @Test
    public void refreshItemsSetsEnabledFlags() {
        field("general_authority").value = "Yes";
        // With general_authority at Yes, the business and family power rows are disabled, while
        // delim_property stays enabled under its '&' rule.
        form.refreshItems();
        assertFalse(field("business_powers").enabled);
        assertFalse(field("family_powers").enabled);
        // '&' hides only while both parts hide.
        assertTrue(field("delim_property").enabled);
        field("general_authority").value = "No";
        form.refreshItems();
        assertTrue(field("business_powers").enabled);
        assertFalse(field("delim_property").enabled);
        // Choosing these limited powers enables both the property divider and bank_name, whose
        // rules test this ';' list.
        field("limited_powers").value = "Manage Rental Properties;Manage Specific Financial Accounts";
        form.refreshItems();
        assertTrue(field("delim_property").enabled);
        assertTrue(field("bank_name").enabled);

        // A field hidden earlier in the pass already reads as "" for the conditions after it.
        field("add_clauses").value = "Yes";
        field("additional_clause1_switch").value = "on";
        form.refreshItems();
        assertTrue(field("additional_clause2").enabled);
        field("add_clauses").value = "No";
        form.refreshItems();
        assertFalse(field("additional_clause1_switch").enabled);
        assertFalse(field("additional_clause2").enabled);

        // '~' hides when either part hides.
        FormField end = new FormField(4, true, "", "date_end", "", "Yes", "Yes;No");
        FormField type = new FormField(4, true, "", "end_type", "", "On a certain date", null);
        FormField dated = new FormField(3, false, "date_end!Yes~end_type!On a certain date", "dated", "", "", null);
        form.entries = new FormField[][] {{end, type, dated}, {}, {}, {}, {}, {}, {}};
        form.refreshItems();
        // With end at Yes and type at "On a certain date", dated becomes enabled. Changing only
        // type then disables it, because either part alone is enough.
        assertTrue(dated.enabled);
        type.value = "Upon the happening of a certain event";
        form.refreshItems();
        assertFalse(dated.enabled);
    }
}
