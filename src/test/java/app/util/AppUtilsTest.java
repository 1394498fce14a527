/*
 * Plain JUnit checks of the AppUtils helpers that the document text rests on. toWords spells
 * amounts, findNumericEnd and extractNumberPrefix locate numbers in answers, formatDate picks a
 * date style by type and by the country answer, and evaluateAndConditions decides whether a
 * section shows. Every test shares the static document returned by AppUtils.getSettings(). setUp
 * drops that document so each test starts from a fresh one, and answer writes into its fields.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import powerofattorney.template.FormField;

/** The rules the document's amounts, dates and section conditions rest on. */
public class AppUtilsTest {
    @Before
    public void setUp() {
        AppUtils.settings = null; // plain JUnit: only the document is static state here
    }

    private static void answer(String key, String value) {
        for (FormField[] group : AppUtils.getSettings().data.fieldGroups)
            for (FormField f : group)
                if (key.equals(f.key)) {
                    // Every matching field in every group gets the value and is marked enabled, so
                    // a key that appears in several groups is set in all of them.
                    f.value = value;
                    f.enabled = true;
                }
    }

    private static Date day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields so two calls for the same day give equal Dates; Calendar
        // months are zero-based, hence month - 1.
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    @Test
    public void toWordsSpellsWholeAmounts() {
        // Only the whole part is spelled, so 1234.50 drops its .50.
        assertEquals("one thousand two hundred thirty-four", AppUtils.toWords("1234.50"));
        assertEquals("fifteen", AppUtils.toWords("15"));
        assertEquals("two million", AppUtils.toWords("2000000"));
        assertEquals("nine hundred ninety-nine billion nine hundred ninety-nine million nine hundred"
                + " ninety-nine thousand nine hundred ninety-nine", AppUtils.toWords("999999999999"));
        // Twelve digits still spell out, but at 10^12 the input comes back unchanged as digits.
        assertEquals("1000000000000", AppUtils.toWords("1000000000000"));
        // Zero, and an amount with no whole part, both give an empty string rather than a word.
        assertEquals("", AppUtils.toWords("0"));
        assertEquals("", AppUtils.toWords(".50"));
    }

    @Test
    public void findNumericEndMarksTheNumber() {
        // The result is the index of the number's last character: 4 for "12.50", and 1 for "12kg"
        // or "12 kg", where a unit follows. A hyphen stays inside the number, so "1-2" ends at 2.
        // Anything else shown returns -1: a double space, a colon, a leading space, two dots, a
        // percent after a space, or empty text.
        assertEquals(4, AppUtils.findNumericEnd("12.50"));
        assertEquals(1, AppUtils.findNumericEnd("12kg"));
        assertEquals(1, AppUtils.findNumericEnd("12 kg"));
        assertEquals(2, AppUtils.findNumericEnd("1-2"));
        assertEquals(-1, AppUtils.findNumericEnd("12  kg"));
        assertEquals(-1, AppUtils.findNumericEnd("12:30"));
        assertEquals(-1, AppUtils.findNumericEnd(" 12"));
        assertEquals(-1, AppUtils.findNumericEnd("1.2.3"));
        assertEquals(-1, AppUtils.findNumericEnd("10 %"));
        assertEquals(-1, AppUtils.findNumericEnd(""));
    }

    @Test
    public void extractNumberPrefixKeepsTheWholePart() {
        // The currency sign and the thousands comma are skipped and the decimals dropped; text
        // with no digits gives an empty string.
        assertEquals("1234", AppUtils.extractNumberPrefix("$1,234.56"));
        assertEquals("12", AppUtils.extractNumberPrefix("12kg"));
        assertEquals("", AppUtils.extractNumberPrefix("abc"));
    }

    @Test
    public void formatDateFollowsTypeAndCountry() {
        Date date = day(2024, 3, 5);
        // By the expected strings, type 1 is numeric, 0 spells the month, 2 writes an ordinal day
        // with a superscript suffix, and 3 leaves the day blank. The 12 case checks that 12 takes
        // "th" even though it ends in 2.
        assertEquals("3/5/2024", AppUtils.formatDate(1, date));
        assertEquals("March 5, 2024", AppUtils.formatDate(0, date));
        assertEquals("5<sup>th</sup> day of March, 2024", AppUtils.formatDate(2, date));
        assertEquals("22<sup>nd</sup> day of March, 2024", AppUtils.formatDate(2, day(2024, 3, 22)));
        assertEquals("12<sup>th</sup> day of March, 2024", AppUtils.formatDate(2, day(2024, 3, 12)));
        assertEquals("________ day of March, 2024", AppUtils.formatDate(3, date));
        // A null date gives an empty string for any type.
        assertEquals("", AppUtils.formatDate(1, null));
        // With the country answer set to United Kingdom the numeric form puts the day first and
        // the spelled form drops the comma; Australia takes the day-first numeric form too.
        answer("country_choice", "United Kingdom");
        assertEquals("5/3/2024", AppUtils.formatDate(1, date));
        assertEquals("5 March 2024", AppUtils.formatDate(0, date));
        answer("country_choice", "Australia");
        assertEquals("5/3/2024", AppUtils.formatDate(1, date));
    }

    @Test
    public void evaluateAndConditionsHidesSections() {
        answer("other_options", "My Agent can co-own assets with me");
        // By these results general_authority and springing both hold "No" by default: = tests
        // equality and ! inequality.
        assertTrue(AppUtils.evaluateAndConditions("general_authority=No"));
        assertTrue(AppUtils.evaluateAndConditions("general_authority!Yes"));
        // @ holds when the answer contains the text, and # when it does not.
        assertTrue(AppUtils.evaluateAndConditions("other_options@co-own"));
        assertFalse(AppUtils.evaluateAndConditions("other_options#co-own"));
        // An empty right side does not match, because general_authority already has a value.
        assertFalse(AppUtils.evaluateAndConditions("general_authority="));
        assertFalse(AppUtils.evaluateAndConditions("general_authority!Yes&springing!No"));
        assertTrue(AppUtils.evaluateAndConditions("general_authority!Yes&springing!Yes"));
        assertFalse(AppUtils.evaluateAndConditions("springing!No~general_authority!No"));
        assertTrue(AppUtils.evaluateAndConditions("springing!Yes&general_authority!Yes&springing!No"));
        answer("business_powers", "Tax Matters;Banking Transactions");
        // A multi-choice answer is separated by semicolons; ! fails when any listed choice equals
        // the value and holds for a choice that is not listed.
        assertFalse(AppUtils.evaluateAndConditions("business_powers!Banking Transactions"));
        assertTrue(AppUtils.evaluateAndConditions("business_powers!Insurance Transactions"));
    }
}
