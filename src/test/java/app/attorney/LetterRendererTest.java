/*
 * Tests the letter renderer without Android. Answers are written directly into the fields of the
 * shared settings document, and then the full letter HTML, the plain document or a single block is
 * rendered and checked. setUp drops the cached settings, so every test starts from a fresh
 * document. expand swaps one block into section 1 so that individual placeholder tokens can be
 * expanded on their own.
 */
package app.attorney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util.AppUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import document.Block;

import org.junit.Before;
import org.junit.Test;

import powerofattorney.template.FormField;

/** The preview and the plain document: every kept block, with the answers filled in. */
public class LetterRendererTest {
    /**
     * The instance getSettings returns, so answers written here are what each new renderer sees.
     */
    private AttorneyDocument doc;

    @Before
    public void setUp() {
        AppUtils.settings = null; // plain JUnit: the document is the only static state used here
        doc = AppUtils.getSettings();
    }

    /**
     * Every field with this key in every group is set, not only the first, and is also marked
     * enabled.
     */
    private void answer(String key, String value) {
        for (FormField[] group : doc.data.fieldGroups)
            for (FormField f : group)
                if (key.equals(f.key)) {
                    f.value = value;
                    f.enabled = true;
                }
    }

    /**
     * clear() zeroes the time fields, so the Date depends only on the year, month and day that are
     * set.
     */
    private static Date march5() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MARCH, 5);
        return c.getTime();
    }

    /** Renders one block of the given content, as it would appear inside the document. */
    private String expand(String content) {
        // renderLetter runs over the whole document first, then expandPlaceholders(1) returns only
        // this block's text with its tokens replaced.
        doc.data.sections[1] = new Block(doc.data, 16, -1, "", content);
        LetterRenderer renderer = new LetterRenderer();
        renderer.renderLetter();
        return renderer.expandPlaceholders(1);
    }

    @Test
    public void documentShowsTheAnswers() {
        answer("person1.first_name", "John");
        answer("person1.last_name", "Smith");
        answer("person1.street", "1 Main St");
        answer("person1.city", "Springfield");
        answer("person1.state", "IL");
        answer("person1.zip", "62701");
        answer("person2.first_name", "Ann");
        answer("person2.last_name", "Lee");
        answer("city", "Springfield");
        answer("date_choice", "Specify Date");
        // The date field is reached by position, page 6 field 2, and is given a Date object rather
        // than a text value.
        doc.data.fieldGroups[6][2].date = march5();
        doc.data.fieldGroups[6][2].enabled = true;
        answer("general_authority", "Yes");
        answer("restrictions", "Yes");
        answer("restriction1", "");
        answer("other_options", "My Agent is required to prepare financial statements");
        answer("report_period", "Yearly");
        String html = new LetterRenderer().renderLetter();
        assertTrue(html.contains(">POWER OF ATTORNEY<"));
        assertTrue(html.contains("given by me, John Smith (the &quot;Principal&quot;), of 1 Main St, Springfield, IL 62701,"
                + " on this 5<sup>th</sup> day of March, 2024."));
        assertTrue(html.contains("appoint <span style='font-family:semiFont;'>Ann Lee</span> of ______________________________,"));
        // No state was answered, yet the text names Alabama, so the unanswered state field renders
        // as that value.
        assertTrue(html.contains("at the City of Springfield in the State of Alabama"));
        assertTrue(html.contains("reports every twelve months"));
        assertFalse(html.contains("will have the following power(s)")); // general_authority!No is dropped
        // Sub-items are numbered with roman numerals, separately from the arabic numbering checked
        // below.
        assertTrue(html.contains(">i.&nbsp;<") && html.contains(">ii.&nbsp;<"));
        String restrictions = html.substring(html.indexOf("following conditions or restrictions:"));
        assertTrue(restrictions.substring(0, 1500).contains("border-bottom-color:black")); // ruled blank lines
        // Numbered paragraphs must run from 1 with no gaps even though some blocks were dropped,
        // and there must be more than 15.
        Matcher numbers = Pattern.compile(">(\\d+)\\.&nbsp;<").matcher(html);
        int expected = 1;
        while (numbers.find())
            assertEquals(String.valueOf(expected++), numbers.group(1));
        assertTrue(expected > 15);

        // Answers change on the same document and a new renderer picks them up, so the output
        // follows the current answers.
        answer("report_period", "Every 6 Months");
        answer("restriction1", "No gifts.");
        String plain = new LetterRenderer().renderPlainDocument();
        assertTrue(plain.contains("reports every six months"));
        assertTrue(plain.contains("No gifts."));

        // Switching to No brings in the limited-powers text, and the compensation wording names
        // the chosen state.
        answer("general_authority", "No");
        answer("limited_powers", "Manage Specific Financial Accounts");
        answer("compensation", "At a rate set in law");
        answer("usa_states", "Texas");
        plain = new LetterRenderer().renderPlainDocument();
        assertTrue(plain.contains("To control my accounts with"));
        assertTrue(plain.contains("legislated rate in the State of Texas in addition"));
    }

    @Test
    public void signaturePageFollowsWitnessesAndNotary() {
        answer("usa_states", "Virginia");
        // Two witnesses give two signature lines, the separate-page choice adds a page break
        // before the acknowledgment, and Virginia is headed as a commonwealth.
        answer("witnesses", "Two Witnesses");
        answer("notary_page", "Place the Notary Acknowledgment on the separate page");
        String page = new LetterRenderer().renderPlainDocument();
        assertTrue(page.contains("Signature of Principal: ______________________________"));
        assertTrue(page.contains("Signature of Witness 2"));
        assertTrue(page.contains("page-break-before:always"));
        assertTrue(page.contains("NOTARY ACKNOWLEDGMENT"));
        assertTrue(page.contains("COMMONWEALTH OF VIRGINIA<br />COUNTY OF"));

        answer("witnesses", "One Witness");
        // Clearing the page choice removes the break, but the acknowledgment stays because notary
        // was never set to No.
        answer("notary_page", "");
        page = new LetterRenderer().renderLetter();
        assertTrue(page.contains("Signature of Witness 1"));
        assertFalse(page.contains("Signature of Witness 2"));
        assertFalse(page.contains("page-break-before"));
        assertTrue(page.contains("NOTARY ACKNOWLEDGMENT"));

        answer("witnesses", "No Witnesses");
        // No witnesses drops the presence clause, and notary No drops the acknowledgment.
        answer("notary", "No");
        page = new LetterRenderer().renderLetter();
        assertFalse(page.contains("Signed in the presence of"));
        assertFalse(page.contains("NOTARY ACKNOWLEDGMENT"));
    }

    @Test
    public void amountTokensSpellAndGroupTheAmount() {
        // The city field is reused as an amount: iw spells it in words, ic groups it with commas
        // and two decimals, and an unknown prefix leaves the key in square brackets.
        answer("city", "1234567.5");
        assertEquals("one million two hundred thirty-four thousand five hundred sixty-seven dollars and fifty cents"
                + "|1,234,567.50|[city]", expand("{iw:city}|{ic:city}|{xx:city}"));
        answer("city", "1");
        assertEquals("one dollar and zero cents|1.00", expand("{iw:city}|{ic:city}"));
        // A dollar sign and grouping commas in the input are accepted.
        answer("city", "$12,000");
        assertEquals("twelve thousand dollars and zero cents|12,000.00", expand("{iw:city}|{ic:city}"));
        // Text that is not a number yields an empty string, not an error.
        answer("city", "n/a");
        assertEquals("", expand("{ic:city}"));
    }

    @Test
    public void dateTokensUseTheChoiceAndTheDate() {
        String blank = "________ day of ________________, ________";
        answer("date_choice", "Specify Date");
        answer("date", "");
        // Specify Date with no Date set gives the blank form.
        assertEquals(blank, expand("{___date}"));
        doc.data.fieldGroups[6][2].date = march5();
        assertEquals("5<sup>th</sup> day of March, 2024", expand("{___date}"));
        // Unsure gives the blank form even though a Date is set.
        answer("date_choice", "Unsure");
        assertEquals(blank, expand("{___date}"));
        // This Month keeps the day blank; the rest depends on today, so only the start is checked.
        answer("date_choice", "This Month");
        assertTrue(expand("{___date}").startsWith("________ day of "));
        // date_springing has its own shorter blank; typed text is used as it is, and a Date set on
        // field 0,4 wins over that text.
        assertEquals("______ day of ______________, ______", expand("{___date_springing}"));
        answer("date_springing", "my 70th birthday");
        assertEquals("my 70th birthday", expand("{___date_springing}"));
        doc.data.fieldGroups[0][4].date = march5();
        assertEquals("5<sup>th</sup> day of March, 2024", expand("{___date_springing}"));
    }

    @Test
    public void jurisdictionNamesTheGoverningLaw() {
        // Each row gives country_choice, that country's field, its answer and the expected phrase.
        // Answers build up on the same document from row to row, so a country's field must matter
        // only when that country is chosen; an empty other country gives a ruled blank.
        String[][] cases = {
                {"USA", "usa_states", "Alabama", "the State of Alabama"},
                {"USA", "usa_states", "Virginia", "the Commonwealth of Virginia"},
                {"USA", "usa_states", "District of Columbia", "the District of Columbia"},
                {"Canada", "canada_provinces", "Ontario", "the Province of Ontario"},
                {"Canada", "canada_provinces", "Yukon", "the Yukon Territory"},
                {"Australia", "australia_states", "Northern Territory", "the Northern Territory, Australia"},
                {"Australia", "australia_states", "Victoria", "the Commonwealth of Australia"},
                {"United Kingdom", "british_countries", "Scotland", "the Country of Scotland"},
                {"Other", "other_country", "Jersey", "Jersey"},
                {"Other", "other_country", "", "____________________"},
        };
        for (String[] c : cases) {
            answer("country_choice", c[0]);
            answer(c[1], c[2]);
            assertEquals(c[3], expand("{___state_law}"));
        }
    }
}
